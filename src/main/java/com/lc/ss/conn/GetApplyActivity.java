/*
 * Applies for an activity; the caller must set activity_id and member_id, since the constructor
 * takes only the callback.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 申请活动
@HttpInlet(Conn.APPLYACTIVITY)
public class GetApplyActivity extends BaseAsyGet<Object> {
	public String activity_id;
	public String member_id;

	public GetApplyActivity(AsyCallBack<Object> asyCallBack) {
		super(asyCallBack);
	}

	@Override
	protected Object parser(JSONObject t) throws Exception {
		Object data = null;
		// Taken before the code check, so it is set on both outcomes.
		TOAST =t.optString("message");
		if (t.optInt("code") == 200) {
			data = "";
		}
		return data;
	}

}
