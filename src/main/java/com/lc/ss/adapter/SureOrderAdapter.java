/*
 * Shows the goods of an order as read-only rows, reusing each row through a ViewHolder stored in
 * its tag. Each row displays an image, a title, a price formatted by
 * BaseApplication.changeMoneyStr, the attribute text and the quantity. The customer-service text
 * is hidden on every bind, and no click handling is attached. The caller's list is kept as given,
 * not copied.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.model.Good;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SureOrderAdapter extends BaseAdapter {
	private Context context;
	private List<Good> list;
	
	public SureOrderAdapter(Context context,List<Good> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Good, so callers must index the list themselves to
		// reach the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Layout inflation and view lookups run only for a new row. A recycled row takes its
		// holder from the tag.
		if (convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_details,null);
			ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
			holder=new ViewHolder();
			holder.item_order_details_img=(ImageView)convertView.findViewById(R.id.item_order_details_img);
			holder.item_order_details_title=(TextView)convertView.findViewById(R.id.item_order_details_title);
			holder.item_order_details_money=(TextView)convertView.findViewById(R.id.item_order_details_money);
			holder.item_order_details_attr=(TextView)convertView.findViewById(R.id.item_order_details_attr);
			holder.item_order_details_count=(TextView)convertView.findViewById(R.id.item_order_details_count);
			holder.item_order_details_kefu=(TextView)convertView.findViewById(R.id.item_order_details_kefu);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}

		GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).picUrl, holder.item_order_details_img,R.mipmap.zhanw1);
		holder.item_order_details_title.setText(list.get(position).title);
		// The raw price is turned into display text by BaseApplication.changeMoneyStr rather than
		// shown as is.
		holder.item_order_details_money.setText(BaseApplication.changeMoneyStr(list.get(position).price));
		holder.item_order_details_attr.setText(list.get(position).attr);
		// The quantity gets an "x " prefix, so a number of 3 shows as "x 3".
		holder.item_order_details_count.setText("x "+list.get(position).number);
		// Hidden on every bind, so no recycled row ever shows the customer-service text.
		holder.item_order_details_kefu.setVisibility(View.GONE);
		return convertView;
	}
	public class ViewHolder{
		private ImageView item_order_details_img;
		private TextView item_order_details_title,item_order_details_money,item_order_details_attr,item_order_details_count,item_order_details_kefu;
	}
}
