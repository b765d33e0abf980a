/*
 * Requests a pause for one order by form POST.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 申请暂停
@HttpInlet(Conn.APPLYPAUSE)
public class GetApplyPause extends BaseAsyPost {
	public String member_id;
	public String order_id;

	public GetApplyPause(String member_id, String order_id,
						 AsyCallBack listener) {
		super(listener);
		this.member_id = member_id;
		this.order_id = order_id;
	}

	@Override
	protected Object parser(JSONObject t) {
		Object data = null;
		if (t.optString("code").equals("200")) {
			data = "1";
		}else{
			// On failure this returns the server message instead of null, so a caller can tell
			// success apart only by comparing with "1"; a missing message gives an empty string.
			data = t.optString("message");
		}
		return data;
	}
}
