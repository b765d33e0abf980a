/*
 * Sends member, goods and item details for a direct purchase and parses a code-200 reply into an
 * Info. The Info holds the address state, an optional address, three price totals and one Good per
 * goods entry. The constructor copies all seven strings into public fields, and parser returns
 * null for other codes.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Good;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.DIRECT)
public class GetDirect extends BaseAsyGet<GetDirect.Info> {
    public String member_id,goods_id ,title,price,picUrl,number,attr;
    public GetDirect(String member_id, String goods_id, String title, String price, String picUrl, String number, String attr, AsyCallBack<GetDirect.Info> callBack) {
        super(callBack);
        this.member_id=member_id;
        this.goods_id=goods_id;
        this.title=title;
        this.price=price;
        this.picUrl=picUrl;
        this.number=number;
        this.attr=attr;
    }

    @Override
    protected GetDirect.Info parser(JSONObject jsonObject) throws Exception {
        GetDirect.Info info=null;
        if (jsonObject.optInt("code") == 200) {
            info=new GetDirect.Info();
            JSONObject object=jsonObject.optJSONObject("data");
            info.address_status=object.optString("address_status");
            // Address fields are read only when address_status is "1". For any other value,
            // including a missing key read as "", they stay null, so callers should check
            // address_status before showing them.
            if (info.address_status.equals("1")){
                JSONObject obj=object.optJSONObject("address");
                info.name=obj.optString("name");
                info.mobile=obj.optString("mobile");
                info.address=obj.optString("address");
                info.province=obj.optString("province");
                info.city=obj.optString("city");
                info.county=obj.optString("county");
            }
            // optDouble yields NaN, not 0, when a price key is missing or not numeric, and NaN
            // compares false with every number.
            info.goods_price=object.optDouble("goods_price");
            info.freight=object.optDouble("freight");
            info.total_price=object.optDouble("total_price");

            JSONArray array=object.optJSONArray("goods");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj=array.optJSONObject(i);
                    Good good=new Good();
                    good.goods_id=obj.optString("goods_id");
                    good.title=obj.optString("title");
                    good.price=obj.optString("price");
                    good.picUrl=obj.optString("picUrl");
                    good.number=obj.optString("number");
                    good.attr=obj.optString("attr");
                    info.list.add(good);
                }
            }
        }
        return info;
    }

    /**
     * Info is an inner class without static, so each Info belongs to a GetDirect instance and is
     * built inside parser.
     */
    public class Info {
        public String address_status;
        public String name,mobile,address,province,city,county;//地址
        public double goods_price,freight,total_price;
        public List<Good> list = new ArrayList<>();
    }
}
