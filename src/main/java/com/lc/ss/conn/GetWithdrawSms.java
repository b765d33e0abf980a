/*
 * Requests an SMS code for member_id and mobile; on a code of "200" parser returns an Info
 * carrying data.sms_code, otherwise null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.WITHDRAWSMS)
/**
 * 获取短信验证码
 */
public class GetWithdrawSms extends BaseAsyGet<GetWithdrawSms.Info> {
    public String member_id;
    public String mobile;

    public GetWithdrawSms(String member_id, String mobile, AsyCallBack listener) {
        super(listener);
        this.member_id = member_id;
        this.mobile = mobile;
    }

    @Override
    protected Info parser(JSONObject root) {
        // The server message is copied into TOAST before the code check, so it is shown on success
        // and failure alike.
        TOAST = root.optString("message");
        GetWithdrawSms.Info data = null;
        if (root.optString("code").equals("200")) {
            data = new GetWithdrawSms.Info();
            data.sms_code = root.optJSONObject("data").optString("sms_code");
            return data;
        }
        return data;
    }

    public static class Info {
        public String sms_code;
    }
}
