/*
 * Logs in with a mobile number and password and, on code 200, returns an Info with member_id,
 * is_member and pay_pass_status from the data object, or null otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.LOGIN)
/**
 * 登录
 */
public class PostLogin extends BaseAsyPost<PostLogin.Info> {

    public PostLogin(String mobile, String pwd, AsyCallBack<Info> back) {
        super(back);
        this.username = mobile;
        // The password is stored only after UtilMD5.MD5EncodeCount with UTF-8 and a count of 2;
        // PostUpdatePwd encodes both of its passwords the same way.
        this.password = UtilMD5.MD5EncodeCount(pwd, "utf-8", 2);

    }

    public String username;
    public String password;

    @Override
    protected Info parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        Info info = null;
        if (root.optInt("code") == 200) {
            JSONObject json = root.optJSONObject("data");
            info = new Info();
            info.member_id = json.optString("member_id");
            info.is_member = json.optInt("is_member");
            info.pay_pass_status = json.optString("pay_pass_status");
        }
        return info;
    }

    public static class Info {
        public String member_id;
        public int is_member;
        public String pay_pass_status;

    }

}
