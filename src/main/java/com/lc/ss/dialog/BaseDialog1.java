/*
 * Base dialog that applies the BaseDialog1 style and, each time a layout is set by resource id,
 * runs the screen-scaling helper over the whole window decor view.
 */
package com.lc.ss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog1 extends Dialog {


    public BaseDialog1(Context context) {
        super(context, R.style.BaseDialog1);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)getWindow().getDecorView());
    }
}
