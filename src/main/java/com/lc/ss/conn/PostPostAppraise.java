/*
 * Posts a comment with content on pid for uid; code 200 gives an empty-string result and a success
 * toast, while any other code gives null and a failure toast.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.POSTAPPRAISE)
/**
 * 点评
 */
public class PostPostAppraise extends BaseAsyPost<Object> {

    public PostPostAppraise(String uid, String pid, String content, AsyCallBack<Object> back) {
        super(back);
        this.uid = uid;
        this.pid = pid;
        this.content = content;
    }

    public String uid;
    public String pid;
    public String content;

    @Override
    protected Object parser(JSONObject root) throws Exception {
        Object data = null;

        // optInt also accepts the code as a numeric string such as "200".
        if (root.optInt("code") == 200) {
            TOAST = "评论成功";
            data = "";
        } else {
            TOAST = "评论失败";
        }
        return data;
    }
}
