/*
 * Sends one member_id. parser copies the server message into TOAST for every code and returns an
 * empty string on code 200 and null otherwise, so only a non-null result marks success.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.BUY_DELALLCART)
public class GetDelAllCart extends BaseAsyGet<Object> {
    public String member_id;

    public GetDelAllCart(String member_id, AsyCallBack<Object> callBack) {
        super(callBack);
        this.member_id = member_id;

    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        Object object = null;
        if (jsonObject.optString("code").equals("200")) {
            TOAST = jsonObject.optString("message");
            object = "";
        } else {
            TOAST = jsonObject.optString("message");
        }
        return object;
    }
}
