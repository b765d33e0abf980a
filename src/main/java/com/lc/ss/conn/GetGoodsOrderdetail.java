/*
 * Loads the goods in one order by id and wraps each data entry as a MallEvaluate with id, ordersn,
 * title and picurl. Any code other than "200" yields null. A missing data array gives an empty
 * list.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODORDERDETAIL)
public class GetGoodsOrderdetail extends BaseAsyGet<GetGoodsOrderdetail.Info> {
    public String id;

    public GetGoodsOrderdetail(String id, AsyCallBack<Info> callBack) {
        super(callBack);
        this.id = id;
    }


    @Override
    protected Info parser(JSONObject object) {
        Info info = null;
        // Compares the code as text; optString renders a numeric 200 as "200", so either form
        // matches.
        if (object.optString("code").equals("200")) {
            info = new Info();
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    MallEvaluate item = new MallEvaluate();
                    item.id = jsonObject.optString("id");
                    item.ordersn = jsonObject.optString("ordersn");
                    item.title = jsonObject.optString("title");
                    item.picurl = jsonObject.optString("picurl");
                    info.list.add(item);
                }
            }

        }
        return info;
    }


    /**
     * Static nested types, so they can be created without a GetGoodsOrderdetail instance.
     */
    public static class Info {
        public List<MallEvaluate> list = new ArrayList<>();
    }

    public static class MallEvaluate {
        public String id;
        public String ordersn;
        public String title;
        public String picurl;
        /**
         * content and star are not filled by the parser. Every item starts with empty content and
         * star "3" until something else changes them.
         */
        public String content = "";
        public String star = "3";
    }
}
