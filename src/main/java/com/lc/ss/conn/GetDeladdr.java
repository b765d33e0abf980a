/*
 * Posts the member and address ids for an address deletion. parser sets a fixed delete-succeeded
 * or delete-failed text in TOAST and returns "1" on code "200", or null for any other or missing
 * code.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELADDR)
public class GetDeladdr extends BaseAsyPost {
    public String member_id;
    public String address_id;

    public GetDeladdr(String member_id, String address_id, AsyCallBack callBack) {

        super(callBack);
        this.member_id = member_id;
        this.address_id = address_id;
    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        Object object = null;
        if (jsonObject.optString("code").equals("200")) {
            TOAST = "删除成功";
            object = "1";
        } else {
            TOAST = "删除失败";
        }
        return object;
    }
}
