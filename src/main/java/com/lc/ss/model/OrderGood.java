/*
 * Same fields as Good plus package_id; every field is a string.
 */
package com.lc.ss.model;

public class OrderGood {
    public String package_id;
	public String goods_id;
	public String number;
	public String attr;
	public String price;
	public String title;
	public String picUrl;
}
