/*
 * Fetches one page of exchange records and turns a response with code 200 into a CashRecordInfo,
 * or null for any other code. The constructor stores the user id, state filter and page number.
 * parser reads the paging counters from the data object and derives the page count from them. It
 * then maps each entry of the nested data array to a CashRecord in response order.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 兑换记录
 */
@HttpInlet(Conn.CASHRECORD)
public class GetCashRecord extends BaseAsyGet<GetCashRecord.CashRecordInfo> {

    /**
     * Public request values set by the constructor; parser never reads them.
     */
    public String uid, state;
    public int page;

    public GetCashRecord(String uid, String state, int page, AsyCallBack<CashRecordInfo> callBack) {
        super(callBack);
        this.uid = uid;
        this.state = state;
        this.page = page;
    }


    /**
     * Inner, not static, so an instance can exist only through an enclosing GetCashRecord, which
     * is how parser creates it.
     */
    public class CashRecordInfo {

        public List<CashRecord> list = new ArrayList<>();

        public int total, per_page, current_page, allpage;

    }


    public class CashRecord {
        public String id, title, credit, num, time, aid, state, address;
    }


    @Override
    protected CashRecordInfo parser(JSONObject jsonObject) throws Exception {

        if (jsonObject.optInt("code") == 200) {
            CashRecordInfo info = new CashRecordInfo();

            // A code 200 without a data object leaves dataObj null, and the next line throws
            // NullPointerException.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            info.total = dataObj.optInt("total");
            info.per_page = dataObj.optInt("per_page");
            info.current_page = dataObj.optInt("current_page");
            // Rounds total over per_page up. With total 25 and per_page 10: 24/10 = 2, plus 1 = 3.
            // With total 0: -1/10 = 0 under Java truncation, plus 1 = 1. A per_page of 0 throws
            // ArithmeticException.
            info.allpage = (info.total - 1) / info.per_page + 1;
            JSONArray dataArray = dataObj.optJSONArray("data");
            // A missing array leaves list empty, and info is still returned.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.optJSONObject(i);
                    CashRecord item = new CashRecord();
                    item.id = obj.optString("id");
                    item.title = obj.optString("title");
                    item.credit = obj.optString("credit");
                    item.num = obj.optString("num");
                    item.time = obj.optString("time");
                    item.aid = obj.optString("aid");
                    item.state = obj.optString("state");
                    item.address = obj.optString("address");
                    info.list.add(item);
                }
            }

            return info;
        }

        return null;
    }

}
