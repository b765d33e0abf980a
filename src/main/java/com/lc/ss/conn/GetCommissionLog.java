/*
 * Fetches one page of rebate details. On code 200 parser reads the paging counters from data and
 * derives allpage. It then maps each element of the nested data array to a FanLiItem in a
 * CommissionLogInfo. Any other code yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.CommissionLogInfo;
import com.lc.ss.model.FanLiItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 获取返利明细
 */
@HttpInlet(Conn.COMMISSIONLOG)
public class GetCommissionLog extends BaseAsyGet<CommissionLogInfo> {

    public GetCommissionLog(AsyCallBack<CommissionLogInfo> callBack) {
        super(callBack);
    }

    /**
     * Neither field is set by the constructor; the caller assigns both on the instance.
     */
    public String member_id;
    public int page;


    @Override
    protected CommissionLogInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            CommissionLogInfo info = new CommissionLogInfo();
            JSONObject dataObj = jsonObject.optJSONObject("data");
            info.total = dataObj.optInt("total");
            info.per_page = dataObj.optInt("per_page");
            info.current_page = dataObj.optInt("current_page");
            // Rounds up. With total 11 and per_page 5: 10/5 = 2, plus 1 = 3 pages. With total 0
            // the result is 1. A per_page of 0 throws ArithmeticException.
            info.allpage = (info.total - 1) / info.per_page + 1;


            JSONArray dataArray = dataObj.optJSONArray("data");

            // A missing array leaves list empty, and info is still returned.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    FanLiItem item = new FanLiItem();

                    item.nickname = object.optString("nickname");
                    item.avatar = object.optString("avatar");
                    item.price = object.optString("price");
                    item.type = object.optString("type");
                    item.create_time = object.optString("create_time");
                    info.list.add(item);
                }
            }

            return info;
        }
        return null;
    }
}
