/*
 * Fetches one page of a member's orders, filtered by status. parser builds paging counts and one
 * OrderList per entry. It adds at most one OrderGood to each order, chosen by type: type "1" reads
 * a goods object and type "2" reads a package object. Returns null unless code is "200".
 */
package com.lc.ss.conn;

import com.lc.ss.model.OrderGood;
import com.lc.ss.model.OrderList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.ORDERLIST)
public class GetOrderlist extends BaseAsyGet<GetOrderlist.Info>{
	
    public String member_id,status;
    public int page;
    
    public GetOrderlist(String uid,String status,int page,AsyCallBack<Info> back) {
		super(back);
		
		member_id = uid;
		this.status = status;
		this.page = page;
	}
    
	@Override
	protected Info parser(JSONObject t) throws Exception {
        if(t.optString("code").equals("200")){
        	Info info= new Info();
        	JSONObject data_all = t.optJSONObject("data");
        	info.current_page = data_all.optInt("current_page");
        	info.total = data_all.optInt("total");
        	info.per_page = data_all.optInt("per_page");
        	// Rounds up to whole pages: total 31 at per_page 10 gives 30/10+1 = 4.
        	info.total_page = (info.total - 1) / info.per_page + 1;
        	JSONArray array = data_all.optJSONArray("data");
        	if(array!=null){
        		for(int i=0;i<array.length();i++){
        			JSONObject object = array.optJSONObject(i);
        			OrderList order = new OrderList();
        			order.order_id = object.optString("order_id");
        			order.order_sn = object.optString("order_sn");
        			order.type = object.optString("type");
        			order.status = object.optString("status");
        			order.price = object.optString("price");
        			order.way = object.optString("way");
        			order.goods_count = object.optString("goods_count");
        			// period and complete_period are ints and default to 0 when absent.
        			order.period = object.optInt("period");
        			order.complete_period = object.optInt("complete_period");
        			// optString returns an empty string for a missing type. Such an order, like
        			// any type other than "1" or "2", is added with an empty goods list.
        			if(order.type.equals("1")){
        				// object is replaced by the nested goods object, so the order's own fields
        				// must already be copied at this point.
        				object = object.optJSONObject("goods");
            			OrderGood good = new OrderGood();
            			good.goods_id = object.optString("goods_id");
            			good.attr = object.optString("attr");
            			good.number = object.optString("number");
            			good.title = object.optString("title");
            			good.price = object.optString("price");
            			good.picUrl = object.optString("picUrl");
            			order.list.add(good);
        			}else if(order.type.equals("2")){
        				object = object.optJSONObject("package");
        				OrderGood good = new OrderGood();
        				// Package orders fill package_id instead of goods_id and carry no attr.
        				good.package_id = object.optString("package_id");
        				good.number = object.optString("number");
        				good.title = object.optString("title");
        				good.price = object.optString("price");
        				good.picUrl = object.optString("picUrl");
        				order.list.add(good);
        			}
        			info.list.add(order);
        		}
        	}
			return info;
        }
		return null;
	}

	/**
	 * Static, so Info can be built without a GetOrderlist instance.
	 */
	public static class Info{
		public int current_page,total,per_page,total_page;
		public List<OrderList> list = new ArrayList<OrderList>();
	}
	

}
