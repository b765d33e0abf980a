/*
 * Posts member_id and order_id and returns "1" on code "200" or null otherwise. It sets TOAST to a
 * fixed success or failure text rather than the server message.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 确认收货
 */
@HttpInlet(Conn.SURETAKE)
public class GetSuretake extends BaseAsyPost {

	public GetSuretake(String member_id, String order_id, AsyCallBack listener) {
		super(listener);
		this.member_id = member_id;
		this.order_id = order_id;
	}
	public String member_id,order_id;

	@Override
	protected Object parser(JSONObject t) {
		if (t.optString("code").equals("200")){
			TOAST = "确认收货成功";
			return "1";
		}else {
			TOAST = "确认收货失败";
			return null;
		}
	}
}
