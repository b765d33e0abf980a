/*
 * Loads the address list of member_id: the top-level "data" is itself an array, and each object in
 * it becomes a DataList appended to Info.list in server order. When code is "200" but "data" is
 * missing, the list is empty rather than null; any other code returns null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MYADDRS)
public class GetMyAddrs extends BaseAsyGet<GetMyAddrs.Info> {

    public String member_id;

    public GetMyAddrs(String member_id, AsyCallBack<Info> callBack) {
        super(callBack);
        this.member_id=member_id;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("code").equals("200")){
            info=new Info();
            // There are no page counters here; the whole array is read from one response.
            JSONArray result=t.optJSONArray("data");
            if (result!=null){
                for (int i=0;i<result.length();i++){
                    JSONObject obj=result.optJSONObject(i);
                    DataList item = new DataList();
                    item.address_id=obj.optString("address_id");
                    item.name = obj.optString("name");
                    item.mobile = obj.optString("mobile");
                    item.address = obj.optString("address");
                    item.address_type = obj.optString("address_type");
                    item.province = obj.optString("province");
                    item.city = obj.optString("city");
                    item.county = obj.optString("county");
                    info.list.add(item);
                }
            }
        }
        return info;
    }

    public static class Info {
        public List<DataList> list=new ArrayList<>();
    }

    /**
     * DataList holds one address with every field kept as a string; a key missing from the entry
     * becomes "" through optString.
     */
    public static class DataList{
        public String address_id;
        public String name;
        public String mobile;
        public String address;
        public String address_type;
        public String province;
        public String city;
        public String county;
    }
}
