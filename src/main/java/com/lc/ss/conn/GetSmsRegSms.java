/*
 * Requests an SMS code for username and, on code "200", returns the sms_code nested in data. TOAST
 * takes the server message either way.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册短信验证码
 */
@HttpInlet(Conn.GET_CODE)
public class GetSmsRegSms extends BaseAsyGet<GetSmsRegSms.Info> {

	public GetSmsRegSms(String username, AsyCallBack listener) {
		super(listener);
		this.username = username;
	}
	public String username;

	@Override
	protected Info parser(JSONObject t) {
		TOAST = t.optString("message");
		if (t.optString("code").equals("200")) {
			Info info = new Info();
			// A 200 response whose data is absent or not an object throws NullPointerException
			// here.
			info.sms_code = t.optJSONObject("data").optString("sms_code");
			return info;
		} else {
			return null;
		}
	}

	public static class Info {
		public String sms_code;
	}
}
