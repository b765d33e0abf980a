/*
 * Posts a request for one page of notices of a given type. type_id and page are left for the
 * caller to set. parser maps each entry to a NewsItem, using the same paging arithmetic as the
 * other list requests.
 */
package com.lc.ss.conn;

import com.lc.ss.model.NewsItem;
import com.lc.ss.model.NoticeListInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知列表
 */
@HttpInlet(Conn.NOTICE_GETLIST)
public class GetNoticeList extends BaseAsyPost<NoticeListInfo>{
	
	/**
	 * Not set by the constructor; callers assign type_id and page after construction.
	 */
	public String type_id;
	public int page;
	
	public GetNoticeList(AsyCallBack<NoticeListInfo> back) {
		super(back);
	}
	
	@Override
	protected NoticeListInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == 200){
			NoticeListInfo info = new NoticeListInfo();
			JSONObject data =  t.optJSONObject("data");
			info.total= data.optInt("total");
			info.per_page= data.optInt("per_page");
			info.current_page= data.optInt("current_page");
			// Rounds up to whole pages: 21 notices at 10 per page give 20/10+1 = 3 pages.
			info.allpage = (info.total - 1) / info.per_page + 1;
			JSONArray array = data.optJSONArray("data");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					JSONObject object = array.optJSONObject(i);
					NewsItem item = new NewsItem();
					// Server names differ from the model: notice_id becomes id, thumb becomes
					// picurl and intro becomes content.
					item.id = object.optString("notice_id");
					item.title = object.optString("title");
					item.picurl = object.optString("thumb");
					item.content = object.optString("intro");
					item.create_time = object.optString("create_time");
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}

}
