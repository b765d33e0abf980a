/*
 * Requests an SMS code for resetting the pay password, sending member_id and username.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.FORGETPAYPASSSMS)
public class GetForgetPayPassSMS extends BaseAsyGet<GetForgetPayPassSMS.Info> {
    public String member_id,username;

    public GetForgetPayPassSMS(String member_id, String username,AsyCallBack callBack) {
        super(callBack);
        this.member_id=member_id;
        this.username=username;
    }

    @Override
    protected Info parser(JSONObject jsonObject) {
        Info info = null;
        // TOAST gets the message before the code check, so it is set on success and failure alike.
        // On code "200", sms_code is read from the top level of the reply, not from a data object.
        TOAST = jsonObject.optString("message");
        if (jsonObject.optString("code").equals("200")) {

            info = new Info();
            info.sms_code = jsonObject.optString("sms_code");
        }
        return info;
    }

    public static class Info {
        public String sms_code;
    }
}
