/*
 * Posts a registration with username, password, SMS code and real name. On code "200" it returns
 * the new member_id, and the server message is stored in TOAST whatever the outcome.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.REGISTER)
public class GetRegister extends BaseAsyPost<GetRegister.Info> {

	public GetRegister(String username, String password, String sms_code, String real_name, AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.username = username;
		// Only the UtilMD5.MD5EncodeCount output of the password is kept in the field.
		this.password = UtilMD5.MD5EncodeCount(password, "utf-8", 2);
		this.sms_code = sms_code;
		this.real_name = real_name;
	}
	public String username,password,sms_code,real_name;

	@Override
	protected Info parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		if (t.optString("code").equals("200")){
			Info info = new Info();
			info.member_id = t.optString("member_id");
			return info;
		}else {
			return null;
		}
	}
	public static class Info {
		public String member_id;
	}
}
