/*
 * Lists cash-exchange records, each with a formatted time, title and quantity. The state chooses
 * between a type label ("0") and a confirm-receipt button ("1"). Tapping the button passes the
 * record's id to confirmGet on the static ExchangeJXFragment.jxchage, which is the link back to
 * the hosting screen.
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
import com.lc.ss.fragment.ExchangeJXFragment;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ExchangeRecordJXAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so any change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<GetCashRecord.CashRecord> list;
	private Context context;

	public ExchangeRecordJXAdapter(Context context, List<GetCashRecord.CashRecord> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.exchange_record_jx_list_item, null);
			ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
			viewHolder = new ViewHolder();
			viewHolder.record_item_time_tv= (TextView) convertView.findViewById(R.id.record_item_time_tv);
			viewHolder.record_item_name_tv= (TextView) convertView.findViewById(R.id.record_item_name_tv);
			viewHolder.record_item_count_tv= (TextView) convertView.findViewById(R.id.record_item_count_tv);
			viewHolder.record_item_type_tv= (TextView) convertView.findViewById(R.id.record_item_type_tv);
			viewHolder.record_item_shouhuo_tv = (TextView) convertView.findViewById(R.id.record_item_shouhuo_tv);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The record's time is turned into display text by BaseApplication.stampToDated.
		viewHolder.record_item_time_tv.setText(BaseApplication.stampToDated(list.get(position).time));
		viewHolder.record_item_name_tv.setText(list.get(position).title);
		viewHolder.record_item_count_tv.setText(list.get(position).num);
		// Only "0" and "1" set visibility. Any other state keeps whatever the recycled view showed
		// before, and a null state throws.
		if (list.get(position).state.equals("0")){
			viewHolder.record_item_type_tv.setVisibility(View.VISIBLE);
			viewHolder.record_item_shouhuo_tv.setVisibility(View.GONE);
		}else if (list.get(position).state.equals("1")){
			viewHolder.record_item_type_tv.setVisibility(View.GONE);
			viewHolder.record_item_shouhuo_tv.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind so that it captures this row's position.
		viewHolder.record_item_shouhuo_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// When no fragment is registered in jxchage, a tap does nothing.
				if (ExchangeJXFragment.jxchage != null) {
					ExchangeJXFragment.jxchage.confirmGet(list.get(position).id);
				}
			}
		});
		return convertView;

	}
	private  class ViewHolder {
		private TextView record_item_time_tv,record_item_name_tv,record_item_count_tv,record_item_type_tv,record_item_shouhuo_tv;
	}
}
