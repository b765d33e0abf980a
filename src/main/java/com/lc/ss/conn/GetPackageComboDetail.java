/*
 * Loads the detail of one package for a city and member. city, member_id and package_id are public
 * fields the caller sets, since the constructor takes only the callback. parser copies flat string
 * fields from data, including support and collection statuses and the web content, or returns null
 * on a non-200 code.
 */
package com.lc.ss.conn;

import com.lc.ss.model.PackageComboDetailInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PACKAGE_COMBODETAIL)
public class GetPackageComboDetail extends BaseAsyGet<PackageComboDetailInfo>{
	
	public String city,member_id,package_id;

	public GetPackageComboDetail(AsyCallBack<PackageComboDetailInfo> back) {
		super(back);
	}

	@Override
	protected PackageComboDetailInfo parser(JSONObject t)
			throws Exception {
		if(t.optInt("code") == 200){
			PackageComboDetailInfo info =new PackageComboDetailInfo();
			JSONObject object= t.optJSONObject("data");
			info.package_id= object.optString("package_id");
			info.title = object.optString("title");
			info.describe = object.optString("describe");
			info.price = object.optString("price");
			info.picUrl = object.optString("picUrl");
			info.support_status = object.optString("support_status");
			info.content_web = object.optString("content_web");
			info.collect_status = object.optString("collect_status");
			return info;
		}
		return null;
	}
}
