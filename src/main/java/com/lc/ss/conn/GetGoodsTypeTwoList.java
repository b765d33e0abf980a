/*
 * Loads the second-level categories and the banners for one top_id. On code 200, the data object's
 * two_list array becomes FenLeiRight entries, and its banner array becomes BannerItem entries.
 * Either array may be absent, leaving its list empty. Any other code yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.BannerItem;
import com.lc.ss.model.FenLeiRight;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODSTYPETWOLIST)
public class GetGoodsTypeTwoList extends BaseAsyGet<GetGoodsTypeTwoList.GoodsTypeTwoInfo> {
    public String top_id;

    public GetGoodsTypeTwoList(String top_id, AsyCallBack<GoodsTypeTwoInfo> back) {
        super(back);
        this.top_id = top_id;
    }


    @Override
    protected GoodsTypeTwoInfo parser(JSONObject object) throws Exception {
        GoodsTypeTwoInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodsTypeTwoInfo();
            // two_list and banner both sit inside the data object, not at the top level.
            JSONObject jsonObject = object.optJSONObject("data");
            JSONArray jsonArray = jsonObject.optJSONArray("two_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject typeObj = jsonArray.optJSONObject(i);
                    FenLeiRight right = new FenLeiRight();
                    // Each entry keeps both its top_id and its own two_id, so it can be matched to
                    // its parent category.
                    right.top_id = typeObj.optString("top_id");
                    right.two_id = typeObj.optString("two_id");
                    right.title = typeObj.optString("title");
                    right.picurl = typeObj.optString("picurl");
                    info.list.add(right);
                }
            }
            JSONArray bannerArray = jsonObject.optJSONArray("banner");
            if (bannerArray != null) {
                for (int k = 0; k < bannerArray.length(); k++) {
                    JSONObject bannerObj = bannerArray.optJSONObject(k);
                    // All seven banner fields are passed in constructor order: banner_id, title,
                    // content, picurl, jump_id, jump, url. A missing key passes "".
                    BannerItem item = new BannerItem(bannerObj.optString("banner_id"), bannerObj.optString("title"), bannerObj.optString("content"),
                            bannerObj.optString("picurl"), bannerObj.optString("jump_id"), bannerObj.optString("jump"), bannerObj.optString("url"));
                    info.bannerList.add(item);
                }
            }
        }
        return info;
    }

    /**
     * The second-level categories and the banners, each in response order.
     */
    public class GoodsTypeTwoInfo {
        public List<FenLeiRight> list = new ArrayList<>();
        public List<BannerItem> bannerList = new ArrayList<>();
    }
}
