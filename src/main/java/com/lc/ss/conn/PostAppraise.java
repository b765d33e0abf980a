/*
 * Posts a review as one data string plus a map of image-file lists, with fieldKey numbering
 * entries from 1, and parser returning "1" on code "200".
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@HttpInlet(Conn.APPRAISE)
/**
 * 发表点评
 */
public class PostAppraise extends BaseAsyPost {
	public PostAppraise(String data, Map<String, List<File>> picarr, AsyCallBack listener) {
		super(listener);
		this.data = data;
		this.picarr = picarr;
	}

	public String data;
	public Map<String, List<File>> picarr;

	@Override
	protected String fieldKey(String key, int num) {
		return key+(num+1);
	}

	@Override
	protected Object parser(JSONObject root) throws Exception {
		if (root.optString("code").equals("200")) {
			TOAST = root.optString("message");
			return "1";
		} else {
			TOAST = root.optString("message");
		}
		// On any other code the result is the server message string rather than null, so only the
		// value "1" marks success.
		return TOAST;
	}
}
