/*
 * Shows rebate records in a recycler list. The adapter registers one holder type for FanLiItem;
 * that holder inflates item_fanli_record, reaches its views through fields bound by view id, and
 * in load copies one record's avatar, nickname, type, price and time onto them.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.FanLiItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class FanLiAdapter extends AppRecyclerAdapter{

    private Context context;

    public FanLiAdapter(Context context) {
        super(context);
        // Pairs the FanLiItem model class with FanLiHolder, so entries of that class are drawn by
        // this holder.
        addItemHolder(FanLiItem.class,FanLiHolder.class);
    }

    public static class FanLiHolder extends ViewHolder<FanLiItem>{

        @BoundView(R.id.item_fanli_layout)
        private LinearLayout item_fanli_layout;
        @BoundView(R.id.item_fanli_img)
        private ImageView item_fanli_img;
        @BoundView(R.id.item_fanli_name)
        private TextView item_fanli_name;
        @BoundView(R.id.item_fanli_type)
        private TextView item_fanli_type;
        @BoundView(R.id.item_fanli_price)
        private TextView item_fanli_price;
        @BoundView(R.id.item_fanli_time)
        private TextView item_fanli_time;

        public FanLiHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_fanli_record;
        }

        /**
         * The avatar path is relative and is appended to the fixed host prefix, with zhanw1 as the
         * placeholder. Type "1" is labelled as a purchase and every other value, empty included,
         * gets the generic label; type must be non-null because equals is called on it.
         */
        @Override
        public void load(final int position, final FanLiItem model) {
            GlideLoader.getInstance().get(this, "http://app.example/" + model.avatar, item_fanli_img,R.mipmap.zhanw1);
            item_fanli_name.setText(model.nickname);
            if (model.type.equals("1")){
                item_fanli_type.setText("购买商品");
            }else{
                item_fanli_type.setText("其他");
            }
            item_fanli_price.setText("¥" + model.price);
            item_fanli_time.setText(model.create_time);
        }
    }
}
