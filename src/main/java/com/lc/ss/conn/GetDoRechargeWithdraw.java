/*
 * Posts member, name, account, money and bank fields, which callers set after construction. parser
 * copies the reply message into TOAST on every code and returns an empty string for code 200, null
 * otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DORECHARGEWITHDRAW)
public class GetDoRechargeWithdraw extends BaseAsyPost<Object>{

    public String member_id,real_name,account,money,bank;
    public GetDoRechargeWithdraw(AsyCallBack<Object> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST=jsonObject.optString("message");
        return jsonObject.optInt("code") == 200 ? "" : null;
    }
}
