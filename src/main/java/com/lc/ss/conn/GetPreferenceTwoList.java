/*
 * Fetches the second-level preference entries under parent_id for a member. It collects id, title,
 * status and thumb into PreferenceRight beans, together with two counts read from the response
 * root.
 */
package com.lc.ss.conn;

import com.lc.ss.model.PreferenceRight;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.PREFERENCETWOLIST)
public class GetPreferenceTwoList extends BaseAsyGet<GetPreferenceTwoList.Info> {

	public GetPreferenceTwoList(String member_id, String parent_id, AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
		this.parent_id = parent_id;
	}

	public String member_id,parent_id;

	@Override
	protected Info parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {
			Info info = new Info();
			// The like and dislike counts come from the root object, not from data, and are kept
			// as strings, so a missing key gives an empty string.
			info.dislike_count = t.optString("dislike_count");
			info.like_count = t.optString("like_count");
			// A missing or non-array data value leaves list empty while the two counts are still
			// returned.
			JSONArray array = t.optJSONArray("data");
			if (array!=null){
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					PreferenceRight bean = new PreferenceRight();
					bean.id = object.optString("id");
					bean.title = object.optString("title");
					bean.status = object.optString("status");
					bean.thumb = object.optString("thumb");
					info.list.add(bean);
				}
			}
			return info;
		} else {
			return null;
		}
	}

	public class Info {
		public List<PreferenceRight> list = new ArrayList<>();
		public String dislike_count;
		public String like_count;
    }

}
