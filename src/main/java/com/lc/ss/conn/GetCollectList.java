/*
 * Fetches one page of a member's favorites. On code "200" parser reads the paging fields and
 * derives total_page. It then flattens each entry and its nested goods object into a single
 * CollectList. Any other code yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.CollectList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 会员收藏列表
 */
@HttpInlet(Conn.COLLECTLIST)
public class GetCollectList extends BaseAsyGet<GetCollectList.Info> {
    public String member_id;
    public int page;

    public GetCollectList(String member_id, int page, AsyCallBack<GetCollectList.Info> callBack) {
        super(callBack);
        this.member_id = member_id;
        this.page = page;
    }

    @Override
    protected GetCollectList.Info parser(JSONObject jsonObject) throws Exception {
        // The code is compared as a string; optString turns a numeric 200 into "200".
        if (jsonObject.optString("code").equals("200")) {
            GetCollectList.Info info = new GetCollectList.Info();
            JSONObject dataObj = jsonObject.optJSONObject("data");
            info.current_page = dataObj.optInt("current_page");
            info.total = dataObj.optInt("total");
            info.per_page = dataObj.optInt("per_page");
            // Rounds up. With total 7 and per_page 5: 6/5 = 1, plus 1 = 2 pages. With total 0 the
            // result is 1. A per_page of 0 throws ArithmeticException.
            info.total_page = (info.total - 1) / info.per_page + 1;

            JSONArray dataArray = dataObj.optJSONArray("data");
            // A missing array gives an empty list, not null.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.optJSONObject(i);
                    CollectList item = new CollectList();
                    item.id = obj.optString("id");
                    item.type_id = obj.optString("type_id");

                    // Each entry needs a goods object. Without one, goodObj is null, the next line
                    // throws NullPointerException, and the whole page fails.
                    JSONObject goodObj = obj.optJSONObject("goods");
                    item.good_id = goodObj.optString("good_id");
                    item.title = goodObj.optString("title");
                    item.picUrl = goodObj.optString("picUrl");
                    item.price = goodObj.optString("price");
                    item.sale_number = goodObj.optString("sale_number");
                    info.list.add(item);
                }
            }

            return info;
        }
        return null;
    }

    /**
     * Static, so it can be created without an enclosing GetCollectList instance.
     */
    public static class Info {
        public List<CollectList> list = new ArrayList<>();
        public int current_page, total, per_page, total_page;
    }
}
