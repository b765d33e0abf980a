/*
 * Holds a price and a picture URL as strings, nothing else.
 */
package com.lc.ss.model;

public class GoodsAttrInfo {
	public String price;
    public String picUrl;
}
