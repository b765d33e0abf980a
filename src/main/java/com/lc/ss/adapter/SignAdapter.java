/*
 * Shows credit goods as rows of a list, where each row has an image, a title, a credit figure, a
 * hits count and an icon picked by the good's state. Rows are reused through a ViewHolder kept in
 * each view's tag. Taps are passed on to whichever of the static SignActivity.sign and
 * IntegralMallActivity.mall references is non-null, and to both if both are set. The caller's list
 * is stored as given, so getCount and getView always read its current contents.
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
import com.lc.ss.activity.IntegralMallActivity;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.activity.SignActivity;
import com.lc.ss.conn.GetCreditGoods;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SignAdapter extends BaseAdapter {
    private Context context;
    private List<GetCreditGoods.CreditGood> list;

    public SignAdapter(Context context, List<GetCreditGoods.CreditGood> list) {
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
        // The position doubles as the id, so ids are not stable if the list is reordered or
        // changed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the findViewById lookups run only when no recycled view is offered.
        // Recycled views get their holder back from the tag.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.sign_list_item,null);
            // The new row goes through the screen-scaling helper before its children are looked
            // up.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            holder=new ViewHolder();
            holder.sign_item_layout=(LinearLayout)view.findViewById(R.id.sign_item_layout) ;
            holder.sign_item_dui_layout=(LinearLayout)view.findViewById(R.id.sign_item_dui_layout);
            holder.sign_item_dui_img=(ImageView)view.findViewById(R.id.sign_item_dui_img);
            holder.sign_item_icon=(ImageView)view.findViewById(R.id.sign_item_icon);
            holder.sign_item_title=(TextView)view.findViewById(R.id.sign_item_title);
            holder.sign_item_tv_jifen=(TextView)view.findViewById(R.id.sign_item_tv_jifen);
            holder.sign_item_tv_count=(TextView)view.findViewById(R.id.sign_item_tv_count);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        // The image address is a fixed base address followed by the good's picurl.
        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(i).picurl,holder.sign_item_icon,R.mipmap.zhanw2);
        holder.sign_item_title.setText(list.get(i).title);
        // Concatenating with an empty string turns credit into text before it is shown.
        holder.sign_item_tv_jifen.setText(""+list.get(i).credit);
        holder.sign_item_tv_count.setText(list.get(i).hits);
        // A state of exactly "1" shows the grey icon, and any other value shows the normal one.
        // State must be non-null here.
        if (list.get(i).state.equals("1")){
            holder.sign_item_dui_img.setImageResource(R.mipmap.qiandao_dui_huise);
        }else {
            holder.sign_item_dui_img.setImageResource(R.mipmap.qiandao_dui);
        }
        // Listeners are set again on every bind, replacing the ones from the view's earlier
        // position, so the captured i always matches the row now shown.
        holder.sign_item_dui_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty UID counts as not logged in and opens the login screen. Otherwise the
                // exchange request goes out with the good's credit and id.
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    if (SignActivity.sign!=null){
                        SignActivity.sign.duihuan(list.get(i).credit,list.get(i).id);
                    }
                    if (IntegralMallActivity.mall!=null){
                        IntegralMallActivity.mall.duihuan(list.get(i).credit,list.get(i).id);
                    }
                }

            }
        });
        // Tapping the row forwards id, title, credit and state to tiaozhuan. Unlike the exchange
        // button, it does no login check.
        holder.sign_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignActivity.sign!=null){
                    SignActivity.sign.tiaozhuan(list.get(i).id,list.get(i).title,list.get(i).credit,list.get(i).state);
                }
                if (IntegralMallActivity.mall!=null){
                    IntegralMallActivity.mall.tiaozhuan(list.get(i).id,list.get(i).title,list.get(i).credit,list.get(i).state);
                }

            }
        });
        return view;
    }
    private class ViewHolder{
        private LinearLayout sign_item_layout,sign_item_dui_layout;
        private ImageView sign_item_icon,sign_item_dui_img;
        private TextView sign_item_title,sign_item_tv_jifen,sign_item_tv_count;
    }
}
