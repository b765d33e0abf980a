/*
 * Shows a team member list on top of the AppRecyclerAdapter helper, which maps item class
 * MyTeamItem to holder class MyTeamHolder. The holder names its layout, has its views injected
 * through BoundView annotations, and fills avatar, nickname, order count and join time in load.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.MyTeamItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;

public class MyTeamAdapter extends AppRecyclerAdapter {

    private Context context;

    public MyTeamAdapter(Context context) {
        super(context);

        // The mapping registered here is how MyTeamItem entries added to the adapter get a
        // MyTeamHolder.
        this.addItemHolder(MyTeamItem.class, MyTeamHolder.class);
    }

    public static class MyTeamHolder extends AppRecyclerAdapter.ViewHolder<MyTeamItem> {

        @BoundView(R.id.item_my_team_layout)
        private LinearLayout item_my_team_layout;
        @BoundView(R.id.item_my_team_img)
        private ImageView item_my_team_img;
        @BoundView(R.id.item_my_team_name)
        private TextView item_my_team_name;
        @BoundView(R.id.item_my_team_order)
        private TextView item_my_team_order;
        @BoundView(R.id.item_my_team_time)
        private TextView item_my_team_time;

        public MyTeamHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public boolean reuse() {
            // Returns true, which this holder reports through the helper's reuse hook.
            return true;
        }

        @Override
        public int resourceId() {
            // The helper inflates this layout for the holder; the BoundView fields are bound from
            // it.
            return R.layout.item_my_team;
        }

        @Override
        public void load(int position, MyTeamItem data) {
            // The avatar comes from the fixed server prefix plus the stored path, is cropped to a
            // circle, and zwt_z is the placeholder.
            GlideLoader.getInstance().get(this, "http://shop.example/" + data.avatar, item_my_team_img, R.mipmap.zwt_z, new CropCircleTransformation(context));
            item_my_team_name.setText(data.nickname);
            item_my_team_order.setText(data.order_count);
            item_my_team_time.setText(data.create_time);
        }
    }



}
