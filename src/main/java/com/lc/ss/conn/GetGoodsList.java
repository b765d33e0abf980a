/*
 * Searches goods by keyword, type id and order for one page. On code 200, the data object supplies
 * the paging counts, and each entry of its nested data array becomes a SearchGood. A missing array
 * leaves the list empty. Any other code yields null. The four query values sit in public fields
 * set by the constructor.
 */
package com.lc.ss.conn;

import com.lc.ss.model.SearchGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODSLIST)
public class GetGoodsList extends BaseAsyGet<GetGoodsList.GoodsListInfo> {
    public String search;
    public String type_id;
    public String order;
    public int page;

    public GetGoodsList(String search, String type_id, String order, int page, AsyCallBack<GoodsListInfo> back) {
        super(back);
        this.search = search;
        this.type_id = type_id;
        this.order = order;
        this.page = page;
    }


    @Override
    protected GoodsListInfo parser(JSONObject object) throws Exception {
        GoodsListInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodsListInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            info.total = jsonObject.optInt("total");
            info.per_page = jsonObject.optInt("per_page");
            info.current_page = jsonObject.optInt("current_page");
            // Ceiling division: total 95 with per_page 10 gives 94/10+1 = 10 pages. Total 0 gives
            // 1, because -1/10 truncates to 0.
            info.allpage = (info.total - 1) / info.per_page + 1;
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject goodObj = jsonArray.optJSONObject(i);
                    SearchGood good = new SearchGood();
                    // The key names differ from the other goods lists: the id comes from goods_id,
                    // the picture from picUrl and hits from sale_number.
                    good.id = goodObj.optString("goods_id");
                    good.title = goodObj.optString("title");
                    good.picurl = goodObj.optString("picUrl");
                    good.price = goodObj.optString("price");
                    good.hits = goodObj.optString("sale_number");
                    // attr is kept as the raw string from the response.
                    good.attr = goodObj.optString("attr");

                    info.list.add(good);
                }
            }
        }
        return info;
    }


    /**
     * The list starts empty, so a page with no results gives an empty list, not null.
     */
    public class GoodsListInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int allpage;
        public List<SearchGood> list = new ArrayList<>();
    }
}
