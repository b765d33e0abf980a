/*
 * Fetches a flat list of preference entries for a member and a type, and turns the response's data
 * array into PreferenceRight beans with id, thumb and title. The parsed Info reaches the caller
 * through the AsyCallBack passed to the constructor.
 */
package com.lc.ss.conn;

import com.lc.ss.model.PreferenceRight;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.PREFERENCELIST)
public class GetPreferenceList extends BaseAsyGet<GetPreferenceList.Info> {

	public GetPreferenceList(String member_id, String type, AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
		this.type = type;
	}

    public String member_id,type;

	@Override
	protected Info parser(JSONObject t) throws Exception {
        // Any code other than the string "200" yields null instead of an Info. The org.json
        // optString call also turns a numeric 200 into "200", so both forms pass this check.
        if (t.optString("code").equals("200")) {
			Info info = new Info();

            JSONArray array = t.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    PreferenceRight bean = new PreferenceRight();
                    bean.id = object.optString("id");
                    bean.thumb = object.optString("thumb");
                    bean.title = object.optString("title");
					info.list.add(bean);
                }
            }

			return info;
		} else {
			return null;
		}
	}

	public static class Info {
		public List<PreferenceRight> list = new ArrayList<>();
	}

}
