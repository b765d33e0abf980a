/*
 * Runs the second step of resetting a login password, for the phone number passed in through the
 * "tel" extra. The two password fields are checked on the device first, and only then is a
 * GetForgetPwd request sent with the number and the new password. A reply of "1" opens the login
 * screen and closes this one, while the server's message is shown as a toast in every case.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetForgetPwd;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class Forget2Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private EditText forget_password1;
    private EditText forget_password2;
    private TextView forget_sure;
    /**
     * Filled from the intent in getData, which runs after initView and before any click can use
     * it.
     */
    private String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget2);
        initView();
        getData();
    }

    private void getData() {
        tel = getIntent().getStringExtra("tel");
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("忘记密码");

        forget_password1 = (EditText) findViewById(R.id.forget_password1);
        forget_password2 = (EditText) findViewById(R.id.forget_password2);
        forget_sure = (TextView) findViewById(R.id.forget2_sure);
        forget_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout: /* 返回按钮 */
                finish();
                break;
            case R.id.forget2_sure:/* 确认按钮 */
                String pwd1 = forget_password1.getText().toString().trim();
                String pwd2 = forget_password2.getText().toString().trim();
                // Both inputs are trimmed first, so spaces around a password are not counted.
                // Example: "12345" fails on length, and "123456" with an empty confirm field gets
                // the confirm message.
                if (pwd1.length() < 6) {
                    UtilToast.show("密码长度不能小于6位");
                } else if (pwd2.length() == 0) {
                    UtilToast.show("请输入确认密码");
                } else if (!pwd2.equals(pwd1)) {
                    UtilToast.show("两次密输入不一致");
                } else {

                    // The request carries the trimmed first password; because the second one was
                    // checked equal, either could be sent.
                    new GetForgetPwd(tel, pwd1, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            // Only a result equal to "1" leaves this screen; any other success
                            // result keeps it open with the toast.
                            if (o.equals("1")) {
                                startVerifyActivity(LoginActivity.class);
                                finish();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            // The toast is shown from onEnd, so it also appears after a failed
                            // request.
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                }

                break;
        }
    }

}
