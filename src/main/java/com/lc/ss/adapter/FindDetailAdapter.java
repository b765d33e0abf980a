/*
 * Renders the comment list under a post. Each row shows the commenter's avatar, name, time and
 * text. When the comment has a reply, the row also shows a reply line built as one styled string
 * in which the two names take the main color and the rest stays grey. Tapping a commenter's info
 * sends that comment's name, id, user id and reply text to the static FindCommentActivity
 * instance. The call is skipped when that instance is null.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.FindCommentActivity;
import com.lc.ss.conn.GetPostDetail;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FindDetailAdapter extends BaseAdapter{
    private Context context;
    private List<GetPostDetail.PostComment> commentList;

    public FindDetailAdapter(Context context,List<GetPostDetail.PostComment> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Rows are inflated once, scaled for the screen and then reused through the ViewHolder
            // kept in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.find_detial_list_item, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_pinglun_userinfo = (LinearLayout) convertView.findViewById(R.id.item_pinglun_userinfo);
            holder.item_huifu_layout = (LinearLayout) convertView.findViewById(R.id.item_huifu_layout);
            holder.comment_item_icon = (ImageView) convertView.findViewById(R.id.comment_item_icon);
            holder.item_pinglun_name = (TextView) convertView.findViewById(R.id.item_pinglun_name);
            holder.item_pinglun_time = (TextView) convertView.findViewById(R.id.item_pinglun_time);
            holder.item_pinglun_content = (TextView) convertView.findViewById(R.id.item_pinglun_content);
            holder.item_username = (TextView) convertView.findViewById(R.id.item_username);
            holder.item_huifu_person = (TextView) convertView.findViewById(R.id.item_huifu_person);
            holder.item_huifu_content = (TextView) convertView.findViewById(R.id.item_huifu_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideLoader.getInstance().get(context, "http://app.example/" + commentList.get(position).avatar, holder.comment_item_icon, R.mipmap.wdl_x,new CropCircleTransformation(context));
        holder.item_pinglun_name.setText(commentList.get(position).username);
        holder.item_pinglun_time.setText(commentList.get(position).rtime);
        holder.item_pinglun_content.setText(commentList.get(position).content);

        // An empty rcontent means there is no reply and hides the reply block with GONE, so it
        // takes no space; rcontent must be non-null here.
        if (commentList.get(position).rcontent.equals("")){
            holder.item_huifu_layout.setVisibility(View.GONE);
        }else{
            holder.item_huifu_layout.setVisibility(View.VISIBLE);
            // The reply line is fname, the reply marker, this comment's username, a colon and the
            // reply text; the span bounds below are built from the same pieces.
            String content = commentList.get(position).fname + " 回复 " + commentList.get(position).username + ": " + commentList.get(position).rcontent;
            // fatieIndex ends fname, huifuIndex ends the username, maohao ends the ": " and
            // lastIndex ends the text. Example: fname "Tom", username "Amy" and rcontent "hi" give
            // "Tom 回复 Amy: hi", with fatieIndex 3, huifuIndex 10, maohao 12 and lastIndex 14.
            int start = 0,fatieIndex = commentList.get(position).fname.length(),huifuIndex =  (commentList.get(position).fname + " 回复 " + commentList.get(position).username).length(),maohao = (commentList.get(position).fname + " 回复 " + commentList.get(position).username + ": ").length(),lastIndex = content.length();
            SpannableStringBuilder style=new SpannableStringBuilder(content);
            // The +4 in the next spans covers " 回复 ": one space, two characters and one space. The
            // marker is grey and the username runs from fatieIndex+4 to huifuIndex in the main
            // color; in the example, Tom is 0 to 3, the marker 3 to 7 and Amy 7 to 10.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)),start,fatieIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)),fatieIndex,fatieIndex+4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)),fatieIndex+4,huifuIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)),huifuIndex,maohao, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_333)),maohao,lastIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.item_huifu_content.setText(style);
        }

        // The listener is reset on every bind and reads commentList at the captured position, so a
        // recycled row acts on its current comment.
        holder.item_pinglun_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FindCommentActivity.findComment!=null){
                    FindCommentActivity.findComment.editName(commentList.get(position).username,commentList.get(position).id,commentList.get(position).uid,commentList.get(position).rcontent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout item_pinglun_userinfo;
        private LinearLayout item_huifu_layout;
        private ImageView comment_item_icon;
        private TextView item_pinglun_name;
        private TextView item_pinglun_time;
        private TextView item_pinglun_content;
        private TextView item_username;
        private TextView item_huifu_person;
        private TextView item_huifu_content;

    }
}
