/*
 * Shows an exchangeable item's detail page in a WebView and lets a logged-in user exchange credit
 * for it. onCreate reads id, title, state, credit and good_credit from the launching Intent and
 * builds the detail URL from id. initView then loads that URL and picks the button background from
 * state. Tapping the button checks login and credit, then opens a CurrencyDialog that either
 * starts ConfirmExchangeActivity or just closes.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.dialog.CurrencyDialog;
import com.zcx.helper.util.UtilToast;

/**
 * 兑换商品详情
 */
public class ExchangeDetailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private TextView exchange_detail_duihuan;
    private WebView exchange_detial_webview;
    private String linkurl = "", id = "", title = "", state = "";
    /**
     * Both values default to 0 when their extra is missing; onClick blocks the exchange when
     * credit is less than good_credit.
     */
    private  int credit = 0, good_credit = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exchange_detail);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // initView calls equals on state, so the launching Intent must supply this extra.
        state = getIntent().getStringExtra("state");
        // id becomes the gid query parameter of the detail page URL.
        linkurl = "http://app.example/api/Goods/cgooddetail?gid=" + id;
        credit = getIntent().getIntExtra("credit", 0);
        good_credit = getIntent().getIntExtra("good_credit", 0);
        initView();
    }

    private void initView(){
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText(R.string.jifen_dui_info);
        exchange_detail_duihuan = (TextView) findViewById(R.id.exchange_detail_duihuan);
        exchange_detail_duihuan.setOnClickListener(this);
        exchange_detial_webview = (WebView) findViewById(R.id.exchange_detial_webview);
        exchange_detial_webview.getSettings().setBuiltInZoomControls(true);
        exchange_detial_webview.getSettings().setJavaScriptEnabled(true);
        exchange_detial_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        exchange_detial_webview.getSettings().setDomStorageEnabled(true);
        exchange_detial_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        exchange_detial_webview.loadUrl(linkurl);
        // Only state "1" gets the dedede background; every other value gets the ff5000 one.
        if (state.equals("1")){
            exchange_detail_duihuan.setBackgroundResource(R.drawable.bg_circle_dedede_20);
        }else {
            exchange_detail_duihuan.setBackgroundResource(R.drawable.bg_circle_ff5000_20);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.exchange_detail_duihuan:
                // When readUID returns an empty string, LoginActivity is started instead of the
                // exchange.
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                // Equal amounts pass: with credit 100 and good_credit 100 the dialog opens, while
                // credit 99 shows the toast.
                if (credit < good_credit){
                    UtilToast.show("您的积分不够");
                    return;
                }

                // onRight passes this activity's id to ConfirmExchangeActivity as gid and then
                // dismisses the dialog; onLeft only dismisses it. The title embeds good_credit, so
                // a cost of 100 puts 100 in the title.
                CurrencyDialog dialog = new CurrencyDialog(this) {
                    @Override
                    protected void onRight() {
                        ExchangeDetailActivity.this.startActivity(new Intent(ExchangeDetailActivity.this, ConfirmExchangeActivity.class).putExtra("gid", ExchangeDetailActivity.this.id));
                        dismiss();
                    }

                    @Override
                    protected void onLeft() {
                        dismiss();
                    }
                };
                dialog.setTitle("使用" + good_credit + "积分兑换");
                dialog.setContent(title);
                dialog.setLeftText("取消");
                dialog.setRightText("兑换");
                dialog.show();
         break;
        }
    }
}
