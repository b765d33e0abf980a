/*
 * RecyclerView form of the search-result list, using the same row layout and fields, with binding
 * moved into the holder. onCreateViewHolder inflates good_list_list_item against the parent,
 * scales it and wraps it in ViewHolderOne. onBindViewHolder hands the SearchGood at that position
 * to load, which fills the views and sets the tap that opens GoodDetailActivity.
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

public class GoodListTwoAdapter extends RecyclerView.Adapter<GoodListTwoAdapter.ViewHolder>{

    //adapter的数据源
    private List<SearchGood> list = new ArrayList<>();
    private Context context;
    //为activity绑定数据
    public GoodListTwoAdapter(Context context, List<SearchGood> list) {
        this.context = context;
        // The caller's list replaces the default empty ArrayList, so a null argument makes
        // getItemCount throw.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a ViewHolderOne. Inflating with the parent and
        // false gives the parent's layout params without attaching the view, which RecyclerView
        // requires.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.good_list_list_item, parent, false)),context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // Binding is fully delegated to the holder, so onBindViewHolder depends only on the
        // abstract load contract.
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Abstract base that lets the adapter call load without knowing the concrete holder type.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(SearchGood good);
    }


    /**
     * A non-static inner class, so load can read the adapter's context field.
     */
    private class ViewHolderOne extends ViewHolder {

        private LinearLayout good_item_layout;
        private ImageView good_item_img;
        private TextView good_item_title;
        private TextView good_item_price;
        private TextView good_item_sale;

        public ViewHolderOne(View v, final Context context){
            super(v);
            // The child views are looked up once per holder and kept for every later bind of
            // recycled positions.
            good_item_layout = (LinearLayout) v.findViewById(R.id.good_item_layout);
            good_item_img = (ImageView) v.findViewById(R.id.good_item_img);
            good_item_title = (TextView) v.findViewById(R.id.good_item_title);
            good_item_price = (TextView) v.findViewById(R.id.good_item_price);
            good_item_sale = (TextView) v.findViewById(R.id.good_item_sale);
        }

        @Override
        public void load(final SearchGood good) {
            // context here is the adapter's field, because the constructor's context parameter is
            // never stored.
            GlideLoader.getInstance().get(context,"http://img-server.example/"+good.picurl,good_item_img,R.mipmap.zhanw1);
            good_item_title.setText(good.title);
            good_item_price.setText("¥"+good.price);
            // hits is shown after the sales label; for example, hits 7 gives 销售量7.
            good_item_sale.setText("销售量"+good.hits);
            // Reset on every bind because holders are recycled across positions. The captured
            // good fixes which one opens.
            good_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id",good.id).putExtra("type",1));
                }
            });
        }
    }
}
