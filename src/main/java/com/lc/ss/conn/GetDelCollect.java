/*
 * Sends a cancel request identified by member, collect and type ids. parser puts a fixed success
 * or failure text into TOAST and returns "1" only when the code reads as the string "200";
 * otherwise it returns null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELCOLLECT)
public class GetDelCollect extends BaseAsyGet {
    public String member_id,collect_id,type_id;

    public GetDelCollect(String member_id, String collect_id, String type_id, AsyCallBack callBack) {

        super(callBack);
        this.member_id = member_id;
        this.collect_id=collect_id;
        this.type_id=type_id;
    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        Object object = null;
        if (jsonObject.optString("code").equals("200")) {
            TOAST = "取消成功";
            object = "1";
        } else {
            TOAST = "取消失败";
        }
        return object;
    }
}
