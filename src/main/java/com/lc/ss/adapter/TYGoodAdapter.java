/*
 * Feeds TYGood items to a RecyclerView with a single row type. onCreateViewHolder always builds a
 * ViewHolderOne. onBindViewHolder calls the abstract load, so binding does not depend on the
 * concrete holder class. Each bound row shows the image, title, current price and struck-through
 * old price. Tapping a row opens GoodDetailActivity with the good's id and a type extra of 1.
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
import com.lc.ss.model.TYGood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class TYGoodAdapter extends RecyclerView.Adapter<TYGoodAdapter.ViewHolder> {
    /**
     * The empty starting list is replaced by the constructor argument, so the adapter reads the
     * caller's list directly.
     */
    private List<TYGood> list = new ArrayList<>();
    private Context context;

    public TYGoodAdapter(Context context, List<TYGood> list) {
        this.context=context;
        this.list=list;

    }

    /**
     * This inner class is not static, so load reads the outer adapter's context field.
     */
    private class ViewHolderOne extends ViewHolder {
        private LinearLayout hot_item_layout_one, hot_item_layout_two;
        private ImageView hot_item_img;
        private TextView hot_item_tv, hot_item_tv_money, hot_item_tv_old_money, item_hot_tag;

        public ViewHolderOne(View itemView, final Context context) {
            super(itemView);
            hot_item_layout_one = (LinearLayout) itemView.findViewById(R.id.hot_item_layout_one);
            hot_item_img = (ImageView) itemView.findViewById(R.id.hot_item_img);
            hot_item_tv = (TextView) itemView.findViewById(R.id.hot_item_tv);
            hot_item_tv_money = (TextView) itemView.findViewById(R.id.hot_item_tv_money);
            hot_item_tv_old_money = (TextView) itemView.findViewById(R.id.hot_item_tv_old_money);
            item_hot_tag = (TextView) itemView.findViewById(R.id.item_hot_tag);
            // The tag is hidden once, when the holder is created, and load never shows it again.
            item_hot_tag.setVisibility(View.GONE);
        }

        @Override
        public void load(final TYGood good) {
            GlideLoader.getInstance().get(context, "http://shop.example/" + good.picurl, hot_item_img,R.mipmap.zhanw1);
            hot_item_tv.setText(good.title);
            hot_item_tv_money.setText("¥"+good.price);
            hot_item_tv_old_money.setText("¥"+good.yprice);
            // setFlags replaces the paint's whole flag set with the strike-through flag, which
            // marks the old price.
            hot_item_tv_old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The listener is replaced on each bind and captures the good now bound, so a recycled
            // holder opens the right item.
            hot_item_layout_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", good.id).putExtra("type",1));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params without
        // adding it twice. viewType is ignored because there is only one row type.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_sale_list_item, parent , false)), context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The abstract base lets onBindViewHolder call load on any holder subclass.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(TYGood good);
    }
}
