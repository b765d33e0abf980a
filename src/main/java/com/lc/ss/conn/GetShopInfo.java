/*
 * Fetches a single shop record and copies id, uname, mobile, province, city, county and address
 * from data into a ShopInfo. It returns null when code is not "200".
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SHOPINFO)
public class GetShopInfo extends BaseAsyGet<GetShopInfo.ShopInfo> {

	public GetShopInfo(AsyCallBack<ShopInfo> asyCallBack) {
		super(asyCallBack);
	}

    @Override
    protected ShopInfo parser(JSONObject t) {
        if (t.optString("code").equals("200")) {
            ShopInfo info = new ShopInfo();

            // A missing data object makes the reads that follow throw NullPointerException.
            JSONObject object = t.optJSONObject("data");
            info.id = object.optString("id");
			info.uname = object.optString("uname");
			info.mobile = object.optString("mobile");
			info.province = object.optString("province");
			info.city = object.optString("city");
			info.county = object.optString("county");
			info.address = object.optString("address");

            return info;
        } else {
            return null;
        }
    }

    public class ShopInfo {
        public String id,uname,mobile,province,city,county,address;
    }
}
