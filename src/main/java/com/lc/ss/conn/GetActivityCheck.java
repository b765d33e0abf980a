/*
 * Asks for an activity sign-up status and returns an Info carrying the top-level status string
 * when code is 200, or null otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 活动报名状态检查
@HttpInlet(Conn.ACTIVITYCHECK)
public class GetActivityCheck extends BaseAsyGet<GetActivityCheck.Info> {
	public String activity_id;
	public String member_id;

	public GetActivityCheck(String activity_id, String member_id,
			AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.activity_id = activity_id;
		this.member_id = member_id;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			// Read from the root object, not from a data member; a missing status becomes an empty
			// string.
			info.status = t.optString("status");
		}

		return info;
	}

	public class Info {
		public String status;
	}

}
