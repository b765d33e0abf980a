/*
 * Lists hot search words, one per cell. Each cell's click listener starts SearchGoodActivity with
 * that word, so the search screen opens straight from the home screen's word list. Cells are
 * recycled through a ViewHolder, and both the text and the listener are set again on each bind.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.SearchGoodActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * The hot search words on the home screen; tapping one searches the goods for it.
 */
public class HomeWordAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public HomeWordAdapter(Context context, List<String> list) {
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
        // New cells are inflated, scaled and given a holder once; recycled cells reuse the tagged
        // holder.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_word, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_home_word_tv = (TextView) convertView.findViewById(R.id.item_home_word_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_home_word_tv.setText(list.get(position));
        // A new listener is set on every bind, so a recycled cell searches for the word it now
        // shows. Because list.get(position) runs only at tap time, a list changed after binding
        // gives the word now at that position.
        holder.item_home_word_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the search from the adapter's context with the word as "sname" and an
                // empty "tid".
                context.startActivity(new Intent(context, SearchGoodActivity.class)
                        .putExtra("sname", list.get(position)).putExtra("tid", ""));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView item_home_word_tv;
    }
}
