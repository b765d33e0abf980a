/*
 * Lists the goods of one order detail in an AdapterView. Each row shows the image, the title and
 * the price formatted by BaseApplication.changeMoneyStr. Each good's own type string picks the
 * layout. Type "1" shows the attribute text and an "x n" count. Any other type hides both and
 * shows the service button instead. Tapping a row opens GoodDetailActivity with goods_id for type
 * "1", and TaoCanActivity with fixed extras otherwise.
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
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.activity.TaoCanActivity;
import com.lc.ss.conn.GetOrderDetail;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class OrderDerailAdapter extends BaseAdapter {

    private Context context;
    private List<GetOrderDetail.Good> list;

    public OrderDerailAdapter(Context context, List<GetOrderDetail.Good> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the good, so callers needing the data must read the list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated, scaled and given a tag holder. A recycled row reuses the views
        // cached in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_details, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.item_order_details_img = convertView.findViewById(R.id.item_order_details_img);
            holder.item_order_details_title = convertView.findViewById(R.id.item_order_details_title);
            holder.item_order_details_money = convertView.findViewById(R.id.item_order_details_money);
            holder.item_order_details_attr = convertView.findViewById(R.id.item_order_details_attr);
            holder.item_order_details_count = convertView.findViewById(R.id.item_order_details_count);
            holder.item_order_details_kefu = convertView.findViewById(R.id.item_order_details_kefu);
            holder.order_detail_layout = convertView.findViewById(R.id.order_detail_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).picUrl, holder.item_order_details_img, R.mipmap.zhanw1);
        holder.item_order_details_title.setText(list.get(position).title);
        holder.item_order_details_money.setText(BaseApplication.changeMoneyStr(list.get(position).price));
        // Each branch sets all three optional views, so a recycled row left in the other mode is
        // fully reset.
        if (list.get(position).type.equals("1")) {
            holder.item_order_details_attr.setVisibility(View.VISIBLE);
            holder.item_order_details_count.setVisibility(View.VISIBLE);
            holder.item_order_details_attr.setText(list.get(position).attr);
            // A number of 3 shows as "x 3", with a space.
            holder.item_order_details_count.setText("x " + list.get(position).number);
            holder.item_order_details_kefu.setVisibility(View.GONE);
        } else {
            holder.item_order_details_attr.setVisibility(View.GONE);
            holder.item_order_details_count.setVisibility(View.GONE);
            holder.item_order_details_kefu.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind. The captured position is looked up in the list
        // again at click time.
        holder.order_detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).type.equals("1")) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", list.get(position).goods_id));
                } else {
                    // These extras are constants, a package-section title and "1" for each of the
                    // three numbers, and do not depend on the tapped good.
                    context.startActivity(new Intent(context, TaoCanActivity.class).putExtra("title","套餐专区").putExtra("oneNumber","1").putExtra("twoNumber","1").putExtra("threeNumber","1"));
                }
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
        private LinearLayout order_detail_layout;
    }
}
