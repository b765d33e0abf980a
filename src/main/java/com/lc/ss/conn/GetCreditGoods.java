/*
 * Fetches one page of the points-shop warehouse list for uid. On code 200 parser reads the paging
 * counters and derives allpage. It copies credit, month and issign from data, then maps each data
 * element to a CreditGood. Any other code yields null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//商城仓库列表

@HttpInlet(Conn.CREDITGOODS)
public class GetCreditGoods extends BaseAsyGet<GetCreditGoods.CreditGoodInfo> {

    public String uid;
    public int page;


    public GetCreditGoods(String uid, int page, AsyCallBack<CreditGoodInfo> callBack) {
        super(callBack);
        this.uid = uid;
        this.page = page;
    }

    public class CreditGoodInfo {

        public List<CreditGood> list = new ArrayList<>();
        /**
         * credit and month fall back to 0 when absent, because parser passes an explicit default.
         * A missing issign becomes "" through optString.
         */
        public int total, per_page, current_page, allpage, credit, month;
        public String issign;

    }

    public class CreditGood {
        public String id, title, picurl, time, state, hits;
        /**
         * An int rather than the String credit used by CashRecord and CashGood. A missing or
         * non-numeric value becomes 0.
         */
        public int credit;
    }


    @Override
    protected CreditGoodInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            CreditGoodInfo info = new CreditGoodInfo();
            JSONObject dataObj = jsonObject.optJSONObject("data");
            info.total = dataObj.optInt("total");
            info.per_page = dataObj.optInt("per_page");
            info.current_page = dataObj.optInt("current_page");
            // Rounds up. With total 45 and per_page 20: 44/20 = 2, plus 1 = 3 pages. A per_page of
            // 0 throws ArithmeticException.
            info.allpage = (info.total - 1) / info.per_page + 1;
            info.credit = dataObj.optInt("credit", 0);
            info.month = dataObj.optInt("month", 0);
            info.issign = dataObj.optString("issign");
            JSONArray dataArray = dataObj.optJSONArray("data");
            // A missing array leaves list empty, while the counters and credit fields are still
            // returned.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    CreditGood item = new CreditGood();
                    item.id = object.optString("id");
                    item.title = object.optString("title");
                    item.picurl = object.optString("picurl");
                    item.credit = object.optInt("credit", 0);
                    item.time = object.optString("time");
                    item.state = object.optString("state");
                    item.hits = object.optString("hits");
                    info.list.add(item);
                }
            }

            return info;
        }
        return null;
    }
}
