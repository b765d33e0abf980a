/*
 * Changes the login password. The confirm button checks the three fields in a fixed order and
 * shows only the first failing message. Once all checks pass, PostUpdatePwd sends the user id with
 * the old and new password. A result of "1" signs the user out: this screen and the settings
 * screen close, the stored user id is emptied, the main screen's bottom tab is set to 0 and the
 * login screen opens. The server's message is toasted in every case.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.PostUpdatePwd;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private EditText modify_repassword, modify_password1, modify_password2;
    private TextView modify_password_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_password);
        initView();
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("修改密码");

        modify_repassword = (EditText) findViewById(R.id.modify_repassword);
        modify_password1 = (EditText) findViewById(R.id.modify_password1);
        modify_password2 = (EditText) findViewById(R.id.modify_password2);
        modify_password_sure = (TextView) findViewById(R.id.modify_password_sure);
        modify_password_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.modify_password_sure:
                // All three values are trimmed, so leading or trailing spaces never count toward
                // the length or the match.
                String repassword = modify_repassword.getText().toString().trim();
                String password1 = modify_password1.getText().toString().trim();
                String password2 = modify_password2.getText().toString().trim();
                if (repassword.equals("")) {
                    UtilToast.show("请填写原始密码");
                } else {
                    if (password1.equals("")) {
                        UtilToast.show("请填写新密码");
                    } else {
                        // Length is checked after trimming. For example, "abc12" (5 characters)
                        // and a 13-character entry are refused, while 6 through 12 characters
                        // pass.
                        if (password1.length() < 6 || password1.length() > 12) {
                            UtilToast.show("请输入6-12位密码");
                        } else {
                            // The confirmation is compared with the trimmed new password character
                            // for character. The old password is only checked here for being
                            // non-empty.
                            if (!password2.equals(password1)) {
                                UtilToast.show("请两次输入密码一致");
                            } else {
                                new PostUpdatePwd(BaseApplication.BasePreferences.readUID(), repassword, password1, new AsyCallBack() {
                                    @Override
                                    public void onSuccess(String toast, int type, Object o) throws Exception {
                                        super.onSuccess(toast, type, o);
                                        // Any result other than "1" leaves the user on this screen
                                        // with the fields as typed.
                                        if (o.equals("1")) {
                                            Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                            // SettingActivity is closed through the application
                                            // object as well, and the saved user id is replaced
                                            // with an empty string before the main screen is
                                            // switched to its first bottom tab.
                                            BaseApplication.INSTANCE.finishActivity(SettingActivity.class);
                                            BaseApplication.BasePreferences.saveUID("");
                                            MainActivity.main.setBottom(0);
                                        }
                                    }

                                    @Override
                                    public void onEnd(String toast, int type) throws Exception {
                                        super.onEnd(toast, type);
                                        // Shown in onEnd so the server's message appears whether
                                        // or not the change succeeded.
                                        UtilToast.show(toast);
                                    }
                                }).execute(context);
                            }
                        }
                    }
                }
                break;
        }
    }
}
