/*
 * Recycler adapter item holding a type, price, nickname, avatar and creation time, all as strings.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class FanLiItem extends AppRecyclerAdapter.Item {
	public String type;
	public String price;
	public String nickname;
	public String avatar;
	public String create_time;
}
