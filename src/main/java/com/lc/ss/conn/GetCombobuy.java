/*
 * Loads the data for the one-click or buy-now page for uid and cid. On code 200 parser fills an
 * Info with an optional default address, an optional ticket, six amounts and the goods list. Any
 * other code yields null. The address and ticket objects are read only when their flags equal "1".
 */
package com.lc.ss.conn;

import com.lc.ss.model.Good;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 一键购买/立即购买页面
 */
@HttpInlet(Conn.COMBOBUY)
public class GetCombobuy extends BaseAsyGet<GetCombobuy.Info> {
    public String uid, cid;

    public GetCombobuy(String uid, String cid, AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = uid;
        this.cid = cid;
    }


    public class Info {
        public List<Good> list = new ArrayList<>();

        /**
         * Fields from username to uid come from the address object, and tid, tfmoney and trmoney
         * come from the ticket. They stay null when the matching flag is not "1". Info.uid is the
         * address's uid, not the request field.
         */
        public String hasaddr, hasticket, tid, tfmoney, trmoney, username, mobile, address, provinceid, cityid, countyid, uid;

        /**
         * optDouble yields NaN for a missing or non-numeric key, so an absent amount reads as NaN,
         * not 0.
         */
        public double toprice, freigt, fmoney, tmoney, havemoney, tomoney;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject dataObj = jsonObject.optJSONObject("data");
            info.hasaddr = dataObj.optString("hasaddr");
            // A missing hasaddr gives "" from optString, so the address block is skipped.
            if (info.hasaddr.equals("1")) {
                JSONObject addressObj = dataObj.optJSONObject("address");
                info.username = addressObj.optString("username");
                info.mobile = addressObj.optString("mobile");
                info.address = addressObj.optString("address");
                info.provinceid = addressObj.optString("provinceid");
                info.cityid = addressObj.optString("cityid");
                info.countyid = addressObj.optString("countyid");
                info.uid = addressObj.optString("uid");
            }

            info.hasticket = dataObj.optString("hasticket");


            if (info.hasticket.equals("1")) {
                // Unlike optJSONObject, getJSONObject throws JSONException when hasticket is "1"
                // but no ticket object is present. The exception leaves parser through its throws
                // clause.
                JSONObject ticketInfo = dataObj.getJSONObject("ticket");
                info.tid = ticketInfo.optString("id");
                info.tfmoney = ticketInfo.optString("fmoney");
                info.trmoney = ticketInfo.optString("rmoney");
            }

            info.toprice = dataObj.optDouble("toprice");
            info.freigt = dataObj.optDouble("freigt");
            info.fmoney = dataObj.optDouble("fmoney");
            info.tmoney = dataObj.optDouble("tmoney");
            info.havemoney = dataObj.optDouble("havemoney");
            info.tomoney = dataObj.optDouble("tomoney");

            // The key is "good", in the singular; a missing array leaves list empty.
            JSONArray goodArray = dataObj.optJSONArray("good");
            if (goodArray != null) {
                for (int i = 0; i < goodArray.length(); i++) {
                    JSONObject goodObj = goodArray.optJSONObject(i);
                    Good item = new Good();
                    item.goods_id = goodObj.optString("goods_id");
                    item.title = goodObj.optString("title");
                    item.price = goodObj.optString("price");
                    item.picUrl = goodObj.optString("picUrl");
                    item.number = goodObj.optString("number");
                    item.attr = goodObj.optString("attr");
                    info.list.add(item);
                }
            }
            return info;
        }
        return null;
    }
}
