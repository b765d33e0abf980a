/*
 * Submits a cart order and returns an Info whose ordernumber is the reply's order_sn on code
 * "200", or null otherwise, with the server message as toast.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CARTCONFIRM)
/**
 * 购物车提交订单
 */
public class PostCartconfirm extends BaseAsyPost<PostCartconfirm.Info> {
	public String goods;
	public String member_id;
	public String shop_ids;
	public String message;
	public String total_price;
	public String freight;
	public String way;
	public String api_new;

	public String address_name;
	public String address_phone;
	public String address_area;




	/**
	 * Only the callback is passed in; callers set goods, member_id, the address fields and the
	 * other public fields directly after construction.
	 */
	public PostCartconfirm(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject root) {
		TOAST=root.optString("message");
		Info data = null;
		if (root.optString("code").equals("200")) {
			data = new Info();
			data.ordernumber = root.optString("order_sn");
			
			return data;
		}
		return data;
	}


	public static class Info {
		public String ordernumber;
	}
}
