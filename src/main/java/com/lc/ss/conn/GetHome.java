/*
 * Parses the home-page response into one HomeInfo that gathers several sections of the "data"
 * object: banners, notices, an advert, scalar settings, hot titles, packages and a page of goods.
 * Each array section is skipped when absent, but "advert_list" and "goods_list" are read without a
 * null check and must be objects. A code other than 200 yields null. The constructor stores city,
 * page and member_id on the request object.
 */
package com.lc.ss.conn;

import com.lc.ss.model.BannerItem;
import com.lc.ss.model.GuangBoItem;
import com.lc.ss.model.HomeTaoCan;
import com.lc.ss.model.SeckillGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.INDEX)
public class GetHome extends BaseAsyGet<GetHome.HomeInfo>{
	public int page;
    public String city;
    public String member_id;

	public GetHome(String city,int page, String member_id, AsyCallBack<GetHome.HomeInfo> back){
		super(back);
		this.city=city;
		this.page = page;
		this.member_id = member_id;
	}

	@Override
	protected HomeInfo parser(JSONObject t) throws Exception {
		HomeInfo info = null;
		if(t.optInt("code") == 200){
			info = new HomeInfo();
			JSONObject jsonObject = t.optJSONObject("data");

			JSONArray banner = jsonObject.optJSONArray("banner_list");
			if(banner!=null){
				for(int i=0;i<banner.length();i++){
					JSONObject obj=banner.optJSONObject(i);
					// Each banner becomes a BannerItem built by position; its first and third
					// arguments are always empty strings, and the rest are title, picurl, jump_id,
					// jump and banner_id in that order.
					info.bannerList.add(new BannerItem("",obj.optString("title"),"",
							obj.optString("picurl"),obj.optString("jump_id"),obj.optString("jump"),obj.optString("banner_id")));
				}
			}

			// notice_list is an array of arrays; the inner arrays are flattened in order into
			// info.data, so notices sent as [[a,b],[c]] arrive as a, b, c. Entries that are not
			// arrays are skipped by the null check.
			JSONArray notice = jsonObject.optJSONArray("notice_list");
			if(notice!=null){
				for(int i=0;i<notice.length();i++){
					JSONArray arr=notice.optJSONArray(i);
					if(arr!=null){
						for(int j=0;j<arr.length();j++){
							JSONObject result=arr.optJSONObject(j);
							GuangBoItem item=new GuangBoItem();
							item.id=result.optString("notice_id");
							item.title=result.optString("title");
							item.type=result.optString("type");
							info.data.add(item);
						}
					}
				}
			}

			// Dereferenced directly, so a response without an "advert_list" object makes parser
			// throw a NullPointerException.
			JSONObject advert_jsonObject=jsonObject.optJSONObject("advert_list");

			info.advert_list=advert_jsonObject.optString("picUrl");
			info.advert_list_linkUrl=advert_jsonObject.optString("linkUrl");

			info.index_web=jsonObject.optString("index_web");
			info.service_tel=jsonObject.optString("service_tel");
			// Defaults to 0 when member_status is missing.
			info.member_status=jsonObject.optInt("member_status",0);
			// url keeps the server's "720_url" value.
			info.url=jsonObject.optString("720_url");

			JSONArray hot = jsonObject.optJSONArray("hot_list");
			if(hot!=null){
				for(int i=0;i<hot.length();i++){
					JSONObject obj=hot.optJSONObject(i);
					info.hotList.add(obj.optString("title"));
				}
			}

			JSONArray taocan=jsonObject.optJSONArray("package_list");
			if(taocan!=null){
				for(int i=0;i<taocan.length();i++){
					JSONObject obj = taocan.optJSONObject(i);
					HomeTaoCan can=new HomeTaoCan();
					can.package_id=obj.optString("package_id");
					can.title=obj.optString("title");
					can.describe=obj.optString("describe");
					can.price=obj.optString("price");
					can.picurl=obj.optString("picUrl");
					// Every package starts with number "1"; support_status falls back to 0 when
					// missing, since optInt returns 0.
					can.number= "1";
					can.support_status=obj.optInt("support_status");
					info.canList.add(can);
				}
			}

			// Paging fields come from goods_list rather than the top level, and allpage uses
			// ceiling division that needs per_page above zero: total 7 with per_page 10 gives
			// 6/10+1 = 1.
			JSONObject goodsList=jsonObject.optJSONObject("goods_list");
			info.total = goodsList.optInt("total");
			info.per_page = goodsList.optInt("per_page");
			info.current_page = goodsList.optInt("current_page");
			info.allpage = (info.total-1)/info.per_page + 1;

			JSONArray goods = goodsList.optJSONArray("data");
			if(goods != null){
				for(int i = 0 ; i < goods.length() ; i++){
					JSONObject object = goods.optJSONObject(i);
					Good good = new Good();
					good.id = object.optString("goods_id");
					good.title = object.optString("title");
					good.picurl = object.optString("picUrl");
					good.price = object.optString("price");
					good.attr = object.optString("attr");
					info.goodList.add(good);
				}
			}


		}
		return info;
	}


	/**
	 * HomeInfo is an inner class, so it can only be created with an enclosing GetHome instance, as
	 * parser does. Of its lists, parser fills bannerList, data, hotList, canList and goodList.
	 */
	public class HomeInfo{
		public int total;
		public int per_page;
		public int current_page;
		public int allpage;
		public List<BannerItem> bannerList = new ArrayList<>();
		public List<GuangBoItem> data = new ArrayList<>();
		public String advert_list;
		public String advert_list_linkUrl;
		public String index_web;
		public String service_tel;
		public int member_status;
		public String url;
		public List<Adver> adverList = new ArrayList<>();
		public List<Adver> redianList = new ArrayList<>();
		public List<SeckillGood> seckillGoodList = new ArrayList<>();
		public List<Good> goodList = new ArrayList<>();
		public List<String> hotList = new ArrayList<>();
		public List<HomeTaoCan> canList=new ArrayList<>();
	}

	public class Adver{
		public String id;
		public String title;
		public String picurl;
		public String type;
	}

	/**
	 * Good carries one goods entry; parser sets id from "goods_id" and fills title, picurl, price
	 * and attr.
	 */
	public class Good{
		public String id;
		public String title;
		public String picurl;
		public String price;
		public String weight;
		public String hits;
		public String attr;
	}
}
