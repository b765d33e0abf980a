package com.lc.ss.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.view.AppAdaptGrid;

/**
 * A grid as tall as all its rows, for grids inside lists and scroll views.
 */
public class MyGridview extends AppAdaptGrid {

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
