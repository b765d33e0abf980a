/*
 * Shows the coupon activity and lets the user claim coupons by entering a phone number. After
 * initView sets up two WebViews, getData asks whether the activity is open. If it is, an image and
 * an explanation page are shown inside a scroll view; if not, one full WebView loads a page path
 * taken from the response. The confirm button checks the phone number locally before sending it
 * with GetGetticket.
 */
package com.lc.ss.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetGetticket;
import com.lc.ss.conn.GetOpenActive;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 优惠券活动
 */
public class CouponHuodongActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    /**
     * These views are looked up with findViewById in initView rather than bound by annotation.
     */
    private WebView shuoming_webview, huodong_webview;
    private ScrollView hd_scrollView;
    private ImageView hd_imageview;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.coupon_huodong_tel)
    private EditText coupon_huodong_tel;
    @BoundView(R.id.coupon_huodong_sure)
    private TextView coupon_huodong_sure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupon_huodong);
        // initView has to come before getData, because the response callback writes to the views
        // that initView looks up.
        initView();
        getData();
    }

    private void getData(){
        new GetOpenActive(new AsyCallBack<GetOpenActive.OpenActiveInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetOpenActive.OpenActiveInfo openActiveInfo) throws Exception {
                super.onSuccess(toast, type, openActiveInfo);
                // Only the exact string "Y" counts as open; any other value shows huodong_webview
                // instead.
                if (openActiveInfo.isopen.equals("Y")){//活动开启
                    huodong_webview.setVisibility(View.GONE);
                    hd_scrollView.setVisibility(View.VISIBLE);
                    // picurl is appended to the fixed host prefix to form the address of the image
                    // loaded into hd_imageview.
                    GlideLoader.getInstance().get(context, "http://app.example/" + openActiveInfo.picurl, hd_imageview,
                            R.mipmap.zhanw2);
                    shuoming_webview.loadUrl("http://app.example/api/My/explain");
                }else {
                    huodong_webview.setVisibility(View.VISIBLE);
                    hd_scrollView.setVisibility(View.GONE);
                    // webUrl is appended to the fixed API prefix, and the resulting page fills
                    // huodong_webview.
                    huodong_webview.loadUrl("http://app.example/api/" + openActiveInfo.webUrl);
                }
            }
        }).execute(this);
    }

    private void initView(){
        hd_scrollView = (ScrollView) findViewById(R.id.hd_scrollView);
        hd_imageview = (ImageView) findViewById(R.id.hd_imageview);

        shuoming_webview = (WebView) findViewById(R.id.shuoming_webview);
        shuoming_webview.getSettings().setBuiltInZoomControls(true);
        shuoming_webview.getSettings().setJavaScriptEnabled(true);
        shuoming_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        shuoming_webview.getSettings().setDomStorageEnabled(true);
        // Loading the clicked url in the same view and returning true keeps links inside this
        // WebView. onReceivedSslError cancels the load whenever a certificate error occurs.
        shuoming_webview.setWebViewClient(new WebViewClient() {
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

        huodong_webview = (WebView) findViewById(R.id.huodong_webview);
        huodong_webview.getSettings().setBuiltInZoomControls(true);
        huodong_webview.getSettings().setJavaScriptEnabled(true);
        huodong_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        huodong_webview.getSettings().setDomStorageEnabled(true);
        // Set up the same way as shuoming_webview: same settings, in-view navigation and cancel on
        // SSL errors.
        huodong_webview.setWebViewClient(new WebViewClient() {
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

        left_layout.setOnClickListener(this);
        title_bar_text.setText("优惠券活动");
        coupon_huodong_sure.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.coupon_huodong_sure:
                // The input is trimmed first. An empty value shows one toast, a value that
                // BaseApplication.isMobile rejects shows another, and only a number that passes
                // both checks is sent.
                String tel = coupon_huodong_tel.getText().toString().trim();
                if (tel.equals("")){
                    UtilToast.show("请填写手机号码");
                    return;
                }

                if (!BaseApplication.isMobile(tel)){
                    UtilToast.show("请填写正确格式的手机号码");
                    return;
                }

                // A raw AsyCallBack, so result arrives as an Object. The page finishes only when
                // result equals the string "1"; any other result keeps it open.
                new GetGetticket(tel, new AsyCallBack(){
                    @Override
                    public void onSuccess(String toast, int type, Object result) throws Exception {
                        super.onSuccess(toast, type, result);
                        if (result.equals("1")){
                            finish();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        // The server's toast text is shown in onEnd, separately from the success
                        // check.
                        UtilToast.show(toast);
                    }
                }).execute(context);

                break;
        }
    }
}
