/*
 * Sends a member's payment password for checking and returns the string "1" on code "200" or null
 * otherwise. The server message is stored in TOAST in both cases.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.PRICEPWD)
public class GetPricePwd extends BaseAsyGet<Object> {

	public GetPricePwd(String member_id, String pay_pass, AsyCallBack<Object> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
		// The field holds the output of UtilMD5.MD5EncodeCount, not the password as passed in.
		this.pay_pass = UtilMD5.MD5EncodeCount(pay_pass, "utf-8", 2);
	}

    public String member_id,pay_pass;

	@Override
	protected Object parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		if (t.optString("code").equals("200")){
			return "1";
		}else {
			return null;
		}
	}
}
