/*
 * Shows a modal loading dialog. The constructor sets the layout, rescales its views for the
 * screen, starts the frame animation held in the image's background, and blocks cancelling, so
 * callers must dismiss it themselves.
 */
package com.lc.ss.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) this.getWindow().getDecorView());
        ImageView dialog_imageview = (ImageView) findViewById(R.id.dialog_imageview);
        // The cast only succeeds if the layout gives dialog_imageview an animation drawable as its
        // background. Any other background throws a ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) dialog_imageview.getBackground();
        animationDrawable.start();
        // With cancelable off, neither the back key nor a touch outside closes the dialog.
        this.setCancelable(false);
    }
}
