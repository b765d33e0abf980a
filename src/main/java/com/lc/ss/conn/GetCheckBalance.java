/*
 * Checks the balance before a balance payment. parser always copies the message into TOAST. For
 * code 200 or 400 it returns a CheckBalanceInfo that records which code arrived, and for any other
 * code it returns null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.CheckBalanceInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 余额支付检测余额
 */
@HttpInlet(Conn.CHECKBALANCE)
public class GetCheckBalance extends BaseAsyPost<CheckBalanceInfo> {

    public String member_id, total_price;

    public GetCheckBalance(AsyCallBack<CheckBalanceInfo> callBack) {
        super(callBack);
    }

    @Override
    protected CheckBalanceInfo parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // 400 is treated as a result rather than a failure, so the callback receives an object and
        // can branch on info.code.
        if (jsonObject.optInt("code") == 200 || jsonObject.optInt("code") == 400) {
            CheckBalanceInfo info = new CheckBalanceInfo();
            info.code = jsonObject.optInt("code");
            return info;
        }
        return null;
    }
}
