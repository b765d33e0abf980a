/*
 * Runs a withdrawal-to-bank-card screen in one of two modes, picked by the "type" intent extra.
 * With 1, it shows a balance passed in the intent and submits through getDoRechargeWithdraw. With
 * any other value, it loads the amount through getCommission and submits through getDoWithdraw.
 * The user enters name, bank, card number, amount and an SMS code; the code returned by
 * GetWithdrawSms is kept in code and compared locally. Confirming runs field checks, then a
 * PayDialog password prompt, and only a GetPayPwd result of "1" sends the withdrawal, which on
 * success notifies MyFragment.refreshMyListener and closes the screen.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetBankHead;
import com.lc.ss.conn.GetCommission;
import com.lc.ss.conn.GetDoRechargeWithdraw;
import com.lc.ss.conn.GetDoWithdraw;
import com.lc.ss.conn.GetPayPwd;
import com.lc.ss.conn.GetWithdrawSms;
import com.lc.ss.dialog.PayDialog;
import com.lc.ss.fragment.MyFragment;
import com.lc.ss.model.CommissionInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;

import java.util.HashMap;

/**
 * 佣金
 */

public class YongJinActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.right_text)
    private TextView right_text;
    /**
     * Holds the sms_code from the last successful GetWithdrawSms call. Because an empty typed code
     * is rejected first, pressing confirm before any code has arrived cannot match this empty
     * string.
     */
    private String code = "";
    @BoundView(R.id.tv_integral)
    private TextView tv_integral;
    @BoundView(R.id.tv_mobile)
    private TextView tv_mobile;
    @BoundView(R.id.edit_name)
    private EditText edit_name;
    @BoundView(R.id.edit_khh)
    private EditText edit_khh;
    @BoundView(R.id.edit_cardNumber)
    private EditText edit_cardNumber;
    @BoundView(R.id.edit_code)
    private EditText edit_code;
    @BoundView(R.id.tixian_get_code)
    private AppGetVerification tixian_get_code;
    @BoundView(R.id.tv_confirm_tx)
    private TextView tv_confirm_tx;
    @BoundView(R.id.tv_fanli_jilu)
    private TextView tv_fanli_jilu;
    @BoundView(R.id.edit_tx_price)
    private EditText edit_tx_price;
    @BoundView(R.id.tv_huoqu_shouquan)
    private TextView tv_huoqu_shouquan;
    //获取佣金接口
    private GetCommission getCommission = new GetCommission(new AsyCallBack<CommissionInfo>() {
        // Puts the response's integral value into tv_integral. This one request object is reused
        // by every getData call, which sets member_id just before each execute.
        @Override
        public void onSuccess(String toast, int type, Object o, CommissionInfo commissionInfo) throws Exception {
            super.onSuccess(toast, type, o, commissionInfo);
            tv_integral.setText(commissionInfo.integral);
        }
    });
    /**
     * Sends the withdrawal in every mode except 1. On success it reloads the amount, calls
     * refreshMy when MyFragment has a listener registered, and finishes the activity.
     */
    private GetDoWithdraw getDoWithdraw = new GetDoWithdraw(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            getData();
            if (MyFragment.refreshMyListener != null) {
                MyFragment.refreshMyListener.refreshMy();
            }
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Follows the same flow as getDoWithdraw but is used for mode 1, and the amount goes into its
     * money field instead of price.
     */
    private GetDoRechargeWithdraw getDoRechargeWithdraw = new GetDoRechargeWithdraw(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            getData();
            if (MyFragment.refreshMyListener != null) {
                MyFragment.refreshMyListener.refreshMy();
            }
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Receives the WeChat user id when the authorization started from tv_huoqu_shouquan completes.
     */
    private String openid = "";
    /**
     * Stores the mode from the "type" extra, defaulting to 0. Mode 0 shows the team link and
     * record entry and loads the amount; mode 1 shows the balance from the intent; any other value
     * loads the amount but hides both links.
     */
    private int inType = 0;
    private String name = "";
    private String bankName = "";
    private String cardNum = "";
    private String inputCode = "";
    /**
     * Filled when confirm is pressed, together with name, bankName, cardNum and inputCode. The
     * password callback reads these fields later, so it sees the values from the most recent
     * press.
     */
    private int price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_yongjin);
        // The mode has to be read before initView, because the titles, link visibility and data
        // source all branch on it.
        inType = getIntent().getIntExtra("type", 0);
        initView();
    }


    /**
     * Reads the stored member id on every call, so the request always uses the current login; the
     * result shows up through the getCommission callback.
     */
    private void getData() {
        getCommission.member_id = BaseApplication.BasePreferences.readUID();
        getCommission.execute(this);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        tv_confirm_tx.setOnClickListener(this);
        tv_huoqu_shouquan.setOnClickListener(this);
        tixian_get_code.setOnClickListener(this);
        if (inType == 0) {
            title_bar_text.setText("佣金提现");
            right_layout.setVisibility(View.VISIBLE);
            tv_fanli_jilu.setVisibility(View.VISIBLE);
            getData();
        } else if (inType == 1) {
            title_bar_text.setText("余额提现");
            right_layout.setVisibility(View.GONE);
            tv_fanli_jilu.setVisibility(View.GONE);
            // In balance mode the figure comes straight from the recharge_balance extra, and no
            // request is made.
            tv_integral.setText(getIntent().getStringExtra("recharge_balance"));
        } else {
            title_bar_text.setText("佣金提现");
            right_layout.setVisibility(View.GONE);
            tv_fanli_jilu.setVisibility(View.GONE);
            getData();
        }
        right_text.setText("我的团队");
        tv_mobile.setText(BaseApplication.BasePreferences.readUserName());
        tv_fanli_jilu.setOnClickListener(this);

        edit_tx_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops one leading zero per change: typing 0 then 5 gives "05", which becomes "5"
                // with the cursor moved to the end. setText calls this watcher again, so "005" is
                // stripped one digit per pass, and a lone "0" becomes empty.
                if (s.toString().startsWith("0")) {
                    edit_tx_price.setText(s.subSequence(1, (s.length())));
                    edit_tx_price.setSelection(edit_tx_price.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_cardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Fires only when the text is exactly six characters long, for example on typing
                // the sixth digit or deleting back to six. Longer numbers trigger no new lookup.
                if (str.length() == 6) {
                    getAccount(str);
                }
            }
        });
    }

    /**
     * Sends the six-character prefix to GetBankHead and writes the returned data into edit_khh,
     * replacing anything the user typed there. Unlike the other requests in this class, it is
     * executed with a second argument of false.
     */
    private void getAccount(String num) {
        GetBankHead getBankHead = new GetBankHead(num, new AsyCallBack<GetBankHead.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetBankHead.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                edit_khh.setText(info.data);
            }
        });
        getBankHead.execute(this, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // An empty stored uid is treated as not logged in, so the login screen opens
                // instead of the team screen.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    startActivity(new Intent(YongJinActivity.this, MyTeamActivity.class).putExtra("title", "我的团队").putExtra("type", 0));
                }
                break;
            case R.id.tixian_get_code:
                //获取验证码
                try {
                    String mobile = BaseApplication.BasePreferences.readUserName();
                    GetWithdrawSms getWithdrawSms = new GetWithdrawSms(BaseApplication.BasePreferences.readUID(), mobile, new AsyCallBack<GetWithdrawSms.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, GetWithdrawSms.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // The code is stored, and the countdown started, only in onSuccess.
                            code = info.sms_code;
                            tixian_get_code.startCountDown();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    });
                    getWithdrawSms.execute(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_confirm_tx://执行提现
                // The inputs are copied into fields because the password callback runs later and
                // reads them from there.
                name = edit_name.getText().toString().trim();
                bankName = edit_khh.getText().toString().trim();
                cardNum = edit_cardNumber.getText().toString().trim();
                inputCode = edit_code.getText().toString().trim();
                if (edit_tx_price.getText().toString().trim().equals("")) {
                    UtilToast.show("请输入提现金额");
                    return;
                }
                // The checks below run in order and stop at the first failure, so an empty amount
                // is reported before a missing name.
                price = Integer.parseInt(edit_tx_price.getText().toString().trim());
                if (TextUtils.isEmpty(name)) {
                    UtilToast.show("请输入真实姓名");
                    return;
                }
                // Only the length is checked: 16 to 19 characters pass, while 15 or 20 are
                // rejected with the card-number message.
                if (cardNum.length() < 16 || cardNum.length() > 19) {
                    UtilToast.show("请输入提现银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    UtilToast.show("请输入该卡所属银行");
                    return;
                }
                if (inputCode.equals("")) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                if (!inputCode.equals(code)) {
                    UtilToast.show("验证码错误");
                    return;
                }

                // Only multiples of 100 open the password dialog. For example, 300 gives 300 % 100
                // = 0 and proceeds, while 250 leaves 50 and shows the multiple-of-100 message.
                if (price % 100 == 0) {
                    PayDialog payDialog = new PayDialog(context) {
                        @Override
                        protected void OnYes(String password) {
                            GetPayPwd getPayPwd = new GetPayPwd(BaseApplication.BasePreferences.readUID(), password, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object t) throws Exception {
                                    super.onSuccess(toast, type, t);
                                    // Only a result equal to "1" leads to a withdrawal. Any other
                                    // result sends nothing, and the user sees just the onEnd
                                    // toast.
                                    if (t.equals("1")) {
                                        // Each mode uses its own shared request object, which is
                                        // refilled from the copied fields before every execute.
                                        if (inType == 1) {
                                            getDoRechargeWithdraw.member_id = BaseApplication.BasePreferences.readUID();
                                            getDoRechargeWithdraw.real_name = name;
                                            getDoRechargeWithdraw.bank = bankName;
                                            getDoRechargeWithdraw.account = cardNum;
                                            getDoRechargeWithdraw.money = price + "";
                                            getDoRechargeWithdraw.execute(this);
                                        } else {
                                            getDoWithdraw.member_id = BaseApplication.BasePreferences.readUID();
                                            getDoWithdraw.real_name = name;
                                            getDoWithdraw.bank = bankName;
                                            getDoWithdraw.account = cardNum;
                                            getDoWithdraw.price = price + "";
                                            getDoWithdraw.execute(this);
                                        }
                                    }

                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                    UtilToast.show(toast);
                                }
                            });
                            // YongJinActivity.this.context names the activity's context, since a
                            // bare this at this point refers to the anonymous PayDialog.
                            getPayPwd.execute(YongJinActivity.this.context);
                        }
                    };
                    payDialog.show();
                } else if (price % 100 != 0) {
                    UtilToast.show("提现金额需要为100的整数倍");
                } else {
                    UtilToast.show("请获取微信授权");
                }
                break;
            case R.id.tv_fanli_jilu:
                startVerifyActivity(FanLiRecordActivity.class);
                break;
            case R.id.tv_huoqu_shouquan:
                // Removes any stored WeChat account first, so showUser starts a new authorization
                // rather than reusing a saved one.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.removeAccount(true);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.e("@@@", platform.toString());
                        // The id is written through runOnUiThread, so openid is always assigned on
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openid = platform.getDb().getUserId();
                                Log.e("openId", platform.getDb().getUserId());
                            }
                        });

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e("**1**", platform.toString());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.e("**3**", "onCancel");
                    }
                });
                // Starts the WeChat user request with no target account; the outcome comes back
                // only through the listener set above.
                wechat.showUser(null);
                break;
        }
    }
}
