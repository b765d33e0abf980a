/*
 * Checks whether a membership has expired. parser compares the code as a string. For "200" it
 * returns an Info with only the code set; for "201" it returns an Info with the code and the
 * message. Any other code yields null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 检查会员是否到期
 */
@HttpInlet("my/checkMemberTime")
public class GetCheckMemberTime extends BaseAsyPost<GetCheckMemberTime.Info> {
    public String member_id;

    public GetCheckMemberTime(String member_id, AsyCallBack<Info> callBack) {
        super(callBack);
        this.member_id = member_id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) {
        // optString renders a numeric 200 as "200", so the code matches whether the server sends a
        // number or a string.
        if (jsonObject.optString("code").equals("200")) {
            Info item = new Info();
            item.code = jsonObject.optString("code");
            return item;
        } else if (jsonObject.optString("code").equals("201")) {
            Info item = new Info();
            item.code = jsonObject.optString("code");
            item.message = jsonObject.optString("message");
            return item;
        }
        return null;
    }

    /**
     * message stays null on the 200 path and is set only for 201.
     */
    public class Info {
        public String code, message;
    }
}
