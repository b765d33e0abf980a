/*
 * Looks up regions matching cname. On code 200 parser maps each element of the data array to a
 * City holding region_id and region_name. It returns null for any other code.
 */
package com.lc.ss.conn;

import com.lc.ss.model.City;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.LOCATION)
public class GetCity extends BaseAsyGet<GetCity.CityInfo> {

    /**
     * Request value set by the constructor; parser does not read it.
     */
    public String cname;

    public GetCity(String cname, AsyCallBack<CityInfo> callBack) {
        super(callBack);
        this.cname = cname;
    }

    /**
     * Inner, not static; list starts empty and is only appended to, in response order.
     */
    public class CityInfo {
        public List<City> list = new ArrayList<>();
    }

    @Override
    protected CityInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            CityInfo info = new CityInfo();
            JSONArray array = jsonObject.optJSONArray("data");
            // There is no null check here: a code 200 without a data array throws
            // NullPointerException at array.length().
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                City item = new City();
                item.region_id = object.optString("region_id");
                item.region_name = object.optString("region_name");
                info.list.add(item);
            }
            return info;
        }
        return null;
    }

}
