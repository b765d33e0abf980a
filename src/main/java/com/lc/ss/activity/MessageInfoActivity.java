/*
 * Shows one message's detail page in a WebView. It takes the message id from the launching
 * intent's "id" extra and loads the server's detail URL for that id; the back button only finishes
 * the activity.
 */
package com.lc.ss.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;

public class MessageInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private WebView message_info_webview;
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_info);
        // Read before initView, which builds the detail URL from it.
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("消息详情");
        message_info_webview = (WebView) findViewById(R.id.message_info_webview);
        message_info_webview.getSettings().setBuiltInZoomControls(true);
        message_info_webview.getSettings().setJavaScriptEnabled(true);
        // The id is percent-encoded so characters such as & or spaces cannot break the query
        // string.
        message_info_webview.loadUrl("http://shop.example/api/My/messagedetil?id=" + Uri.encode(id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
