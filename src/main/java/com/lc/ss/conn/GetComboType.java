/*
 * Fetches the top-level package categories. On code 200 parser maps each data element to a
 * ComboType holding package_id, title and price, and collects them in a ComboTypeInfo. Any other
 * code yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.ComboType;
import com.lc.ss.model.ComboTypeInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 礼包大分类
 */
@HttpInlet(Conn.COMBOTYPE)
public class GetComboType extends BaseAsyGet<ComboTypeInfo> {
    public GetComboType(AsyCallBack<ComboTypeInfo> callBack) {
        super(callBack);
    }

    @Override
    protected ComboTypeInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            ComboTypeInfo info = new ComboTypeInfo();
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // A missing array gives an empty list rather than null, so a null result can only mean
            // a non-200 code.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    ComboType item = new ComboType();
                    item.package_id = object.optString("package_id");
                    item.title = object.optString("title");
                    // price is kept as the string the server sent; nothing here converts it to a
                    // number.
                    item.price = object.optString("price");
                    info.list.add(item);
                }
            }
            return info;
        }
        return null;
    }
}
