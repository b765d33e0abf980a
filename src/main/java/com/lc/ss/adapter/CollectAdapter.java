/*
 * Shows CollectList records in a RecyclerView with picture, title, price and sales count, and
 * leaves deletion to a subclass through onDelete. ViewHolderOne caches the row views, and load
 * binds one record and wires the delete area to onDelete with the record's own pos field rather
 * than the adapter position. Tapping the row opens a destination chosen by type_id.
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
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.activity.TaoCanActivity;
import com.lc.ss.model.CollectList;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, and each bind reads it by position.
     */
    private List<CollectList> list;

    public CollectAdapter(Context context, List<CollectList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the adapter's context, not the parent's, for image loading and starting
        // activities.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false)), context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolderOne extends ViewHolder {
        private Context context;
        private ImageView item_collect_img;
        private TextView item_collect_title;
        private TextView item_collect_money;
        private TextView item_collect_hits;
        private LinearLayout item_collect_delete;
        private ImageView item_collect_miaosha;
        private LinearLayout item_collect_layout;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            this.context = context;
            item_collect_img = (ImageView) convertView.findViewById(R.id.item_collect_img);
            item_collect_title = (TextView) convertView.findViewById(R.id.item_collect_title);
            item_collect_money = (TextView) convertView.findViewById(R.id.item_collect_money);
            item_collect_hits = (TextView) convertView.findViewById(R.id.item_collect_hits);
            item_collect_delete = (LinearLayout) convertView.findViewById(R.id.item_collect_delete);
            item_collect_miaosha = (ImageView) convertView.findViewById(R.id.item_collect_miaosha);
            item_collect_layout = (LinearLayout) convertView.findViewById(R.id.item_collect_layout);
        }

        @Override
        public void load(final CollectList collectList) {
            // The picture path is appended to a fixed base address, with zhanw1 as the placeholder
            // while loading.
            GlideLoader.getInstance().get(context, "http://shop.example/" + collectList.picUrl, item_collect_img, R.mipmap.zhanw1);
            item_collect_title.setText(collectList.title);
            // price is shown as stored, with no number formatting here.
            item_collect_money.setText(collectList.price);
            // The sales count is appended to a fixed prefix. sale_number 12 shows the prefix then
            // "12", and a null shows "null".
            item_collect_hits.setText("销量" + collectList.sale_number);
            item_collect_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The subclass receives the record's pos field, and the adapter does not check
                    // it against the row's current position.
                    onDelete(collectList.pos);
                }
            });
            item_collect_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type_id "1" opens the goods detail for good_id. "2" opens the package area
                    // using the global oneNumber/twoNumber/threeNumber rather than anything from this
                    // item. Any other value does nothing, and a null type_id throws.
                    if (collectList.type_id.equals("1")) {
                        context.startActivity(new Intent(context, GoodDetailActivity.class)
                                .putExtra("id", collectList.good_id)
                        );
                    } else if (collectList.type_id.equals("2")) {
                        context.startActivity(new Intent(context, TaoCanActivity.class)
                                .putExtra("title", "套餐专区")
                                .putExtra("oneNumber", BaseApplication.oneNumber)
                                .putExtra("twoNumber", BaseApplication.twoNumber)
                                .putExtra("threeNumber", BaseApplication.threeNumber)
                        );
                    }
                }
            });
        }
    }

    /**
     * Subclasses handle removal, because this adapter neither removes the record nor notifies the
     * view.
     */
    public abstract void onDelete(int position);

    /**
     * Base holder type, so onBindViewHolder only has to call load with the CollectList record.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(CollectList data);
    }
}
