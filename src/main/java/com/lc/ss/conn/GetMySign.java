/*
 * Reads the sign-in calendar into a MySignInfo: month, today's status, integral and num from the
 * "data" object, then one SignDay per entry of "sign_array". A code other than 200 returns null.
 * The constructor sets nothing, so member_id is whatever the caller assigns afterwards.
 */
package com.lc.ss.conn;

import com.lc.ss.model.MySignInfo;
import com.lc.ss.model.SignDay;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MY_SIGN)
public class GetMySign extends BaseAsyGet<MySignInfo> {

    public String member_id;
    public GetMySign(AsyCallBack<MySignInfo> back){
        super(back);
    }

    @Override
    protected MySignInfo parser(JSONObject t) throws Exception {
        MySignInfo info = null;
        if(t.optInt("code") == 200){
            info = new MySignInfo();

            JSONObject jsonObject=t.optJSONObject("data");
            info.month = jsonObject.optString("month");
            // today_status here and each sign_status below fall back to 0 when absent.
            info.today_status = jsonObject.optInt("today_status",0);
            info.integral = jsonObject.optString("integral");
            info.num = jsonObject.optInt("num");
            JSONArray sign_array = jsonObject.optJSONArray("sign_array");

            if(sign_array!=null){
                for(int i=0;i<sign_array.length();i++){
                    // Entries are appended in array order, so list index i matches sign_array
                    // index i.
                    JSONObject dayObj=sign_array.optJSONObject(i);

                    SignDay signDay=new SignDay();

                    signDay.day = dayObj.optString("day");
                    signDay.sign_status = dayObj.optInt("sign_status",0);

                    info.list.add(signDay);
                }
            }
        }
        return info;
    }



}
