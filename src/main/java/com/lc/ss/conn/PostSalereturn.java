/*
 * Posts a return application for oid with a content text, returning "1" on code "200" and null
 * otherwise, each with a fixed toast rather than the server message.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SALERETURN)
/**
 * 申请
 */
public class PostSalereturn extends BaseAsyPost {
	public String oid;
	public String content;
	
	
	public PostSalereturn(String oid, String content,
                          AsyCallBack listener) {
		super(listener);
		this.oid = oid;
		this.content = content;
	}
	
	@Override
	protected Object parser(JSONObject root) {
		if (root.optString("code").equals("200")) {
			TOAST= "申请成功";
			return "1";
		} else {
			TOAST= "申请失败";
		}
		return null;
	}

}
