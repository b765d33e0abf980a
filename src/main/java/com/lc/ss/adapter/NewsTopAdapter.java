/*
 * Feeds a plain list of NewsTop tabs to an AdapterView, one row per element, each showing its
 * title. The isCheck flag picks the look: checked rows get main_color text and a visible
 * underline, and others get gray_666 text and an invisible line. The list is kept by reference and
 * read on every getView call, so flags changed in it take effect on the next redraw.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.NewsTop;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NewsTopAdapter extends BaseAdapter {

    private Context context;
    private List<NewsTop> list;

    public NewsTopAdapter(Context context, List<NewsTop> list) {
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
        ViewHolder holder = null;
        // The first use of a row inflates it, scales it through the screen helper and caches the
        // found views in a tag holder. Recycled rows skip straight to the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_top, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_news_top_tv = convertView.findViewById(R.id.item_news_top_tv);
            holder.item_news_top_line = convertView.findViewById(R.id.item_news_top_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_news_top_tv.setText(list.get(position).title);
        // Both branches set the colour and the line visibility, because a recycled row may still
        // carry the other tab's state. INVISIBLE keeps the line's space, so row height does not
        // change as the selection moves.
        if (list.get(position).isCheck) {
            holder.item_news_top_tv.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.item_news_top_line.setVisibility(View.VISIBLE);
        } else {
            holder.item_news_top_tv.setTextColor(context.getResources().getColor(R.color.gray_666));
            holder.item_news_top_line.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView item_news_top_tv;
        private TextView item_news_top_line;
    }
}
