/*
 * Shows each GetCombo.Combo as a tab with its title, styled from its isCheck flag. The adapter
 * only reads the flag, so whatever changes the chosen package kind must set isCheck on the items
 * and call notifyDataSetChanged. Tabs are recycled through a ViewHolder holding the label and the
 * underline.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetCombo;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * The package kinds as tabs; the checked one is in the main colour and underlined.
 */
public class MealAreaTopAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package kinds in tab order. Each item with isCheck set is drawn as checked, so more than one
     * tab can be highlighted.
     */
    private List<GetCombo.Combo> list;

    public MealAreaTopAdapter(Context context, List<GetCombo.Combo> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meal_area_top, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            // The label and the underline are found once per inflated tab and kept in the holder.
            holder = new ViewHolder();
            holder.item_meal_area_top_tv = (TextView) convertView.findViewById(R.id.item_meal_area_top_tv);
            holder.item_meal_area_top_line = (TextView) convertView.findViewById(R.id.item_meal_area_top_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetCombo.Combo item = list.get(position);
        holder.item_meal_area_top_tv.setText(item.title);
        // Both branches set colour and underline, because a recycled tab keeps whatever state it
        // last showed.
        if (item.isCheck) {
            holder.item_meal_area_top_tv.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.item_meal_area_top_line.setVisibility(View.VISIBLE);
        } else {
            holder.item_meal_area_top_tv.setTextColor(context.getResources().getColor(R.color.gray_666));
            // INVISIBLE rather than GONE keeps the underline's space, so checking a tab does not
            // change its height.
            holder.item_meal_area_top_line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView item_meal_area_top_tv;
        private TextView item_meal_area_top_line;
    }
}
