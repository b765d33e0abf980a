/*
 * Parses the price and picUrl for a goods attribute choice from a code-200 response, or yields
 * null otherwise. The constructor does not set goods_id and attr, so they stay null unless the
 * caller assigns them.
 */
package com.lc.ss.conn;

import com.lc.ss.model.GoodsAttrInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GETGOODSATTR)
public class GetGoodsAttr extends BaseAsyGet<GoodsAttrInfo> {
    public String goods_id;
    public String attr;

    public GetGoodsAttr(AsyCallBack<GoodsAttrInfo> callBack) {
        super(callBack);
    }


    @Override
    protected GoodsAttrInfo parser(JSONObject object) throws Exception {
        GoodsAttrInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodsAttrInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            info.price = jsonObject.optString("price");
            // The key is read as picUrl, with a capital U.
            info.picUrl = jsonObject.optString("picUrl");
        }
        return info;
    }
}
