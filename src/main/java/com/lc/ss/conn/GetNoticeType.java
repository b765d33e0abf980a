/*
 * Loads the notice categories as a flat list of NewsTop items inside a NoticeTypeInfo; a non-200
 * code yields null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.NewsTop;
import com.lc.ss.model.NoticeTypeInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告分类
 */
@HttpInlet(Conn.NOTICETYPE)
public class GetNoticeType extends BaseAsyGet<NoticeTypeInfo>{
	
	public GetNoticeType(AsyCallBack<NoticeTypeInfo> back) {
		super(back);
	}
	@Override
	protected NoticeTypeInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == 200){
			NoticeTypeInfo info = new NoticeTypeInfo();
			// The categories are the top-level data array itself, with no paging wrapper.
			JSONArray array = t.optJSONArray("data");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					JSONObject object = array.optJSONObject(i);
					NewsTop item = new NewsTop();
					item.id = object.optString("id");
					item.title = object.optString("title");
					// Only the first category starts checked, so a non-empty list begins with
					// exactly one selection, at index 0.
					if(i==0){
						item.isCheck = true;
					}else{
						item.isCheck = false;
					}
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}

}
