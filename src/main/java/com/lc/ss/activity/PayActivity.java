/*
 * Confirms payment for a package order. It multiplies the unit price by the quantity passed in by
 * the caller, lets the user pick balance, WeChat or Alipay, and creates the order on the server
 * before any money moves. The choice is kept in way, which both the confirm button and the
 * order-creation callback read. WeChat and Alipay create the order at once. Balance first checks
 * funds and the pay password, then creates the order and debits the balance using the returned
 * order_sn. Each success path opens MyOrderActivity with state "2", closes this screen and
 * ConfirmBuyActivity, and refreshes the home fragment if one is alive.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.alipay.PayAction;
import com.lc.ss.conn.GetBalancePay;
import com.lc.ss.conn.GetCheckBalance;
import com.lc.ss.conn.GetPackageCreateOrder;
import com.lc.ss.conn.GetPayPwd;
import com.lc.ss.dialog.EmptyDialog;
import com.lc.ss.dialog.PayDialog;
import com.lc.ss.fragment.HomeFragment;
import com.lc.ss.model.CheckBalanceInfo;
import com.lc.ss.model.PackageCreateOrderInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;

/***
 * 确认支付
 */

public class PayActivity extends BaseActivity implements View.OnClickListener {
    // imageview
    @BoundView(R.id.pay_yue_img)
    private ImageView pay_yue_img;
    @BoundView(R.id.pay_weixin_img)
    private ImageView pay_weixin_img;
    @BoundView(R.id.pay_zhifubao_img)
    private ImageView pay_zhifubao_img;

    // TextView
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.tv_pay_sure)
    private TextView tv_pay_sure;
    @BoundView(R.id.tv_total_price)
    private TextView tv_total_price;

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;

    @BoundView(R.id.pay_yue_layout)
    private RelativeLayout pay_yue_layout;
    @BoundView(R.id.pay_weixin_layout)
    private RelativeLayout pay_weixin_layout;
    @BoundView(R.id.pay_zhifubao_layout)
    private RelativeLayout pay_zhifubao_layout;

    /**
     * Order details copied from the launching intent in onCreate and sent unchanged with the order
     * request; getStringExtra returns null for a missing extra, which replaces these empty-string
     * initializers.
     */
    private String id = "";
    private String price = "";
    private String number = "";
    private String week_value = "";
    private String time = "";
    private String address_area = "";
    private String name = "";
    private String mobile = "";
    /**
     * Selected payment method, held as one of three literal labels and compared with equals
     * everywhere; any value other than the two app labels falls through to the balance branch in
     * both onClick and the order callback.
     */
    private String way = "余额";
    /**
     * Set only after order creation succeeds, then passed to whichever payment call follows.
     */
    private String order_sn = "";


    /**
     * Order creation is the shared second step for all three methods; the success handler chooses
     * the payment call by reading way at the moment the response arrives.
     */
    private GetPackageCreateOrder getPackageCreateOrder = new GetPackageCreateOrder(new AsyCallBack<PackageCreateOrderInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, PackageCreateOrderInfo packageCreateOrderInfo) throws Exception {
            super.onSuccess(toast, type, o, packageCreateOrderInfo);
            order_sn = packageCreateOrderInfo.order_sn;
            if (way.equals("微信")) {
                BaseApplication.WXPC = "2";
                // The amount is converted from yuan to fen and rounded; e.g. allprice "8.03"
                // gives 803.
                BaseApplication.WeiXinPay.setNotifyUrl("http://shop.example/api/wx_pay/notifyurl").
                        pay("小菜园", "2", order_sn, Math.round(Double.valueOf(allprice) * 100) + "");
            } else if (way.equals("支付宝")) {
                // Alipay is given allprice as the two-decimal yuan string, while the WeChat call
                // above gets a whole number of fen.
                payAction.pay("http://shop.example/api/alipay/notifyurl", "小菜园", "2", order_sn, allprice);
            } else {
                // Balance branch: debits allprice against the order just created; getBalancePay's
                // own callback handles what happens next.
                getBalancePay.member_id = BaseApplication.BasePreferences.readUID();
                getBalancePay.total_price = allprice;
                getBalancePay.order_sn = order_sn;
                getBalancePay.execute(PayActivity.this);
            }
        }
    });

    /**
     * First step of a balance payment, run before any order exists. A response code of 200 means
     * the balance covers allprice; any other code offers a top-up instead.
     */
    private GetCheckBalance getCheckBalance = new GetCheckBalance(new AsyCallBack<CheckBalanceInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, CheckBalanceInfo checkBalanceInfo) throws Exception {
            super.onSuccess(toast, type, o, checkBalanceInfo);
            if (checkBalanceInfo.code == 200) {
                // A stored pay-password flag of "0" sends the user to SetPayPwdActivity instead of
                // asking for a password.
                if (BaseApplication.BasePreferences.readPayPwd().equals("0")) {
                    startVerifyActivity(SetPayPwdActivity.class);
                } else {
                    PayDialog dialog = new PayDialog(context) {
                        @Override
                        protected void OnYes(String password) {
                            // Verifies the entered password with the server; only a result equal
                            // to "1" goes on to create the order, and onEnd shows the server's
                            // toast text.
                            new GetPayPwd(BaseApplication.BasePreferences.readUID(), password, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    if (o.equals("1")) {
                                        getData();
                                    }
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                    UtilToast.show(toast);
                                }
                            }).execute(context);
                        }
                    };
                    dialog.show();
                }
            } else {
                // Insufficient balance: the right button opens the top-up screen, and the left
                // button runs no code.
                EmptyDialog emptyDialog = new EmptyDialog(context) {
                    @Override
                    protected void onRight() {
                        startVerifyActivity(ChongZhiActivity.class);
                    }

                    @Override
                    protected void onLeft() {

                    }
                };
                emptyDialog.setTitle("余额不足，需要充值吗？");
                emptyDialog.setRightText("确定");
                emptyDialog.show();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Final step of a balance payment; its navigation matches the Alipay onSuccess below, and both
     * also close ConfirmBuyActivity so the purchase screens are not left on the back stack.
     */
    private GetBalancePay getBalancePay = new GetBalancePay(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            startActivity(new Intent(context, MyOrderActivity.class).
                    putExtra("state", "2"));
            finish();
            BaseApplication.INSTANCE.finishActivity(ConfirmBuyActivity.class);
            // HomeFragment.home is a static reference that can be null when no home fragment
            // exists, hence the check.
            if (HomeFragment.home != null) {
                HomeFragment.home.refreshData();
            }
        }
    });

    /**
     * Total as a string with exactly two decimals, computed once in initView and reused for the
     * balance check, order creation and every payment call.
     */
    private String allprice = "";

    /**
     * Built in onCreate after initView; its callbacks run when the Alipay flow reports back.
     */
    private PayAction payAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        number = getIntent().getStringExtra("num");
        week_value = getIntent().getStringExtra("week_value");
        address_area = getIntent().getStringExtra("address_area");
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        time = getIntent().getStringExtra("time");
        initView();

        // onSuccess navigates like a completed balance payment. onEnd opens the order list with
        // state "1" instead, and it also closes both screens.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                startActivity(new Intent(context, MyOrderActivity.class).
                        putExtra("state", "2"));
                finish();
                BaseApplication.INSTANCE.finishActivity(ConfirmBuyActivity.class);
                if (HomeFragment.home != null) {
                    HomeFragment.home.refreshData();
                }
            }

            @Override
            protected void onEnd() {
                startActivity(new Intent(context, MyOrderActivity.class).
                        putExtra("state", "1"));
                BaseApplication.INSTANCE.finishActivity(ConfirmBuyActivity.class);
                finish();
            }
        };
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("确认支付");
        pay_weixin_layout.setOnClickListener(this);
        pay_zhifubao_layout.setOnClickListener(this);
        pay_yue_layout.setOnClickListener(this);
        tv_pay_sure.setOnClickListener(this);
        // The pattern forces two decimals: price "3.5" with num "3" gives 10.5, shown as "10.50".
        // price must parse as a double and num as an int, or this throws and onCreate fails.
        DecimalFormat fnum = new DecimalFormat("######0.00");
        allprice = fnum.format((Double.parseDouble(price) * Integer.parseInt(number)));
        tv_total_price.setText(allprice);
    }

    @Override
    public void onClick(View v) {
        // Method rows only update way and the three radio icons; nothing is sent until the confirm
        // button.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.pay_weixin_layout:
                way = "微信";
                pay_weixin_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                pay_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                pay_yue_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.pay_yue_layout:
                way = "余额";
                pay_yue_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                pay_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                pay_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.pay_zhifubao_layout:
                way = "支付宝";
                pay_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                pay_zhifubao_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                pay_yue_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.tv_pay_sure:
                // WeChat and Alipay create the order immediately; balance goes through
                // getCheckBalance, which reaches getData only after a sufficient balance and a
                // correct password.
                if (way.equals("微信")) {
                    getData();
                } else if (way.equals("支付宝")) {
                    getData();
                } else {
                    getCheckBalance.member_id = BaseApplication.BasePreferences.readUID();
                    getCheckBalance.total_price = allprice;
                    getCheckBalance.execute(PayActivity.this);
                }
                break;
        }
    }

    /**
     * Fills the order request from the intent extras, the computed total and the chosen way. The
     * request object is a field reused on every call, so each call overwrites all of these values
     * before execute.
     */
    private void getData() {
        getPackageCreateOrder.member_id = BaseApplication.BasePreferences.readUID();
        getPackageCreateOrder.package_id = id;
        getPackageCreateOrder.number = number;
        getPackageCreateOrder.total_price = allprice;
        getPackageCreateOrder.address_area = address_area;
        getPackageCreateOrder.put_time = time;
        getPackageCreateOrder.week_value = week_value;
        getPackageCreateOrder.way = way;
        getPackageCreateOrder.address_name = name;
        getPackageCreateOrder.address_phone = mobile;
        getPackageCreateOrder.api_new = "asd";
        getPackageCreateOrder.execute(PayActivity.this);
    }
}
