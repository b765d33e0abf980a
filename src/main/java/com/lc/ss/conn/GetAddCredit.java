/*
 * Submits a sign-in for one member and returns an empty string on code 200 or null otherwise,
 * setting a fixed success or failure TOAST.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 签到
@HttpInlet(Conn.ADDCREDIT)
public class GetAddCredit extends BaseAsyGet<Object> {
	public String member_id;

	public GetAddCredit(String member_id, AsyCallBack<Object> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		Object data = null;
		if (t.optInt("code") == 200) {
			data = "";
			TOAST = "签到成功";
		}else{
			TOAST = "签到失败";
		}
		return data;
	}

}
