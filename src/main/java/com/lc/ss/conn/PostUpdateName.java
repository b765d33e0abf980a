/*
 * Posts a new nickname for member_id, returning "1" with a fixed success toast on code "200" and
 * null with a fixed failure toast otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATENAME)
/**
 * 修改姓名
 */
public class PostUpdateName extends BaseAsyPost {
	public String member_id;
    public String nickname;

	public PostUpdateName(String member_id, String nickname,AsyCallBack listener) {

		super(listener);
		this.member_id = member_id;
		this.nickname = nickname;
	}

	@Override
	protected Object parser(JSONObject root) {
		if (root.optString("code").equals("200")) {
			TOAST = "修改成功";
			return "1";
		} else {
			TOAST = "修改失败";
		}
		return null;
	}

}
