/*
 * Shows a RecyclerView of orders, where each row holds a nested list of its goods fed by a fresh
 * OrderItemAdapter. An order's status and type strings decide which action buttons appear and what
 * they say. Clicks are routed by the button's current label to four abstract callbacks that a
 * subclass implements. Those callbacks receive the order's own pos field rather than the adapter
 * position. Taps on the goods list or on the "more" link open OrderDetailActivity with the
 * order_id.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.OrderDetailActivity;
import com.lc.ss.model.OrderList;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.view.AppAdaptList;

import java.util.List;

public abstract class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    private List<OrderList> list;

    public OrderAdapter(Context context, List<OrderList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets a ViewHolderOne. The row is inflated against the parent with
        // attachToRoot false, as RecyclerView requires, and then scaled by the screen helper
        // before the holder wraps it.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false)), context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is held by reference, so its size and contents at bind time decide what is
        // drawn.
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public abstract void onTingSong(int position);

    public abstract void onFuKuan(int position);

    public abstract void onSure(int position);

    /**
     * type is 2 when the button reads cancel order and 1 when it reads delete order, as chosen in
     * the delete click handler below.
     */
    public abstract void onDelete(int position, int type);

    /**
     * Keeps the context handed in by the adapter so the click handlers can start detail
     * activities.
     */
    private class ViewHolderOne extends ViewHolder {

        private LinearLayout item_order_layout;
        private TextView item_order_gengduo;
        public AppAdaptList item_order_listView;
        private TextView item_order_delete;
        private TextView item_order_green;
        private TextView item_order_describe;
        private Context context;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            this.context = context;
            item_order_layout = convertView.findViewById(R.id.item_order_layout);
            item_order_gengduo = convertView.findViewById(R.id.item_order_gengduo);
            item_order_delete = convertView.findViewById(R.id.item_order_delete);
            item_order_green = convertView.findViewById(R.id.item_order_green);
            item_order_describe = convertView.findViewById(R.id.item_order_describe);
            item_order_listView = convertView.findViewById(R.id.item_order_listView);

        }

        @Override
        public void load(final OrderList orderList) {

            // Status and type are compared as strings and must be non-null. Status 1 shows cancel
            // plus pay. Status 2 shows a waiting-for-shipment note for type 1 and a stop-delivery
            // button for type 2. Status 3 shows confirm receipt, or stop delivery as below. Status
            // 4 shows only delete.
            if (orderList.status.equals("1")) {
                item_order_delete.setVisibility(View.VISIBLE);
                item_order_delete.setText("取消订单");
                item_order_green.setVisibility(View.VISIBLE);
                item_order_green.setText("去支付");
                item_order_describe.setVisibility(View.GONE);
            } else if (orderList.status.equals("2")) {
                if(orderList.type.equals("1")){
                    item_order_delete.setVisibility(View.GONE);
                    item_order_green.setVisibility(View.GONE);
                    item_order_describe.setVisibility(View.VISIBLE);
                    item_order_describe.setText("等待发货");
                }else if(orderList.type.equals("2")){
                    item_order_delete.setVisibility(View.GONE);
                    item_order_green.setVisibility(View.VISIBLE);
                    item_order_green.setText("申请停送");
                    item_order_describe.setVisibility(View.GONE);
                }

            } else if (orderList.status.equals("3")) {
                if(orderList.type.equals("1")){
                    item_order_delete.setVisibility(View.GONE);
                    item_order_green.setVisibility(View.VISIBLE);
                    item_order_green.setText("确认收货");
                    item_order_describe.setVisibility(View.GONE);
                }else if(orderList.type.equals("2")){
                    item_order_delete.setVisibility(View.GONE);
                    item_order_green.setVisibility(View.VISIBLE);
                    item_order_describe.setVisibility(View.GONE);
                    // all periods delivered: confirm receipt, otherwise offer stopping delivery
                    if(orderList.period-orderList.complete_period==0){
                        item_order_green.setText("确认收货");
                    }else{
                        item_order_green.setText("申请停送");
                    }
                }
            } else if (orderList.status.equals("4")) {
                item_order_delete.setVisibility(View.VISIBLE);
                item_order_delete.setText("删除订单");
                item_order_green.setVisibility(View.GONE);
                item_order_describe.setVisibility(View.GONE);
            }

            // goods_count is compared as the string "1": a single good hides the "more" link, and
            // INVISIBLE keeps its space. Type 2 orders always hide it.
            if (orderList.type.equals("1")) {
                if (orderList.goods_count.equals("1")) {
                    item_order_gengduo.setVisibility(View.INVISIBLE);
                } else {
                    item_order_gengduo.setVisibility(View.VISIBLE);
                }
            }else if(orderList.type.equals("2")){
                item_order_gengduo.setVisibility(View.INVISIBLE);
            }

            // The handler reads the label at click time, so one listener serves pay, confirm and
            // stop. Any label text changed above must be changed identically here, or the click
            // does nothing.
            item_order_green.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item_order_green.getText().equals("去支付")) {
                        onFuKuan(orderList.pos);
                    } else if (item_order_green.getText().equals("确认收货")) {
                        onSure(orderList.pos);
                    } else if (item_order_green.getText().equals("申请停送")) {
                        onTingSong(orderList.pos);
                    }
                }
            });
            // Dispatches on the label in the same way: cancel passes type 2 and delete passes type
            // 1 to onDelete.
            item_order_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item_order_delete.getText().equals("取消订单")) {
                        onDelete(orderList.pos, 2);
                    } else if (item_order_delete.getText().equals("删除订单")) {
                        onDelete(orderList.pos, 1);
                    }
                }
            });

            // Every item of the nested goods list opens the same order detail, whichever item was
            // tapped.
            item_order_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order_id", orderList.order_id));
                }
            });
            item_order_gengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order_id", orderList.order_id));
                }
            });
            // A new adapter is made on each bind and given the order's type, so its goods rows
            // switch between attribute/count display and the service-call button.
            OrderItemAdapter orderItemAdapter = new OrderItemAdapter(context, orderList.list, orderList.type);
            item_order_listView.setAdapter(orderItemAdapter);
        }
    }

    /**
     * Abstract base holder, so onBindViewHolder can call load without knowing the concrete holder
     * class.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(OrderList orderList);
    }
}
