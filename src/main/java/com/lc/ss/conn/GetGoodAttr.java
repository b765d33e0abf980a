/*
 * Fetches the attribute choices and the stock combinations for one goods id. On code 200, the data
 * object's flag array becomes TypeTop groups, each holding unchecked Type options. Its stock array
 * becomes AttrChange entries carrying count, price, id, stockarr and a joined title string. Either
 * array may be absent, which leaves its list empty. Any other code yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.AttrChange;
import com.lc.ss.model.Type;
import com.lc.ss.model.TypeTop;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GOODATTR)
public class GetGoodAttr extends BaseAsyGet<GetGoodAttr.GoodAttrInfo> {
    public String gid;

    public GetGoodAttr(String gid, AsyCallBack<GoodAttrInfo> back) {
        super(back);
        this.gid = gid;
    }


    @Override
    protected GoodAttrInfo parser(JSONObject object) throws Exception {
        GoodAttrInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodAttrInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            JSONArray jsonArray = jsonObject.optJSONArray("flag");
            // A missing flag array skips grouping entirely, leaving info.list empty.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject groupObj = jsonArray.optJSONObject(i);
                    TypeTop t = new TypeTop();
                    t.id = groupObj.optString("id");
                    t.title = groupObj.optString("title");
                    JSONArray attrArray = groupObj.optJSONArray("attr");
                    // A group with no attr array is still added, with an empty option list.
                    if (attrArray != null) {
                        for (int k = 0; k < attrArray.length(); k++) {
                            JSONObject attrObj = attrArray.optJSONObject(k);
                            Type type = new Type();
                            // Each option copies its group's title, so the group can be known from
                            // the option alone.
                            type.topTitle = groupObj.optString("title");
                            type.id = attrObj.optString("id");
                            type.title = attrObj.optString("title");
                            // Every option starts unselected.
                            type.isCheck = false;
                            t.list.add(type);
                        }
                    }
                    info.list.add(t);
                }
            }
            JSONArray stockArray = jsonObject.optJSONArray("stock");
            if (stockArray != null) {
                for (int i = 0; i < stockArray.length(); i++) {
                    JSONObject stockObj = stockArray.optJSONObject(i);
                    AttrChange change = new AttrChange();
                    // num falls back to 1 and price to 0 when the key is missing or not numeric.
                    change.num = stockObj.optInt("num", 1);
                    change.price = stockObj.optDouble("price", 0);
                    change.id = stockObj.optString("id");
                    change.stockarr = stockObj.optString("stockarr");
                    JSONArray titleArray = stockObj.optJSONArray("title");
                    if (titleArray != null) {
                        for (int m = 0; m < titleArray.length(); m++) {
                            // Appends each title with a trailing comma onto pinTitle's current
                            // value, so the titles Red and L add "Red,L,".
                            change.pinTitle = change.pinTitle + titleArray.optString(m) + ",";
                        }
                    } else {
                        // With no title array, pinTitle is set to the empty string.
                        change.pinTitle = "";
                    }
                    info.changeList.add(change);
                }
            }

        }
        return info;
    }

    /**
     * Holds both results side by side: the selectable attribute groups and the stock combinations.
     */
    public class GoodAttrInfo {
        public List<TypeTop> list = new ArrayList<>();
        public List<AttrChange> changeList = new ArrayList<>();
    }
}
