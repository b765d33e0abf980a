/*
 * Sends an add-to-cart GET using five values fixed in the constructor, and reduces the reply to a
 * success marker.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 加入购物车
@HttpInlet(Conn.ADDCART)
public class GetAddCart extends BaseAsyGet<Object> {
	public String member_id;
	public String goods_id;
	public String attr;
	public String price;
	public String number;

	public GetAddCart(String member_id, String goods_id, String attr,
			String price, String number, AsyCallBack<Object> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
		this.goods_id = goods_id;
		this.attr = attr;
		this.price = price;
		this.number = number;

	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		// Copied before the code check, so TOAST carries the server message on success and on
		// failure alike.
		TOAST = t.optString("message");
		Object data = null;

		if (t.optInt("code") == 200) {
			// The empty string is the success marker; any other code leaves null.
			data = "";
		}
		return data;
	}




}
