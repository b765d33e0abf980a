/*
 * Fetches a page of farm photos, with the page set by the caller, and parses a code-200 reply into
 * a FarmPhotoInfo. It holds the paging numbers and one JiDiTu (id, title and picture) per entry of
 * the nested data array. Other codes give null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.FarmPhotoInfo;
import com.lc.ss.model.JiDiTu;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.FARMPHOTOLIST)
public class GetFarmPhotoList extends BaseAsyGet<FarmPhotoInfo>{

    public int page;
    public GetFarmPhotoList(AsyCallBack<FarmPhotoInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected FarmPhotoInfo parser(JSONObject jsonObject) throws Exception {
        FarmPhotoInfo info=null;
        if (jsonObject.optInt("code") == 200) {
            info=new FarmPhotoInfo();
            JSONObject obj=jsonObject.optJSONObject("data");
            info.total=obj.optInt("total");
            info.per_page=obj.optInt("per_page");
            info.current_page=obj.optInt("current_page");
            // The page count is a ceiling division: total 21 with per_page 10 gives 20/10+1 = 3.
            // per_page must be non-zero, because a missing value reads as 0 and the division
            // throws.
            info.allpage=(info.total-1)/info.per_page+1;

            JSONArray array=obj.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object=array.optJSONObject(i);
                    JiDiTu jiDiTu=new JiDiTu();
                    jiDiTu.id=object.optString("id");
                    jiDiTu.title=object.optString("title");
                    jiDiTu.picture=object.optString("picture");
                    info.list.add(jiDiTu);
                }
            }

        }
        return info;
    }
}
