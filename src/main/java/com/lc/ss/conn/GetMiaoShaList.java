/*
 * Parses one page of flash-sale goods into a MiaoShaListInfo, reading page counters and then one
 * MiaoSha per entry of the inner "data" array. Fields are copied as strings except the countdown,
 * which becomes an int. A code other than 200 returns null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.MiaoSha;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SECKILL_GOODSLIST)
public class GetMiaoShaList extends BaseAsyGet<GetMiaoShaList.MiaoShaListInfo> {

	public int page;
	
	public GetMiaoShaList(int page,AsyCallBack<MiaoShaListInfo> back){
		super(back);
		this.page = page;
	}

	@Override
	protected MiaoShaListInfo parser(JSONObject t) throws Exception {
		MiaoShaListInfo info=null;
		if(t.optInt("code") == 200){
			info = new MiaoShaListInfo();

			JSONObject jsonObject=t.optJSONObject("data");
			info.total = jsonObject.optInt("total");
			info.per_page =jsonObject.optInt("per_page");
			info.current_page = jsonObject.optInt("current_page");
			// Needs per_page above zero; total 10 with per_page 10 gives 9/10+1 = 1, and total 11
			// gives 10/10+1 = 2.
			info.allpage = (info.total-1)/info.per_page + 1;
			JSONArray array=jsonObject.optJSONArray("data");
			if(array != null){
				for(int i=0;i<array.length();i++){
					JSONObject obj=array.optJSONObject(i);
					MiaoSha item = new MiaoSha();
					item.seckillgood_id = obj.optString("seckillgood_id");
					item.price = obj.optString("price");
					item.sell = obj.optString("sell");
					item.stock_id = obj.optString("stock_id");
					// stockarr is stored as raw text, even when the server sends a JSON array or
					// object, because optString returns its string form.
					item.stockarr = obj.optString("stockarr");
					item.yprice = obj.optString("yprice");
					item.goods_id = obj.optString("goods_id");
					item.goods_title = obj.optString("goods_title");
					item.picurl = obj.optString("picurl");
					// second takes "countdown", falling back to 0 when it is absent or not
					// numeric.
					item.second = obj.optInt("countdown",0);
					info.list.add(item);
				}
			}
		}
		return info;
	}
	
	public static class MiaoShaListInfo{
		public int total;
		public int per_page;
		public int current_page;
		public int allpage;
		public List<MiaoSha> list = new ArrayList<>();
	}
}
