/*
 * Edits the bound phone number. It opens with the number passed as the "tel" extra, validates the
 * new entry, and posts it to the server. On success it returns the number to the caller under
 * "tel" with RESULT_OK and closes. The back button closes without setting a result, so the caller
 * keeps its old value.
 */
package com.lc.ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.PostBinding;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/***
 * 绑定手机号
 */

public class PersonInfoBindActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;

    private TextView title_bar_text;
    private TextView person_tel_sure;

    private EditText tel_ed;

    private String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_binding);
        tel = getIntent().getStringExtra("tel");
        initView();
        getData();


    }

    private void getData() {
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("手机绑定");
        person_tel_sure = (TextView) findViewById(R.id.person_tel_sure);
        person_tel_sure.setOnClickListener(this);
        tel_ed = (EditText) findViewById(R.id.tel_ed);
        // An empty number leaves the field blank; otherwise the field is prefilled and the cursor
        // is placed after the last character.
        if (!"".equals(tel)) {
            tel_ed.setText(tel);
            tel_ed.setSelection(tel.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.person_tel_sure:
                // Input is trimmed first, so a value of only spaces counts as empty; the format
                // check is left to BaseApplication.isMobile.
                tel = tel_ed.getText().toString().trim();
                if (tel.equals("")) {
                    UtilToast.show("请输入手机号");
                } else if (!BaseApplication.isMobile(tel_ed.getText().toString().trim())) {
                    UtilToast.show("请输入正确格式的手机号");
                } else {
                    new PostBinding(BaseApplication.BasePreferences.readUID(), tel, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            Intent intent = new Intent();
                            // tel holds the trimmed value that was posted, so the caller receives
                            // exactly what was sent to the server.
                            intent.putExtra("tel", tel);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            // Shows the toast text passed to onEnd.
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                }
                break;
        }
    }
}
