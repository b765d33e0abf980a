/*
 * Exchanges points for one goods item by GET, holding the user, goods and delivery details given
 * to the constructor. It returns the exchanged item's id, title and credit from the data object,
 * or null unless code is 200.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 积分兑换商品
@HttpInlet(Conn.CASHGOOD)
public class GetCashGood extends BaseAsyGet<GetCashGood.CashGoodInfo> {
	public String uid;
	public String gid;
	public String username;
	public String phone;
	public String address;

	public GetCashGood(String uid, String gid, String username,
					   String phone, String address,
					   AsyCallBack<CashGoodInfo> asyCallBack) {
		super(asyCallBack);
		this.uid = uid;
		this.gid = gid;
		this.username = username;
		this.phone = phone;
		this.address = address;
	}

	@Override
	protected CashGoodInfo parser(JSONObject t) throws Exception {
		CashGoodInfo data = null;
		if (t.optInt("code") == 200) {
			data = new CashGoodInfo();
			JSONObject json = t.optJSONObject("data");
			data.id = json.optString("id");
			data.title = json.optString("title");
			// credit is kept as the string sent, so any numeric use must parse it.
			data.credit = json.optString("credit");
		}
		return data;
	}

	/**
	 * A non-static inner class, so each instance is tied to the request object that built it.
	 */
	public class CashGoodInfo {
		public String id;
		public String title;
		public String credit;
	}
}
