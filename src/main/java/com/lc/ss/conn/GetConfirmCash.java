/*
 * Fetches an exchanged gift's write-off details and delivery address for uid and gid. On code 200
 * parser copies type, wraps the good object into a one-item list, and fills the address fields
 * when an addr object is present. Any other code yields null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 兑换处核销码和详情
 */
@HttpInlet(Conn.CONFIRMCASH)
public class GetConfirmCash extends BaseAsyGet<GetConfirmCash.ConfirmCashInfo> {
    /**
     * Request values set by the constructor; parser does not read them.
     */
    public String uid, gid;

    public GetConfirmCash(String uid, String gid, AsyCallBack<GetConfirmCash.ConfirmCashInfo> callBack) {
        super(callBack);
        this.uid = uid;
        this.gid = gid;
    }

    @Override
    protected GetConfirmCash.ConfirmCashInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            GetConfirmCash.ConfirmCashInfo info = new GetConfirmCash.ConfirmCashInfo();
            // A code 200 without a data object makes the next line throw NullPointerException.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            info.type = dataObj.optString("type");
            JSONObject goodObj = dataObj.optJSONObject("good");
            if (goodObj != null) {
                // The loop bound is 1, so the body runs exactly once and list ends with at most
                // one CashGood. A missing good object leaves list empty.
                for (int i = 0; i < 1; i++) {
                    GetConfirmCash.CashGood item = new GetConfirmCash.CashGood();
                    item.id = goodObj.optString("id");
                    item.title = goodObj.optString("title");
                    item.credit = goodObj.optString("credit");
                    item.picurl = goodObj.optString("picurl");
                    info.list.add(item);
                }
            }

            JSONObject addrObj = dataObj.optJSONObject("addr");
            // Without addr, the address strings stay null rather than "", so only a null check
            // tells a missing address apart from an empty one.
            if (addrObj != null) {
                info.username = addrObj.optString("username");
                info.mobile = addrObj.optString("mobile");
                info.address = addrObj.optString("address");
                info.addresstype = addrObj.optString("addresstype");
                info.provinceid = addrObj.optString("provinceid");
                info.cityid = addrObj.optString("cityid");
                info.countyid = addrObj.optString("countyid");
                info.province = addrObj.optString("province");
                info.city = addrObj.optString("city");
                info.county = addrObj.optString("county");
            }

            return info;
        }

        return null;
    }

    /**
     * Inner, not static. The address fields mirror the keys of addr, including both the ids and
     * the names of province, city and county.
     */
    public class ConfirmCashInfo {

        public List<CashGood> list = new ArrayList<>();
        public String type, username, mobile, address, addresstype, provinceid, cityid, countyid, province, city, county;

    }

    public class CashGood {
        public String id, title, credit, picurl;
    }
}
