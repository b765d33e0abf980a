/*
 * Parses the reply to a like request for uid and pid: code 200 gives an empty-string result and a
 * success toast, while any other code gives null and a failure toast.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.THUMBPOST)
/**
 * 点赞
 */

public class GetThumbPost extends BaseAsyGet<Object> {
    public GetThumbPost(String uid, String pid, AsyCallBack<Object> back) {
        super(back);
        this.uid = uid;
        this.pid = pid;
    }

    public String uid;
    public String pid;

    @Override
    protected Object parser(JSONObject root) throws Exception {
        Object data = null;
        // optInt reads a missing code as 0, so that case counts as failure.
        if (root.optInt("code") == 200) {
            data = "";
            TOAST = "点赞成功";
        } else {
            TOAST = "点赞失败";
        }
        return data;
    }
}
