/*
 * Feeds a ListView of set meals, each row showing the set's picture, title, price, original total
 * and a horizontal strip of its goods. getView reuses rows through a tag-held ViewHolder, builds a
 * MealGoodAdapter for the nested list, and makes the price label start checkout for that set or
 * send the user to log in first.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.activity.SureOrderActivity;
import com.lc.ss.conn.GetComboList;
import com.lc.ss.widget.HorizontalListView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MealAreaAdapter extends BaseAdapter {

    private Context context;
    private List<GetComboList.ComboList> list;

    public MealAreaAdapter(Context context, List<GetComboList.ComboList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // With no recycled row the layout is inflated and its views are looked up once and stored
        // in the tag; a recycled row reads them back from the tag and skips the lookups.
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached to the ListView here and is
            // scaled by the helper on the next line before the views are looked up.
            convertView = LayoutInflater.from(context).inflate(R.layout.meal_area_list_item, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            vh = new ViewHolder();
            vh.meal_item_h_listview = (HorizontalListView) convertView.findViewById(R.id.meal_item_h_listview);
            vh.meal_area_item_title = (TextView) convertView.findViewById(R.id.meal_area_item_title);
            vh.meal_area_item_money = (TextView) convertView.findViewById(R.id.meal_area_item_money);
            vh.meal_area_item_icon = (ImageView) convertView.findViewById(R.id.meal_area_item_icon);
            vh.meal_item_old_money = (TextView) convertView.findViewById(R.id.meal_item_old_money);
            vh.meal_item_total = (TextView) convertView.findViewById(R.id.meal_item_total);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).picurl, vh.meal_area_item_icon, R.mipmap.zhanw1);
        vh.meal_area_item_title.setText(list.get(position).title);
        vh.meal_area_item_money.setText("¥ " + list.get(position).price);
        // For a set holding 3 goods whose total is 120 this reads "共3件原价¥120"; the count comes
        // from the size of the nested goods list, not from a stored field.
        vh.meal_item_old_money.setText("共" + list.get(position).list.size() + "件原价¥" + list.get(position).total);
        vh.meal_item_total.setText("套餐价¥" + list.get(position).price);
        // A fresh nested adapter is built on every getView, so a recycled row's horizontal list
        // always shows the goods of the set now at this position.
        MealGoodAdapter adapter = new MealGoodAdapter(context, list.get(position).list);
        vh.meal_item_h_listview.setAdapter(adapter);
        // Set anew on each call, so the listener captures the position this row is currently
        // showing.
        vh.meal_item_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id means nobody is logged in, so the login screen opens
                // instead of order confirmation.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Order confirmation is started with types "3" and the set's id as cid.
                    context.startActivity(new Intent(context, SureOrderActivity.class).putExtra("types", "3").putExtra("cid", list.get(position).id));
                }
            }
        });


        return convertView;
    }

    private class ViewHolder {
        private ImageView meal_area_item_icon;
        private TextView meal_area_item_title, meal_area_item_money, meal_item_old_money, meal_item_total;
        private HorizontalListView meal_item_h_listview;
    }
}
