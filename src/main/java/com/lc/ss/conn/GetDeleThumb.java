/*
 * Sends uid and pid to cancel an entry. parser fixes the TOAST text by outcome and returns an
 * empty string on success, null otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELETHUMB)
public class GetDeleThumb extends BaseAsyGet<Object>{
    public String uid,pid;

    public GetDeleThumb(String uid,String pid, AsyCallBack<Object> asyCallBack) {
        super(asyCallBack);
        this.uid=uid;
        this.pid=pid;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        Object object = null;
        // optInt compares numerically, so a code of 200 or "200" both pass, and a missing code
        // reads as 0.
        if (jsonObject.optInt("code") == 200) {
            TOAST = "取消成功";
            object = "";
        } else{
            TOAST = "取消失败";
        }
        return object;
    }
}
