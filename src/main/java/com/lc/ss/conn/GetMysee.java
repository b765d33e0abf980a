/*
 * Loads one page of CollectList entries for uid into a static Info, with page counters from the
 * "data" object and one entry per element of its inner "data" array, in order. A code other than
 * "200" returns null; a "200" response without a "data" object throws a NullPointerException at
 * the first page read.
 */
package com.lc.ss.conn;

import com.lc.ss.model.CollectList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MYSEE)
public class GetMysee extends BaseAsyGet<GetMysee.Info> {

    public String uid;
    public int page;

    public GetMysee(String uid,int page, AsyCallBack<GetMysee.Info> callBack) {
        super(callBack);
        this.uid=uid;
        this.page=page;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info=null;
        if(t.optString("code").equals("200")){
            info=new Info();

            JSONObject jsonObject=t.optJSONObject("data");
            info.current_page=jsonObject.optInt("current_page");
            info.total=jsonObject.optInt("total");
            info.per_page=jsonObject.optInt("per_page");
            // Needs per_page above zero; total 1 with per_page 10 gives 0/10+1 = 1, and total 21
            // gives 20/10+1 = 3.
            info.total_page = (info.total-1)/info.per_page + 1;//计算全部页数

            JSONArray array=jsonObject.optJSONArray("data");
            if(array!=null){
                for(int i=0;i<array.length();i++){
                    JSONObject object=array.optJSONObject(i);
                    // id, title, price, picUrl and sale_number are read into each CollectList. The
                    // id is also kept as good_id, by which LookActivity deletes and joins the rows.
                    CollectList item=new CollectList();

                    item.id=object.optString("id");
                    item.good_id=item.id;
                    item.title=object.optString("title");
                    item.price=object.optString("price");
                    item.picUrl=object.optString("picUrl");
                    item.sale_number=object.optString("sale_number");
                    info.list.add(item);
                }
            }
        }
        return info;
    }

    /**
     * Info is a static nested class, so it can be built without a GetMysee instance; list starts
     * empty and gains one entry per array element.
     */
    public static class Info{
        public int current_page;
        public int total;
        public int per_page;
        public int total_page;
        public List<CollectList> list=new ArrayList<>();
    }
}
