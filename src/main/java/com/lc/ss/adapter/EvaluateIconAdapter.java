/*
 * Shows evaluation images, one per Icon, each loaded from the fixed host prefix plus the icon's
 * img path. Tapping an image copies the whole list into the static BaseApplication.list and opens
 * BigIconActivity with the tapped index as the "position" extra.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.BigIconActivity;
import com.lc.ss.model.Icon;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class EvaluateIconAdapter extends BaseAdapter {

	private ArrayList<Icon> list;
	private Context context;

	public EvaluateIconAdapter(Context context, ArrayList<Icon> list) {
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

		// Returns the position itself and not the Icon at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_icon_list_item, null);
			ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
			viewHolder = new ViewHolder();
			viewHolder.evaluate_item_icon= (ImageView) convertView.findViewById(R.id.evaluate_item_icon);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GlideLoader.getInstance().get(context, "http://img.shop.example/" + list.get(position).img, viewHolder.evaluate_item_icon,R.mipmap.zhanw1);
		// The listener is replaced on every bind so that the captured position always matches the
		// row now shown.
		viewHolder.evaluate_item_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ArrayList.clone makes a new list holding the same Icon objects, so later adds or
				// removals on the adapter's list do not change the copy.
				BaseApplication.list= (ArrayList) list.clone();
				context.startActivity(new Intent(context, BigIconActivity.class).putExtra("position",position));

			}
		});

		return convertView;

	}
	private  class ViewHolder {
		private ImageView evaluate_item_icon;
	}
}
