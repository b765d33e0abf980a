/*
 * Posts a mobile number to bind to uid, returning "1" on code "200" or null otherwise, with the
 * server message as the toast either way.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.BINDING)
/**
 * 绑定手机号
 */
public class PostBinding extends BaseAsyPost {
	public String uid;
	public String mobile;

	public PostBinding(String uid, String mobile, AsyCallBack listener) {
		super(listener);
		this.uid = uid;
		this.mobile = mobile;
	}

	@Override
	protected Object parser(JSONObject root) {
		if(root.optString("code").equals("200")){
			TOAST = root.optString("message");
			return "1";
		}
		TOAST = root.optString("message");
		return null;
	}
}
