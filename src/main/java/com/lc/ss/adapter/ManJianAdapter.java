/*
 * Shows a list of discounted goods in a RecyclerView, each row with picture, title, current price
 * and struck-through old price, and opens the goods detail screen when a row is tapped. The
 * adapter has one view type: onCreateViewHolder builds a ViewHolderOne from a scaled row layout,
 * and onBindViewHolder hands the Regood at that position to the holder's load, which fills the
 * views and sets the click target.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.model.Regood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ManJianAdapter extends RecyclerView.Adapter<ManJianAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list appear only after a RecyclerView
     * notify call.
     */
    private List<Regood> list;

    public ManJianAdapter(Context context, List<Regood> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false), then run through the
        // screen-scaling helper, whose returned view group becomes the holder's item view.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.man_jian_list_item, parent, false)), context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binding contract: each holder subclass fills its own views from one Regood.
         */
        public abstract void load(Regood regood);
    }

    private class ViewHolderOne extends ViewHolder {
        private ImageView manjian_item_img;
        private TextView manjian_item_tv, manjian_item_tv_money, manjian_item_tv_old_money;
        private LinearLayout manjian_item_layout;
        private Context context;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            this.context = context;
            manjian_item_layout = (LinearLayout) convertView.findViewById(R.id.manjian_item_layout);
            manjian_item_img = (ImageView) convertView.findViewById(R.id.manjian_item_img);
            manjian_item_tv = (TextView) convertView.findViewById(R.id.manjian_item_tv);
            manjian_item_tv_money = (TextView) convertView.findViewById(R.id.manjian_item_tv_money);
            manjian_item_tv_old_money = (TextView) convertView.findViewById(R.id.manjian_item_tv_old_money);


        }

        @Override
        public void load(final Regood regood) {


            // The picture path is appended to a fixed server prefix; the zhanw1 drawable is the
            // placeholder while the image loads.
            GlideLoader.getInstance().get(context, "http://shop.example/" + regood.picurl, manjian_item_img, R.mipmap.zhanw1);
            manjian_item_tv.setText(regood.title);
            manjian_item_tv_money.setText("¥" + regood.price);
            manjian_item_tv_old_money.setText("¥" + regood.yprice);

            // OR-ing the strike-through flag into the existing paint flags keeps flags such as
            // anti-aliasing that are already set on the paint.
            manjian_item_tv_old_money.getPaint().setFlags(manjian_item_tv_old_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The listener is replaced on every bind, so a recycled row opens the goods it now
            // shows; the detail screen gets that item's id and type 1.
            manjian_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", regood.id).putExtra("type",1));
                }
            });
        }
    }
}
