/*
 * Lists usable coupons with their value, title and minimum-spend text, reusing rows through a
 * ViewHolder stored in the view tag. The class is abstract: a subclass supplies onChangeCoupon,
 * which receives the row position when a coupon row is tapped. The caller's list is kept as given,
 * so a handler can index it with that position.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetUseticket;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class UseCouponAdapter extends BaseAdapter {
    private Context context;
    private List<GetUseticket.Ticket> list;

    public UseCouponAdapter(Context context, List<GetUseticket.Ticket> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the ticket. Callers look the ticket up in their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row is inflated, scaled and searched for its children. Recycled rows reuse
        // the holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            holder = new ViewHolder();
            holder.item_coupon_layout = (LinearLayout) view.findViewById(R.id.item_coupon_layout);
            holder.item_coupon_rmoney = (TextView) view.findViewById(R.id.item_coupon_rmoney);
            holder.item_coupon_title = (TextView) view.findViewById(R.id.item_coupon_title);
            holder.item_coupon_fmoney = (TextView) view.findViewById(R.id.item_coupon_fmoney);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // rmoney is passed to setText as it is.
        holder.item_coupon_rmoney.setText(list.get(position).rmoney);
        holder.item_coupon_title.setText(list.get(position).title);
        // fmoney is placed between fixed prefix and suffix text, so an fmoney of "100" shows 100
        // inside that phrase.
        holder.item_coupon_fmoney.setText("全场满" + list.get(position).fmoney + "元使用");
        // Re-set on every bind so the captured position always matches the row now shown.
        holder.item_coupon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeCoupon(position);
            }
        });
        return view;
    }

    /**
     * Called with the adapter position of the tapped coupon, and runs on the UI thread inside the
     * click listener.
     */
    public abstract void onChangeCoupon(int position);

    private class ViewHolder {
        private LinearLayout item_coupon_layout;
        private TextView item_coupon_rmoney, item_coupon_title, item_coupon_fmoney;
    }
}
