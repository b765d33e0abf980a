/*
 * Sends uid, id and seckillgood_id. parser copies the server message into TOAST on every code and
 * returns "1" only for code "200", so callers tell success by a non-null result rather than by the
 * text.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELSEE)
public class GetDelsee extends BaseAsyGet {
    public String uid,id;
    public String seckillgood_id;
    public GetDelsee(String uid, String id, String seckillgood_id, AsyCallBack callBack) {
        super(callBack);
        this.uid=uid;
        this.id=id;
        this.seckillgood_id=seckillgood_id;

    }
    @Override
    protected Object parser(JSONObject jsonObject) {
        Object object = null;
        if (jsonObject.optString("code").equals("200")) {
            TOAST = jsonObject.optString("message");
            object = "1";
        } else {
            TOAST = jsonObject.optString("message");
        }
        return object;
    }
}
