/*
 * Fetches the top-level preference entries for a member and builds PreferenceLeft beans with id
 * and title, marking only the first entry as checked.
 */
package com.lc.ss.conn;

import com.lc.ss.model.PreferenceLeft;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.PREFERENCETOPLIST)
public class GetPreferenceTopList extends BaseAsyGet<GetPreferenceTopList.Info> {

	public GetPreferenceTopList(String member_id, AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
	}

	public String member_id;

	@Override
	protected Info parser(JSONObject t) throws Exception {
		if (t.optInt("code") == 200) {
			Info info = new Info();

			JSONArray array = t.optJSONArray("data");
			if (array!=null){
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					PreferenceLeft bean = new PreferenceLeft();
					bean.id = object.optString("id");
					bean.title = object.optString("title");
					// Index 0 gets isCheck true and every later index gets false, so a non-empty
					// result has exactly one checked entry. An empty or absent data array gives an
					// empty list with nothing checked.
					if (i==0){
						bean.isCheck = true;
					}else {
						bean.isCheck = false;
					}
					info.list.add(bean);
				}
			}

			return info;
		} else {
			return null;
		}
	}

	public class Info {
	    public List<PreferenceLeft> list = new ArrayList<>();
    }
}
