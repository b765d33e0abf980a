/*
 * Shows a read-only list of the goods in a cash exchange, one row per CashGood with its picture,
 * title and credit value, and no click handling. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetConfirmCash;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ConfirmExchangeAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so a caller that changes it must call
	 * notifyDataSetChanged for the rows to follow.
	 */
	private List<GetConfirmCash.CashGood> list;
	private Context context;

	public ConfirmExchangeAdapter(Context context, List<GetConfirmCash.CashGood> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The row is inflated without a parent, then rescaled by the screen-scaling helper
			// before its child views are looked up.
			convertView = LayoutInflater.from(context).inflate(R.layout.comfirm_exchange_list_item, null);
			ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
			viewHolder = new ViewHolder();
			viewHolder.confirm_exchange_item_icon= (ImageView) convertView.findViewById(R.id.confirm_exchange_item_icon);
			viewHolder.confirm_exchange_item_name= (TextView) convertView.findViewById(R.id.confirm_exchange_item_name);
			viewHolder.confirm_exchange_item_jifen= (TextView) convertView.findViewById(R.id.confirm_exchange_item_jifen);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image URL is the fixed host prefix plus picurl, with zhanw1 as the placeholder.
		GlideLoader.getInstance().get(context, "http://img.shop.example/" + list.get(position).picurl, viewHolder.confirm_exchange_item_icon, R.mipmap.zhanw1);
		viewHolder.confirm_exchange_item_name.setText(list.get(position).title);
		// The credit is appended after a fixed label. For example, credit "500" gives "积分 : 500".
		// By Java string concatenation, a null credit shows as "null".
		viewHolder.confirm_exchange_item_jifen.setText("积分 : "+list.get(position).credit);

		return convertView;

	}
	private  class ViewHolder {
		private ImageView confirm_exchange_item_icon;
		private TextView confirm_exchange_item_name,confirm_exchange_item_jifen;
	}
}
