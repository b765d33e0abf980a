/*
 * Checks the delivery address for a package exchange. parser always copies the message into TOAST.
 * It returns an empty string on code 200 and null otherwise, so callers only need to test the
 * result for null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
礼包兑换检查收货地址
 */
@HttpInlet(Conn.CHECKADDRESS)
public class GetCheckAddress extends BaseAsyGet<Object> {
    /**
     * Filled by the caller before the request; parser ignores them.
     */
    public String package_id, city;

    public GetCheckAddress(AsyCallBack<Object> callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            return "";
        }
        return null;
    }
}
