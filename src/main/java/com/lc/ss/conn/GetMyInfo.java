/*
 * Fetches the profile of member_id and copies the fields of the "data" object into a UserDataInfo,
 * or returns null when code is not "200". All values stay strings except is_member, which is read
 * as an int. GetMyUser calls the same endpoint and maps fewer fields.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MYINFO)
public class GetMyInfo extends BaseAsyGet<GetMyInfo.UserDataInfo> {

    public String member_id;

    public GetMyInfo(String member_id,AsyCallBack<GetMyInfo.UserDataInfo>back){
        super(back);
        this.member_id=member_id;
    }
    @Override
    protected UserDataInfo parser(JSONObject t) {
        UserDataInfo info = null;
        if (t.optString("code").equals("200")){
            info=new UserDataInfo();
            // A response with code "200" but no "data" object makes the next line throw a
            // NullPointerException, which escapes parser since nothing here catches it.
            JSONObject result=t.optJSONObject("data");
            info.member_id=result.optString("member_id");
            info.username=result.optString("username");
            info.nickname = result.optString("nickname");
            info.avatar = result.optString("avatar");
            info.balance = result.optString("balance");
            info.recharge_balance=result.optString("recharge_balance");
            info.wait_count=result.optString("wait_count");
            info.process_count = result.optString("process_count");
            info.complete_count = result.optString("complete_count");
            // is_member is 0 when missing or not numeric.
            info.is_member = result.optInt("is_member");
            info.member_expired_time = result.optString("member_expired_time");
        }
        return info;
    }

    public class UserDataInfo{
        public String member_id;
        public String username;
        public String nickname;
        public String avatar;
        public String balance;
        public String recharge_balance;
        public String wait_count;
        public String process_count;
        public String complete_count;
        public int is_member;
        public String member_expired_time;
    }
}
