/*
 * Lists community posts in a RecyclerView. Every view type maps to ViewHolderOne, which looks up
 * its views once and, on each bind through load, fills avatar, name, time, text, like and comment
 * counts, an optional product link and an image grid, then sets the tap handlers. Taps open the
 * post detail, the comment screen or the product page. A like tap sends the user to login when no
 * user id is stored; otherwise it hands the like or unlike to the static FindFragment instance.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.FindCommentActivity;
import com.lc.ss.activity.FindDetailActivity;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.fragment.FindFragment;
import com.lc.ss.model.Post;
import com.lc.ss.widget.MyGridview;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.ViewHolder> {
    private Context context;
    private List<Post> list;

    public FindAdapter(Context context,List<Post> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses find_list_item and ViewHolderOne, and the layout
        // is scaled before the holder finds its views. Passing parent with attachToRoot false
        // gives the row the RecyclerView's layout params without adding it to the parent here.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.find_list_item, parent, false)),context);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolderOne extends ViewHolder {

        /**
         * The adapter's context, not the parent's, is used for image loading and for starting
         * activities.
         */
        private Context context;

        private LinearLayout find_item_layout;
        private LinearLayout find_item_zan_layout;
        private LinearLayout find_item_comment_layout;
        private ImageView find_item_icon;
        private ImageView find_item_zan_icon;
        private TextView fing_item_zan_count;
        private TextView find_item_name;
        private TextView find_item_time;
        private TextView find_item_content;
        private TextView find_item_good_name;
        private TextView fing_item_comment_count;
        private MyGridview find_item_gridview;


        /**
         * All view lookups happen once here, so load only writes into cached fields on each
         * rebind.
         */
        public ViewHolderOne(final View view, Context context) {
            super(view);
            this.context = context;
            find_item_layout = (LinearLayout) view.findViewById(R.id.find_item_layout);
            find_item_zan_layout = (LinearLayout) view.findViewById(R.id.find_item_zan_layout);
            find_item_comment_layout = (LinearLayout) view.findViewById(R.id.find_item_comment_layout);
            find_item_icon = (ImageView) view.findViewById(R.id.find_item_icon);
            find_item_zan_icon = (ImageView) view.findViewById(R.id.find_item_zan_icon);
            fing_item_zan_count = (TextView) view.findViewById(R.id.fing_item_zan_count);
            find_item_name = (TextView) view.findViewById(R.id.find_item_name);
            find_item_time = (TextView) view.findViewById(R.id.find_item_time);
            find_item_content = (TextView) view.findViewById(R.id.find_item_content);
            find_item_good_name = (TextView) view.findViewById(R.id.find_item_good_name);
            fing_item_comment_count = (TextView) view.findViewById(R.id.fing_item_comment_count);
            find_item_gridview = (MyGridview) view.findViewById(R.id.find_item_gridview);

        }

        public void load(final Post model){
            //设置图片
            GlideLoader.getInstance().get(context, "http://app.example/" + model.avatar, find_item_icon, R.mipmap.wdl_x,new CropCircleTransformation(context));

            //设置基本内容
            find_item_name.setText(model.username);
            // time is trimmed before it is passed to BaseApplication.stampToDateF for formatting,
            // and it must be non-null.
            find_item_time.setText(BaseApplication.stampToDateF(model.time.trim()));
            find_item_content.setText(model.content);
            // Appending "" turns each count into a String, so setText shows it as text.
            fing_item_zan_count.setText(model.praise + "");
            fing_item_comment_count.setText(model.appraise + "");
            // A missing product name may arrive as null, as empty or as the literal text "null".
            // All three clear the label; any other value is shown after the order-share prefix.
            if (model.gname == null || model.gname.equals("") || model.gname.equals("null")){
                find_item_good_name.setText("");
            }else {
                find_item_good_name.setText("晒单 : " + model.gname);
            }

            // State "1" shows the filled like icon and any other value shows the outline. The like
            // tap below treats "0" as the only not-yet-liked value.
            if (model.state.equals("1")){
                find_item_zan_icon.setImageResource(R.mipmap.faxian_dianzan_h);
            }else{
                find_item_zan_icon.setImageResource(R.mipmap.faxian_dianzan);
            }

            // A new EvaluateIconAdapter is built from the post's image list on every bind, so a
            // recycled row never shows another post's images.
            find_item_gridview.setAdapter(new EvaluateIconAdapter(context, (ArrayList) model.list));


            find_item_good_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is empty exactly when the post has no product name, so the tap
                    // opens GoodDetailActivity only when a name was shown; it passes the product
                    // id with type 1.
                    if (!find_item_good_name.getText().toString().trim().equals("")){
                        context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id",model.gid).putExtra("type",1));
                    }
                }
            });

            find_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,FindDetailActivity.class).putExtra("id", model.id));
                }
            });

            find_item_zan_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored user id counts as logged out and opens LoginActivity instead
                    // of sending a like.
                    if (BaseApplication.BasePreferences.readUID().equals("")){
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }else{
                        // State "0" sends a like and any other value cancels it. Both calls go
                        // through the static fragment reference and are skipped when it is null.
                        // position is passed along with the post id.
                        if (model.state.equals("0")){
                            if (FindFragment.find!=null){
                                FindFragment.find.zan(model.id,model.position);
                            }
                        }else{
                            if (FindFragment.find!=null){
                                FindFragment.find.zanCancle(model.id,model.position);
                            }
                        }
                    }
                }
            });

            find_item_comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,FindCommentActivity.class).putExtra("id", model.id).putExtra("uid",model.uid));
                }
            });
        }

    }

    /**
     * Base holder that lets onBindViewHolder call load without knowing the concrete holder class.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
        public abstract void load(Post model);
    }
}
