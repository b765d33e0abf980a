/*
 * Recycler adapter item holding nickname, member_id, avatar, create_time and order_count, all as
 * strings.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class MyTeamItem extends AppRecyclerAdapter.Item {
	public String nickname;
	public String member_id;
	public String avatar;
	public String create_time;
	public String order_count;
}
