/*
 * Lists HomeTaoCan package deals with a title, quantity, description, image, price, stored city
 * and stock text, and wires five controls per row. Minus and plus edit the item's number string in
 * place and copy the first two items' numbers into BaseApplication.oneNumber and twoNumber. Buy
 * checks for a stored user id before opening ConfirmBuyActivity with the current number. Tapping
 * the row opens TaoCanActivity with the first three numbers, and sharing is handed to the subclass
 * through onShare. The minus and plus handlers need at least two items, and the row tap needs
 * three.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.ConfirmBuyActivity;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.activity.TaoCanActivity;
import com.lc.ss.model.HomeTaoCan;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class HomeTaoCanAdapter extends BaseAdapter {

    private Context context;
    private List<HomeTaoCan> list;

    public HomeTaoCanAdapter(Context context, List<HomeTaoCan> list) {
        this.context = context;
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The holder is final so the minus and plus listeners can update this row's count view.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_taocan, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_taocan_layout = convertView.findViewById(R.id.item_taocan_layout);
            holder.item_taocan_img = convertView.findViewById(R.id.item_taocan_img);
            holder.item_taocan_tv_title = convertView.findViewById(R.id.item_taocan_tv_title);
            holder.item_taocan_tv_price = convertView.findViewById(R.id.item_taocan_tv_price);
            holder.item_taocan_share_layout = convertView.findViewById(R.id.item_taocan_share_layout);
            holder.item_taocan_jian = convertView.findViewById(R.id.item_taocan_jian);
            holder.item_taocan_jia = convertView.findViewById(R.id.item_taocan_jia);
            holder.item_taocan_tv_count = convertView.findViewById(R.id.item_taocan_tv_count);
            holder.item_taocan_tv_address = convertView.findViewById(R.id.item_taocan_tv_address);
            holder.item_taocan_tv_youhuo = convertView.findViewById(R.id.item_taocan_tv_youhuo);
            holder.item_home_go_buy = convertView.findViewById(R.id.item_home_go_buy);
            holder.item_taocan_describe = convertView.findViewById(R.id.item_taocan_describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_taocan_tv_title.setText(list.get(position).title);
        // number is kept as a string; it is shown as-is and parsed again on every minus or plus
        // press, so it must hold an integer.
        holder.item_taocan_tv_count.setText(list.get(position).number);
        holder.item_taocan_describe.setText(list.get(position).describe);
        GlideLoader.getInstance().get("http://img-server.example/" + list.get(position).picurl, holder.item_taocan_img, R.mipmap.banner_zhanw);
        holder.item_taocan_tv_price.setText(list.get(position).price);
        // Every row shows the same city read from BaseApplication.BasePreferences, not a value
        // from the item.
        holder.item_taocan_tv_address.setText(BaseApplication.BasePreferences.readCity());
        // A support_status of 0 shows the out-of-stock label; any other value, such as 1 or 2,
        // shows in stock.
        if (list.get(position).support_status == 0) {
            holder.item_taocan_tv_youhuo.setText("无货");
        } else {
            holder.item_taocan_tv_youhuo.setText("有货");
        }
        holder.item_home_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored user id sends the user to login first. Otherwise the package id,
                // the price and the currently edited number go to the purchase screen.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, ConfirmBuyActivity.class).putExtra("id", list.get(position).package_id).putExtra("price", list.get(position).price)
                            .putExtra("num", list.get(position).number));
                }
            }
        });


        holder.item_taocan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three numbers are read at click time, so edits made with minus or plus are
                // passed on; a list of fewer than three items throws IndexOutOfBoundsException
                // here.
                String oneNumber = list.get(0).number;
                String twoNumber = list.get(1).number;
                String threeNumber = list.get(2).number;
                int type = 0;
                // Rows 0 to 2 pass their own index as type, and any later row, for example
                // position 4, passes 0.
                if (position < 3) {
                    type = position;
                }
                context.startActivity(new Intent(context, TaoCanActivity.class).putExtra("title", "套餐专区").putExtra("oneNumber", oneNumber)
                        .putExtra("twoNumber", twoNumber).putExtra("threeNumber", threeNumber).putExtra("type", type));
            }
        });

        holder.item_taocan_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = Integer.parseInt(list.get(position).number);
                // The quantity never drops below 1: a count of 3 becomes 2, while a count of 1 or
                // 0 is set to 1.
                if (count - 1 > 0) {
                    holder.item_taocan_tv_count.setText("" + (count - 1));
                    list.get(position).number = "" + (count - 1);
                } else {
                    holder.item_taocan_tv_count.setText("1");
                    list.get(position).number = "1";
                }
                // After each change the first two items' numbers are copied to application-wide
                // fields, whichever row was edited.
                BaseApplication.oneNumber = list.get(0).number;
                BaseApplication.twoNumber = list.get(1).number;
            }
        });
        holder.item_taocan_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper limit, so a count of 5 becomes 6; parseInt throws
                // NumberFormatException if number is not an integer.
                int count = Integer.parseInt(list.get(position).number);
                list.get(position).number = "" + (count + 1);
                holder.item_taocan_tv_count.setText("" + (count + 1));
                BaseApplication.oneNumber = list.get(0).number;
                BaseApplication.twoNumber = list.get(1).number;
            }
        });

        // The share control passes only the row position, leaving what sharing does to the
        // subclass.
        holder.item_taocan_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShare(position);
            }
        });
        return convertView;
    }

    /**
     * Implemented by subclasses; it receives the position of the row whose share control was
     * tapped.
     */
    public abstract void onShare(int position);

    private class ViewHolder {
        private LinearLayout item_taocan_layout;
        private ImageView item_taocan_img;
        private TextView item_taocan_tv_title;
        private TextView item_taocan_tv_price;
        private LinearLayout item_taocan_share_layout;
        private LinearLayout item_taocan_jian;
        private LinearLayout item_taocan_jia;
        private TextView item_taocan_tv_count;
        private TextView item_taocan_tv_address;
        private TextView item_taocan_tv_youhuo;
        private TextView item_home_go_buy;
        private TextView item_taocan_describe;
    }
}
