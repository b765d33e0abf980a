/*
 * Reads the opening-activity settings: an isopen flag, a nopen string kept as webUrl, and optional
 * content and picture taken from a yopen object. Any code other than 200 gives null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.OPENACTIVE)
public class GetOpenActive extends BaseAsyGet<GetOpenActive.OpenActiveInfo>{
	
	public GetOpenActive(AsyCallBack<OpenActiveInfo> back) {
		super(back);
	}

	@Override
	protected OpenActiveInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == 200){
			OpenActiveInfo info= new OpenActiveInfo();
			JSONObject data = t.optJSONObject("data");
			info.isopen= data.optString("isopen");
			info.webUrl = data.optString("nopen");
			// yopen may be absent. In that case content and picurl stay null, while isopen and
			// webUrl are still filled.
			JSONObject object = data.optJSONObject("yopen");
			if(object!=null){
			    info.content = object.optString("content");
			    info.picurl = object.optString("picurl");
			}
			return info;
		}
		return null;
	}
	
	public class OpenActiveInfo{
		public String isopen;
		public String webUrl;
		public String content;
		public String picurl;
	}

}
