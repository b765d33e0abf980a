/*
 * Changes the password of member_id, sending the old and new passwords in encoded form, and
 * returns "1" on code "200" or null otherwise, with the server message as toast.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATEPWD)
/**
 * 修改密码
 */
public class PostUpdatePwd extends BaseAsyPost<Object> {
    public PostUpdatePwd(String member_id, String original_password, String password, AsyCallBack<Object> back) {
        super(back);
        this.member_id = member_id;
        // Both passwords go through the same UtilMD5.MD5EncodeCount call as PostLogin, so the old
        // one is sent in the same form a login would use.
        this.original_password = UtilMD5.MD5EncodeCount(original_password, "utf-8", 2);
        this.password = UtilMD5.MD5EncodeCount(password, "utf-8", 2);
    }

    public String member_id;
    public String original_password;
    public String password;

    @Override
    protected Object parser(JSONObject root) {
        Object data = null;
        if (root.optString("code").equals("200")) {
            data = "1";
            TOAST = root.optString("message");
        } else {
            TOAST = root.optString("message");
        }
        return data;
    }
}
