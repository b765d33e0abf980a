/*
 * Changes the six-character payment password, or hands off to the forgotten-password flow. The
 * confirm button requires the old and new passwords to be exactly 6 characters after trimming and
 * the confirmation to match, and it toasts the first failure. Then GetNewPayPass sends the user id
 * with the old and new values. The screen closes only when the result is "1", and the server's
 * message is toasted either way.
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
import com.lc.ss.conn.GetNewPayPass;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ModifyPayPwdActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.modify_pay_repassword)
    private EditText modify_pay_repassword;
    @BoundView(R.id.modify_pay_password1)
    private EditText modify_pay_password1;
    @BoundView(R.id.modify_pay_password2)
    private EditText modify_pay_password2;
    @BoundView(R.id.modify_pay_pwd_sure)
    private TextView modify_pay_pwd_sure;
    @BoundView(R.id.modify_pay_pwd_forget)
    private TextView modify_pay_pwd_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_pay_pwd);
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("修改支付密码");
        modify_pay_pwd_sure.setOnClickListener(this);
        modify_pay_pwd_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.modify_pay_pwd_sure:
                final String repassword = modify_pay_repassword.getText().toString().trim();
                final String password1 = modify_pay_password1.getText().toString().trim();
                final String password2 = modify_pay_password2.getText().toString().trim();
                // Only the length is tested, not the characters. For example, "12345" fails and
                // "123456" passes.
                if (repassword.length()!=6) {
                    UtilToast.show("请输入6位数字的原始密码");
                } else {
                    if (password1.length()!=6) {
                        UtilToast.show("请输入6位数字的新密码");
                    } else {
                        // Both values are compared after trimming, so "123456 " matches "123456".
                        if (!password2.equals(password1)) {
                            UtilToast.show("两次密输入不一致");
                        } else {
                            new GetNewPayPass(BaseApplication.BasePreferences.readUID(), repassword, password1, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    // Any other result keeps the screen open so the entries can be
                                    // corrected.
                                    if (o.equals("1")) {
                                        finish();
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
                }
                break;
            case R.id.modify_pay_pwd_forget:
            // Opens ForgetPay1Activity through BaseActivity's startVerifyActivity instead of
            // starting it directly.
            startVerifyActivity(ForgetPay1Activity.class);
                break;
        }
    }
}
