/*
 * Posts a new avatar File for member_id and returns "1" with an upload-success toast on code
 * "200", or null with a failure toast otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATEICON)
/**
 * 修改头像
 */
public class PostUpdateIcon extends BaseAsyPost {

	public String member_id;
	public File avatar;

	public PostUpdateIcon(String member_id, File avatar, AsyCallBack asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
		this.avatar = avatar;
	}

	@Override
	protected Object parser(JSONObject root) throws Exception {
		Object data = null;
		if (root.optString("code").equals("200")) {
			TOAST = "上传成功";
			data = "1";
		} else {
			TOAST = "上传失败";
		}
		return data;
	}

}
