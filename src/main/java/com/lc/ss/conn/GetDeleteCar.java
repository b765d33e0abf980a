/*
 * Sends member and cart entry ids for a cart deletion. parser sets a fixed deleted or not-deleted
 * TOAST and returns an empty string only when optInt reads the code as 200. A missing code
 * therefore counts as failure and gives null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELCART)
public class GetDeleteCar extends BaseAsyGet<Object>{
    public String member_id,shop_cart_id;

    public GetDeleteCar(String member_id,String shop_cart_id, AsyCallBack<Object> asyCallBack) {
        super(asyCallBack);
        this.member_id=member_id;
        this.shop_cart_id=shop_cart_id;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        Object object = null;
        if (jsonObject.optInt("code") == 200) {
            TOAST = "删除成功";
            object = "";
        } else{
            TOAST = "删除失败";
        }
        return object;
    }
}
