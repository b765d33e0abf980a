/*
 * Registers a new account in two steps. Requesting a code sends the entered phone number through
 * GetSmsRegSms. On success, the returned code and the number it was sent to are kept in fields,
 * and the button's countdown starts. Confirm then checks, in order: the name, whether a code was
 * entered, whether it equals the stored code, whether the phone matches the number the code went
 * to, and the two passwords. Only then does GetRegister submit, and the login screen opens.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.conn.GetRegister;
import com.lc.ss.conn.GetSmsRegSms;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_layout;
    private TextView title_bar_text;

    private EditText register_name;
    private AppUsername register_username;
    private AppVerification register_code;
    private EditText register_password1,register_password2;
    private AppGetVerification register_get_code;
    private TextView register_sure;

    /**
     * State shared between the two clicks. code and tel are set only when the code request
     * succeeds and stay "" until then, so confirm rejects any entered code before one has been
     * received.
     */
    private String username = "",tel = "",inputCode="",code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);


        initView();
        getData();
    }
    private void getData() {
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("注册");
        register_name = (EditText) findViewById(R.id.register_name);
        register_username = (AppUsername) findViewById(R.id.register_username);
        register_code = (AppVerification) findViewById(R.id.register_code);
        register_password1 = (EditText) findViewById(R.id.register_password1);
        register_password2 = (EditText) findViewById(R.id.register_password2);
        register_get_code = (AppGetVerification) findViewById(R.id.register_get_code);
        register_get_code.setOnClickListener(this);
        register_sure = (TextView) findViewById(R.id.register_sure);
        register_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.register_get_code:
                try {
                    // Anything thrown while reading the number or starting the request is caught
                    // and only printed, so the tap then shows nothing to the user.
                    username = register_username.getTextString();
                    new GetSmsRegSms(username, new AsyCallBack<GetSmsRegSms.Info>(){
                        @Override
                        public void onSuccess(String toast, int type, GetSmsRegSms.Info t) throws Exception {
                            super.onSuccess(toast, type, t);
                            // Storing the number together with the code lets confirm detect that
                            // the phone field was changed after the code was sent.
                            code = t.sms_code;
                            register_get_code.startCountDown();
                            tel = username;
                        }
                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.register_sure:
                String pwd1 = register_password1.getText().toString().trim();
                String pwd2 = register_password2.getText().toString().trim();
                String name = register_name.getText().toString().trim();
                // stringFilter keeps only Chinese ideographs, so a name with letters, digits or
                // inner spaces differs from its filtered form and is rejected below. "张三" passes;
                // "张 三" and "Li" fail.
                String str = stringFilter(name);
                try {
                    inputCode = register_code.getText().toString().trim();
                    username = register_username.getText().toString().trim();
                    if(name.equals("")){
                        UtilToast.show("请输入姓名");
                        return ;
                    }
                    if(!name.equals(str)){
                        UtilToast.show("姓名只能为汉字！");
                        return;
                    }
                    if(inputCode.equals("")){
                        UtilToast.show("请输入验证码");
                        return ;
                    }
                    // Compares against the code the server returned to the app, so a wrong code is
                    // rejected without a network call.
                    if(!inputCode.equals(code)){
                        UtilToast.show("验证码错误");
                        return ;
                    }
                    if(!tel.equals(username)){
                        UtilToast.show("输入手机号与验证码不匹配");
                        return ;
                    }
                    // Only the first password's length is checked. An empty second entry gets its
                    // own message before the mismatch check, and a second entry equal to the first
                    // satisfies the same length rule.
                    if (pwd1.length() < 6) {
                        UtilToast.show("密码长度不能小于6位");
                        return ;
                    }
                    if (pwd2.length() == 0) {
                        UtilToast.show("请输入确认密码");
                        return ;
                    }
                    if (!pwd2.equals(pwd1)) {
                        UtilToast.show("两次密输入不一致");
                        return ;
                    }

                    // At this point inputCode equals the stored code, and username equals the
                    // number the code was sent to.
                    new GetRegister(username, pwd1, inputCode, name, new AsyCallBack<GetRegister.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, GetRegister.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // Registration does not sign the user in; it opens the login screen.
                            // onEnd shows the server message either way.
                            startVerifyActivity(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^\u4E00-\u9FA5]"; // 清除掉汉字以外的所有字符
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }
}
