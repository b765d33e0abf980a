/*
 * Shows CreditList records in a RecyclerView. onCreateViewHolder scales item_jifen and wraps it in
 * ViewHolderOne, and onBindViewHolder passes each record to load. load picks the sign and labels
 * from the record's state and type, then formats its time. The list is held by reference and must
 * be non-null, since getItemCount reads its size.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.model.CreditList;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class JiFenAdapter extends RecyclerView.Adapter<JiFenAdapter.ViewHolder> {
    private Context context;
    private List<CreditList> list;

    public JiFenAdapter(Context context, List<CreditList> lists){
        this.context=context;
        this.list = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ViewGroup, so item_jifen must have a ViewGroup root for
        // scaling.
        return new ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup(  (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jifen, parent, false))
        ,context);
    }

    @Override
    public void onBindViewHolder(JiFenAdapter.ViewHolder holder, int position) {
        holder.load(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(CreditList creditList);


    }


    private class ViewHolderOne extends ViewHolder{
        //积分
        private Context context;
        private TextView item_jifen_gname;
        private TextView item_jifen_time;
        private TextView item_jifen_credit;
        private TextView item_jifen_type;

        public ViewHolderOne(View convertView,Context context) {
            super(convertView);
            this.context=context;
            item_jifen_gname = (TextView) convertView.findViewById(R.id.item_jifen_gname);
            item_jifen_credit = (TextView) convertView.findViewById(R.id.item_jifen_credit);
            item_jifen_time = (TextView) convertView.findViewById(R.id.item_jifen_time);
            item_jifen_type =(TextView) convertView.findViewById(R.id.item_jifen_type);
        }

        @Override
        public void load(CreditList creditList) {
            // State "0" is an earning, so credit "5" shows "+5". Any other state is a redemption:
            // it shows "-5" with both labels "兑换商品" (exchange goods), whatever the type.
            if(creditList.state.equals("0")){
                item_jifen_credit.setText("+"+creditList.credit);

                // Only types "1" (sign-in), "2" (purchase) and "3" (posting an order) name a
                // reason in the two labels. Other types clear them.
                if(creditList.type.equals("1")){
                    item_jifen_gname.setText("签到得积分");
                    item_jifen_type.setText("签到得积分");
                }else if(creditList.type.equals("2")){
                    item_jifen_gname.setText("消费得积分");
                    item_jifen_type.setText("消费得积分");
                }else if(creditList.type.equals("3")){
                    item_jifen_gname.setText("晒单得积分");
                    item_jifen_type.setText("晒单得积分");
                }else{
                    // Clearing matters because rows are recycled. Without it a row would keep the
                    // previous record's labels.
                    item_jifen_gname.setText("");
                    item_jifen_type.setText("");
                }

            }else{
                item_jifen_credit.setText("-"+creditList.credit);
                item_jifen_gname.setText("兑换商品");
                item_jifen_type.setText("兑换商品");
            }

            // Runs for both branches. The raw time value goes unchanged to
            // BaseApplication.stampToDate.
            item_jifen_time.setText(BaseApplication.stampToDate(creditList.time));
        }
    }
}
