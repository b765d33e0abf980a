/*
 * Lets the user pick a coupon while placing an order. On creation it sets up the title bar and
 * attaches an adapter over a shared ticket list. It then sends the user id and the order amount,
 * taken from the "money" intent extra, to the available-ticket request, whose callback refills the
 * list and redraws the adapter. Tapping back, tapping the "no coupon" action, or choosing a coupon
 * in the adapter each close the screen.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.UseCouponAdapter;
import com.lc.ss.conn.GetUseticket;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 下单时选择优惠券
 */

public class ShopCouponActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;

    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.shop_coupon_listView)
    private ListView shop_coupon_listView;

    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;

    @BoundView(R.id.right_text)
    private TextView right_text;

    private List<GetUseticket.Ticket> list = new ArrayList<>();

    private UseCouponAdapter adapter;

    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content has
        // been set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_coupon);
        initView();
        Intent intent = getIntent();
        getUseticket.uid = BaseApplication.BasePreferences.readUID();
        // The amount is passed on as the raw string extra; if the starting intent carried no
        // "money" extra, this is null.
        getUseticket.money = intent.getStringExtra("money");
        getUseticket.execute(context);
    }

    /**
     * 界面控件
     */
    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("优惠券");
        right_layout.setOnClickListener(this);
        right_layout.setVisibility(View.VISIBLE);
        right_text.setText("不选择优惠券");
        // The anonymous override makes picking any coupon close this screen at once.
        adapter = new UseCouponAdapter(ShopCouponActivity.this, list) {
            @Override
            public void onChangeCoupon(int ticket) {
                finish();
            }
        };
        shop_coupon_listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                finish();
                break;
        }
    }

    /**
     * 获取可用优惠券
     */
    private GetUseticket getUseticket = new GetUseticket("", "", new AsyCallBack<GetUseticket.Info>() {

        @Override
        public void onSuccess(String toast, int type, GetUseticket.Info t) throws Exception {
            super.onSuccess(toast, type, t);
            // A type of 0 replaces the list, while any other type appends t.list, so entries build
            // up across calls.
            if (type == 0) {
                list.clear();
            }
            list.addAll(t.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure with type 0 the list is emptied so that earlier coupons are not still
            // shown; other types keep what is already there.
            if (type == 0) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }

    });

}
