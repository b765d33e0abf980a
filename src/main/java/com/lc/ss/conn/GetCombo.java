/*
 * Fetches the recommended goods categories. On code 200 parser turns each data element into a
 * Combo with an id and a title, and sets the selection flag itself. Any other code yields null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 推荐商品分类和商品列表(分类)
 */
@HttpInlet(Conn.GOODS_COMBO)
public class GetCombo extends BaseAsyGet<GetCombo.ComboInfo> {

    public GetCombo(AsyCallBack<GetCombo.ComboInfo> callBack) {
        super(callBack);
    }

    @Override
    protected GetCombo.ComboInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            GetCombo.ComboInfo info = new GetCombo.ComboInfo();
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // A missing array gives an empty list, and info is still returned.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    Combo item = new Combo();
                    item.id = object.optString("id");
                    item.title = object.optString("title");
                    // Only index 0 gets isCheck true, so three items yield true, false, false. An
                    // empty or missing array leaves no item selected.
                    if (i == 0) {
                        item.isCheck = true;
                    } else {
                        item.isCheck = false;
                    }
                    info.list.add(item);
                }
            }
            return info;
        }
        return null;
    }

    public class ComboInfo {

        public List<Combo> list = new ArrayList<>();

    }

    /**
     * Inner, not static; id and title come from the response.
     */
    public class Combo {
        public String id, title;

        /**
         * Set by parser from the item's position, not from the response.
         */
        public boolean isCheck;
    }
}
