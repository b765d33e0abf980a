/*
 * Takes no request fields and parses a code-200 reply into a Dian with the name and mobile from
 * its data object, returning null for other codes.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DIAN)
public class GetDian extends BaseAsyGet<GetDian.Dian> {
    public GetDian(AsyCallBack<GetDian.Dian> callBack) {
        super(callBack);
    }

    @Override
    protected Dian parser(JSONObject jsonObject) {
        GetDian.Dian dian = null;
        if (jsonObject.optString("code").equals("200")) {
            dian = new GetDian.Dian();
            JSONObject object=jsonObject.optJSONObject("data");
            dian.name=object.optString("name");
            dian.mobile=object.optString("mobile");
        }
        return dian;
    }
    /**
     * Dian is an inner class without static, so each instance is tied to a GetDian object, and
     * parser can create one because it runs inside that instance.
     */
    public class Dian {
        public String name,mobile;
    }
}
