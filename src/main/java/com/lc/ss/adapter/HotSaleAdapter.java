/*
 * Binds a list of HotGood items into RecyclerView rows. onCreateViewHolder inflates the hot-sale
 * row, runs it through the screen-scaling helper and wraps it in ViewHolderOne. onBindViewHolder
 * hands the item at each position to that holder's load. The list passed to the constructor is
 * kept by reference, so the caller owns it and must notify the adapter after changing it.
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
import com.lc.ss.model.HotGood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class HotSaleAdapter extends RecyclerView.Adapter<HotSaleAdapter.ViewHolder> {
    private Context context;

    /**
     * The constructor always replaces this empty list with the caller's list, so a null argument
     * makes getItemCount throw.
     */
    private List<HotGood> list = new ArrayList<>();

    public HotSaleAdapter(Context context, List<HotGood> lists){
        this.context=context;
        this.list = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ViewGroup, so hot_sale_list_item must have a ViewGroup
        // root. loadViewGroup scales it before the holder looks up its children.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup(  (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_sale_list_item, parent, false))
        ,context);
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
     * Abstract base so onBindViewHolder can call load without knowing the concrete holder class.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
        public abstract void load(HotGood hotGood);

    }


    /**
     * Non-static inner class: load uses the adapter's context field both for image loading and for
     * starting the detail screen.
     */
    private class ViewHolderOne extends ViewHolder{
        private ImageView hot_item_img;
        private TextView hot_item_tv;
        private TextView hot_item_tv_money;
        private LinearLayout hot_item_layout_one;
        private TextView hot_item_tv_old_money;
        private LinearLayout hot_item_layout_two;

        public ViewHolderOne(View convertView,Context context) {
            super(convertView);

            hot_item_layout_one=(LinearLayout) convertView.findViewById(R.id.hot_item_layout_one);
            hot_item_img = (ImageView) convertView.findViewById(R.id.hot_item_img);
            hot_item_tv = (TextView) convertView.findViewById(R.id.hot_item_tv);
            hot_item_tv_money = (TextView) convertView.findViewById(R.id.hot_item_tv_money);
            hot_item_tv_old_money = (TextView) convertView.findViewById(R.id.hot_item_tv_old_money);

        }

        @Override
        public void load(final HotGood good) {
            // The relative picture path is appended to the shop host, and zhanw1 is shown until
            // the image arrives.
            GlideLoader.getInstance().get(context , "http://shop.example/" + good.picurl , hot_item_img, R.mipmap.zhanw1);
            hot_item_tv.setText(good.title);
            hot_item_tv_money.setText("¥"+good.price);
            hot_item_tv_old_money.setText("¥"+good.yprice);
            // Strikes through the original price next to the current one. For example, price 9.9
            // and yprice 19.9 show "¥9.9" and a struck "¥19.9". setFlags replaces the paint's
            // whole flag set rather than adding one flag.
            hot_item_tv_old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // A new listener is set on every bind and replaces the previous one. A recycled row
            // therefore opens the good it now shows, passing its id and type 1.
            hot_item_layout_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,
                            GoodDetailActivity.class).putExtra("id", good.id).putExtra("type", 1));
                }
            });
        }




    }

}
