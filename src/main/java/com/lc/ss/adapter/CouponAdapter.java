/*
 * Shows a list of Ticket objects as coupon cards in a RecyclerView. onCreateViewHolder builds a
 * ViewHolderOne for every view type, and onBindViewHolder passes the ticket at the position to
 * that holder's load. load fills in the amounts and title, and picks the card background and
 * status label from condition.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.Ticket;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

	private Context context;

	private List<Ticket> list;

	public CouponAdapter(Context context, List<Ticket> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated against the parent without being attached, rescaled by the helper,
		// and then handed to the holder with the adapter's context.
		return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false)), context);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.load(list.get(position));
	}


	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * The abstract load lets onBindViewHolder fill a row without knowing which concrete holder it
	 * got.
	 */
	public abstract static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}

		public abstract void load(Ticket ticket);

	}

	private class ViewHolderOne extends ViewHolder {

		private Context context;
		private TextView item_coupon_rmoney, item_coupon_title,item_coupon_type ,item_coupon_fmoney;
		private LinearLayout item_coupon_layout;

		public ViewHolderOne(View convertView, Context context) {
			super(convertView);
			this.context = context;
			item_coupon_layout = (LinearLayout) convertView.findViewById(R.id.item_coupon_layout);
			item_coupon_rmoney = (TextView) convertView.findViewById(R.id.item_coupon_rmoney);
			item_coupon_title = (TextView) convertView.findViewById(R.id.item_coupon_title);
			item_coupon_fmoney = (TextView) convertView.findViewById(R.id.item_coupon_fmoney);
			item_coupon_type = (TextView) convertView.findViewById(R.id.item_coupon_type);

		}

		@Override
		public void load(Ticket ticket) {

			item_coupon_rmoney.setText(ticket.rmoney);
			item_coupon_title.setText(ticket.title);
			// Builds the minimum-spend line. For example, fmoney "100" gives "全场满100元使用".
			item_coupon_fmoney.setText("全场满"+ticket.fmoney+"元使用");
			// condition "1", "2" and "3" map to the 未使用, 已使用 and 已过期 cards. Any other value leaves
			// the background and label from the holder's previous ticket, and a null condition
			// throws.
			if (ticket.condition.equals("1")){
				item_coupon_layout.setBackgroundResource(R.mipmap.xjq);
				item_coupon_type.setText("未使用");
			}else if (ticket.condition.equals("2")){
				item_coupon_layout.setBackgroundResource(R.mipmap.xjq_ysy);
				item_coupon_type.setText("已使用");
			}else if (ticket.condition.equals("3")){
				item_coupon_layout.setBackgroundResource(R.mipmap.xjq_ygg);
				item_coupon_type.setText("已过期");
			}

		}
	}
}
