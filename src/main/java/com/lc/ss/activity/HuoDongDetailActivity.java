/*
 * Shows one activity's detail page in a WebView, lets a member sign up for it, and shares its page
 * link to social targets. onCreate reads the id, state, time, title and intro from the intent,
 * builds the share link from the id, loads the page, then asks the server through getActivityCheck
 * whether this member has already signed up. That status replaces state and sets the sign-up
 * button. A click with state "0" and member status 1 sends getApplyActivity, whose success sets
 * state to "1" and disables the button. The right title-bar button toggles a share popup built on
 * first use; each target in it calls share with a code from 1 to 4, and all four helpers report
 * through platformActionListener.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.lc.ss.conn.GetActivityCheck;
import com.lc.ss.conn.GetApplyActivity;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

public class HuoDongDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    /**
     * Filled from the intent in onCreate. state is "0" while the member may still sign up; both
     * request callbacks overwrite it.
     */
    private String id = "";
    private String state = "";
    private String time = "";
    @BoundView(R.id.detail_web)
    private WebView detail_web;
    @BoundView(R.id.tv_time)
    private TextView tv_time;
    @BoundView(R.id.tv_baoming)
    private TextView tv_baoming;

    /**
     * Sign-up request. onClick sets member_id and activity_id just before each execute; on success
     * state becomes "1" and the button is disabled.
     */
    private GetApplyActivity getApplyActivity = new GetApplyActivity(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            state = "1";
            tv_baoming.setText("已报名");
            tv_baoming.setEnabled(false);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The server's toast text is shown here, in onEnd rather than in onSuccess.
            UtilToast.show(toast);
        }
    });

    /**
     * Built with empty ids; onCreate fills activity_id and member_id before its only execute. Any
     * status other than "0" shows the button as signed up and disabled.
     */
    private GetActivityCheck getActivityCheck = new GetActivityCheck("", "", new AsyCallBack<GetActivityCheck.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetActivityCheck.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            state = info.status;
            if (state.equals("0")) {
                tv_baoming.setText("报名");
                tv_baoming.setEnabled(true);
            } else {
                tv_baoming.setText("已报名");
                tv_baoming.setEnabled(false);
            }
        }
    });

    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    /**
     * Share defaults. onCreate overwrites share_title and text from the intent and builds titleUrl
     * from the id, while imgUrl stays a fixed logo.
     */
    private String share_title = "青禾鲜——健康蔬菜送达者！";
    private String text = "有心人 良心菜 共享新时代”——健康、赚钱两不误！";
    private String imgUrl = "http://app.example/logo/logo.png";
    private String titleUrl = "";//链接
    private LinearLayout ll_close_share;
    /**
     * 有关分享
     */
    private TextView tv_cancel_share;//取消分享
    private LinearLayout ll_qq;//QQ
    private LinearLayout ll_weixin;//微信
    private LinearLayout ll_wechatmoments;//微信朋友圈
    private LinearLayout ll_qzone;//QQ空间
    private PopupWindow popupWindow_share;
    private Platform.ShareParams shareParams;
    private View view_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_detail);
        id = getIntent().getStringExtra("id");
        state = getIntent().getStringExtra("state");
        time = getIntent().getStringExtra("time");
        share_title = getIntent().getStringExtra("title");
        // An empty or missing intro (the banners send none) falls back to the title, so the shared
        // text is never blank when the title is set.
        if(TextUtils.isEmpty(getIntent().getStringExtra("intro"))){
            text=share_title;
        }else{
            text = getIntent().getStringExtra("intro");
        }
        // The link that shares point to. For example, id "12" gives ".../show/id/12.html".
        titleUrl = "http://app.example/index.php/home/sctivities/show/id/" + id + ".html";
        initView();
        // The ids must be on the request object before execute. The member id comes from stored
        // preferences, and onClick treats an empty one as logged out.
        getActivityCheck.activity_id = id;
        getActivityCheck.member_id = BaseApplication.BasePreferences.readUID();
        getActivityCheck.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        title_bar_text.setText("活动详情");
        // JavaScript and DOM storage are turned on for the page. LOAD_DEFAULT lets the WebView use
        // its cache as the HTTP headers allow.
        detail_web.getSettings().setBuiltInZoomControls(false);
        detail_web.getSettings().setJavaScriptEnabled(true);
        detail_web.getSettings().setDomStorageEnabled(true);
        detail_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The screen loads an API web view keyed by activity_id, while shares link to the site
        // page held in titleUrl.
        String linkurl = "http://app.example/api/web/activityWeb?activity_id=" + id;
        Log.e("活动详情", linkurl);
        detail_web.loadUrl(linkurl);
        // The time is shown exactly as it came in the intent, with no formatting.
        tv_time.setText(time);
        tv_baoming.setOnClickListener(this);
    }

    /**
     * Builds the popup once, on first call: it inflates the layout, scales it, and routes all six
     * of its buttons to onClick. Later calls reuse it. Each call toggles it, dismissing it if it
     * is showing and showing it at the bottom otherwise.
     */
    private void showPopUpWindow() {
        if (popupWindow_share == null) {
            popupWindow_share = new PopupWindow(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            tv_cancel_share = (TextView) view_share.findViewById(R.id.tv_cancel_share);
            tv_cancel_share.setOnClickListener(this);
            // PopupWindow needs a background drawable for outside-touch dismissal to work. With
            // focusable false, key input still goes to the activity.
            popupWindow_share.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_share.setOutsideTouchable(true);
            popupWindow_share.update();
            popupWindow_share.setTouchable(true);
            popupWindow_share.setFocusable(false);
        }
        if (popupWindow_share.isShowing()) {
            popupWindow_share.dismiss();
        } else {
            popupWindow_share.showAtLocation(ll_close_share, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                showPopUpWindow();
                break;
            case R.id.tv_baoming:
                // An empty uid goes to login. Sign-up is sent only when state is "0" and member
                // status is 1. Every other case, including a member who has already signed up,
                // gets the not-a-member toast.
                if(BaseApplication.BasePreferences.readUID().equals("")){
                    startVerifyActivity(LoginActivity.class);
                }else if(state.equals("0") && BaseApplication.BasePreferences.readMemberStatus()==1){
                    getApplyActivity.member_id = BaseApplication.BasePreferences.readUID();
                    getApplyActivity.activity_id = id;
                    getApplyActivity.execute(this);
                }else{
                    UtilToast.show("您还不是会员哦");
                }
                break;
            case R.id.ll_close_share:
                popupWindow_share.dismiss();
                break;
            // These codes match getPlatform's numbering: 1 QQ, 2 QZone, 3 WeChat Moments, 4
            // WeChat.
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
            case R.id.tv_cancel_share:
                popupWindow_share.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            UtilToast.show("分享失败");
        }
        return false;
    }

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
     * QQ and QZone take the link through setTitleUrl, while the two WeChat helpers use setUrl. All
     * four share as a web page with the same title, text and image.
     */
    private void qq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        qq.share(sp);
    }

    /**
     * The shared callback for all four helpers. Each outcome shows a toast and dismisses the
     * popup, and error and cancel also hide the soft keyboard from the decor window.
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

    private void weixin() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);

        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        weixin.share(sp);
    }

    private void wechatmoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform monents = ShareSDK.getPlatform(WechatMoments.NAME);
        monents.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        monents.share(sp);
    }

    private void qzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        qzone.share(sp);
    }


    /**
     * 分享
     *
     * @param position 位置
     */
    private void share(int position) {
        // Code 0 returns at once and codes 1 to 4 go to their helper. Any other code only looks up
        // a platform by getPlatform's name and attaches this activity as its listener, without
        // calling share.
        if (position == 0) {
            return;
        }
        if (position == 1) {
            qq();
        } else if (position == 2) {
            qzone();
        } else if (position == 3) {
            wechatmoments();
        } else if (position == 4) {
            weixin();
        } else {
            Platform plat = ShareSDK.getPlatform(getPlatform(position));
            plat.setPlatformActionListener(this);
        }
    }

    /**
     * @param position 分享编号
     * @return 根据item的position获取平台的name
     */
    private String getPlatform(int position) {
        // Returns an empty string for codes outside 0 to 4. Code 0 maps to the Weibo name, but
        // share returns before reaching it.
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
            default:
                break;
        }
        return platform;
    }
}
