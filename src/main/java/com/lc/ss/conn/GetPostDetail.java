/*
 * Loads one post for a viewer uid, together with one page of its comments. parser fills the post's
 * own fields, then its picture URLs from picarr and the avatars of users who praised it from
 * praisearr. It then reads the paging counts and comment rows from the appraisearr object. Any
 * code other than 200 gives null.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.POSTDETAIL)
public class GetPostDetail extends BaseAsyGet<GetPostDetail.PostDetailInfo> {
	
	public String id,uid;
	public int page;

	public GetPostDetail(String uid,String id,int page,AsyCallBack<PostDetailInfo> back) {
		super(back);
		this.uid = uid;
		this.id = id;
		this.page = page;
	}

	@Override
	protected PostDetailInfo parser(JSONObject t) throws Exception {
		if(t.optInt("code") == 200){
			 PostDetailInfo info = new PostDetailInfo();
			 JSONObject data = t.optJSONObject("data");
			 info.id = data.optString("id");
			 info.username = data.optString("username");
			 info.avatar = data.optString("avatar");
			 info.content = data.optString("content");
			 // The explicit default makes a missing praise count read as 0.
			 info.praise = data.optInt("praise",0);
			 info.time = data.optString("time");
			 info.isthumb = data.optString("isthumb");
			 info.gname = data.optString("gname");
			 info.gid = data.optString("gid");
			 info.uid = data.optString("uid");
			 info.web = data.optString("web");
			 
			 JSONArray imgArray = data.optJSONArray("picarr");
			 if(imgArray!=null){
				 for(int i=0;i<imgArray.length();i++){
					 PostImg img = new PostImg();
					 // picarr holds plain strings, one image URL per entry, each wrapped in a
					 // PostImg.
					 img.img = imgArray.optString(i);
					 info.imgList.add(img);
				 }
			 }
			 
			 JSONArray zanArray = data.optJSONArray("praisearr");
			 if(zanArray!=null){
				 for(int i=0;i<zanArray.length();i++){
					 JSONObject zanObject = zanArray.optJSONObject(i);
					 ZanIcon icon = new ZanIcon();
					 icon.avatar = zanObject.optString("avatar");
					 info.zanIconList.add(icon);
				 }
			 }
			
			 // Comment paging lives under appraisearr rather than at the top of data. A 200
			 // response must include this object, since its fields are read directly.
			 JSONObject object = data.optJSONObject("appraisearr");
			 info.total = object.optInt("total");
			 info.per_page = object.optInt("per_page");
			 info.current_page = object.optInt("current_page");
			 // Same round-up as the other lists: 11 comments at 10 per page give 10/10+1 = 2
			 // pages.
			 info.allpage = (info.total - 1) / info.per_page + 1;
			 JSONArray array = object.optJSONArray("data");
			 if(array!=null){
				 for(int i=0;i<array.length();i++){
					 // object is reused for each comment, while data still points at the post
					 // itself.
					 object = array.optJSONObject(i);
					 PostComment item = new PostComment();
					 item.id = object.optString("id");
					 item.pid = object.optString("pid");
					 item.uid = object.optString("uid");
					 item.content = object.optString("content");
					 item.time = object.optString("time");
					 item.rcontent = object.optString("rcontent");
					 item.username = object.optString("username");
					 item.avatar = object.optString("avatar");
					 item.rtime = object.optString("rtime");
					 // fname takes the post author's username from data, so every comment in the
					 // list gets the same fname.
					 item.fname = data.optString("username");
					 info.commentList.add(item);
				 }
			 }
			 
			 return info;
		}
		return null;
	}
	
	/**
	 * Inner (non-static) classes, so each instance is tied to the GetPostDetail that created it.
	 */
	public class PostDetailInfo{
		public String id,username,avatar,content,time,isthumb,gname,gid,uid,web;
		public int total,per_page,current_page,allpage;
		public int praise;
		public List<PostImg> imgList = new ArrayList<PostImg>();
		public List<PostComment> commentList = new ArrayList<PostComment>();
		public List<ZanIcon> zanIconList = new ArrayList<ZanIcon>();
	}
	
	public class PostImg{
		public String img;
	}
	
	public class ZanIcon{
		public String avatar;
	}
	
	public class PostComment{
		public String id,pid,uid,content,time,rcontent,username,avatar,rtime,fname;
	}
}
