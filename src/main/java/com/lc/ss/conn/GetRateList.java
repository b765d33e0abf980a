/*
 * Fetches one page of comments for gid, passing hasimg along, and parses the paged data object
 * into a RateListInfo. The paging numbers come from data and the comments from the data array
 * nested inside it. Each comment's picarr strings become Icon entries in that comment's own list.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Icon;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.RATELIST)
public class GetRateList extends BaseAsyGet<GetRateList.RateListInfo> {

    public GetRateList(String gid, String hasimg, int page, AsyCallBack<RateListInfo> asyCallBack) {
        super(asyCallBack);
        this.gid = gid;
        this.hasimg = hasimg;
        this.page = page;
    }


    public String gid,hasimg;
    public int page;

    @Override
    protected RateListInfo parser(JSONObject t) throws Exception {
        if (t.optInt("code") == 200) {

            RateListInfo info = new RateListInfo();

            JSONObject jsonObject = t.optJSONObject("data");
            // data is read without a null check, so a code-200 response with no data object throws
            // NullPointerException here.
            info.total = jsonObject.optInt("total");
            info.per_page = jsonObject.optInt("per_page");
            info.current_page = jsonObject.optInt("current_page");
            // The page count uses ceiling division. Total 25 with per_page 10 gives 24/10+1 = 3,
            // and total 20 gives 2. Total 0 gives -1/10+1 = 1, because integer division truncates
            // toward zero. A per_page of 0 throws ArithmeticException.
            info.allpage = (info.total-1)/info.per_page+1;

            JSONArray array = jsonObject.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    Comment bean = new Comment();
                    bean.id = object.optString("id");
                    bean.posttime = object.optString("posttime");
                    bean.content = object.optString("content");
                    bean.username = object.optString("username");
                    bean.avatar = object.optString("avatar");
                    // A missing or non-numeric star defaults to 3.
                    bean.star = object.optInt("star", 3);
                    bean.hidden = object.optString("hidden");

                    // Each picarr element is read as a plain string. An absent picarr leaves the
                    // comment's image list empty.
                    JSONArray pic = object.optJSONArray("picarr");
                    if (pic!=null){
                        for (int j = 0; j < pic.length(); j++) {
                            Icon icon = new Icon();
                            icon.img = pic.optString(j);
                            bean.list.add(icon);
                        }
                    }
                    info.list.add(bean);
                }
            }
            return info;
        } else {
            return null;
        }
    }

    public class RateListInfo {
        public List<Comment> list = new ArrayList<>();
        public int total,per_page,current_page,allpage;

    }

    public class Comment{
        public String id,posttime,content,username,avatar,hidden;
        public int star;
        public ArrayList<Icon> list = new ArrayList<>();
    }

}
