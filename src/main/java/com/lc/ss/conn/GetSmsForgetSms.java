/*
 * Requests an SMS code for username and, on code "200", returns the sms_code found inside data.
 * The server message goes to TOAST before the code is checked.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 找回密码短信验证码
 */
@HttpInlet(Conn.FORGETPASSSMS)
public class GetSmsForgetSms extends BaseAsyGet<GetSmsForgetSms.Info> {

	public GetSmsForgetSms(String username, AsyCallBack listener) {
		super(listener);
		this.username = username;
	}
	public String username;

	@Override
	protected Info parser(JSONObject t) {
		TOAST = t.optString("message");
		if (t.optString("code").equals("200")) {
			Info info = new Info();
			// A 200 response without a data object throws NullPointerException here.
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
