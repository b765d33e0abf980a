/*
 * Shows a fixed about page: a title bar whose left button closes the screen, and a WebView that
 * loads one set web address.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.bound.BoundView;

public class AboutActivity extends  BaseActivity implements View.OnClickListener{

    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.about_web)
    private WebView about_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        // These are @BoundView fields and are never looked up in this class, so they must already
        // be bound when initView runs.
        left_layout.setOnClickListener(this);
        title_bar_text.setText("关于");
        about_web.loadUrl("http://app.example/api/web/aboutWeb");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;

            default:
                break;
        }
    }
}
