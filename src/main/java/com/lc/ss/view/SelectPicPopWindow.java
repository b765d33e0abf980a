/*
 * Bottom menu for choosing a picture source, shown as a focusable PopupWindow of full width and
 * wrapped height. The inflated layout is scaled by the screen helper before use. The camera and
 * album buttons share the caller's listener, and cancel closes the window.
 */
package com.lc.ss.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * Bottom menu to choose where a picture comes from: camera (btn_take_photo) or album
 * (btn_pick_photo) go to the caller's listener; cancel just closes it.
 */
public class SelectPicPopWindow extends PopupWindow {

    public SelectPicPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null)),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        // Both buttons get the same listener, so the listener has to tell them apart by view id.
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A transparent background drawable lets touches outside close the window without painting
        // anything behind the menu.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
