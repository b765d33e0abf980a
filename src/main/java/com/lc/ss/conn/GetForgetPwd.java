/*
 * Sends a username and new password for a password reset. parser copies the message into TOAST
 * either way and returns "1" only on code "200".
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.util.UtilMD5;

import org.json.JSONObject;

@HttpInlet(Conn.FORGETPWD)
public class GetForgetPwd extends BaseAsyGet<Object> {
    public String username, password;

    public GetForgetPwd(String username, String password, AsyCallBack<Object> callBack) {

        super(callBack);
        this.username = username;
        // Stores the result of UtilMD5.MD5EncodeCount with utf-8 and a count of 2 instead of the
        // argument, so the field keeps only that result.
        this.password = UtilMD5.MD5EncodeCount(password, "utf-8", 2);

    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        Object object = null;
        if (jsonObject.optString("code").equals("200")) {
            TOAST = jsonObject.optString("message");
            object = "1";
        } else {
            TOAST = jsonObject.optString("message");

        }
        return object;
    }

}
