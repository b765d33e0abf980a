/*
 * Fetches one page of team members and parses the paged data object into a TeamListInfo. Its
 * MyTeamItem entries hold nickname, avatar, member_id, order_count and create_time as strings.
 */
package com.lc.ss.conn;

import com.lc.ss.model.MyTeamItem;
import com.lc.ss.model.TeamListInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 团队列表
* */
@HttpInlet(Conn.TEAMLIST)
public class GetTeamList extends BaseAsyGet<TeamListInfo> {

    public GetTeamList(AsyCallBack<TeamListInfo> asyCallBack) {
        super(asyCallBack);
    }

    public String member_id;
    public int page;

    @Override
    protected TeamListInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {

            TeamListInfo teaminfo = new TeamListInfo();

            // A code-200 response without a data object throws NullPointerException on the next
            // line.
            JSONObject jsonObject = t.optJSONObject("data");
            teaminfo.total = jsonObject.optInt("total");
            teaminfo.per_page = jsonObject.optInt("per_page");
            teaminfo.current_page = jsonObject.optInt("current_page");
            // The page count uses ceiling division. Total 7 with per_page 5 gives 6/5+1 = 2, and
            // total 0 gives 1. A per_page of 0 throws ArithmeticException.
            teaminfo.allpage = (teaminfo.total-1)/teaminfo.per_page+1;

            // The items come from the array nested inside the outer data object. An absent array
            // leaves list empty while the paging numbers are still filled in.
            JSONArray array = jsonObject.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject memberObj = array.optJSONObject(i);
                    MyTeamItem myTeamItem = new MyTeamItem();
                    myTeamItem.nickname = memberObj.optString("nickname");
                    myTeamItem.avatar = memberObj.optString("avatar");
                    myTeamItem.member_id = memberObj.optString("member_id");
                    myTeamItem.order_count = memberObj.optString("order_count");
                    myTeamItem.create_time = memberObj.optString("create_time");
                    teaminfo.list.add(myTeamItem);
                }
            }
            return teaminfo;
        } else {
            return null;
        }
    }
}
