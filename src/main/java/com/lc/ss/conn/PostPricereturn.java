/*
 * Posts a price-return application for oid with money, content and paynum, returning "1" with a
 * fixed success toast on code "200", or null with a fixed failure toast; the server message is not
 * used.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PRICERETURN)
/**
 * 申请
 */

public class PostPricereturn extends BaseAsyPost {
    public String oid;
    public String money;
    public String content;
    public String paynum;

    public PostPricereturn(String oid, String money, String content,
                           String paynum, AsyCallBack listener) {
        super(listener);
        this.oid = oid;
        this.money = money;
        this.content = content;
        this.paynum = paynum;
    }

    @Override
    protected Object parser(JSONObject root) {
        if (root.optString("code").equals("200")) {
            TOAST = "申请成功";
            return "1";
        } else {
            TOAST = "申请失败";
        }
        return null;
    }

}
