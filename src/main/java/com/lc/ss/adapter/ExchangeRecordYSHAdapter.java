/*
 * Lists cash-exchange records read-only, showing each CashRecord's formatted time, title and
 * quantity. It uses the same record type as the JX adapter but has no state handling and no
 * buttons.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetCashRecord;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ExchangeRecordYSHAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so any change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<GetCashRecord.CashRecord> list;
	private Context context;

	public ExchangeRecordYSHAdapter(Context context, List<GetCashRecord.CashRecord> list) {
		super();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			// The row is inflated without a parent and then rescaled by the screen-scaling helper,
			// and its views are cached in a ViewHolder tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.exchange_record_shouhuo_list_item, null);
			ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
			viewHolder = new ViewHolder();
			viewHolder.record_sh_item_time_tv= (TextView) convertView.findViewById(R.id.record_sh_item_time_tv);
			viewHolder.record_sh_item_name_tv= (TextView) convertView.findViewById(R.id.record_sh_item_name_tv);
			viewHolder.record_sh_item_count_tv= (TextView) convertView.findViewById(R.id.record_sh_item_count_tv);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The time is formatted through BaseApplication.stampToDated, while title and num are
		// shown as they are.
		viewHolder.record_sh_item_time_tv.setText(BaseApplication.stampToDated(list.get(position).time));
		viewHolder.record_sh_item_name_tv.setText(list.get(position).title);
		viewHolder.record_sh_item_count_tv.setText(list.get(position).num);


		return convertView;

	}
	private  class ViewHolder {
		private TextView record_sh_item_time_tv,record_sh_item_name_tv,record_sh_item_count_tv;
	}
}
