/*
 * Shows collected goods from a CollectList list in a RecyclerView and leaves deletion to a
 * subclass. Rows are inflated from item_collect, scaled and wrapped in ViewHolderOne. load fills
 * the image, title, price and sales count and wires two clicks. The delete area calls the abstract
 * onDelete, and the row opens GoodDetailActivity for good_id. The adapter itself never changes its
 * list, so the subclass must remove the entry and refresh.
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

import com.lc.ss.R;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.model.CollectList;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class LookAdapter extends RecyclerView.Adapter<LookAdapter.ViewHolder> {
    private Context context;
    private List<CollectList> list;

    public LookAdapter(Context context, List<CollectList> lists){
        this.context=context;
        this.list = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup(  (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false))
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
     * Receives the record's own pos field, not the adapter position. The list owner must keep pos
     * in step with the list when entries are removed.
     */
    public abstract void onDelete(int pos);


    /**
     * Inner rather than static so its delete listener can call the adapter's onDelete.
     */
    private class ViewHolderOne extends ViewHolder{
        private Context context;

        //收藏
        private ImageView item_collect_img;
        private ImageView item_collect_miaosha;
        private TextView item_collect_title;
        private TextView item_collect_money;
        private TextView item_collect_hits;
        private LinearLayout item_collect_delete;
        private LinearLayout item_collect_layout;

        public ViewHolderOne(View convertView,Context context) {
            super(convertView);
            this.context=context;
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
            GlideLoader.getInstance().get(context , "http://shop.example/" + collectList.picUrl , item_collect_img, R.mipmap.zhanw1);
            item_collect_title.setText(collectList.title);
            // The price is shown as given, with no currency prefix. A sale_number of 12 shows
            // "销量12" (sales 12).
            item_collect_money.setText(collectList.price);
            item_collect_hits.setText("销量"+collectList.sale_number);
            item_collect_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDelete(collectList.pos);
                }
            });
            item_collect_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only good_id is passed, as the "id" extra, with no type extra.
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", collectList.good_id));
                }
            });
        }

    }


    /**
     * Abstract base so onBindViewHolder can call load on any holder it creates.
     */
    public static abstract  class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(CollectList collectList);


    }

}
