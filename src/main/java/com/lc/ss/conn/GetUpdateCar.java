/*
 * Sends a cart change for shop_cart_id with the new number and member_id, and turns the reply into
 * a flag: an empty string on code 200, null otherwise, each with its own toast text.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.UPCART)
/**
 * 修改购物车
 */
public class GetUpdateCar extends BaseAsyGet<Object> {
    public GetUpdateCar(String member_id, String number, String shop_cart_id, AsyCallBack<Object> back) {
        super(back);
        this.member_id = member_id;
        this.number = number;
        this.shop_cart_id = shop_cart_id;
    }

    public String member_id;
    public String number;
    public String shop_cart_id;

    @Override
    protected Object parser(JSONObject root) throws Exception {
        Object data = null;
        if (root.optInt("code") == 200) {
            // The empty string, not null, is what marks success, so callers must test for null
            // rather than for content.
            data = "";
            TOAST = "修改成功";
        } else {
            TOAST = "修改失败";
        }
        return data;
    }
}
