/*
 * Cancels one order by form POST, returning "1" with a fixed success TOAST for code 200, or null
 * with a fixed failure TOAST.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 取消订单
@HttpInlet(Conn.CANCELORDER)
public class GetCancelorder extends BaseAsyPost {
	public String member_id;
	public String order_id;


	public GetCancelorder(String member_id, String order_id,
						  AsyCallBack listener) {
		super(listener);
		this.member_id = member_id;
		this.order_id = order_id;
	}

	@Override
	protected Object parser(JSONObject t) {
		Object data = null;
		// The string comparison accepts code sent either as a number or as text.
		if (t.optString("code").equals("200")) {
			data = "1";
			TOAST = "取消成功";
		}else{
			TOAST = "取消失败";
		}
		return data;
	}
}
