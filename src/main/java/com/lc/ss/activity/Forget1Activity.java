/*
 * Runs the first step of resetting a login password. The user requests an SMS code for the phone
 * number entered, and the code and number that the server returns are kept in fields. On confirm,
 * the typed code is checked on the device against the stored code and the phone field against the
 * number the code was sent for. When both match, the phone number is passed on to Forget2Activity.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetSmsForgetSms;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

public class Forget1Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private AppUsername forget_username;
    private AppVerification forget_code;
    private AppGetVerification forget_get_code;
    private TextView forget_sure;

    /**
     * Holds the phone field's text, read again on each click.
     */
    private String username = "";
    /**
     * Phone number that the last successful SMS request was made for; confirm requires the phone
     * field to still equal it.
     */
    private String tel = "";

    /**
     * SMS code from the server's reply; it stays empty until a request succeeds, so until then no
     * non-empty input can match it.
     */
    private String code = "";
    private String inputCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget1);
        initView();
        getData();
    }

    private void getData() {
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("忘记密码");

        forget_username = (AppUsername) findViewById(R.id.forget_username);
        forget_code = (AppVerification) findViewById(R.id.forget_code);
        forget_get_code = (AppGetVerification) findViewById(R.id.forget_get_code);
        forget_get_code.setOnClickListener(this);
        forget_sure = (TextView) findViewById(R.id.forget1_sure);
        forget_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout: /* 返回按钮 */
                finish();
                break;
            case R.id.forget_get_code:/* 获取短信验证码 */
                try {
                    // Reads the number at click time; the callback copies this field into tel only
                    // after the server has replied.
                    username = forget_username.getTextString();
                    new GetSmsForgetSms(username, new AsyCallBack<GetSmsForgetSms.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, GetSmsForgetSms.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            code = info.sms_code;
                            // The countdown starts only on success, so a failed request leaves the
                            // button ready to be pressed again.
                            forget_get_code.startCountDown();
                            tel = username;
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            // onEnd runs for both success and failure, so the server's message is
                            // shown in either case.
                            UtilToast.show(toast);
                        }
                    }).execute(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.forget1_sure:/* 确认按钮 */
                try {
                    inputCode = forget_code.getTextString();
                    username = forget_username.getTextString();
                    // The checks run in order: empty code, wrong code, then a changed phone
                    // number. Example: if a code is sent to one number and the field is then
                    // edited, the right code is still rejected with the mismatch message.
                    if (inputCode.equals("")) {
                        UtilToast.show("请输入验证码");
                    } else if (!inputCode.equals(code)) {
                        UtilToast.show("验证码输入不正确");
                    } else if (!tel.equals(username)) {
                        UtilToast.show("输入手机号与验证码不匹配");
                    } else {
                        // Only the verified number moves on; the next screen reads it back from
                        // the "tel" extra.
                        startActivity(new Intent(context, Forget2Activity.class).putExtra("tel", username));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
