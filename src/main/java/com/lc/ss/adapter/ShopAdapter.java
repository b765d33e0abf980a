/*
 * Fills each grid cell through ShopHolder, which handles two taps. Tapping the cell opens
 * GoodDetailActivity for the good with type 1. Tapping the cart area sends a GetAddCart request
 * for one unit, using the stored user id and the good's id, attr and price. After a successful
 * add, the static CarFragment.shopCar is told to refresh if it exists. When the request ends, its
 * message is shown as a toast.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.conn.GetAddCart;
import com.lc.ss.fragment.CarFragment;
import com.lc.ss.model.SearchGood;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * Product grid built on AppRecyclerAdapter, in which SearchGood items are shown by ShopHolder.
 */
public class ShopAdapter extends AppRecyclerAdapter {

    private Context context;

    public ShopAdapter(Context context) {
        super(context);
        // Maps the SearchGood item class to ShopHolder.
        addItemHolder(SearchGood.class, ShopHolder.class);
    }

    /**
     * A static nested class, so it cannot reach the adapter's fields. Its annotated fields name
     * views in the item_shop_good layout.
     */
    public static class ShopHolder extends AppRecyclerAdapter.ViewHolder<SearchGood> {

        @BoundView(R.id.item_shop_layout)
        private LinearLayout item_shop_layout;
        @BoundView(R.id.item_shop_img)
        private ImageView item_shop_img;
        @BoundView(R.id.item_shop_title)
        private TextView item_shop_title;
        @BoundView(R.id.item_shop_price)
        private TextView item_shop_price;
        @BoundView(R.id.item_shop_cart_layout)
        private LinearLayout item_shop_cart_layout;

        public ShopHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            // The layout inflated for each cell.
            return R.layout.item_shop_good;
        }

        @Override
        public void load(int position, final SearchGood shopItem) {
            item_shop_title.setText(shopItem.title);
            item_shop_price.setText("¥ " + shopItem.price);
            // context here belongs to the holder, passed through its super constructor. The image
            // URL is the fixed host prefix followed by picurl.
            GlideLoader.getInstance().get(context, "http://shop.example/"+shopItem.picurl, item_shop_img, R.mipmap.zhanw1);

            item_shop_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodDetailActivity.class)
                            .putExtra("id", shopItem.id).putExtra("type",1));
                }
            });

            item_shop_cart_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quantity is always the string "1", and the price and attr come straight
                    // from the list item, so nothing is read from the cell's views.
                    new GetAddCart(BaseApplication.BasePreferences.readUID(), shopItem.id, shopItem.attr, shopItem.price, "1", new AsyCallBack<Object>() {

                        @Override
                        public void onSuccess(String toast, int type, Object t) throws Exception {
                            super.onSuccess(toast, type, t);
                            // shopCar is a static field that may be null when no cart screen holds
                            // it, so the refresh is skipped in that case. The cart refreshes only
                            // on success.
                            if (CarFragment.shopCar != null) {
                                CarFragment.shopCar.refreshCar();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            // The toast shows whatever message text the request's callback passes
                            // to onEnd.
                            UtilToast.show(toast);
                        }
                    }).execute(this);
                }
            });
        }
    }
}
