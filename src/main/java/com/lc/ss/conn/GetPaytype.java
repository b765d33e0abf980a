/*
 * Loads payment options: a picture URL and a list of recharge entries. Each entry has an id, money
 * and smoney value, kept as strings. A code other than "200" yields null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.PAYLOG_PAYTYPE)
public class GetPaytype extends BaseAsyGet<GetPaytype.Info> {
	
	public GetPaytype(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		
		if(t.optString("code").equals("200")){
			Info info = new Info();
			JSONObject data = t.optJSONObject("data");
			info.picurl =  data.optString("picurl");
			// The recharge array is taken before data is reused, because the loop below overwrites
			// data with each entry.
			JSONArray array = data.optJSONArray("recharge");
			
			if(array!=null){
				for(int i=0;i<array.length();i++){
					data = array.optJSONObject(i);
					Paytype item = new Paytype();
					item.id = data.optString("id");
					item.money  = data.optString("money");
					item.smoney = data.optString("smoney");
					info.list.add(item);
				}
			}
			return info;
		}
		
		return null;
	}
	
	/**
	 * Static nested types let callers create Info and Paytype without a GetPaytype instance.
	 */
	public static class Info{
		public String picurl;
		public List<Paytype> list = new ArrayList<GetPaytype.Paytype>();
	}
	
	public static class Paytype{
		public String id,money,smoney;
	}

}
