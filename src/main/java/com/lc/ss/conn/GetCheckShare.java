/*
 * Fetches share content for a member. On code 200 parser copies title, content, logo and web_url
 * from the data object into an Info. Otherwise it puts the message into TOAST and returns null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 检查分享内容
 */
@HttpInlet(Conn.CHECKSHARE)
public class GetCheckShare extends BaseAsyPost<GetCheckShare.Info> {
    public String member_id;

    public GetCheckShare(String member_id, AsyCallBack<Info> callBack) {
        super(callBack);
        this.member_id = member_id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            // A code 200 without a data object leaves dataObj null, and the following optString
            // call throws NullPointerException.
            JSONObject dataObj = jsonObject.optJSONObject("data");
            Info info = new Info();
            info.title = dataObj.optString("title");
            info.content = dataObj.optString("content");
            info.logo = dataObj.optString("logo");
            info.web_url = dataObj.optString("web_url");
            return info;
        }
        // TOAST is written only on this failure path; a successful parse leaves it unchanged.
        TOAST = jsonObject.optString("message");
        return null;
    }

    public static class Info {
        public String title, content, logo, web_url;
    }

}
