/*
 * Backs a list of feed categories drawn as selectable chips. Each row inflates item_feed once,
 * scales it for the screen and caches its TextView in a ViewHolder kept in the view tag. On every
 * bind it shows the entry's title in a filled or outlined style chosen by the entry's isCheck
 * flag. The caller owns the list and its flags, so changing a flag and calling
 * notifyDataSetChanged redraws the selection.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetFeedType;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FeedAdapter extends BaseAdapter{

    private Context context;
    private List<GetFeedType.DataList> list;

    public FeedAdapter(Context context,List<GetFeedType.DataList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag is reused, so the tag must always hold a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_feed_tv = (TextView) convertView.findViewById(R.id.item_feed_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_feed_tv.setText(list.get(position).title);
        // Both branches set background and text color, so a recycled row that was selected before
        // never keeps its old look.
        if (list.get(position).isCheck){
            holder.item_feed_tv.setBackgroundResource(R.drawable.bg_circle_main_color);
            holder.item_feed_tv.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.item_feed_tv.setBackgroundResource(R.drawable.shape_circle_white_dedede);
            holder.item_feed_tv.setTextColor(context.getResources().getColor(R.color.gray_666));
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView item_feed_tv;
    }
}
