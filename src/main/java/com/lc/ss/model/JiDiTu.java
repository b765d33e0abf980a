/*
 * Recycler adapter item with an id, picture and title; FarmPhotoInfo lists these.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class JiDiTu extends AppRecyclerAdapter.Item {
	public String id;
	public String picture;
	public String title;

}
