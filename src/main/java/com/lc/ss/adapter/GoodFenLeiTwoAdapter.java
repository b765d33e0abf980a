/*
 * Turns FenLeiRight items into one-line title rows, reusing each inflated row through a
 * ViewHolder.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.FenLeiRight;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Second-level categories in the category popup, one row each; the screen handles taps.
 */
public class GoodFenLeiTwoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; changes the caller makes appear after notifyDataSetChanged.
     */
    private List<FenLeiRight> list;

    public GoodFenLeiTwoAdapter(Context context, List<FenLeiRight> list) {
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
        // Inflation and scaling run only for new rows; recycled rows take their TextView from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good_fenlei_two, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_good_fenlei_two_title = (TextView) convertView.findViewById(R.id.item_good_fenlei_two_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound every time, since a recycled row still shows its old title.
        holder.item_good_fenlei_two_title.setText(list.get(position).title);
        return convertView;
    }

    private class ViewHolder {
        private TextView item_good_fenlei_two_title;
    }
}
