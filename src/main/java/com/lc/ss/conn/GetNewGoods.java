/*
 * Fetches one page of new goods. The constructor records the requested page. parser turns a
 * response with code 200 into a NewGoodInfo holding paging counts and one NewGood per list entry,
 * and returns null for any other code.
 */
package com.lc.ss.conn;

import com.lc.ss.model.NewGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.NEWGOODS)
public class GetNewGoods extends BaseAsyGet<GetNewGoods.NewGoodInfo>{
	
	public int page;
	
	public GetNewGoods(int page,AsyCallBack<GetNewGoods.NewGoodInfo> back) {
		super(back);
		this.page = page;
	}

	@Override
	protected NewGoodInfo parser(JSONObject t) throws Exception {

		if(t.optInt("code") == 200){

			NewGoodInfo info = new NewGoodInfo();
			JSONObject data =  t.optJSONObject("data");
			info.total= data.optInt("total");
			info.per_page= data.optInt("per_page");
			info.current_page= data.optInt("current_page");
			// Ceiling division: total 25 at per_page 10 gives 24/10+1 = 3 pages. Total 0 gives
			// -1/10+1 = 1, because Java integer division truncates toward zero.
			info.allpage = (info.total - 1) / info.per_page + 1;
			// The page's items sit in a nested "data" array inside the top-level "data" object; a
			// missing array leaves the list empty.
			JSONArray array = data.optJSONArray("data");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					JSONObject object = array.optJSONObject(i);
					NewGood item = new NewGood();
					item.id = object.optString("id");
					item.title = object.optString("title");
					item.picurl = object.optString("picurl");
					item.hits = object.optString("hits");
					item.price  = object.optString("price");
					info.list.add(item);
				}
			}
			return info;
	
		}
		return null;
	}
	
	public class NewGoodInfo{
		public int total,per_page,current_page,allpage;
		public List<NewGood> list = new ArrayList<NewGood>();
	}

}
