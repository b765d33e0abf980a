/*
 * Holds one entry's id, time, state, picture URL, title and intro as a recycler adapter item.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class Active extends AppRecyclerAdapter.Item {
    public String id;
    public String time;
    public String state;
    public String picurl;
    public String title;
    public String intro;
}
