/*
 * Loads the goods categories, each with its goods. On code 200, each entry of the data array
 * becomes a GoodType carrying top_id, title and a check flag. Its list array becomes Good items
 * that also carry the category title. A missing array leaves the matching list empty. Any other
 * code yields null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODS_TYPE)
public class GetGoodType extends BaseAsyGet<GetGoodType.GoodTypeInfo> {
    public GetGoodType(AsyCallBack<GoodTypeInfo> back) {
        super(back);
    }


    @Override
    protected GoodTypeInfo parser(JSONObject object) throws Exception {
        GoodTypeInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodTypeInfo();
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    GoodType t = new GoodType();
                    t.id = jsonObject.optString("top_id");
                    t.title = jsonObject.optString("title");
                    // Only the first category starts checked, so a fresh list already shows one
                    // selection; the others start unchecked.
                    if (i == 0) {
                        t.isCheck = true;
                    } else {
                        t.isCheck = false;
                    }

                    // A category without a list array is still added, with no goods.
                    JSONArray goodsArray = jsonObject.optJSONArray("list");
                    if (goodsArray != null) {
                        for (int k = 0; k < goodsArray.length(); k++) {
                            JSONObject goodObj = goodsArray.optJSONObject(k);
                            Good good = new Good();
                            // Each good copies its category's title, so the category can be known
                            // from the good alone.
                            good.topTitle = jsonObject.optString("title");
                            good.id = goodObj.optString("id");
                            good.title = goodObj.optString("title");
                            good.picurl = goodObj.optString("picurl");

                            t.list.add(good);
                        }
                    }
                    info.list.add(t);
                }
            }
        }
        return info;
    }

    /**
     * The categories in response order.
     */
    public class GoodTypeInfo {
        public List<GoodType> list = new ArrayList<>();
    }

    public class GoodType {
        public String id;
        public String title;
        /**
         * keyword and picurl are not filled by the parser, so they stay null.
         */
        public String keyword;
        public String picurl;
        public boolean isCheck;
        public List<Good> list = new ArrayList<>();
    }


    public class Good {
        public String id;
        public String title;
        /**
         * keyword is never read from the response, so it stays null.
         */
        public String keyword;
        public String picurl;
        public String topTitle;
    }
}
