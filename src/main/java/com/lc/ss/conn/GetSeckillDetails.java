/*
 * Fetches the details of one seckill item for uid and copies price, stock, counters and text
 * fields from the data object into a SeckillDetailsInfo. The picarr array becomes the banner list,
 * with one BannerItem per image string, kept in response order.
 */
package com.lc.ss.conn;

import com.lc.ss.model.BannerItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SECKILL_DETAILS)
public class GetSeckillDetails extends BaseAsyGet<GetSeckillDetails.SeckillDetailsInfo> {

	public GetSeckillDetails(String uid, String seckillgood_id, AsyCallBack<SeckillDetailsInfo> asyCallBack) {
		super(asyCallBack);
		this.uid = uid;
		this.seckillgood_id = seckillgood_id;
	}

    public String uid,seckillgood_id;

	@Override
	protected SeckillDetailsInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {
			SeckillDetailsInfo info = new SeckillDetailsInfo();

            // A missing data object makes the next line throw NullPointerException.
            JSONObject object = t.optJSONObject("data");
            info.price = object.optString("price");
            info.stock_id = object.optString("stock_id");
            info.stockarr = object.optString("stockarr");
			info.yprice = object.optString("yprice");
			info.goods_id = object.optString("goods_id");
            info.goods_title = object.optString("goods_title");
            // The integer fields fall back to 0, and freight falls back to 0.0, when they are
            // missing or not numeric, so callers always get a number.
            info.countdown = object.optInt("countdown", 0);
            info.num = object.optInt("num", 0);
            info.sell = object.optInt("sell", 0);
            info.repertory = object.optInt("repertory", 0);
            info.freight = object.optDouble("freight", 0.00);
            info.percent = object.optString("percent");
            info.collect = object.optString("collect");
            info.ratesum = object.optString("ratesum");
            info.web = object.optString("web");

            JSONArray picarr = object.optJSONArray("picarr");
            if (picarr!=null){
                for (int i = 0; i < picarr.length(); i++) {
                    // Only the fourth BannerItem constructor argument carries the picarr string.
                    // The other six are empty strings.
                    info.bannerList.add(new BannerItem("","","", picarr.optString(i),"","",""));
                }
            }

            return info;
        } else {
            return null;
        }
	}

	public class SeckillDetailsInfo {
        public List<BannerItem> bannerList = new ArrayList<>();
        public String price,stock_id,stockarr,goods_id,goods_title;
        public String yprice, percent, collect, ratesum,web;
        public int countdown, num, sell, repertory;
        public double freight;

    }
}
