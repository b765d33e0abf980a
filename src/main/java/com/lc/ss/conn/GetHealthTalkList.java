/*
 * Turns a paged list response into a HealthTalkListInfo, or returns null when the code field is
 * not 200. Page counters come from the "data" object, and each entry of its inner "data" array
 * becomes a JianKangItem appended to info.list in server order.
 */
package com.lc.ss.conn;

import com.lc.ss.model.HealthTalkListInfo;
import com.lc.ss.model.JianKangItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.HEALTHTALKLIST)
public class GetHealthTalkList extends BaseAsyGet<HealthTalkListInfo> {

	public int page;

	public GetHealthTalkList(AsyCallBack<HealthTalkListInfo> back){
		super(back);
	}

	@Override
	protected HealthTalkListInfo parser(JSONObject t) throws Exception {
		HealthTalkListInfo info = null;
		if(t.optInt("code") == 200){
			info = new HealthTalkListInfo();
			JSONObject jsonObject = t.optJSONObject("data");
			info.total = jsonObject.optInt("total");
			info.per_page = jsonObject.optInt("per_page");
			info.current_page = jsonObject.optInt("current_page");
			// Ceiling division that needs per_page above zero: total 25 with per_page 10 gives
			// 24/10+1 = 3, and total 0 gives -1/10+1 = 1 because Java integer division truncates
			// toward zero.
			info.allpage = (info.total-1)/info.per_page + 1;
			JSONArray array = jsonObject.optJSONArray("data");
			if(array != null){
				for(int i = 0 ; i < array.length() ; i++){
					JSONObject object = array.optJSONObject(i);
					JianKangItem item = new JianKangItem();
					item.id = object.optString("id");
					item.title = object.optString("title");
					item.picture = object.optString("picture");
					// The item's url holds the server's "video_address" value.
					item.url = object.optString("video_address");
					info.list.add(item);
				}
			}
		}
		return info;
	}

}
