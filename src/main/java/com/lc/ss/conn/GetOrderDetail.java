/*
 * Loads one order for a member by order id. It builds an Info with address, price, payment and
 * shipping fields, plus one Good per entry of the goods array. Money is parsed as doubles at order
 * level but kept as strings on each good. Any code other than "200" makes parser return null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情
 */
@HttpInlet(Conn.ORDERDETAIL)
public class GetOrderDetail extends BaseAsyGet<GetOrderDetail.Info>{
	
    public String member_id,order_id;
    
    public GetOrderDetail(String uid,String oid,AsyCallBack<Info> back) {
		super(back);
		
		member_id= uid;
		order_id = oid;
	}
    
	@Override
	protected Info parser(JSONObject t) throws Exception {
        if(t.optString("code").equals("200")){
        	
        	Info info = new Info();
        	JSONObject object = t.optJSONObject("data");
        	info.order_sn = object.optString("order_sn");
        	info.address_name = object.optString("address_name");
        	info.address_phone = object.optString("address_phone");
        	info.address_area = object.optString("address_area");
        	// optDouble gives NaN when freight or price is missing or not numeric.
        	info.freight = object.optDouble("freight");
        	info.price = object.optDouble("price");
        	info.create_time = object.optString("create_time");
        	info.message = object.optString("message");
        	info.type = object.optString("type");
        	info.pay_way = object.optString("pay_way");
        	info.express_company = object.optString("express_company");
        	info.express_number = object.optString("express_number");
        	
        	// From here on, object is reused for each goods entry, so every order-level field must
        	// be read before this loop.
        	JSONArray array = object.optJSONArray("goods");
        	if(array!=null){
        		for(int i=0;i<array.length();i++){
        			object = array.optJSONObject(i);
        			Good good = new Good();
        			good.goods_id = object.optString("goods_id");
        			good.title=  object.optString("title");
        			good.price = object.optString("price");
        			good.attr = object.optString("attr");
        			good.number = object.optString("number");
        			good.picUrl = object.optString("picUrl");
        			// object now points at the goods entry, so the type is re-read from the
        			// top-level data; every good carries the order's type.
        			good.type = t.optJSONObject("data").optString("type");
        			info.list.add(good);
        		}
        	}
        	
        	return info;
        }
		return null;
	}
	
	/**
	 * Static nested types, so they can be created without an outer request instance.
	 */
	public static class Info{
		public String order_sn,address_name,address_area,address_phone,create_time,message,type,pay_way;
		public String express_company;
		public String express_number;
		public double price,freight;
		public List<Good> list = new ArrayList<GetOrderDetail.Good>();
	}
	
	public static class Good{
		public String goods_id,title,price,attr,number,picUrl,type;
	}

}
