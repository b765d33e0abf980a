/*
 * Loads one page of messages for uid into a static Info: page counters from the "data" object,
 * then one MessageList per entry of its inner "data" array, in order. A code other than "200"
 * returns null; a response with that code but no "data" object throws a NullPointerException.
 */
package com.lc.ss.conn;

import com.lc.ss.model.MessageList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MESSAGE)
public class GetMessage extends BaseAsyGet<GetMessage.Info> {


    public String uid;
    public  int page;

    public GetMessage(String uid, int page, AsyCallBack<GetMessage.Info> asyCallBack) {
        super(asyCallBack);
        this.uid=uid;
        this.page=page;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        // Compared as a string, so both a numeric 200 and the string "200" match, since optString
        // converts numbers to text.
        if (t.optString("code").equals("200")){
            info = new Info();
            JSONObject jsonObject=t.optJSONObject("data");
            info.current_page=jsonObject.optInt("current_page");
            info.total=jsonObject.optInt("total");
            info.per_page=jsonObject.optInt("per_page");
            // Ceiling division needing per_page above zero: total 45 with per_page 20 gives
            // 44/20+1 = 3.
            info.total_page = (info.total-1)/info.per_page + 1;//计算全部页数
            JSONArray result=jsonObject.optJSONArray("data");
            if (result!=null){
                for (int i=0;i<result.length();i++){
                    JSONObject object=result.optJSONObject(i);
                    MessageList item = new MessageList();
                    item.id = object.optString("id");
                    item.uid = object.optString("uid");
                    item.type = object.optString("type");
                    item.content = object.optString("content");
                    item.time = object.optString("time");
                    info.list.add(item);
                }
            }
        }
        return info;
    }

    public static class Info {
        public int current_page;
        public int total;
        public int per_page;
        public int total_page;
        public List<MessageList> list = new ArrayList<>();
    }
}
