/*
 * Feeds a list view with the stored search words: each row is inflated from item_search_history,
 * scaled by the screen helper and shows its History entry's name. Recycled rows keep their holder
 * in the view tag, so inflation and scaling happen only for fresh rows.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.db.History;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Past search words, one cell each; the screen handles taps.
 */
public class SearchAdapter extends BaseAdapter {

    private Context context;
    private List<History> list;

    public SearchAdapter(Context context, List<History> list) {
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
        // The id is just the position, so an id does not stay with its word when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder and was already scaled, so neither step is
        // repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_search_history_name = (TextView) convertView.findViewById(R.id.item_search_history_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_search_history_name.setText(list.get(position).name);
        return convertView;
    }

    private class ViewHolder {
        private TextView item_search_history_name;
    }
}
