/*
 * Requests the invitation code for member_id and returns an Info holding the "qrcode" string, or
 * null when code is not "200".
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GETINVITATIONCODE)
public class GetInvitationCode extends BaseAsyGet<GetInvitationCode.Info> {


    public String member_id;

    public GetInvitationCode(String member_id, AsyCallBack<Info> callBack) {
        super(callBack);
        this.member_id=member_id;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        if (t.optString("code").equals("200")){
            info = new Info();
            // qrcode is read from the top level of the response, not from a "data" object.
            info.qrcode = t.optString("qrcode");
        }
        return info;
    }

    public class Info{
        public String qrcode;
    }
}
