/*
 * Lets the user set a six-character pay password: the two entries must match, then GetPricePwd
 * sends it with the stored user id. A result of "1" closes the screen, saves the pay-password flag
 * as "1" and asks any open SettingActivity to relabel its pay-password row. The server's toast is
 * shown when the request ends.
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

/**
 * 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_pay_pwd);
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("设置支付密码");
        set_pay_pwd_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.set_pay_pwd_sure:
                String pwd1 =  set_pay_pwd1.getText().toString().trim();
                String pwd2 =  set_pay_pwd2.getText().toString().trim();
                // Only the trimmed length is checked here, so the value must be exactly 6
                // characters; surrounding spaces are dropped before both checks and before
                // sending.
                if(pwd1.length()!= 6){
                    UtilToast.show("请输入6位数字");
                    return;
                }
                if(!pwd2.equals(pwd1)){
                    UtilToast.show("两次密输入不一致");
                    return;
                }
                new GetPricePwd(BaseApplication.BasePreferences.readUID(), pwd1, new AsyCallBack() {

                    @Override
                    public void onSuccess(String toast, int type, Object result) throws Exception {
                        super.onSuccess(toast, type, result);
                        // The flag is saved before refresh is called, so SettingActivity's refresh
                        // reads "1" and shows the modify label.
                        if (result.equals("1")) {
                            SetPayPwdActivity.this.finish();
                            BaseApplication.BasePreferences.savePayPwd("1");
                            if (SettingActivity.refreshListener !=null){
                                SettingActivity.refreshListener.refresh();
                            }
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute(context);
                break;
        }
    }
}
