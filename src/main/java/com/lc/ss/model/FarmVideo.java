/*
 * Recycler adapter item with an id, title, picture and video address.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class FarmVideo extends AppRecyclerAdapter.Item {
	public String id;
	public String title;
	public String picture;
	public String video_address;
}
