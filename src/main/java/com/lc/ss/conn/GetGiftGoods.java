/*
 * Requests one page of gift goods and parses it exactly as the fruit list does. Paging counts come
 * from the data object, and each nested data entry becomes a TYGood. Any code other than 200
 * yields null, and the requested page sits in a public field set by the constructor.
 */
package com.lc.ss.conn;

import com.lc.ss.model.TYGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_GIFTGOODS)
public class GetGiftGoods extends BaseAsyGet<GetGiftGoods.GiftGoodsInfo> {
    public int page;

    public GetGiftGoods(int page, AsyCallBack<GiftGoodsInfo> back) {
        super(back);
        this.page = page;
    }

    @Override
    protected GiftGoodsInfo parser(JSONObject object) throws Exception {
        GiftGoodsInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GiftGoodsInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            info.total = jsonObject.optInt("total");
            info.per_page = jsonObject.optInt("per_page");
            info.current_page = jsonObject.optInt("current_page");
            // Ceiling division: total 41 with per_page 20 gives 40/20+1 = 3 pages. Total 0 gives
            // 1, since -1/20 truncates to 0.
            info.allpage = (info.total - 1) / info.per_page + 1;
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject goodObj = jsonArray.optJSONObject(i);
                TYGood good = new TYGood();
                // Missing keys come back from optString as "", so each TYGood field is a string
                // and never null.
                good.id = goodObj.optString("id");
                good.title = goodObj.optString("title");
                good.picurl = goodObj.optString("picurl");
                good.hits = goodObj.optString("hits");
                good.price = goodObj.optString("price");
                good.yprice = goodObj.optString("yprice");

                info.list.add(good);
            }
        }
        return info;
    }

    /**
     * The goods list starts empty, so a code-200 response with no entries gives an empty list
     * rather than null.
     */
    public class GiftGoodsInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int allpage;
        public List<TYGood> list = new ArrayList<>();
    }
}
