/*
 * Loads the page given by the "title" and "linkurl" intent extras into a WebView and, depending on
 * the integer "type" extra, offers a share button. With type 1 the button shares a page built from
 * the "id" extra, with the "content" extra or the title as its text. With type 2 the button first
 * asks the server for the share text, logo and invite link, and it needs a stored member id and a
 * member status other than 0. Other types hide the button. The share popup is built once, and each
 * of its buttons passes a code to share(), which builds the share parameters from four fields that
 * onCreate or the server reply set beforehand.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.conn.GetCheckShare;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

public class BannerWebActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    private LinearLayout left_layout;
    private LinearLayout right_layout;
    private TextView title_bar_text;
    private WebView banner_webview;
    private String title = "";//标题
    private String linkurl = "";//连接

    private int type = 0;//1详情分享 2邀请会员

    private PopupWindow popupWindow_share;
    private LinearLayout ll_close_share;
    private LinearLayout ll_qq;
    private LinearLayout ll_weixin;
    private LinearLayout ll_wechatmoments;
    private LinearLayout ll_qzone;
    private LinearLayout ll_weibo;
    private TextView tv_cancel_share;
    private View view_share;

    /**
     * These are the defaults for the share card. onCreate replaces share_title with the page title
     * for every type, and type 1 also replaces titleUrl and text. A successful type 2 server reply
     * replaces all four before the popup can open.
     */
    private String share_title = "小蔬达——健康蔬菜送达者！";
    private String text = "有心人 良心菜 共享新时代”——健康、赚钱两不误！";
    private String imgUrl = "http://veggie.example/logo/logo.png";
    private String titleUrl = "";

    private Platform.ShareParams shareParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        title = getIntent().getStringExtra("title");
        share_title = title;
        linkurl = getIntent().getStringExtra("linkurl");
        type = getIntent().getIntExtra("type", 0);
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        // The share link for type 1 is fixed here from the intent's "id". An empty "content" extra
        // makes the share text fall back to the page title.
        if (type == 1) {
            right_layout.setVisibility(View.VISIBLE);
            titleUrl = "http://veggie.example/index.php/home/index/show/id/" + getIntent().getStringExtra("id") + ".html";
            if (getIntent().getStringExtra("content").equals("")) {
                text = title;
            } else {
                text = getIntent().getStringExtra("content");
            }
        } else if (type == 2) {
            right_layout.setVisibility(View.VISIBLE);
        } else {
            right_layout.setVisibility(View.GONE);
        }
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        banner_webview = (WebView) findViewById(R.id.banner_webview);
        title_bar_text.setText(title);
        WebSettings webSettings = banner_webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // setMixedContentMode exists only from API 21, so the inner check guards it. The setting
        // lets an https page load http sub-resources.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }


        banner_webview.setWebViewClient(new WebViewClient() {

            //对打 tel mailto等拦截
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside the WebView. Any other scheme, such as tel: or
                // mailto:, is handed to the system below, and true tells the WebView not to load
                // it itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                }

                // The BROWSABLE category is added and any explicit component and selector are
                // cleared, so the intent resolves only by its data URI. The selector API exists
                // from API 15, hence the version check. If no app handles the scheme, the
                // exception is swallowed and the link is still treated as handled.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
        });
        // Backslashes are stripped from the extra before loading, so an escaped value such as
        // "a\/b" becomes "a/b".
        String url = linkurl.replace("\\", "");
        Log.e("ssssssssssss", url);
        banner_webview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Without a stored member id this opens the login screen instead. Otherwise the
                // popup opens only from the server callback, after the share fields have been
                // replaced.
                if (type == 2) {//邀请会员

                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        getCheckShare.member_id = BaseApplication.BasePreferences.readUID();
                        getCheckShare.execute(context, false);
                    }


                } else {
                    // For type 1 the popup opens at once with the values set in onCreate.
                    showPopUpWindow();
                }
                break;
            case R.id.ll_close_share:
                popupWindow_share.dismiss();
                break;
            // The codes passed to share() follow the order used by getPlatform(): 0 to 4 map to
            // weibo, qq, qzone, moments and weixin.
            case R.id.ll_qq:
                share(1);
                break;
            case R.id.ll_weixin:
                share(4);
                break;
            case R.id.ll_wechatmonments:
                share(3);
                break;
            case R.id.ll_qzone:
                share(2);
                break;
            case R.id.ll_weibo:
                share(0);
                break;
            case R.id.tv_cancel_share:
                popupWindow_share.dismiss();
                break;
        }
    }

    /**
     * A successful reply replaces all four share fields, and the invite link carries the current
     * member id as superior_id. The fields are updated even when member status is 0, but in that
     * case only a toast is shown and the popup stays closed.
     */
    private GetCheckShare getCheckShare = new GetCheckShare("", new AsyCallBack<GetCheckShare.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetCheckShare.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            share_title = info.title;
            text = info.content;
            imgUrl = "http://veggie.example/" + info.logo;
            titleUrl = "http://veggie.example/api/share/register?superior_id=" + BaseApplication.BasePreferences.readUID();
            if (BaseApplication.BasePreferences.readMemberStatus() == 0) {
                UtilToast.show("您还不是会员，请购买套餐后分享");
            } else {
                showPopUpWindow();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed with the activity so that it releases its resources.
        if (banner_webview != null) {
            banner_webview.destroy();
        }
    }

    /**
     * The first call builds the full-screen popup and routes every button inside it to this
     * activity's onClick, and later calls reuse that popup. Each call toggles it, so a second tap
     * on the share button closes it.
     */
    private void showPopUpWindow() {//显示popupwindow
        if (popupWindow_share == null) {
            popupWindow_share = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view_share = View.inflate(this, R.layout.pop_window_myshare, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view_share);
            popupWindow_share.setContentView(view_share);

            ll_close_share = (LinearLayout) view_share.findViewById(R.id.ll_close_share);
            ll_close_share.setOnClickListener(this);
            ll_qq = (LinearLayout) view_share.findViewById(R.id.ll_qq);
            ll_qq.setOnClickListener(this);
            ll_weixin = (LinearLayout) view_share.findViewById(R.id.ll_weixin);
            ll_weixin.setOnClickListener(this);
            ll_wechatmoments = (LinearLayout) view_share.findViewById(R.id.ll_wechatmonments);
            ll_wechatmoments.setOnClickListener(this);
            ll_qzone = (LinearLayout) view_share.findViewById(R.id.ll_qzone);
            ll_qzone.setOnClickListener(this);
            ll_weibo = (LinearLayout) view_share.findViewById(R.id.ll_weibo);
            ll_weibo.setOnClickListener(this);
            tv_cancel_share = (TextView) view_share.findViewById(R.id.tv_cancel_share);
            tv_cancel_share.setOnClickListener(this);
            //设置弹出窗体的背景
            popupWindow_share.setBackgroundDrawable(new BitmapDrawable());
            //设置点击外部消失
            popupWindow_share.setOutsideTouchable(true);
            //设置这个可以刷新
            popupWindow_share.update();
            //设置可触摸
            popupWindow_share.setTouchable(true);
            //设置不获取焦点
            popupWindow_share.setFocusable(false);
        }
        if (popupWindow_share.isShowing()) {
            popupWindow_share.dismiss();
        } else {
            popupWindow_share.showAtLocation(ll_close_share, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Called through UIHandler, so it runs on the UI thread. Only what == 1, which onError sets,
     * shows the failure toast. A message from onComplete or onCancel leaves what at 0 and shows
     * nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            UtilToast.show("分享失败");
        }
        return false;
    }

    /**
     * These activity-level callbacks receive events only from platforms that are given this
     * activity as their listener. The per-platform share methods use platformActionListener
     * instead.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * QQ, QZone and Weibo take the link through setTitleUrl, while the two WeChat methods pass it
     * through setUrl. All five share as a web page with the same title, text and image.
     */
    private void qq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    private void weixin() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);
    }

    private void wechatmoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        plat.setPlatformActionListener(platformActionListener);
        plat.share(sp);
    }

    private void qzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(sp);
    }

    private void weibo() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(platformActionListener);
        sina.share(sp);
    }

    /**
     * Codes 0 to 4 each call their matching share method, and every one of those reports through
     * platformActionListener.
     */
    private void share(int type) {
        if (type == 0) {
            weibo();
        } else if (type == 1) {
            qq();
        } else if (type == 2) {
            qzone();
        } else if (type == 3) {
            wechatmoments();
        } else if (type == 4) {
            weixin();
        } else {
            Platform plat = ShareSDK.getPlatform(getPlatform(type));
            plat.setPlatformActionListener(this);
        }
    }

    /**
     * Returns an empty string for position 5 or for any value outside 0 to 4.
     */
    private String getPlatform(int position) {
        String platform = "";
        switch (position) {
            case 0:
                platform = SinaWeibo.NAME;
                break;
            case 1:
                platform = QQ.NAME;
                break;
            case 2:
                platform = QZone.NAME;
                break;
            case 3:
                platform = WechatMoments.NAME;
                break;
            case 4:
                platform = Wechat.NAME;
                break;
            case 5:
                break;
        }
        return platform;
    }

    /**
     * Each outcome shows a toast and dismisses the share popup. On error or cancel it also hides
     * the soft keyboard, which is skipped when the input service is unavailable.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            UtilToast.show("分享成功");
            popupWindow_share.dismiss();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            UtilToast.show("分享失败");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            popupWindow_share.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show("分享取消");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            popupWindow_share.dismiss();
        }
    };
}
