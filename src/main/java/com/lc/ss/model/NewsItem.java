/*
 * Recycler adapter item with an id, picture URL, content, title and creation time.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class NewsItem extends AppRecyclerAdapter.Item {
	public String id;
	public String picurl;
	public String content;
	public String title;
	public String create_time;
}
