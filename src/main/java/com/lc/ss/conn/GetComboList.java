/*
 * Fetches one page of recommended packages for category tid and sort order. On code 200 parser
 * reads the paging counters and derives allpage. It builds one ComboList per entry, each holding
 * its own list of Good read from a nested goods array. Any other code yields null. Good here is
 * this file's nested class, not com.lc.ss.model.Good.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 商品推荐列表
 */
@HttpInlet(Conn.GOODS_COMBOLIST)
public class GetComboList extends BaseAsyGet<GetComboList.ComboListInfo> {
    /**
     * Request values; the constructor takes order before page, which differs from the field order.
     */
    public String tid;
    public int page;
    public String order;

    public GetComboList(String tid, String order, int page, AsyCallBack<GetComboList.ComboListInfo> callBack) {
        super(callBack);
        this.tid = tid;
        this.order = order;
        this.page = page;
    }

    @Override
    protected GetComboList.ComboListInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            GetComboList.ComboListInfo info = new GetComboList.ComboListInfo();
            JSONObject dataObj = jsonObject.optJSONObject("data");
            info.total = dataObj.optInt("total");
            info.per_page = dataObj.optInt("per_page");
            info.current_page = dataObj.optInt("current_page");
            // Rounds up. With total 30 and per_page 10: 29/10 = 2, plus 1 = exactly 3 pages. A
            // per_page of 0 throws ArithmeticException.
            info.allpage = (info.total - 1) / info.per_page + 1;
            JSONArray dataArray = dataObj.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.optJSONObject(i);
                    ComboList item = new ComboList();
                    item.id = obj.optString("id");
                    item.tid = obj.optString("tid");
                    item.title = obj.optString("title");
                    item.picurl = obj.optString("picurl");
                    item.price = obj.optString("price");
                    item.gidarr = obj.optString("gidarr");
                    // This total is a per-package string and is separate from the integer total of
                    // ComboListInfo.
                    item.total = obj.optString("total");
                    JSONArray goodArray = obj.optJSONArray("goods");
                    // A package without a goods array is still added, with an empty list.
                    if (goodArray != null) {
                        for (int j = 0; j < goodArray.length(); j++) {
                            JSONObject goodObj = goodArray.optJSONObject(j);
                            Good goodItem = new Good();
                            goodItem.id = goodObj.optString("id");
                            goodItem.title = goodObj.optString("title");
                            goodItem.picurl = goodObj.optString("picurl");
                            goodItem.price = goodObj.optString("price");
                            item.list.add(goodItem);

                        }
                    }
                    info.list.add(item);
                }
            }

            return info;
        }
        return null;
    }

    public class ComboListInfo {

        public List<ComboList> list = new ArrayList<>();
        public int total, per_page, current_page, allpage;


    }


    /**
     * list holds this package's goods in response order; the other fields stay strings as
     * received.
     */
    public class ComboList {

        public List<Good> list = new ArrayList<>();

        public String id, tid, title, picurl, price, gidarr, total;

    }

    public class Good {
        public String id, title, picurl, price;
    }
}
