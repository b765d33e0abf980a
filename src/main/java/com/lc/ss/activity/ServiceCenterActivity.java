/*
 * Shows a screen titled 客服中心 whose WebView loads one fixed service page, with no window title bar.
 * Tapping the back layout closes it.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;

public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private WebView service_center_web;
    private TextView title_bar_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

        // requestWindowFeature above must come before this call, since Android rejects feature
        // requests once content is set.
        setContentView(R.layout.activity_service_center);
        initView();
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("客服中心");
        service_center_web = (WebView) findViewById(R.id.service_center_web);
        // Only the URL is set here; this class changes no WebView settings and attaches no client.
        service_center_web.loadUrl("http://shop.example/api/Index/service");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
