/*
 * Fetches the list of feedback types and parses a code-200 reply, whose data is a top-level array,
 * into an Info holding one DataList per entry. Other codes yield null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.FEEDTYPE)
public class GetFeedType extends BaseAsyGet<GetFeedType.Info>{

    public GetFeedType(AsyCallBack<GetFeedType.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected GetFeedType.Info parser(JSONObject jsonObject) {
        GetFeedType.Info info=null;
        if (jsonObject.optString("code").equals("200")) {
            info=new GetFeedType.Info();
            JSONArray data=jsonObject.optJSONArray("data");
            if (data!=null){
                for (int i=0;i<data.length();i++){
                    JSONObject object=data.optJSONObject(i);
                    GetFeedType.DataList list=new GetFeedType.DataList();
                    list.id=object.optString("id");
                    list.title=object.optString("title");
                    // Marks only the first entry as checked, so the list starts with a default
                    // choice; for three entries isCheck becomes true, false, false.
                    if(i==0){
                        list.isCheck=true;
                    }else{
                        list.isCheck=false;
                    }

                    info.list.add(list);
                }
            }
        }
        return info;
    }

    public static class Info {
        public List<DataList> list = new ArrayList<>();
    }
    /**
     * One selectable type: its id, its title and the isCheck flag set in parser.
     */
    public static class DataList{
        public String id,title;
        public boolean isCheck;
    }
}
