/*
 * Shows each GetReduction.Reduction as a tab labelled from its fmoney and rmoney values and styled
 * from its isCheck flag. This adapter only reads the flag, so whatever changes the chosen tier
 * must set isCheck on the items and call notifyDataSetChanged. Tabs are recycled through a
 * ViewHolder holding the label and the underline.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetReduction;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * The discount tiers as tabs ("满100减20"); the checked one is in the main colour and underlined.
 */
public class ManJianTopAdapter extends BaseAdapter {

    private Context context;
    /**
     * Tiers in tab order. Each item with isCheck set is drawn as checked, so if more than one is
     * set, more than one tab is highlighted.
     */
    private List<GetReduction.Reduction> list;

    public ManJianTopAdapter(Context context, List<GetReduction.Reduction> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_man_jian_top, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            // The label and the underline are found once per inflated tab and kept in the holder.
            holder = new ViewHolder();
            holder.item_man_jian_top_tv = (TextView) convertView.findViewById(R.id.item_man_jian_top_tv);
            holder.item_man_jian_top_line = (TextView) convertView.findViewById(R.id.item_man_jian_top_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetReduction.Reduction item = list.get(position);
        holder.item_man_jian_top_tv.setText("满" + item.fmoney + "减" + item.rmoney);
        // Both branches set colour and underline, because a recycled tab keeps whatever state it
        // last showed.
        if (item.isCheck) {
            holder.item_man_jian_top_tv.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.item_man_jian_top_line.setVisibility(View.VISIBLE);
        } else {
            holder.item_man_jian_top_tv.setTextColor(context.getResources().getColor(R.color.gray_666));
            // INVISIBLE rather than GONE keeps the underline's space, so a tab keeps the same
            // height whether it is checked or not.
            holder.item_man_jian_top_line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView item_man_jian_top_tv;
        private TextView item_man_jian_top_line;
    }
}
