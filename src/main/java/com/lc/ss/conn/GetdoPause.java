/*
 * Posts a loss report built from member_id, order_id, phone and reason, returning "1" on code
 * "200" and null otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DOPAUSE)
/**
 * 挂失
 */

public class GetdoPause extends BaseAsyPost {
    public String member_id;
    public String order_id;
    public String phone;
    public String reason;

    public GetdoPause(String member_id, String order_id, String phone,
                      String reason, AsyCallBack listener) {
        super(listener);
        this.member_id = member_id;
        this.order_id = order_id;
        this.phone = phone;
        this.reason = reason;
    }

    @Override
    protected Object parser(JSONObject root) {
        // TOAST takes the server message before the check, so both outcomes show the server's own
        // wording.
        TOAST = root.optString("message");
        if (root.optString("code").equals("200")) {
            return "1";
        }
        return null;
    }
}
