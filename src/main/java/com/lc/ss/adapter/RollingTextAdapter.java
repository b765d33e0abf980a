package com.lc.ss.adapter;

import android.content.Context;
import android.view.View;

/**
 * TO provide RollingText's Adapter
 */

public abstract class RollingTextAdapter {


    /**
     * Count
     * @return Count
     */
    public abstract int getCount();

    /**
     * To draw the current View
     * @param context: context
     * @param convertView: Convert View
     * @param position: Position
     * @return the view for the position
     */
    public abstract View getView(Context context, View convertView, int position);

}
