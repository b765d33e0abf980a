/*
 * Feeds the left column of a two-pane category list. Each row shows a category title. An entry
 * whose isCheck flag is set gets a grey background and three marker views made visible, while the
 * others get a white background and hidden markers. Rows are inflated once, scaled for the screen
 * and recycled through a ViewHolder kept in the view tag.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.FenLeiLeft;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class FenLeiLeftAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly and sees the caller's later edits to it.
     */
    private List<FenLeiLeft> list = new ArrayList<>();
    private Context context;

    public FenLeiLeftAdapter(Context context, List<FenLeiLeft> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the FenLeiLeft entry itself, so a click handler can read its fields through the
        // standard item lookup.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei_left, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_left_layout = (RelativeLayout) convertView.findViewById(R.id.item_left_layout);
            holder.item_left_title = (TextView) convertView.findViewById(R.id.item_left_title);
            holder.item_left_bg = (TextView) convertView.findViewById(R.id.item_left_bg);
            holder.item_leftline = (TextView) convertView.findViewById(R.id.item_leftline);
            holder.item_rightline = (TextView) convertView.findViewById(R.id.item_rightline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_left_title.setText(list.get(position).title);
        // Several entries may carry isCheck at once, and each is drawn selected on its own, so
        // keeping exactly one flagged is up to the code that sets the flags.
        if (list.get(position).isCheck){
            holder.item_left_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_f4f4f4));
            holder.item_left_title.setTextColor(context.getResources().getColor(R.color.gray_333));
            holder.item_left_bg.setVisibility(View.VISIBLE);
            holder.item_leftline.setVisibility(View.VISIBLE);
            holder.item_rightline.setVisibility(View.VISIBLE);
        }else{
            holder.item_left_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.item_left_title.setTextColor(context.getResources().getColor(R.color.gray_333));
            // INVISIBLE rather than GONE keeps the markers' space, so a row has the same layout
            // whether it is selected or not.
            holder.item_left_bg.setVisibility(View.INVISIBLE);
            holder.item_leftline.setVisibility(View.INVISIBLE);
            holder.item_rightline.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout item_left_layout;
        private TextView item_left_title;
        private TextView item_left_bg;
        private TextView item_leftline;
        private TextView item_rightline;
    }
}
