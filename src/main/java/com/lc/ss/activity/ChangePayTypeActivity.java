/*
 * Keeps the chosen payment method in type; the two option rows set it and swap the check icons.
 * Confirm reads type and starts the payment. WeChat gets the price in whole cents, and Alipay gets
 * the price string unchanged. It then closes SconActivity through AppManager and finishes this
 * screen without waiting for the payment result. The PayAction built in onCreate reports the
 * Alipay outcome only as toasts.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.alipay.PayAction;
import com.lc.ss.util.AppManager;
import com.zcx.helper.util.UtilToast;

/**
 * Payment method picker for an order whose number and price come in as "ordersn" and "price"
 * extras; confirming pays it by WeChat or Alipay.
 */
public class ChangePayTypeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    private ImageView weixin_img, zhifubao_img;
    private RelativeLayout weixin_layout, zhifubao_layout;
    private TextView confirm_tv;
    /**
     * The confirm branch tests only for 1, so any other value pays by Alipay.
     */
    private int type = 1;//1.微信，2。支付宝

    private String ordesn = "";
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        ordesn = getIntent().getStringExtra("ordersn");
        price = getIntent().getStringExtra("price");
        initView();
        // Created after initView but used only on the confirm click, so it exists by the time it
        // is needed.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                UtilToast.show("支付成功");
            }

            @Override
            protected void onEnd() {
                UtilToast.show("取消支付");
            }
        };
    }

    private PayAction payAction;

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("请选择支付方式");
        weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
        weixin_layout.setOnClickListener(this);
        zhifubao_layout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
        zhifubao_layout.setOnClickListener(this);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(this);
        weixin_img = (ImageView) findViewById(R.id.weixin_img);
        zhifubao_img = (ImageView) findViewById(R.id.zhifubao_img);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.weixin_layout:
                type = 1;
                weixin_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.zhifubao_layout:
                type = 2;
                weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                zhifubao_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                break;
            case R.id.confirm_tv:
                if (type == 1) {
                    // Shared static value set before each WeChat payment; the recharge screen sets
                    // "4" on the same field instead.
                    BaseApplication.WXPC = "3";
                    // Price is converted from yuan to integer cents, e.g. "12.34" → 1234.0 →
                    // "1234"; "0.1" gives 10.000000000000002, which Math.round turns into 10. The
                    // price extra must parse as a number.
                    BaseApplication.WeiXinPay.setNotifyUrl("http://shop.example/api/wx_pay/notifyurl").pay("示例商城", "2",
                            ordesn, Math.round(Double.valueOf(price) * 100) + "");
                } else {
                    payAction.pay("http://shop.example/api/alipay/notifyurl", "示例商城", "2", ordesn, price);
                }
                // Both screens close right after the payment is started; results reach the user
                // only through the PayAction toasts.
                AppManager.getAppManager().finishActivity(SconActivity.class);
                finish();
                break;
        }
    }

}
