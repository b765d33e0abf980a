/*
 * Posts member_id, preference_id and type. On code "200" parser returns "1" and leaves TOAST
 * alone; any other code copies the server message into TOAST and returns null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DOPREFERENCE)
public class GetDoPreference extends BaseAsyPost {

    public String member_id,preference_id,type;
    public GetDoPreference(String member_id, String preference_id, String type, AsyCallBack callBack) {

        super(callBack);
        this.member_id=member_id;
        this.preference_id=preference_id;
        this.type=type;
    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        Object object=null;
        if (jsonObject.optString("code").equals("200")) {
            object="1";
        }else{
            TOAST=jsonObject.optString("message");
        }
        return object;
    }
}
