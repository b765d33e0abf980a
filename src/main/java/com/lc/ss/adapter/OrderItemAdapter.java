/*
 * Lists the goods inside one order row of OrderAdapter. Unlike the detail list, the display mode
 * comes from the order type given to the constructor and applies to every row. Type "1" shows the
 * attribute and an "x" count. Type "2" shows the customer-service button instead. That button
 * dials the service number read from BaseApplication's preferences.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.model.OrderGood;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

    private Context context;
    private List<OrderGood> list;
    private String type;

    public OrderItemAdapter(Context context, List<OrderGood> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the OrderGood.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Standard holder reuse: inflate, scale and tag a new row, or read the cached holder from
        // a recycled one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_details, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_order_details_img = convertView.findViewById(R.id.item_order_details_img);
            holder.item_order_details_title = convertView.findViewById(R.id.item_order_details_title);
            holder.item_order_details_money = convertView.findViewById(R.id.item_order_details_money);
            holder.item_order_details_kefu = convertView.findViewById(R.id.item_order_details_kefu);
            holder.item_order_details_attr = convertView.findViewById(R.id.item_order_details_attr);
            holder.item_order_details_count = convertView.findViewById(R.id.item_order_details_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).picUrl, holder.item_order_details_img, R.mipmap.zhanw1);
        holder.item_order_details_title.setText(list.get(position).title);
        holder.item_order_details_money.setText(BaseApplication.changeMoneyStr(list.get(position).price));
        // type is compared as a string and must be non-null, or equals throws.
        if (type.equals("1")) {
            holder.item_order_details_attr.setVisibility(View.VISIBLE);
            holder.item_order_details_count.setVisibility(View.VISIBLE);
            holder.item_order_details_attr.setText(list.get(position).attr);
            // A number of 2 shows as "x2", with no space, unlike the detail adapter's "x 2".
            holder.item_order_details_count.setText("x" + list.get(position).number);
            holder.item_order_details_kefu.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            holder.item_order_details_attr.setVisibility(View.GONE);
            holder.item_order_details_count.setVisibility(View.GONE);
            holder.item_order_details_kefu.setVisibility(View.VISIBLE);
        }
        // The listener is attached on every row. On type "1" rows the button is GONE, and a view
        // that is GONE receives no clicks.
        holder.item_order_details_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. NEW_TASK lets the start succeed even when the context is
                // not an Activity.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.BasePreferences.readServiceTel()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneIntent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView item_order_details_img;
        private TextView item_order_details_attr;
        private TextView item_order_details_title;
        private TextView item_order_details_count;
        private TextView item_order_details_money;
        private TextView item_order_details_kefu;
    }
}
