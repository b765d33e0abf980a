/*
 * Adds a favourite by form POST and returns "1" for code 200, otherwise null, setting a fixed
 * TOAST text for each case.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 添加收藏
@HttpInlet(Conn.ADDCOLLECT)
public class GetAddCollect extends BaseAsyPost {
	public String member_id;
	public String collect_id;
	public String type_id;

	public GetAddCollect(String member_id, String collect_id, String type_id,
			AsyCallBack listener) {
		super(listener);
		this.member_id = member_id;
		this.collect_id = collect_id;
		this.type_id = type_id;

	}

	@Override
	protected Object parser(JSONObject t) {
		Object data = null;
		// optString turns a numeric 200 into "200", so this check passes whether code arrives as a
		// number or a string.
		if (t.optString("code").equals("200")) {
			data = "1";
			TOAST = "添加成功";
		}else{
			TOAST = "添加失败";
		}
		return data;
	}
}
