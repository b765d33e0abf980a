/*
 * Sends an order id. Code 200 returns an empty string, which is still non-null, and any other code
 * returns null, with a fixed success or failure text placed in TOAST.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 确认订单
 */
@HttpInlet(Conn.SUREORDER)
public class GetSureOrder extends BaseAsyGet<Object> {

	public GetSureOrder(String id, AsyCallBack<Object> asyCallBack) {
		super(asyCallBack);
		this.id = id;
	}

	public String id;

	@Override
	protected Object parser(JSONObject t) throws Exception {
		if (t.optInt("code") == 200) {
			TOAST = "成功";
			return "";
		} else {
			TOAST = "失败";
			return null;
		}
	}

}
