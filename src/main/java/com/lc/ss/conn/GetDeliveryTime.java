/*
 * Fetches the delivery choices and parses a code-200 reply into a DeliveryTimeInfo. Its weekList
 * gets one Week (title and value) per entry of data.week, and its timeList gets one BuyTime (title
 * only) per entry of data.time. Other codes yield null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.BuyTime;
import com.lc.ss.model.DeliveryTimeInfo;
import com.lc.ss.model.Week;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.DELIVERYTIME)
public class GetDeliveryTime extends BaseAsyGet<DeliveryTimeInfo>{

    /**
     * The constructor takes only the callback, so callers assign package_id themselves after
     * construction.
     */
    public String package_id;

    public GetDeliveryTime(AsyCallBack<DeliveryTimeInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected DeliveryTimeInfo parser(JSONObject jsonObject) throws Exception {
        DeliveryTimeInfo info=null;
        if (jsonObject.optInt("code") == 200) {
            info = new DeliveryTimeInfo();
            // A 200 reply must include data, or the next line throws. Either array may be absent:
            // each one is null-checked before its loop, and its list is then left untouched.
            JSONObject obj=jsonObject.optJSONObject("data");
            JSONArray weekArray=obj.optJSONArray("week");
            if (weekArray != null) {
                for (int i = 0; i < weekArray.length(); i++) {
                    JSONObject object=weekArray.optJSONObject(i);
                    Week week=new Week();
                    week.title=object.optString("title");
                    week.value=object.optString("value");
                    info.weekList.add(week);
                }
            }
            JSONArray timeArray=obj.optJSONArray("time");
            if (timeArray != null) {
                for (int i = 0; i < timeArray.length(); i++) {
                    JSONObject object=timeArray.optJSONObject(i);
                    BuyTime buyTime=new BuyTime();
                    buyTime.title=object.optString("title");
                    info.timeList.add(buyTime);
                }
            }
        }
        return info;
    }
}
