/*
 * Loads one page of recharge records for a member and turns the reply into an Info with the paging
 * counts, the recharge balance and the ChongZhiList items. Success needs code 200, sent as text or
 * as a number; anything else returns null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.ChongZhiList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 充值记录
@HttpInlet(Conn.BUYPRICE)
public class GetBuyPrice extends BaseAsyGet<GetBuyPrice.Info> {
	public String member_id;
	public int page;

	public GetBuyPrice(String member_id, int page,
			AsyCallBack<Info> asyCallBack) {
		super(asyCallBack);
		this.member_id = member_id;
		this.page = page;
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		Info info = null;
		if (t.optString("code").equals("200")) {
			info = new Info();
			JSONObject data = t.optJSONObject("data");
			info.current_page = data.optInt("current_page");
			info.total = data.optInt("total");
			info.per_page = data.optInt("per_page");
			// Ceiling division: total 11 with per_page 5 gives 10/5+1 = 3 pages, and total 0 gives
			// 1.
			info.total_page = (info.total - 1) / info.per_page + 1;
			// Taken from the root object, not from data like the paging fields.
			info.recharge_balance = t.optString("recharge_balance");
			JSONArray records = data.optJSONArray("data");
			if (records != null) {
				for (int i = 0; i < records.length(); i++) {
					JSONObject record = records.optJSONObject(i);
					ChongZhiList item = new ChongZhiList();
					item.money = record.optString("money");
					item.pay_type = record.optString("pay_type");
					item.create_time = record.optString("create_time");
					info.list.add(item);
				}
			}
		}
		return info;
	}

	public static class Info {
		public int current_page;
		public int per_page;
		public int total;
		public int total_page;
		public String recharge_balance;
		/**
		 * Empty by default, so a missing data array leaves zero records.
		 */
		public List<ChongZhiList> list=new ArrayList<ChongZhiList>();
	}
}
