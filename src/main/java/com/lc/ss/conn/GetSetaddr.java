/*
 * Posts member_id and address_id and returns "1" on code "200" or null otherwise. The server
 * message is stored in TOAST in both cases.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置默认收货地址
 */
@HttpInlet(Conn.SETADDR)
public class GetSetaddr extends BaseAsyPost {

    public GetSetaddr(String member_id, String address_id, AsyCallBack listener) {
        super(listener);
        this.member_id = member_id;
        this.address_id = address_id;
    }
    public String member_id,address_id;

    @Override
    protected Object parser(JSONObject t) {
        TOAST = t.optString("message");
        if (t.optString("code").equals("200")){
            return "1";
        }else {
            return null;
        }
    }
}
