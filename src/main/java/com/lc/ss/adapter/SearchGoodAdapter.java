/*
 * RecyclerView adapter that lists SearchGood results. Each row shows an image, title, price and
 * sales count, and tapping a row opens GoodDetailActivity with the good's id and type 1.
 * onCreateViewHolder always builds a ViewHolderOne, and onBindViewHolder passes the item to the
 * holder's load method, which fills the row. The list is kept by reference, so caller changes
 * appear only after the RecyclerView is notified.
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
import com.lc.ss.model.SearchGood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodAdapter extends RecyclerView.Adapter<SearchGoodAdapter.ViewHolder> {
    private Context context;
    private List<SearchGood> list = new ArrayList<>();

    public SearchGoodAdapter(Context context,List<SearchGood> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SearchGoodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because there is only one row kind. The row is inflated against the
        // parent without attaching, which RecyclerView requires, and it is scaled before the
        // holder looks up its children.
        return new SearchGoodAdapter.ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)
                LayoutInflater.from(parent.getContext()).inflate(R.layout.search_good_list_item, parent, false)), context);
    }

    @Override
    public void onBindViewHolder(final SearchGoodAdapter.ViewHolder holder, int position) {
        // All row filling happens in the holder. The adapter only selects the item at the given
        // position.
        holder.load(list.get(position));
    }

    /**
     * Abstract base that onCreateViewHolder and onBindViewHolder are typed against. ViewHolderOne
     * is its only implementation here.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(SearchGood info);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This is a non-static inner class, so load uses the outer adapter's context field to load
     * images and start activities.
     */
    private class ViewHolderOne extends SearchGoodAdapter.ViewHolder {
        private ImageView good_item_icon;
        private TextView good_item_title;
        private TextView good_item_price;
        private TextView good_item_sale;
        private LinearLayout good_item_layout;

        public ViewHolderOne(View itemView, Context context) {
            super(itemView);
            good_item_icon = itemView.findViewById(R.id.good_item_icon);
            good_item_title = itemView.findViewById(R.id.good_item_title);
            good_item_price = itemView.findViewById(R.id.good_item_price);
            good_item_sale = itemView.findViewById(R.id.good_item_sale);
            good_item_layout = itemView.findViewById(R.id.good_item_layout);
        }

        @Override
        public void load(final SearchGood info) {
            // The image URL is the fixed host prefix followed by picurl. The price gets a yen
            // prefix, so "12.5" displays as "¥ 12.5", and hits follows the 销售量 label.
            GlideLoader.getInstance().get(context, "http://shop.example/"+info.picurl, good_item_icon,R.mipmap.zhanw1);
            good_item_title.setText(info.title);
            good_item_price.setText("¥ " + info.price);
            good_item_sale.setText("销售量" + info.hits);

            // The listener is replaced on every load, so a recycled row opens the good it
            // currently shows.
            good_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", info.id).putExtra("type",1));
                }
            });
        }
    }
}
