/*
 * Holds one item's display strings and a second count, which TimeService turns into a countdown
 * only when it is positive.
 */
package com.lc.ss.model;

public class MiaoSha {
	public String goods_title;
	public String price;
	public String yprice;
	public String sell;
	public String goods_id;
	public String seckillgood_id;
	public String stock_id;
	public String stockarr;
	public String picurl;
	public int second;

}
