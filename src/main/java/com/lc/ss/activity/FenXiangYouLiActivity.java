/*
 * Shows the user's invitation QR code and lets a member share an invitation link to social
 * platforms through ShareSDK. onCreate loads the QR image with GetInvitationCode. Tapping the
 * title bar's right area opens LoginActivity when no user id is stored, and otherwise runs
 * GetCheckShare. Its success callback fills the share title, text, image and link fields and, for
 * a member, toggles the share popup. Each popup button calls share with a code from 0 to 4, which
 * builds parameters from those fields for the matching platform; platformActionListener then
 * toasts the outcome and closes the popup.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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
import com.lc.ss.conn.GetInvitationCode;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

//分享有礼
public class FenXiangYouLiActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.fenxiangyouli_img)
    private ImageView fenxiangyouli_img;

    private PopupWindow popupWindow_share;
    private LinearLayout ll_close_share, ll_wechatmoments, ll_weixin, ll_qq, ll_qzone, ll_weibo;
    private View view_share;
    private TextView tv_cancel_share;
    /**
     * These are filled by GetCheckShare's success callback and read by the five share methods; the
     * popup only opens after they have been set.
     */
    private String share_title = "", text = "", imgUrl = "", titleUrl = "";
    private Platform.ShareParams shareParams;
    private GetCheckShare getCheckShare = new GetCheckShare("", new AsyCallBack<GetCheckShare.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetCheckShare.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            share_title = info.title;
            text = info.content;
            // The logo path from the response is prefixed with the server base to form a full
            // image address, and the link carries the current user id as superior_id.
            imgUrl = "http://shop.example/" + info.logo;
            titleUrl = "http://shop.example/api/share/register?superior_id=" + BaseApplication.BasePreferences.readUID();

            // Non-members (status 0) get a toast instead of the popup, although the share fields
            // above have already been filled.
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
    //分享回调
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            UtilToast.show("分享成功");
            popupWindow_share.dismiss();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            UtilToast.show("分享失败");
            popupWindow_share.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show("分享取消");
            popupWindow_share.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fenxiangyouli);
        initView();
        new GetInvitationCode(BaseApplication.BasePreferences.readUID(), new AsyCallBack<GetInvitationCode.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetInvitationCode.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // The QR code path is prefixed with the server base, and zhanw1 is passed as the
                // placeholder image.
                GlideLoader.getInstance().get(FenXiangYouLiActivity.this.context, "http://shop.example/" + info.qrcode, fenxiangyouli_img, R.mipmap.zhanw1);
            }
        }).execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("分享有礼");
        right_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // With no stored user id, the login screen is opened instead of running the share
                // check.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    getCheckShare.member_id = BaseApplication.BasePreferences.readUID();
                    // The popup opens from this request's success callback, so its share fields
                    // are refreshed on each tap before it appears.
                    getCheckShare.execute(context, false);
                }

                break;
            case R.id.ll_close_share:
                popupWindow_share.dismiss();
                break;
            // Codes passed to share: 0 Weibo, 1 QQ, 2 QZone, 3 WeChat Moments, 4 WeChat.
            case R.id.ll_qq:
                share(1);
                break;
            case R.id.ll_qzone:
                share(2);
                break;
            case R.id.ll_wechatmonments:
                share(3);
                break;
            case R.id.ll_weibo:
                share(0);
                break;
            case R.id.ll_weixin:
                share(4);
                break;
            case R.id.tv_cancel_share:
                popupWindow_share.dismiss();
                break;
            default:
                break;
        }
    }

    //分享弹出框
    private void showPopUpWindow() {
        // The popup and its button views are built only on the first call and then reused; later
        // calls only toggle it.
        if (popupWindow_share == null) {
            popupWindow_share = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view_share = View.inflate(context, R.layout.pop_window_myshare, null);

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

            // A background drawable is set so that outside touches can dismiss the popup; older
            // PopupWindow versions ignore outside touches when no background is set.
            popupWindow_share.setBackgroundDrawable(new BitmapDrawable());
            // 设置弹出窗体外部可点击
            popupWindow_share.setOutsideTouchable(true);
            popupWindow_share.update();
            popupWindow_share.setTouchable(true);
            popupWindow_share.setFocusable(false);
        }
        // If the popup is already showing, this call closes it instead, so a repeated successful
        // check acts as a toggle.
        if (popupWindow_share.isShowing()) {
            popupWindow_share.dismiss();
        } else {
            // ll_close_share only supplies a window token here; the full-screen popup is placed at
            // the bottom of the window.
            popupWindow_share.showAtLocation(ll_close_share, Gravity.BOTTOM, 0, 0);
        }
    }

    //    ---------------------------------第三方分享---------------------------------------
    @Override
    public boolean handleMessage(Message msg) {
        // Only onError sets what to 1. onComplete sets arg1 and leaves what at its default of 0,
        // so only errors produce a toast here.
        if (msg.what == 1) {
            UtilToast.show("分享失败");
        }
        return false;
    }

    /**
     * The activity's own listener callbacks are registered only in share's fallback branch; each
     * posts its result to the UI thread through UIHandler.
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

    //QQ分享
    private void qq() {
        // QQ and QZone take the link through setTitleUrl, while the WeChat methods use setUrl.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(share_title);
        shareParams.setTitleUrl(titleUrl); // 标题的超链接
        shareParams.setText(text);
        shareParams.setImageUrl(imgUrl);
        // SHARE_WEBPAGE sends a link card built from the title, text, image and link set above.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(shareParams);
    }

    //微信分享
    private void weixin() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(share_title);
        shareParams.setText(text);
        shareParams.setImageUrl(imgUrl);
        // WeChat takes the page link through setUrl rather than setTitleUrl.
        shareParams.setUrl(titleUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(shareParams);
    }

    //微信朋友圈分享
    private void wechatmoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(share_title);
        shareParams.setText(text);
        shareParams.setImageUrl(imgUrl);
        shareParams.setUrl(titleUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(shareParams);
    }

    //QQ空间分享
    private void qzone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(text);
        shareParams.setTitle(share_title);
        shareParams.setTitleUrl(titleUrl); // 标题的超链接
        shareParams.setImageUrl(imgUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(shareParams);
    }

    //微博分享
    private void weibo() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(text);
        shareParams.setTitle(share_title);
        shareParams.setTitleUrl(titleUrl); // 标题的超链接
        shareParams.setImageUrl(imgUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(shareParams);
    }

    /**
     * Codes 0 to 4 go to the matching share method. Any other code only looks up a platform by
     * getPlatform's name and attaches this activity as its listener, without sending a share.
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
            Platform platform = ShareSDK.getPlatform(getPlatform(type));
            platform.setPlatformActionListener(this);
        }
    }

    /**
     * Uses the same code-to-platform table as share; codes outside 0 to 4 leave the name at its
     * initial value.
     */
    private String getPlatform(int type) {
        String platform = "";
        switch (type) {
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
        }
        return platform;
    }
}
