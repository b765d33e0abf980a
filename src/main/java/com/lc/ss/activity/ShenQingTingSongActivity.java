/*
 * Submits a request to pause delivery for one order. The order id comes from the launching intent;
 * the user must give a reason and may give a phone number, which is checked only when present.
 * GetdoPause sends the user id, order id, phone and the reason with all whitespace removed; a
 * result of "1" closes the screen and asks an open MyOrderActivity to refresh its orders, and the
 * server's toast is shown when the request ends.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetdoPause;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 申请停送
 */
public class ShenQingTingSongActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.tongsong_tel)
    private EditText tongsong_tel;
    @BoundView(R.id.tingsong_content)
    private EditText tingsong_content;
    @BoundView(R.id.tingsong_sure)
    private TextView tingsong_sure;

    private String order_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shenqingtingsong);
        // getStringExtra returns null when the intent has no "order_id", replacing the "" default.
        order_id = getIntent().getStringExtra("order_id");
        initView();
        getData();

    }

    private void getData() {

    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("申请停送");
        tingsong_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // The keyboard is hidden through the decor view's window token before finishing,
                // so it does not stay up after this screen closes.
                InputMethodManager imm = (InputMethodManager)
                        this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null!=imm) {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.tingsong_sure:
                String tel = tongsong_tel.getText().toString().trim();
                String content = tingsong_content.getText().toString().trim();
                // The reason is checked after trimming, so a reason made only of spaces is
                // rejected.
                if (content.equals("")) {
                    Toast.makeText(ShenQingTingSongActivity.this, "申请理由不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty phone is allowed and sent as an empty string; a non-empty one must pass
                // BaseApplication.isMobile.
                if (!tel.equals("")) {
                    if (!BaseApplication.isMobile(tel)) {
                        Toast.makeText(ShenQingTingSongActivity.this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The reason goes through replaceBlank, so "stop two days" is sent as
                // "stoptwodays".
                new GetdoPause(BaseApplication.BasePreferences.readUID(), order_id, tel, replaceBlank(content), new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object result) throws Exception {
                        super.onSuccess(toast, type, result);
                        if (result.equals("1")) {
                            ShenQingTingSongActivity.this.finish();

                            if (MyOrderActivity.refreshOrderListener != null) {
                                MyOrderActivity.refreshOrderListener.refreshOrder();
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

    /**
     * 去掉字符串的所有空格、回车换行
     */
    public static String replaceBlank(String str) {
        // Returns an empty string for null input. The pattern removes every whitespace run, tabs
        // and line breaks included; its \s* branch also matches empty spans, which are replaced
        // with nothing and change no text. Example: "a b\r\nc" becomes "abc".
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
