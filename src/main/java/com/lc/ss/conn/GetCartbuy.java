/*
 * Fetches the checkout summary for the chosen cart shops: the default address, the price totals
 * and the goods lines. parser reads everything from the data object for code 200 and returns null
 * otherwise. The address fields are filled only when address_status is "1"; for any other status
 * they stay null, so the caller must check address_status before showing them.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Good;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 购物车 结算
@HttpInlet(Conn.CARTBUY)
public class GetCartbuy extends BaseAsyGet<GetCartbuy.Info> {
	public String member_id;
	public String shop_ids;

	public GetCartbuy(String member_id, String shop_ids,
					  AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
		this.shop_ids = shop_ids;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optInt("code") == 200) {
			info = new Info();
			JSONObject data = t.optJSONObject("data");
			info.address_status = data.optString("address_status");
			// A missing address_status becomes an empty string, which also skips the address
			// block.
			if(info.address_status.equals("1")) {
				JSONObject address = data.optJSONObject("address");
				info.name = address.optString("name");
				info.mobile = address.optString("mobile");
				info.address = address.optString("address");
				info.province = address.optString("province");
				info.city = address.optString("city");
				info.county = address.optString("county");
			}
			// optDouble yields NaN, not 0, when a price member is missing.
			info.goods_price = data.optDouble("goods_price");
			info.freight = data.optDouble("freight");
			info.total_price = data.optDouble("total_price");

			JSONArray goodsArray = data.optJSONArray("goods");
			if (goodsArray != null) {
				for (int i = 0; i < goodsArray.length(); i++) {
					JSONObject goodObj = goodsArray.optJSONObject(i);
					// Each Good keeps number and price as strings, unlike the double totals above,
					// so any arithmetic needs parsing first.
					Good item = new Good();
					item.goods_id = goodObj.optString("goods_id");
					item.title = goodObj.optString("title");
					item.picUrl = goodObj.optString("picUrl");
					item.attr = goodObj.optString("attr");
					item.number = goodObj.optString("number");
					item.price = goodObj.optString("price");
					info.list.add(item);
				}
			}
		}

		return info;
	}

	public class Info {
		public String address_status;//  是否存在默认地址 1存在
		public String name;//  名字
		public String mobile;//  手机号码
		public String address;//  详细地址
		public String province;//  省 (名称)
		public String city;// 市 (名称)
		public String county; // 县 （名称）
		public double goods_price; // 商品总价
		public double freight; // 运费
		public double total_price; // 总价
		public List<Good> list = new ArrayList<Good>();
	}

}
