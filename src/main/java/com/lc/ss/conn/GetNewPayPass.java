/*
 * Sends a change of payment password for a member. The old and new passwords are stored only after
 * passing through MD5EncodeCount. parser reports success as the string "1" and failure as null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.util.UtilMD5;

import org.json.JSONObject;

/**
 * 支付密码设置
 */
@HttpInlet(Conn.SETNEWPAYPASS)
public class GetNewPayPass extends BaseAsyGet<Object>{
    
    public String member_id,original_pay_pass,pay_pass;
    
    public GetNewPayPass(String uid,String orpass,String pass,AsyCallBack<Object> back) {
		super(back);
		
		member_id = uid;
		original_pay_pass = UtilMD5.MD5EncodeCount(orpass, "utf-8", 2);
		pay_pass = UtilMD5.MD5EncodeCount(pass, "utf-8", 2);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		
		// The server message goes to TOAST whether the call succeeded or not.
		TOAST = t.optString("message");
		
		if(t.optString("code").equals("200")){
			return "1";
		}
		
		return null;
	}

}
