/*
 * Loads one product's detail for a member and goods id. On code 200 it fills scalar fields from
 * the data object. Each picArr URL becomes a BannerItem. Each goods_attr group becomes a TypeTop
 * whose Type options start unchecked. Either array may be missing, which leaves its list empty.
 * Any other code yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.BannerItem;
import com.lc.ss.model.Type;
import com.lc.ss.model.TypeTop;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODDETAIL)
public class GetGoodDetail extends BaseAsyGet<GetGoodDetail.GoodDetailInfo> {
    public String member_id;
    public String goods_id;

    public GetGoodDetail(String member_id, String goods_id, AsyCallBack<GoodDetailInfo> back) {
        super(back);
        this.member_id = member_id;
        this.goods_id = goods_id;
    }


    @Override
    protected GoodDetailInfo parser(JSONObject object) throws Exception {
        GoodDetailInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodDetailInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            info.id = jsonObject.optString("id");
            info.title = jsonObject.optString("title");
            info.picurl = jsonObject.optString("picurl");
            // hits is read from the sale_number key, not from a key named hits.
            info.hits = jsonObject.optString("sale_number");
            info.price = jsonObject.optString("price");
            // freight defaults to 0 and count to 1 when the key is missing or not numeric.
            info.freight = jsonObject.optDouble("freight", 0);
            info.web = jsonObject.optString("content_web");
            info.collect = jsonObject.optString("collect_status");
            info.count = jsonObject.optInt("count", 1);
            JSONArray jsonArray = jsonObject.optJSONArray("picArr");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each picture URL fills only the fourth BannerItem argument and leaves the
                    // rest empty. GetGoodsTypeTwoList passes picurl in that same position.
                    info.bannerList.add(new BannerItem("", "", "", jsonArray.optString(i), "", "", ""));
                }
            }
            JSONArray attrGroups = jsonObject.optJSONArray("goods_attr");
            if (attrGroups != null) {
                for (int j = 0; j < attrGroups.length(); j++) {
                    JSONObject groupObj = attrGroups.optJSONObject(j);
                    TypeTop t = new TypeTop();
                    // Groups and options here carry only titles; no id is read for either.
                    t.title = groupObj.optString("title");
                    JSONArray attrArray = groupObj.optJSONArray("attr");
                    if (attrArray != null) {
                        for (int k = 0; k < attrArray.length(); k++) {
                            JSONObject attrObj = attrArray.optJSONObject(k);
                            Type type = new Type();
                            // Copies the group title onto each option, so the option alone tells
                            // which group it belongs to.
                            type.topTitle = groupObj.optString("title");
                            type.title = attrObj.optString("title");
                            type.isCheck = false;
                            t.list.add(type);
                        }
                    }
                    info.list.add(t);
                }
            }
        }
        return info;
    }


    /**
     * act, rmoney, fmoney, rid and ratesum are not set by the parser, so they keep Java defaults:
     * null for strings and 0.0 for doubles.
     */
    public class GoodDetailInfo {
        public List<BannerItem> bannerList = new ArrayList<>();

        public String act;
        public double rmoney;
        public double fmoney;
        public String rid;
        public String id;
        public String title;
        public String ratesum;
        public String picurl;
        public String hits;
        public String price;
        public double freight;
        public String web;
        public String collect;
        public int count;
        public List<TypeTop> list = new ArrayList<>();
    }
}
