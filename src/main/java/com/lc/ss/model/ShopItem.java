/*
 * Recycler adapter item with an id, picture URL, title and price.
 */
package com.lc.ss.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShopItem extends AppRecyclerAdapter.Item {
	public String id;
	public String picurl;
	public String title;
	public String price;
}
