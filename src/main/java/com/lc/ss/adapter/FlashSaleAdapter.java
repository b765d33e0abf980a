/*
 * Binds SeckillGood items to recycled list rows that show an image, a title, the seckill price and
 * the struck-through yprice, and opens GoodDetailActivity when a row is tapped. getView inflates
 * and scales a row only when no recycled view is passed in. It caches the child views in a
 * ViewHolder stored as the row's tag, then rebinds every field from the item at that position.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.model.SeckillGood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FlashSaleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so getCount and getItem read the caller's list directly; a
     * null list throws on the first getCount.
     */
    private List<SeckillGood> list;

    public FlashSaleAdapter(Context context, List<SeckillGood> list) {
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
        // A row is inflated and scaled only once; a recycled convertView already carries its
        // ViewHolder in its tag, so the findViewById lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fash_sale_layout, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_fash_layout = convertView.findViewById(R.id.item_fash_layout);
            holder.item_skill_img = convertView.findViewById(R.id.item_skill_img);
            holder.item_skill_title = convertView.findViewById(R.id.item_skill_title);
            holder.item_skill_price = convertView.findViewById(R.id.item_skill_price);
            holder.item_skill_yprice = convertView.findViewById(R.id.item_skill_yprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image path comes from appending the item's picurl to a fixed host prefix;
        // R.mipmap.zhanw1 is passed with it as the image resource.
        GlideLoader.getInstance().get(context, "http://img-server.example/"+list.get(position).picurl,holder.item_skill_img,R.mipmap.zhanw1);
        holder.item_skill_title.setText(list.get(position).title);
        holder.item_skill_price.setText("¥"+list.get(position).seckill_price);
        holder.item_skill_yprice.setText("¥"+list.get(position).yprice);
        // Paint.setFlags replaces the whole flag set with the strike-through flag, so yprice is
        // drawn crossed out on every bind, whether the row is fresh or recycled.
        holder.item_skill_yprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        // The listener is set again on every bind so a recycled row opens the goods_id of its
        // current position; type is 0 here, while GoodListAdapter sends 1.
        holder.item_fash_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id",list.get(position).goods_id).putExtra("type",0));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout item_fash_layout;
        private ImageView item_skill_img;
        private TextView item_skill_title;
        private TextView item_skill_price;
        private TextView item_skill_yprice;
    }
}
