/*
 * Creates an order for a package from caller-set fields such as way, number, total_price,
 * put_time, the address fields and week_value. parser returns the new order number, or null for a
 * non-200 code.
 */
package com.lc.ss.conn;

import com.lc.ss.model.PackageCreateOrderInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.PACKAGECREATEORDER)
public class GetPackageCreateOrder extends BaseAsyGet<PackageCreateOrderInfo>{
	
	public String member_id,package_id,way,number,api_new,
	               total_price,put_time,address_name,
	               address_phone,address_area,week_value;

	public GetPackageCreateOrder(AsyCallBack<PackageCreateOrderInfo> back) {
		super(back);
		// api_new is fixed to a constant for every instance; the other fields start null.
		api_new = "asd";
	}

	@Override
	protected PackageCreateOrderInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code")==200){
			 PackageCreateOrderInfo info = new PackageCreateOrderInfo();
			 // order_sn is read from the top level of the response, not from a data object.
			 info.order_sn = t.optString("order_sn");
			 return info;
		}
		return null;
	}

}
