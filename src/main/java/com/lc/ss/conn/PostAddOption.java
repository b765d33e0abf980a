/*
 * Posts feedback content with a contact value for member_id; parser returns "1" and a fixed
 * success toast on code "200", and null with a fixed failure toast otherwise, ignoring the server
 * message.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADDOPTION)
/**
 * 意见反馈
 */
public class PostAddOption extends BaseAsyPost {
    public String member_id;
    public String contact;
    public String content;

    public PostAddOption(String member_id, String contact, String content,
                         AsyCallBack listener) {
        super(listener);
        this.member_id = member_id;
        this.contact = contact;
        this.content = content;
    }

    @Override
    protected Object parser(JSONObject root) {
        if (root.optString("code").equals("200")) {
            TOAST = "反馈成功";
            return "1";
        } else {
            TOAST = "反馈失败";
        }
        return null;
    }

}
