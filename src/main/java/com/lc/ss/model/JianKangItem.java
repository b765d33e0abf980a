/*
 * Recycler adapter item with an id, picture, url and title.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class JianKangItem extends AppRecyclerAdapter.Item {
	public String id;
	public String picture;
	public String url;
	public String title;

}
