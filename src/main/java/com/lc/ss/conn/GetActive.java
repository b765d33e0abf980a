/*
 * Fetches a page of activities and turns the JSON reply into an ActiveInfo holding the paging
 * counts and Active items. The constructor takes only the callback, so the caller sets page and
 * member_id afterwards. parser builds a result only for code 200 and returns null otherwise.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Active;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 活动列表获取
@HttpInlet(Conn.ACTIVE)
public class GetActive extends BaseAsyGet<GetActive.ActiveInfo> {
	public int page;
	public String member_id;

	public GetActive(AsyCallBack<ActiveInfo> asyCallBack) {
		super(asyCallBack);
	}

	@Override
	protected ActiveInfo parser(JSONObject t) throws Exception {
		ActiveInfo ai = null;
		if (t.optInt("code") == 200) {
			ai = new ActiveInfo();
			JSONObject data = t.optJSONObject("data");
			ai.total = data.optInt("total");
			ai.per_page = data.optInt("per_page");
			ai.current_page = data.optInt("current_page");
			// Ceiling division for the page count: total 25 with per_page 10 gives 24/10+1 = 3,
			// and total 0 gives -1/10+1 = 1, since Java integer division truncates toward zero.
			ai.allpage = (ai.total - 1) / ai.per_page + 1;
			JSONArray jsonArray = data.optJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					Active active = new Active();
					active.id = jsonObject.optString("activity_id");
					active.picurl = jsonObject.optString("thumb");
					active.title = jsonObject.optString("title");
					active.state = jsonObject.optString("status");
					active.time = jsonObject.optString("time");
					active.intro = jsonObject.optString("intro");
					ai.list.add(active);
				}
			}
		}
		return ai;
	}

	public class ActiveInfo {
		public int total;
		public int per_page;
		public int current_page;
		public int allpage;
		/**
		 * Starts empty, so a reply with no data array yields an empty list rather than null.
		 */
		public List<Active> list = new ArrayList<Active>();
	}
}
