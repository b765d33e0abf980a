/*
 * Plain holder for goods_id, number, attr, price, title and picture URL, all strings.
 */
package com.lc.ss.model;

public class Good {
	public String goods_id;
	public String number;
	public String attr;
	public String price;
	public String title;
	public String picUrl;
}
