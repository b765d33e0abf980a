/*
 * Fetches one page of goods for rid and parses the paged data object into a RegoodsInfo. The list
 * holds Regood beans with title, picurl, hits, price and yprice, all as strings.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Regood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.REGOODS)
public class GetRegoods extends BaseAsyGet<GetRegoods.RegoodsInfo> {

	public GetRegoods(String rid, int page, AsyCallBack<RegoodsInfo> asyCallBack) {
		super(asyCallBack);
		this.rid = rid;
		this.page = page;
	}

	public String rid;
	public int page;

	@Override
	protected RegoodsInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {

			RegoodsInfo goodsListInfo = new RegoodsInfo();

            // When code is 200, data must be an object. If it is missing, the next line throws
            // NullPointerException.
            JSONObject jsonObject = t.optJSONObject("data");
            goodsListInfo.total = jsonObject.optInt("total");
            goodsListInfo.per_page = jsonObject.optInt("per_page");
            goodsListInfo.current_page = jsonObject.optInt("current_page");
            // This uses the same ceiling division as the other paged lists. Total 41 with per_page
            // 20 gives 40/20+1 = 3, and total 0 gives 1, so an empty result still reports one
            // page.
            goodsListInfo.allpage = (goodsListInfo.total-1)/goodsListInfo.per_page+1;

            // The items sit in a second data array nested inside the outer data object.
            JSONArray array = jsonObject.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    Regood bean = new Regood();
                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.picurl = object.optString("picurl");
                    bean.hits = object.optString("hits");
                    bean.price = object.optString("price");
					bean.yprice = object.optString("yprice");
					goodsListInfo.list.add(bean);
                }
            }
            return goodsListInfo;
        } else {
            return null;
        }
	}

	public class RegoodsInfo {
        public List<Regood> list = new ArrayList<>();
        public int total,per_page,current_page,allpage;

    }
}
