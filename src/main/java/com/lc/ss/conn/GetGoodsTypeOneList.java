/*
 * Loads the first-level goods categories. On code 200, each data entry becomes a FenLeiLeft with
 * its top_id as type_id, its title and a check flag. Any other code yields null, and a missing
 * data array leaves the list empty.
 */
package com.lc.ss.conn;

import com.lc.ss.model.FenLeiLeft;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODSTYPEONELIST)
public class GetGoodsTypeOneList extends BaseAsyGet<GetGoodsTypeOneList.GoodsTypeOneInfo> {
    public GetGoodsTypeOneList(AsyCallBack<GoodsTypeOneInfo> back) {
        super(back);
    }


    @Override
    protected GoodsTypeOneInfo parser(JSONObject object) throws Exception {
        GoodsTypeOneInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodsTypeOneInfo();
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject typeObj = jsonArray.optJSONObject(i);
                    FenLeiLeft left = new FenLeiLeft();
                    // type_id is read from the top_id key.
                    left.type_id = typeObj.optString("top_id");
                    left.title = typeObj.optString("title");
                    // Only the first category starts checked, so the list opens with one selection
                    // and the rest unchecked.
                    if (i == 0) {
                        left.isCheck = true;
                    } else {
                        left.isCheck = false;
                    }
                    info.list.add(left);
                }
            }
        }
        return info;
    }

    /**
     * Categories kept in response order.
     */
    public class GoodsTypeOneInfo {
        public List<FenLeiLeft> list = new ArrayList<>();
    }
}
