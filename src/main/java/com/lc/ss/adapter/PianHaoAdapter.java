/*
 * Shows PreferenceRight entries as rows of a thumbnail and a title. The thumbnail is loaded from
 * the host root joined to the entry's thumb path. This adapter adds no click handling, and getItem
 * returns the position rather than the entry.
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
import com.lc.ss.model.PreferenceRight;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PianHaoAdapter extends BaseAdapter {

    private Context context;
    private List<PreferenceRight> list;

    public PianHaoAdapter(Context context, List<PreferenceRight> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is read directly on each call, so it must be non-null when the adapter is
        // attached.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates, scales and tags a new row the first time. Later calls reuse the cached holder
        // from the recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pianhao, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_pianhao_layout = convertView.findViewById(R.id.item_pianhao_layout);
            holder.item_pianhao_img = convertView.findViewById(R.id.item_pianhao_img);
            holder.item_pianhao_title = convertView.findViewById(R.id.item_pianhao_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // thumb is a path relative to the host root and is joined with no separator.
        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).thumb, holder.item_pianhao_img, R.mipmap.zhanw1);
        holder.item_pianhao_title.setText(list.get(position).title);

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout item_pianhao_layout;
        private ImageView item_pianhao_img;
        private TextView item_pianhao_title;
    }
}
