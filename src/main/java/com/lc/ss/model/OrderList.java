/*
 * Holds one order's strings, the integer period and complete_period counters, a pos index, and an
 * OrderGood list that starts empty.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class OrderList {
	public String order_sn;
	/*订单状态*/
	public String status;
	public int period;
    public int complete_period;
    public int pos;
	public String way;
	public String price;
	public String type;
	public String goods_count;
	public String order_id;
    public List<OrderGood> list = new ArrayList<>();
}
