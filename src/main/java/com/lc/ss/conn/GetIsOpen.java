/*
 * Fetches an open flag with no request fields and returns its top-level "data" value as a string
 * in OpenInfo, or null when code is not 200.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INDEX_ISOPEN)
public class GetIsOpen extends BaseAsyGet<GetIsOpen.OpenInfo>{


    public GetIsOpen(AsyCallBack<OpenInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected OpenInfo parser(JSONObject t) throws Exception {
        OpenInfo  info=null;
        if (t.optInt("code")==200){
            info=new OpenInfo();
            info.data = t.optString("data");
        }
        return info;
    }

    public class OpenInfo{
        public String data;
    }
}
