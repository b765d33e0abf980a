package com.lc.ss.model;

/**
 * pos is the only int field and defaults to 0 until set.
 */
public class CollectList {

	public String picUrl;//图
	public String title;//标题
	public String sale_number;//销量
	public String price;//价格
	public String id;//商品或组合ID
	public String type_id;//收藏类型
	public String good_id;//收藏ID
	public int pos;

}
