/*
 * Recycler adapter item with price, yprice, attr, attrprice, stockid, hits, flag and picture as
 * strings, plus an int pos.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class SearchGood extends AppRecyclerAdapter.Item {
	public int pos;
	public String title;
	public String flag;
	public String price;
	public String yprice;
	public String attr;
	public String attrprice;
	public String stockid;
	public String hits;
	public String id;
	public String picurl;
}
