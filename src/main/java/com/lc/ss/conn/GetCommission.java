/*
 * Fetches a member's points. On code 200 parser reads integral from the top level of the response
 * rather than from a data object, and returns it as a string in a CommissionInfo. Any other code
 * yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.CommissionInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 获取积分
 */
@HttpInlet(Conn.COMMISSION)
public class GetCommission extends BaseAsyGet<CommissionInfo> {

    public GetCommission(AsyCallBack<CommissionInfo> callBack) {
        super(callBack);
    }


    /**
     * The constructor takes only the callback, so the caller assigns this on the instance.
     */
    public String member_id;


    @Override
    protected CommissionInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            CommissionInfo info = new CommissionInfo();
            info.integral = jsonObject.optString("integral");
            return info;
        }
        return null;
    }
}
