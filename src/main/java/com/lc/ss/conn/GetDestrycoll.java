/*
 * Sends a single member_id for a clear-all request. parser sets a fixed cleared or not-cleared
 * TOAST and returns "1" on code "200", null otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DESTRYCOLL)
public class GetDestrycoll extends BaseAsyGet {
    public String member_id;

    public GetDestrycoll(String member_id, AsyCallBack callBack) {

        super(callBack);
        this.member_id = member_id;
    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        Object object = null;
        if (jsonObject.optString("code").equals("200")) {
            TOAST = "清空成功";
            object = "1";
        } else {
            TOAST = "清空失败";
        }
        return object;
    }
}
