/*
 * Fetches one page of posts for a user id. parser reads the paging counts and builds a Post for
 * each entry, with its counts, state and group fields. Each picarr string is wrapped in an Icon on
 * that post's list. A code other than 200 returns null.
 */
package com.lc.ss.conn;

import com.lc.ss.model.Icon;
import com.lc.ss.model.Post;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子列表
 */
@HttpInlet(Conn.POSTLIST)
public class GetPostList extends BaseAsyGet<GetPostList.PostListInfo>{
	
	public String uid;
	public int page;
	
	public GetPostList(String uid,int page,AsyCallBack<PostListInfo> back) {
		super(back);
		this.uid = uid;
		this.page = page;
	}

	@Override
	protected PostListInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == 200){
			PostListInfo info = new PostListInfo();
			JSONObject data =  t.optJSONObject("data");
			info.total= data.optInt("total");
			info.per_page= data.optInt("per_page");
			info.current_page= data.optInt("current_page");
			// Ceiling division: total 10 at per_page 10 gives 9/10+1 = 1 page, and total 11 gives
			// 2.
			info.allpage = (info.total - 1) / info.per_page + 1;
			JSONArray array = data.optJSONArray("data");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					JSONObject object = array.optJSONObject(i);
					Post item = new Post();
					item.id = object.optString("id");
					item.uid = object.optString("uid");
					item.username = object.optString("username");
					item.avatar = object.optString("avatar");
					item.content = object.optString("content");
					// appraise and praise are parsed as ints and become 0 when missing.
					item.appraise = object.optInt("appraise");
					item.praise = object.optInt("praise");
					item.time = object.optString("time");
					item.state = object.optString("state");
					item.gname = object.optString("gname");
					item.gid = object.optString("gid");
					// Picture URLs are plain strings; a post without picarr keeps an empty image
					// list.
					JSONArray jsonArray = object.optJSONArray("picarr");
					if(jsonArray!=null){
            			for(int j=0;j<jsonArray.length();j++){
            				Icon icon = new Icon();
            				icon.img = jsonArray.optString(j);
            				item.list.add(icon);
            			}
            		}
					info.list.add(item);
				}
			}
			return info;
		}
		return null;
	}
	
	
	/**
	 * Inner class, so a PostListInfo can only be created through a GetPostList instance.
	 */
	public class PostListInfo{
		public int total,per_page,current_page,allpage;
		public List<Post> list = new ArrayList<Post>();
	}

}
