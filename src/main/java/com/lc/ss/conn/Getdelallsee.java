/*
 * Issues a delete-all request for uid and returns "1" when the code is "200", or null otherwise;
 * the server message becomes the toast on both paths.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELALLSEE)
public class Getdelallsee extends BaseAsyGet {
    public String uid;

    public Getdelallsee(String uid, AsyCallBack listener) {
        super(listener);
        this.uid = uid;
    }

    @Override
    protected Object parser(JSONObject root) {
        if (root.optString("code").equals("200")) {
            TOAST = root.optString("message");
            return "1";
        } else {
            TOAST = root.optString("message");
        }
        return null;
    }
}
