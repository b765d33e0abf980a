/*
 * Calls the same endpoint as GetMyInfo but keeps only three fields in a static MyUserInfo, or
 * returns null when code is not "200".
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MYINFO)
public class GetMyUser extends BaseAsyGet<GetMyUser.MyUserInfo>{

    public String member_id;

    public GetMyUser(String member_id,AsyCallBack<MyUserInfo> back){
        super(back);
        this.member_id=member_id;
    }

    @Override
    protected MyUserInfo parser(JSONObject t){
        MyUserInfo info=null;
        if(t.optString("code").equals("200")){
            info=new MyUserInfo();

            JSONObject jsonObject=t.optJSONObject("data");
            // Field names shift: mobile takes the server's "username", username takes "nickname",
            // and id is not set.
            info.mobile=jsonObject.optString("username");
            info.username=jsonObject.optString("nickname");
            info.avatar=jsonObject.optString("avatar");
        }
        return info;
    }

    public static class MyUserInfo{
        public String id;
        public String mobile;
        public String username;
        public String avatar;
    }
}
