/*
 * Lists ChongZhiList records in a RecyclerView as item_chongzhi rows showing create_time, money
 * and a payment label. onCreateViewHolder builds a ViewHolderOne that caches the three text views
 * once, and onBindViewHolder passes each record to its load.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.model.ChongZhiList;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChongZhiAdapter extends RecyclerView.Adapter<ChongZhiAdapter.ViewHolder> {

    private Context context;
    private List<ChongZhiList> list;

    public ChongZhiAdapter(Context context, List<ChongZhiList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chongzhi, parent, false)), context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is read live by position, so changes to it reach the screen only after the
        // usual notify calls.
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolderOne extends ViewHolder {
        private Context context;
        private TextView item_chongzhi_time;
        private TextView item_chongzhi_money;
        private TextView item_chongzhi_type;

        public ViewHolderOne(View convertView, Context context) {
            super(convertView);
            this.context = context;
            item_chongzhi_time = (TextView) convertView.findViewById(R.id.item_chongzhi_time);
            item_chongzhi_money = (TextView) convertView.findViewById(R.id.item_chongzhi_money);
            item_chongzhi_type = (TextView) convertView.findViewById(R.id.item_chongzhi_type);
        }

        @Override
        public void load(ChongZhiList chongZhiList) {
            item_chongzhi_time.setText(chongZhiList.create_time);
            // money is shown as stored, with no number formatting applied here.
            item_chongzhi_money.setText(chongZhiList.money);
            // pay_type "1" gets the first label. Every other value, including empty, gets the
            // second, and a null pay_type throws.
            if (chongZhiList.pay_type.equals("1")) {
                item_chongzhi_type.setText("支付宝");
            } else {
                item_chongzhi_type.setText("微信");
            }
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(ChongZhiList data);
    }
}
