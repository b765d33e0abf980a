/*
 * Sends a member id and a payment password passed through MD5EncodeCount. parser maps code "200"
 * to "1" and anything else to null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.PAYPWD)
public class GetPayPwd extends BaseAsyGet<Object>{
	
   public String member_id,pay_pass;
	
	public GetPayPwd(String uid,String pricepwd, AsyCallBack<Object> back) {
		super(back);
		
		this.member_id = uid;
		this.pay_pass = UtilMD5.MD5EncodeCount(pricepwd, "utf-8", 2);
	}


	@Override
	protected Object parser(JSONObject t) throws Exception {
        // Both branches copy the server message into TOAST, so it is available whatever the
        // outcome.
        if(t.optString("code").equals("200")){
        	TOAST=t.optString("message");
        	return "1";
        }else {
        	TOAST=t.optString("message");
        	return null;
        }
	}
}
