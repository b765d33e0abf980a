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

/**
 * Fetches the attribute groups and stock combinations for one good.
 */
@HttpInlet(Conn.GOODATTR)
public class GetGoodAttr extends BaseAsyGet<GetGoodAttr.GoodAttrInfo> {
    public String gid;

    public GetGoodAttr(String gid, AsyCallBack<GoodAttrInfo> back) {
        super(back);
        this.gid = gid;
    }


    /**
     * A missing "flag" or "stock" array leaves that list empty and does not fail.
     */
    @Override
    protected GoodAttrInfo parser(JSONObject object) throws Exception {
        GoodAttrInfo info = null;
        if (object.optInt("code") == 200) {
            info = new GoodAttrInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            JSONArray jsonArray = jsonObject.optJSONArray("flag");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object1 = jsonArray.optJSONObject(i);
                    TypeTop t = new TypeTop();
                    t.id = object1.optString("id");
                    t.title = object1.optString("title");
                    JSONArray j = object1.optJSONArray("attr");
                    if (j != null) {
                        for (int k = 0; k < j.length(); k++) {
                            JSONObject object2 = j.optJSONObject(k);
                            Type type = new Type();
                            // Each option copies its group's title so it can be traced back to its
                            // group without the parent.
                            type.topTitle = object1.optString("title");
                            type.id = object2.optString("id");
                            type.title = object2.optString("title");
                            // All options start unselected.
                            type.isCheck = false;
                            t.list.add(type);
                        }
                    }
                    info.list.add(t);
                }
            }
            JSONArray jsonArray2 = jsonObject.optJSONArray("stock");
            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject object1 = jsonArray2.optJSONObject(i);
                    AttrChange change = new AttrChange();
                    // A missing num defaults to 1 and a missing price defaults to 0.
                    change.num = object1.optInt("num", 1);
                    change.price = object1.optDouble("price", 0);
                    change.id = object1.optString("id");
                    change.stockarr = object1.optString("stockarr");
                    JSONArray j = object1.optJSONArray("title");
                    if (j != null) {
                        for (int m = 0; m < j.length(); m++) {
                            // Appends to whatever pinTitle already holds, and every title is
                            // followed by a comma. For example, ["Red","L"] adds "Red,L,". A
                            // missing title array sets pinTitle to "" and does not append.
                            change.pinTitle = change.pinTitle + j.optString(m) + ",";
                        }
                    } else {
                        change.pinTitle = "";
                    }
                    info.changeList.add(change);
                }
            }

        }
        return info;
    }

    public class GoodAttrInfo {
        public List<TypeTop> list = new ArrayList<>();
        public List<AttrChange> changeList = new ArrayList<>();
    }
}
