/*
 * Runs the second step of resetting the payment password. Its views are declared with BoundView
 * annotations rather than looked up by hand. The two entries are checked on the device, and the
 * new password is then sent with the stored user id through GetPricePwd. A reply of "1" closes
 * this screen and asks the application object to close the earlier screens of the flow as well.
 * The server's message is shown as a toast in every case.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetPricePwd;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ForgetPay2Activity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.set_pay_pwd1)
    private EditText set_pay_pwd1;
    @BoundView(R.id.set_pay_pwd2)
    private EditText set_pay_pwd2;
    @BoundView(R.id.set_pay_pwd_sure)
    private TextView set_pay_pwd_sure;
    /**
     * Read from the "tel" extra in getData, though the request below identifies the user by the
     * stored id.
     */
    private String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_pay_pwd);
        initView();
        getData();
    }

    private void getData() {
        tel = getIntent().getStringExtra("tel");
    }

    private void initView() {
        // The views are used directly here, so they must already be bound from their BoundView ids
        // when initView runs after setContentView.
        left_layout.setOnClickListener(this);

        title_bar_text.setText("忘记支付密码");

        set_pay_pwd_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout: /* 返回按钮 */
                finish();
                break;
            case R.id.set_pay_pwd_sure:/* 确认按钮 */
                String pwd1 = set_pay_pwd1.getText().toString().trim();
                String pwd2 = set_pay_pwd2.getText().toString().trim();
                // Only the length of the trimmed text is checked here: "12345" and "1234567" are
                // both rejected, and "123456" passes on to the match check.
                if (pwd1.length() != 6) {
                    UtilToast.show("请输入6位数字");
                } else if (!pwd2.equals(pwd1)) {
                    UtilToast.show("两次密输入不一致");
                } else {

                    // The user is identified by the stored user id; the phone number from the
                    // previous step is not part of this request.
                    new GetPricePwd(BaseApplication.BasePreferences.readUID(), pwd1, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            // On a "1" reply this screen closes, and both the SMS step and
                            // ModifyPayPwdActivity are passed to finishActivity so that they close
                            // too.
                            if (o.equals("1")) {
                                finish();
                                BaseApplication.INSTANCE.finishActivity(ForgetPay1Activity.class);
                                BaseApplication.INSTANCE.finishActivity(ModifyPayPwdActivity.class);
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            // onEnd also runs after a failure, so the server's message is always
                            // shown.
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                }

                break;
        }
    }

}
