/*
 * Collects a feedback message and an optional phone number, then posts them with PostAddOption
 * under the stored user id. The send button in the title bar's right area first requires non-blank
 * content, and a phone that is either blank or passes BaseApplication.isMobile. The server's
 * message is toasted when the request ends. The screen closes only when the response object equals
 * "1". The back area hides the soft keyboard before finishing.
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
import com.lc.ss.conn.PostAddOption;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//意见反馈
public class FeedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout, right_layout;
    private TextView title_bar_text, right_text;
    private EditText feed_tel, feed_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feed);
        initView();
        getData();
    }

    private void getData() {

    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("意见反馈");
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        right_layout.setVisibility(View.VISIBLE);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("发送");

        feed_tel = (EditText) findViewById(R.id.feed_tel);
        feed_content = (EditText) findViewById(R.id.feed_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // The keyboard is hidden first so it does not stay on screen after the activity
                // closes; if the service is null, this step is skipped.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.right_layout:
                String tel = feed_tel.getText().toString().trim();
                String content = feed_content.getText().toString().trim();
                // The content is trimmed first, so input made only of whitespace counts as blank.
                if (content.equals("")) {
                    Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone is optional. A blank value skips the format check, while a non-blank
                // one must pass isMobile, or the format toast is shown and nothing is sent.
                if (tel.equals("") || BaseApplication.isMobile(tel)) {
                    // Whitespace inside the content is stripped by replaceBlank before sending,
                    // while the phone is only trimmed.
                    new PostAddOption(BaseApplication.BasePreferences.readUID(), tel, replaceBlank(content), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type,o);
                            if (o.equals("1")) {
                                FeedActivity.this.finish();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            // Toasts the server's message whether the request succeeded or failed.
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute(context);
                } else {
                    Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 去除字符串中的空格、回车、换行符、制表符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Since \s already covers tab, return and newline, the pattern removes every
            // whitespace character; for example, "a b\nc" becomes "abc". Null input returns an
            // empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
