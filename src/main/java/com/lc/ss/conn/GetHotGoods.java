/*
 * Reads one page of hot goods into a NewHotInfo, or returns null when code is not 200. Page
 * counters and the inner "data" array both come from the top-level "data" object, and each array
 * entry becomes a HotGood appended to list in server order.
 */
package com.lc.ss.conn;

import com.lc.ss.model.HotGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.HOTGOODS)
public class GetHotGoods extends BaseAsyGet<GetHotGoods.NewHotInfo> {

	public int page;
	public GetHotGoods(int page, AsyCallBack<GetHotGoods.NewHotInfo> back) {
		super(back);
		this.page = page;
	}

	@Override
	protected NewHotInfo parser(JSONObject t) throws Exception {
		NewHotInfo info = null;
		if(t.optInt("code") == 200){
			info = new NewHotInfo();

			JSONObject jsonObject=t.optJSONObject("data");
			info.total = jsonObject.optInt("total");
			info.per_page = jsonObject.optInt("per_page");
			info.current_page = jsonObject.optInt("current_page");
			// Needs per_page above zero; total 31 with per_page 10 gives 30/10+1 = 4 pages.
			info.allpage = (info.total-1)/info.per_page + 1;
			// Read without a null check: the response must carry an inner "data" array or
			// array.length() throws a NullPointerException.
			JSONArray array =jsonObject.optJSONArray("data");
			for(int i = 0 ; i < array.length() ; i++){
				JSONObject object = array.optJSONObject(i);
				HotGood item = new HotGood();
				item.id = object.optString("id");
				item.title = object.optString("title");
				item.picurl = object.optString("picurl");
				item.hits = object.optString("hits");
				item.price = object.optString("price");
				item.yprice = object.optString("yprice");
				info.list.add(item);
			}
		}
		
		return info;
	}

	public class NewHotInfo{
		public int total;
		public int per_page;
		public int current_page;
		public int allpage;
		public List<HotGood> list = new ArrayList<>();
	}
}
