/*
 * Top-up screen: the user enters an amount and picks WeChat or Alipay. Confirm first asks the
 * server for a recharge record through Getrecharge, then pays that record's recharge_sn with the
 * chosen method. View fields are filled through @BoundView annotations, not looked up here. A
 * successful Alipay payment refreshes the "my" page through MyFragment's static listener, opens
 * the recharge history and closes the screen. When the Alipay flow ends without success, the
 * screen just closes.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.alipay.PayAction;
import com.lc.ss.conn.Getrecharge;
import com.lc.ss.fragment.MyFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ChongZhiActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.right_text)
    private TextView right_text;
    @BoundView(R.id.chongzhi_money)
    private EditText chongzhi_money;
    @BoundView(R.id.sure_order_weixin_layout)
    private RelativeLayout sure_order_weixin_layout;
    @BoundView(R.id.sure_order_weixin_img)
    private ImageView sure_order_weixin_img;
    @BoundView(R.id.sure_order_zhifubao_layout)
    private RelativeLayout sure_order_zhifubao_layout;
    @BoundView(R.id.sure_order_zhifubao_img)
    private ImageView sure_order_zhifubao_img;
    @BoundView(R.id.chongzhi_sure)
    private TextView chongzhi_sure;

    /**
     * "1" means WeChat and "2" means Alipay; any other value would start no payment when the
     * server reply arrives.
     */
    private String paytype = "1";

    private String money = "";

    private PayAction payAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chongzhi);
        // Built before initView wires the buttons, so it is ready before any confirm click.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                // The static listener may be unset, so the refresh is skipped in that case; the
                // history screen still opens.
                if (MyFragment.refreshMyListener != null) {
                    MyFragment.refreshMyListener.refreshMy();
                }
                startVerifyActivity(ChongZhiRecordActivity.class);
                finish();
            }

            @Override
            protected void onEnd() {
                finish();
            }
        };
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        right_text.setText("充值记录");
        title_bar_text.setText("充值");
        sure_order_weixin_layout.setOnClickListener(this);
        sure_order_zhifubao_layout.setOnClickListener(this);
        chongzhi_sure.setOnClickListener(this);
        BaseApplication.setEditTextListener(chongzhi_money, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                startVerifyActivity(ChongZhiRecordActivity.class);
                break;
            case R.id.sure_order_weixin_layout:
                paytype = "1";
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.sure_order_zhifubao_layout:
                paytype = "2";
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                break;
            case R.id.chongzhi_sure:
                // Only an empty entry is rejected here. A value that does not parse as a number
                // fails later, in the WeChat branch's Float.valueOf.
                money = chongzhi_money.getText().toString().trim();
                if (money.equals("")) {
                    UtilToast.show("请输入充值金额");
                } else {
                    // The record is created on the server first, so the payment carries the
                    // server's recharge_sn rather than a locally made number.
                    Getrecharge getrecharge = new Getrecharge(BaseApplication.BasePreferences.readUID(), new AsyCallBack<Getrecharge.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, Getrecharge.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // paytype is read when the reply arrives, so switching the option
                            // while the request is running changes the method that gets used.
                            if (paytype.equals("1")) {
                                BaseApplication.WXPC = "4";
                                BaseApplication.WeiXinPay.setNotifyUrl("http://pay.example/api/wx_pay/notifyurl")
                                        .pay("绿叶商城", "1", info.recharge_sn, Math.round(Float.valueOf(money) * 100) + "");
                            } else if (paytype.equals("2")) {
                                try {
                                    // Alipay receives the trimmed amount string in yuan, unlike
                                    // WeChat's cents.
                                    payAction.pay("http://pay.example/api/alipay/recharge", "绿叶商城", "1"
                                            , info.recharge_sn, money);
                                } catch (Exception e) {
                                    // A failure to start Alipay is only logged, and the screen
                                    // stays open.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    getrecharge.execute(this);
                }
                break;
        }
    }

}
