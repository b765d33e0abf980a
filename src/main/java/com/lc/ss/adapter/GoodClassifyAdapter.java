/*
 * Shows categories two levels deep. Each GoodType row shows its title and hands its own sub-list
 * to a ClassifyIconAdapter, which fills a grid nested inside the row. Rows are recycled through a
 * ViewHolder that keeps both the title and the grid.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetGoodType;
import com.lc.ss.widget.MyGridview;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * One row per top category: its title, then a grid of its categories (each opens its goods).
 */
public class GoodClassifyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Top-level categories; each row's grid is fed from that item's own list.
     */
    private List<GetGoodType.GoodType> list;

    public GoodClassifyAdapter(Context context, List<GetGoodType.GoodType> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good_classify, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_good_classify_title = (TextView) convertView.findViewById(R.id.item_good_classify_title);
            // The nested grid is looked up once for each inflated row and kept in the holder.
            holder.item_good_classify_grid = (MyGridview) convertView.findViewById(R.id.item_good_classify_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_good_classify_title.setText(list.get(position).title);
        // A new ClassifyIconAdapter is set on every bind, so a recycled row's grid switches to
        // this category's list instead of keeping the previous one.
        holder.item_good_classify_grid.setAdapter(new ClassifyIconAdapter(context, list.get(position).list));
        return convertView;
    }

    private class ViewHolder {
        private TextView item_good_classify_title;
        private MyGridview item_good_classify_grid;
    }
}
