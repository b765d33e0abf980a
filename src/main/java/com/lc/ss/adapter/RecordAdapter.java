/*
 * Shows a single-choice list of GetPaytype.Paytype options, and currentPosition records which one
 * is highlighted. Tapping a row moves currentPosition, reports the option through the abstract
 * onItemSelect, and calls notifyDataSetChanged so every visible row redraws. getView also calls
 * onItemSelect whenever it binds the highlighted row. As a result, a subclass receives the initial
 * selection on first draw and may receive the same option again on each redraw of that row.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetPaytype;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class RecordAdapter extends BaseAdapter {
    private Context context;
    private List<GetPaytype.Paytype> list;
    /**
     * Index of the highlighted row. If the constructor passes a value outside 0..size-1, no row
     * matches, and onItemSelect is not called until the user taps a row.
     */
    private int currentPosition = 0;

    public RecordAdapter(Context context, List<GetPaytype.Paytype> list, int currentPosition) {
        this.context = context;
        this.list = list;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Declared final so that the click listener below can report the option for this row.
        final GetPaytype.Paytype info = (GetPaytype.Paytype) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chongzhi_record, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

            viewHolder = new ViewHolder();
            viewHolder.item_record_layout = (LinearLayout) view.findViewById(R.id.item_record_layout);
            viewHolder.item_record_num = (TextView) view.findViewById(R.id.item_record_num);
            viewHolder.item_record_money = (TextView) view.findViewById(R.id.item_record_money);
            viewHolder.item_record_song = (TextView) view.findViewById(R.id.item_record_song);
            viewHolder.item_record_yuan = (TextView) view.findViewById(R.id.item_record_yuan);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the background and all four text colours because recycled rows may
        // carry the other state.
        if (currentPosition == position) {
            viewHolder.item_record_layout.setBackgroundResource(R.mipmap.congzhi_1);
            viewHolder.item_record_money.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_record_num.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_record_song.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.item_record_yuan.setTextColor(context.getResources().getColor(R.color.white));
            // Because this runs during binding, it fires on every rebind of the highlighted row. A
            // tap on a visible row therefore usually produces two calls: one from the click
            // handler and one when notifyDataSetChanged rebinds the newly highlighted row.
            onItemSelect(info);
        } else {
            viewHolder.item_record_layout.setBackgroundResource(R.mipmap.cz_bg1);
            viewHolder.item_record_num.setTextColor(context.getResources().getColor(R.color.red_ff0000));
            viewHolder.item_record_money.setTextColor(context.getResources().getColor(R.color.gray_333));
            viewHolder.item_record_song.setTextColor(context.getResources().getColor(R.color.gray_333));
            viewHolder.item_record_yuan.setTextColor(context.getResources().getColor(R.color.gray_333));
        }
        // smoney is shown as it is, while money is placed inside the label. For example, money
        // "100" produces 充值满100元.
        viewHolder.item_record_num.setText(list.get(position).smoney);
        viewHolder.item_record_money.setText("充值满" + list.get(position).money + "元");
        viewHolder.item_record_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is updated before notifyDataSetChanged, so the redraw highlights the
                // tapped row and removes the highlight from the previous one.
                currentPosition = position;
                onItemSelect(info);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    protected abstract void onItemSelect(GetPaytype.Paytype paytype);

    private class ViewHolder {
        private LinearLayout item_record_layout;
        private TextView item_record_num;
        private TextView item_record_money;
        private TextView item_record_song;
        private TextView item_record_yuan;
    }
}
