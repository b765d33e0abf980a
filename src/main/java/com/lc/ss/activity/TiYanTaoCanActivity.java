/*
 * Shows a titled WebView page with zoom controls, JavaScript, DOM storage and the default cache
 * mode enabled. Its client loads every followed link in the same view and cancels any load whose
 * certificate check fails, while the back row closes the screen.
 */
package com.lc.ss.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.bound.BoundView;

public class TiYanTaoCanActivity extends BaseActivity implements View.OnClickListener{
	@BoundView(R.id.left_layout)
	private LinearLayout left_layout;
	@BoundView(R.id.title_bar_text)
	private TextView title_bar_text;
	@BoundView(R.id.tiyan_webview)
	private WebView tiyan_webview;
	@BoundView(R.id.confirm_tv)
	private TextView confirm_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiyan_taocan);
		initView();
	}

	private void initView() {
		left_layout.setOnClickListener(this);
		title_bar_text.setText("体验套餐");
		confirm_tv.setOnClickListener(this);
		tiyan_webview.getSettings().setBuiltInZoomControls(true);
		tiyan_webview.getSettings().setJavaScriptEnabled(true);
		tiyan_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		tiyan_webview.getSettings().setDomStorageEnabled(true);

		tiyan_webview.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps link navigation inside this WebView
			// instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Refuse pages with invalid certificates
				handler.cancel();
			}
		});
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
