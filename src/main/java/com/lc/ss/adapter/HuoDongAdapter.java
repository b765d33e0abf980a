/*
 * Lists Active items through the helper AppRecyclerAdapter. The constructor registers
 * HuoDongHolder for Active, and the holder inflates huodong_list_item and fills it in load. Each
 * row has two click targets: the whole row opens HuoDongDetailActivity with the item's fields, and
 * the sign-up label may send an apply request. The item's state field ties them together: "0"
 * shows the sign-up label, any other value the signed-up label, and a successful request sets it
 * to "1" in place.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.HuoDongDetailActivity;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.conn.GetApplyActivity;
import com.lc.ss.model.Active;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * Lists activities. Each Active item is bound by the HuoDongHolder registered below.
 */
public class HuoDongAdapter extends AppRecyclerAdapter {
    private Context context;

    public HuoDongAdapter(Context context) {
        super(context);
        // Without this registration the adapter has no holder to build rows for Active items.
        this.addItemHolder(Active.class, HuoDongHolder.class);
    }

    public static class HuoDongHolder extends AppRecyclerAdapter.ViewHolder<Active> {


        /**
         * BoundView fields are filled by the helper from the row layout, matched by view id.
         */
        @BoundView(R.id.huodong_item_img)
        private ImageView huodong_item_img;
        @BoundView(R.id.huodong_item_title)
        private TextView huodong_item_title;
        @BoundView(R.id.huodong_item_content)
        private TextView huodong_item_content;
        @BoundView(R.id.huodong_item_ll)
        private LinearLayout huodong_item_ll;
        @BoundView(R.id.huodong_item_tv_time)
        private TextView huodong_item_tv_time;
        @BoundView(R.id.huodong_item_tv_bm)
        private TextView huodong_item_tv_bm;

        public HuoDongHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.huodong_list_item;
        }

        @Override
        public void load(int pos, Active active) {
            GlideLoader.getInstance().get(this, "http://shop.example/" + active.picurl, huodong_item_img, R.mipmap.zhanw1);
            huodong_item_title.setText(active.title);
            huodong_item_content.setText(active.intro);
            huodong_item_tv_time.setText(active.time);
            // state must be non-null here. "0" shows "报名" (sign up), and every other value shows
            // "已报名" (signed up).
            if (active.state.equals("0")) {
                huodong_item_tv_bm.setText("报名");
            } else {
                huodong_item_tv_bm.setText("已报名");
            }
            // Checked in order. An empty stored user id opens the login screen. State "0" with
            // member status 1 sends the apply request. State "0" otherwise shows a not-a-member
            // toast. Any other state shows the already-signed-up toast.
            huodong_item_tv_bm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApplication.BasePreferences.readUID().equals("") ) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                     }else if(active.state.equals("0") && BaseApplication.BasePreferences.readMemberStatus()==1){
                        GetApplyActivity getApplyActivity=new GetApplyActivity(new AsyCallBack<Object>() {
                            @Override
                            public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                                super.onSuccess(toast, type, o, o2);
                                // Updating the model as well as the label keeps the signed-up
                                // state when the row is rebound. Later clicks then fall through to
                                // the already-signed-up toast.
                                active.state="1";
                                huodong_item_tv_bm.setText("已报名");
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                // Shows whatever toast text the request reports when it ends.
                                UtilToast.show(toast);
                            }
                        });
                        // Both ids must be set before execute, since they form the request.
                        getApplyActivity.member_id=BaseApplication.BasePreferences.readUID();
                        getApplyActivity.activity_id=active.id;
                        getApplyActivity.execute(this);

                    }else if(active.state.equals("0")){
                        UtilToast.show("您还不是会员哦");
                    }else{
                        UtilToast.show("您已报名");
                    }



                }
            });


            huodong_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's fields go as extras so the detail screen can show them. state is
                    // read at click time, so a "1" set by a successful sign-up is passed on.
                    context.startActivity(new Intent(context, HuoDongDetailActivity.class).putExtra("id",active.id).putExtra("title",active.title).putExtra("intro",active.intro).putExtra("state",active.state).putExtra("time",active.time));
                }
            });

        }

    }


}
