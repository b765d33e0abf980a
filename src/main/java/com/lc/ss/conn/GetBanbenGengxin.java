/*
 * Checks for an app update from a type and a version, yielding an Info with the Android download
 * address, or null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.USER_EDITION)
public class GetBanbenGengxin extends BaseAsyGet<GetBanbenGengxin.Info> {
    public String type;
    public String version;

    public GetBanbenGengxin(String type, String version,AsyCallBack<Info> listener) {
        super(listener);
        this.type = type;
        this.version = version;

    }

    @Override
    protected Info parser(JSONObject t) {
        Info data = null;
        // Only code 201 produces a result; 200 and every other code return null, so a null here
        // gives no failure detail.
        if (t.optString("code").equals("201")) {
            data = new Info();
            data.url = t.optString("android_down_url");
        }
        return data;
    }

    public static class Info {
        public String url;
    }

}
