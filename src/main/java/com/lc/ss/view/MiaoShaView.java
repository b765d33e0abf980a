/*
 * Shows one flash-sale product card: image, title, sale price, struck-through original price and
 * an hours/minutes/seconds countdown. setMiaoSha fills the card and wires two clicks: one opens
 * the product detail, the other adds the item to the cart or sends a logged-out user to login. The
 * view does not tick its own countdown. A broadcast on ACTION carrying an id and a countdown
 * updates the card whose seckillgood_id matches. A countdown of zero or less asks the flash-sale
 * screen to refresh. The receiver is registered only while the view is attached to a window.
 */
package com.lc.ss.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.FlashSaleActivity;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.conn.GetAddCart;
import com.lc.ss.fragment.CarFragment;
import com.lc.ss.model.MiaoSha;
import com.lc.ss.util.UtilTime;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.json.JSONObject;

public class MiaoShaView extends LinearLayout {


    private ImageView item_flash_sale_img;
    private TextView item_flash_sale_title;
    private TextView item_flash_sale_price;
    private TextView item_flash_sale_yprice;
    private TextView item_flash_sale_hour;
    private TextView item_flash_sale_minute;
    private TextView item_flash_sale_second;
    public LinearLayout item_flash_sale_tlayout;
    public LinearLayout item_flash_sale_addcar;
    private Context context;
    /**
     * Null until setMiaoSha runs, and the receiver ignores broadcasts while it is null.
     */
    public MiaoSha miaoSha;

    public MiaoShaView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_flash_sale, this);
        item_flash_sale_tlayout = (LinearLayout) findViewById(R.id.item_flash_sale_tlayout);
        item_flash_sale_addcar = (LinearLayout) findViewById(R.id.item_flash_sale_addcar);
        item_flash_sale_img = (ImageView) findViewById(R.id.item_flash_sale_img);
        item_flash_sale_title = (TextView) findViewById(R.id.item_flash_sale_title);
        item_flash_sale_price = (TextView) findViewById(R.id.item_flash_sale_price);
        item_flash_sale_yprice = (TextView) findViewById(R.id.item_flash_sale_yprice);
        item_flash_sale_hour = (TextView) findViewById(R.id.item_flash_sale_hour);
        item_flash_sale_minute = (TextView) findViewById(R.id.item_flash_sale_minute);
        item_flash_sale_second = (TextView) findViewById(R.id.item_flash_sale_second);
        item_flash_sale_yprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线

    }

    public void setMiaoSha(MiaoSha miaoSha) {
        this.miaoSha = miaoSha;
        GlideLoader.getInstance().get(context, "http://shop-images.example/" + miaoSha.picurl, item_flash_sale_img, R.mipmap.zhanw1);
        item_flash_sale_title.setText(miaoSha.goods_title);
        item_flash_sale_price.setText("¥" + miaoSha.price);
        item_flash_sale_yprice.setText("¥" + miaoSha.yprice);
        setCountdown(miaoSha.second);
        item_flash_sale_tlayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives a fixed title text, the flash-sale id rather than
                // goods_id, and type 0.
                getContext().startActivity(new Intent(getContext(), GoodDetailActivity.class).putExtra("title", "特价秒杀").putExtra("id", miaoSha.seckillgood_id).putExtra("type", 0));
            }
        });
        item_flash_sale_addcar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored UID counts as logged out. The cart request always asks for
                // quantity 1.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    addCarData(miaoSha.seckillgood_id, miaoSha.goods_id, miaoSha.stock_id, miaoSha.stockarr, miaoSha.price, 1);
                }
            }
        });

    }

    /**
     * Builds a JSON copy of the cart entry only for the log. It then sends GetAddCart with the
     * UID, goods id, spec string, price and quantity "1", so the flash-sale id and stock id appear
     * only in the logged JSON.
     */
    private void addCarData(final String id, String goods_id, String stockid, String typename, String price, int number) {
        if (1 > number) {
            UtilToast.show("库存不足，共有" + number);
        } else {
            // Any exception while building the logged JSON is ignored, so the request below is
            // sent either way.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", BaseApplication.BasePreferences.readUID());
                jsonObject.put("gid", goods_id);
                jsonObject.put("stockid", stockid);//库存id
                jsonObject.put("typename", typename);//规格
                jsonObject.put("num", 1);
                jsonObject.put("price", price);
                jsonObject.put("seckillgood_id", id);
                jsonObject.put("isseckill", "1");
                String data = jsonObject.toString();
                Log.e("json数据", data);
            } catch (Exception e) {
            }
            new GetAddCart(BaseApplication.BasePreferences.readUID(), goods_id, typename, price, "1", new AsyCallBack<Object>() {
                @Override
                public void onSuccess(String toast, int type, Object o) throws Exception {
                    super.onSuccess(toast, type, o);
                    // 更新购物车数据
                    if (CarFragment.shopCar != null) {
                        // The cart tab is refreshed only when its static instance is non-null.
                        CarFragment.shopCar.refreshCar();

                    }

                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    UtilToast.show(toast);
                }
            }).execute(context);
        }
    }

    public void setCountdown(int countdown) {

        // Example: 3725 seconds shows "01", "02" and "05" in the three fields. Zero or less leaves
        // the old digits and refreshes the flash-sale screen when that static instance exists.
        if (countdown > 0) {
            item_flash_sale_hour.setText(UtilTime.secToHourTime(countdown));
            item_flash_sale_minute.setText(UtilTime.secToMinuteTime(countdown));
            item_flash_sale_second.setText(UtilTime.secToSecondTime(countdown));
        } else {
            if (FlashSaleActivity.flashSaleA != null)
            FlashSaleActivity.flashSaleA.refresh();
        }

    }

    public static final String ACTION = "ZuiXinView";

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered with the view's context on attach and unregistered on detach, so each attach
        // is paired with one unregister.
        getContext().registerReceiver(receiver, new IntentFilter(ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other items are ignored. A missing countdown extra reads as 0, which
            // leads to the refresh branch.
            if (miaoSha!=null)
            if (intent.getStringExtra("id").equals(miaoSha.seckillgood_id))
                setCountdown(intent.getIntExtra("countdown", 0));
        }
    };

}
