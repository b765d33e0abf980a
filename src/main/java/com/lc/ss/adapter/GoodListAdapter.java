/*
 * Shows SearchGood search results as ListView rows with an image, a title, a price and a sales
 * line built from hits; tapping a row opens GoodDetailActivity for that item's id. Rows are
 * inflated and scaled once, then reused through the ViewHolder kept in each view's tag. Every bind
 * rewrites all fields and the click listener.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.model.SearchGood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GoodListAdapter extends BaseAdapter {

    private Context context;
    private List<SearchGood> list;

    public GoodListAdapter(Context context, List<SearchGood> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is built only when convertView is null; a recycled row reuses its tagged
        // holder and skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.good_list_list_item, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.good_item_layout = convertView.findViewById(R.id.good_item_layout);
            holder.good_item_img = (ImageView) convertView.findViewById(R.id.good_item_img);
            holder.good_item_title = (TextView) convertView.findViewById(R.id.good_item_title);
            holder.good_item_price = (TextView) convertView.findViewById(R.id.good_item_price);
            holder.good_item_sale = (TextView) convertView.findViewById(R.id.good_item_sale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image URL is the fixed host prefix plus picurl, with R.mipmap.zhanw1 passed as the
        // image resource.
        GlideLoader.getInstance().get(context,"http://img-server.example/"+list.get(position).picurl,holder.good_item_img,R.mipmap.zhanw1);
        holder.good_item_title.setText(list.get(position).title);
        holder.good_item_price.setText("¥"+list.get(position).price);
        // The sales text is the label followed by the raw hits value; for example, hits 12 shows
        // 销量12.
        holder.good_item_sale.setText("销量"+list.get(position).hits);
        // The listener is rebound each time so a recycled row opens its current position's item;
        // the detail screen receives that item's id with type 1.
        holder.good_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id",list.get(position).id).putExtra("type",1));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout good_item_layout;
        private ImageView good_item_img;
        private TextView good_item_title;
        private TextView good_item_price;
        private TextView good_item_sale;
    }
}
