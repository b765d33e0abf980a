/*
 * Fills the horizontal goods strip inside one set-meal row with each good's picture, title and
 * price. Rows are reused through a tag-held ViewHolder, and the layout with id
 * meal_item_jia_layout is shown between items but hidden on the last one.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetComboList;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MealGoodAdapter extends BaseAdapter {

    private Context context;
    private List<GetComboList.Good> list;

    public MealGoodAdapter(Context context, List<GetComboList.Good> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflated with a null parent and scaled before lookup; only happens when no recycled
            // view is offered.
            convertView = LayoutInflater.from(context).inflate(R.layout.meal_good_list_item, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            vh = new ViewHolder();
            vh.meal_item_jia_layout = (LinearLayout) convertView.findViewById(R.id.meal_item_jia_layout);
            vh.meal_good_item_icon = (ImageView) convertView.findViewById(R.id.meal_good_item_icon);
            vh.meal_good_item_title = (TextView) convertView.findViewById(R.id.meal_good_item_title);
            vh.meal_good_item_money = (TextView) convertView.findViewById(R.id.meal_good_item_money);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).picurl, vh.meal_good_item_icon, R.mipmap.zhanw1);
        vh.meal_good_item_title.setText(list.get(position).title);
        vh.meal_good_item_money.setText("¥ " + list.get(position).price);
        // With 3 goods, positions 0 and 1 show meal_item_jia_layout and position 2 hides it; the
        // else branch must reset it to VISIBLE because a view recycled from the last position
        // would otherwise stay hidden.
        if (position == list.size() - 1) {
            vh.meal_item_jia_layout.setVisibility(View.GONE);
        } else {
            vh.meal_item_jia_layout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView meal_good_item_icon;
        private TextView meal_good_item_title, meal_good_item_money;
        private LinearLayout meal_item_jia_layout;
    }

}
