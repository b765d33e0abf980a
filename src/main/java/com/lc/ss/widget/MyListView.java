package com.lc.ss.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.view.AppAdaptList;

/**
 * A list as tall as all its rows, for lists inside other lists and scroll views.
 */
public class MyListView extends AppAdaptList {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
