/*
 * Shows home-page goods in a RecyclerView, each row with picture, title and price, a tap target
 * that opens goods detail and a button that adds one unit to the cart. The add-to-cart request
 * runs asynchronously; on success it refreshes the cart screen through the static
 * CarFragment.shopCar reference when that screen exists, and the request's end toast is always
 * shown.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.conn.GetAddCart;
import com.lc.ss.conn.GetHome;
import com.lc.ss.fragment.CarFragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Myholder> {
    private Context context;
    private List<GetHome.Good> list;

    public MyAdapter(Context context, List<GetHome.Good> list) {
        this.context = context;
        this.list = list;
    }


    //onCreateViewHolder----加载布局 这个是RecycleView的布局刷新过程
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, then scaled by the helper before the holder looks up its views.
        View view = View.inflate(context, R.layout.home_list_item, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        //实例化viewholder
        return new Myholder(view);
    }

    //onBindViewHolder----加载数据
    @Override
    public void onBindViewHolder(Myholder holder, final int position) {

        //加载数据
        GlideLoader.getInstance().get(context, "http://shop.example/" + list.get(position).picurl, holder.item_img_one, R.mipmap.zhanw2);

        holder.item_title_one.setText(list.get(position).title);
        holder.item_price_one.setText("¥" + list.get(position).price);

        // Listeners are set in each bind and capture the bound position to read the id from the
        // list.
        holder.home_item_one_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", list.get(position).id).putExtra("type", 1));
            }
        });

        holder.item_add_cart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds quantity "1" of this goods for the stored user id, sending the item's attr
                // and price with it.
                new GetAddCart(BaseApplication.BasePreferences.readUID(), list.get(position).id, list.get(position).attr,list.get(position).price, "1", new AsyCallBack<Object>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);

                        // shopCar is null when the cart screen has not been created, so the
                        // refresh is skipped rather than failing.
                        if (CarFragment.shopCar != null) {

                            CarFragment.shopCar.refreshCar();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        // The text passed to onEnd is shown whether or not onSuccess ran.
                        UtilToast.show(toast);
                    }
                }).execute(this);
            }
        });
    }

    //getItemCount----得到集合长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {
        private ImageView item_img_one;
        private TextView item_title_one, item_price_one;
        private LinearLayout home_item_one_layout, item_add_cart_layout;

        public Myholder(View itemView) {
            super(itemView);

            home_item_one_layout = (LinearLayout) itemView.findViewById(R.id.home_item_one_layout);
            item_add_cart_layout = (LinearLayout) itemView.findViewById(R.id.item_add_cart_layout);

            item_img_one = (ImageView) itemView.findViewById(R.id.item_img_one);
            item_title_one = (TextView) itemView.findViewById(R.id.item_title_one);
            item_price_one = (TextView) itemView.findViewById(R.id.item_price_one);

        }
    }
}
