/*
 * Requests a ticket for one mobile number. On code 200 the parser returns the marker "1",
 * otherwise null, and on both paths it copies the server message into TOAST.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GETTICKET)
public class GetGetticket extends BaseAsyGet {
    public String mobile;

    public GetGetticket(String mobile, AsyCallBack listener) {
        super(listener);
        this.mobile = mobile;
    }

    @Override
    protected Object parser(JSONObject object) {
        // Compares the code as text; optString turns a numeric 200 into "200", so both forms
        // match.
        if (object.optString("code").equals("200")) {
            TOAST = object.optString("message");
            return "1";
        } else {
            TOAST = object.optString("message");
            return null;
        }
    }
}
