/*
 * Lets the user edit their nickname. The current value arrives as the "name" extra and fills the
 * field. Tapping confirm checks the trimmed text on the device, then sends it with the stored user
 * id through PostUpdateName. On success the new name goes back to the caller as a RESULT_OK
 * result, MyFragment's static refresh listener is called if it is set, and the screen closes.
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
import com.lc.ss.conn.PostUpdateName;
import com.lc.ss.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PersonInfoNameActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_layout;
    private TextView title_bar_text;

    private TextView person_name_sure;

    private EditText name_ed;

    /**
     * Replaced in onCreate by the "name" extra, which must happen before initView copies it into
     * the edit field.
     */
    private String name ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_name);
        name = getIntent().getStringExtra("name");

        initView();
        getData();
    }
    private void getData() {
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("设置昵称");
        person_name_sure = (TextView) findViewById(R.id.person_name_sure);
        person_name_sure.setOnClickListener(this);
        name_ed = (EditText) findViewById(R.id.name_ed);
        if(!"".equals(name)){
            name_ed.setText(name);
            // Puts the cursor after the last character, so typing continues the existing name.
            name_ed.setSelection(name.length());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.person_name_sure:
                String nicheng = name_ed.getText().toString().trim();
                String str = stringFilter(nicheng);
                if(nicheng.equals("")){
                    UtilToast.show("请输入昵称");
                    return ;
                }
                // Length is counted in chars after trimming: "ab" (2) passes, while "a" or a
                // 17-char entry is rejected. Empty input is caught first, so it gets its own
                // message instead of this one.
                if(nicheng.length()>16||nicheng.length()<2) {
                    UtilToast.show("请输入2--16位以内的字符");
                    return ;
                }
                // stringFilter removes every character that is not an ASCII letter or a Chinese
                // ideograph, so any difference means digits, spaces or symbols were typed. For
                // example "Tom 1" filters to "Tom" and is rejected, while "Tom" passes.
                if(!nicheng.equals(str)){
                    UtilToast.show("不能输入非法字符！");
                    return;
                }
                new PostUpdateName(BaseApplication.BasePreferences.readUID(), nicheng,new AsyCallBack(){
                    @Override
                    public void onSuccess(String toast, int type, Object t) throws Exception {
                        super.onSuccess(toast, type, t);
                        Intent intent = new Intent();
                        intent.putExtra("name",name_ed.getText().toString().trim());
                        // Returns the submitted nickname under the same "name" key the screen was
                        // opened with.
                        setResult(RESULT_OK,intent);

                        if (MyFragment.refreshMyListener != null) {
                            MyFragment.refreshMyListener.refreshMy();
                        }
                        finish();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        // onEnd shows the server message after both success and failure, so
                        // onSuccess shows no toast of its own.
                        UtilToast.show(toast);
                    }
                }).execute(context);
                break;

        }
    }
    /**
     * Returns the input with every character outside A–Z, a–z and the CJK ideograph range removed,
     * then trimmed. Callers compare the result with the original to detect characters that are not
     * allowed.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
    String regEx = "[^a-zA-Z\u4E00-\u9FA5]"; // 清除掉字母和汉字以外的所有字符
    Pattern p = Pattern.compile(regEx);
    return p.matcher(str).replaceAll("").trim();
}
}
