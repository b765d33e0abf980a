/*
 * Lists new goods in a RecyclerView, each row with picture, title, price and sales count, and
 * opens goods detail on tap. onCreateViewHolder builds a ViewHolderOne from the scaled
 * good_list_list_item layout, and onBindViewHolder passes the NewGood at that position to its
 * load.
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
import com.lc.ss.model.NewGood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class NewGoodAdapter extends RecyclerView.Adapter<NewGoodAdapter.ViewHolder> {
    private List<NewGood> list = new ArrayList<>();
    private Context context;

    public NewGoodAdapter(Context context, List<NewGood> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, then scaled by the helper before
        // the holder finds its views.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.good_list_list_item, parent, false)), context);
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

        public abstract void load(NewGood newGood);
    }

    private class ViewHolderOne extends ViewHolder {
        private ImageView good_item_img;
        private TextView good_item_title, good_item_price, good_item_sale;
        private LinearLayout good_item_layout;

        /**
         * The context parameter is not stored; as an inner class, load reads the adapter's context
         * field instead.
         */
        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            good_item_layout = (LinearLayout) convertView.findViewById(R.id.good_item_layout);
            good_item_img = (ImageView) convertView.findViewById(R.id.good_item_img);
            good_item_title = (TextView) convertView.findViewById(R.id.good_item_title);
            good_item_price = (TextView) convertView.findViewById(R.id.good_item_price);
            good_item_sale = (TextView) convertView.findViewById(R.id.good_item_sale);


        }

        @Override
        public void load(final NewGood newGood) {
            GlideLoader.getInstance().get(context, "http://shop.example/" + newGood.picurl, good_item_img, R.mipmap.zhanw1);
            good_item_title.setText(newGood.title);
            good_item_price.setText("¥" + newGood.price);
            // The sales label shows the item's hits value after the "销量" prefix.
            good_item_sale.setText("销量" + newGood.hits);

            // Replaced on each bind so a recycled row opens the goods it now shows, with that
            // item's id and type 1.
            good_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", newGood.id).putExtra("type", 1));
                }
            });
        }
    }
}
