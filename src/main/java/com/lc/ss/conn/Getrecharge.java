/*
 * Creates a recharge order for member_id and returns an Info with its recharge_sn on code "200",
 * or null otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.RECHARGE)
/**
 * 生成充值订单
 */
public class Getrecharge extends BaseAsyGet<Getrecharge.Info> {
    public Getrecharge(String member_id, AsyCallBack<Info> back) {
        super(back);
        this.member_id = member_id;
    }

    public String member_id;

    @Override
    protected Info parser(JSONObject root) throws Exception {
        Info info = null;
        if (root.optString("code").equals("200")) {
            info = new Info();
            // recharge_sn is read from the top level of the reply, not from a nested data object;
            // if it is absent it becomes an empty string.
            info.recharge_sn = root.optString("recharge_sn");
        }
        return info;
    }

    public static class Info {
        public String recharge_sn;
    }
}
