/*
 * Shows the detail page for one of three purchasable packages, and lets the user pick a package,
 * set a quantity, collect it, buy it, contact support or share it. onCreate reads the starting
 * choice and per-choice quantities from the Intent, then initView wires the listeners and
 * highlights that choice, and getComboType fetches the package list. Once the list arrives, its
 * callback picks package_id by taoCanType and calls refreshData, whose getPackageComboDetail
 * callback fills the image, price, stock, collect state and web description. Choice taps, the
 * quantity stepper and the collect toggle update shared fields such as taoCanType, package_id, the
 * per-choice counts and collect_status. Sharing first passes through getCheckShare, then a lazily
 * built popup, then one of five ShareSDK platform methods.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.lc.ss.conn.GetAddCollect;
import com.lc.ss.conn.GetCheckShare;
import com.lc.ss.conn.GetComboType;
import com.lc.ss.conn.GetDelCollect;
import com.lc.ss.conn.GetPackageComboDetail;
import com.lc.ss.fragment.HomeFragment;
import com.lc.ss.model.ComboType;
import com.lc.ss.model.ComboTypeInfo;
import com.lc.ss.model.PackageComboDetailInfo;
import com.lc.ss.widget.WebViewMod;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One click listener serves both the page views and the share popup's views, dispatched by view
 * id. The class also acts as a ShareSDK listener and a Handler.Callback for its own platform
 * callbacks.
 */
public class TaoCanActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.taocan_one_layout)
    private LinearLayout taocan_one_layout;
    @BoundView(R.id.taocan_two_layout)
    private LinearLayout taocan_two_layout;
    @BoundView(R.id.taocan_three_layout)
    private LinearLayout taocan_three_layout;
    @BoundView(R.id.home_layout)
    private LinearLayout home_layout;
    @BoundView(R.id.cart_layout)
    private LinearLayout cart_layout;
    @BoundView(R.id.collect_layout)
    private LinearLayout collect_layout;
    @BoundView(R.id.kefu_layout)
    private LinearLayout kefu_layout;
    @BoundView(R.id.tv_now_buy)
    private TextView tv_now_buy;
    @BoundView(R.id.taocan_one_bj)
    private LinearLayout taocan_one_bj;
    @BoundView(R.id.taocan_two_bj)
    private LinearLayout taocan_two_bj;
    @BoundView(R.id.taocan_three_bj)
    private LinearLayout taocan_three_bj;
    @BoundView(R.id.tv_one_number)
    private TextView tv_one_number;
    @BoundView(R.id.tv_one_text)
    private TextView tv_one_text;
    @BoundView(R.id.tv_one_price)
    private TextView tv_one_price;
    @BoundView(R.id.tv_one_yang)
    private TextView tv_one_yang;
    @BoundView(R.id.tv_two_number)
    private TextView tv_two_number;
    @BoundView(R.id.tv_two_text)
    private TextView tv_two_text;
    @BoundView(R.id.tv_two_price)
    private TextView tv_two_price;
    @BoundView(R.id.tv_two_yang)
    private TextView tv_two_yang;
    @BoundView(R.id.tv_three_number)
    private TextView tv_three_number;
    @BoundView(R.id.tv_three_text)
    private TextView tv_three_text;
    @BoundView(R.id.tv_three_price)
    private TextView tv_three_price;
    @BoundView(R.id.tv_three_yang)
    private TextView tv_three_yang;
    @BoundView(R.id.taocan_img)
    private ImageView taocan_img;
    @BoundView(R.id.taocan_tv_title)
    private TextView taocan_tv_title;
    @BoundView(R.id.taocan_tv_price)
    private TextView taocan_tv_price;
    @BoundView(R.id.taocan_tv_describe)
    private TextView taocan_tv_describe;
    @BoundView(R.id.taocan_tv_address)
    private TextView taocan_tv_address;
    @BoundView(R.id.taocan_tv_youhuo)
    private TextView taocan_tv_youhuo;
    @BoundView(R.id.taocan_collect_tv)
    private TextView taocan_collect_tv;
    @BoundView(R.id.taocan_collect_img)
    private ImageView taocan_collect_img;
    @BoundView(R.id.taocan_share_layout)
    private LinearLayout taocan_share_layout;
    @BoundView(R.id.taocan_tv_count)
    private TextView taocan_tv_count;
    @BoundView(R.id.taocan_jia)
    private LinearLayout taocan_jia;
    @BoundView(R.id.taocan_jian)
    private LinearLayout taocan_jian;
    @BoundView(R.id.taocan_web)
    private WebViewMod taocan_web;

    /**
     * Title bar text, taken from the "title" Intent extra in onCreate before initView shows it.
     */
    private String title = "";

    /**
     * Package list from the last successful getComboType response. Indexes 0, 1 and 2 map to the
     * three choice rows, and every read is guarded by a size of at least 3.
     */
    private List<ComboType> list = new ArrayList<>();
    //获取套餐类型
    private GetComboType getComboType = new GetComboType(new AsyCallBack<ComboTypeInfo>() {
        // Runs when the package-type request succeeds. It replaces the cached list, then fills the
        // three rows and loads the detail for the selected choice.
        @Override
        public void onSuccess(String toast, int type, Object o, ComboTypeInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Clearing first means a repeated response replaces the cache instead of appending to
            // it.
            list.clear();
            list.addAll(info.list);

            // With fewer than three entries, the list is still cached but no row text is set and
            // no detail request is made. Example: taoCanType 1 takes package_id from entry 1, and
            // any value other than 0 or 1 takes entry 2.
            if (info.list.size() >= 3) {
                if (taoCanType == 0) {
                    package_id = info.list.get(0).package_id;
                } else if (taoCanType == 1) {
                    package_id = info.list.get(1).package_id;
                } else {
                    package_id = info.list.get(2).package_id;
                }
                tv_one_text.setText(info.list.get(0).title);
                tv_two_text.setText(info.list.get(1).title);
                tv_three_text.setText(info.list.get(2).title);
                tv_one_price.setText(info.list.get(0).price);
                tv_two_price.setText(info.list.get(1).price);
                tv_three_price.setText(info.list.get(2).price);

                // Must run after package_id is assigned, because refreshData copies that field
                // into the detail request.
                refreshData();
            }

        }
    });

    /**
     * Collect state of the current package, where "1" means collected. It is set from the detail
     * response and flipped by the collect callbacks, and it decides whether a tap sends a delete
     * or an add request.
     */
    private String collect_status = "";
    /**
     * Price from the latest detail response, passed to ConfirmBuyActivity when buying.
     */
    private String price = "";

    /**
     * Quantity for each of the three choices, kept as text. onCreate overwrites these from Intent
     * extras, and the stepper keeps the one for the selected choice equal to the shown count.
     */
    private String oneNumber = "1";
    private String twoNumber = "1";
    private String threeNumber = "1";

    /**
     * Share content filled by getCheckShare's success callback and read by the five platform share
     * methods, so it is empty until a share check has succeeded.
     */
    private String share_title = "";
    private String text = "";
    private String imgUrl = "";
    private String titleUrl = "";

    private Platform.ShareParams shareParams;

    //检测分享权限接口请求类
    private GetCheckShare getCheckShare = new GetCheckShare("", new AsyCallBack<GetCheckShare.Info>() {
        // Stores the share content before checking membership, so the fields are filled even when
        // the popup is not shown.
        @Override
        public void onSuccess(String toast, int type, GetCheckShare.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            share_title = info.title;
            text = info.content;
            // The image and link are built by prefixing the server base address to the relative
            // paths returned by the server.
            imgUrl = "http://shop.example/" + info.logo;
            titleUrl = "http://shop.example/api/" + info.web_url;

            // A member status of 0 only shows a toast asking the user to buy a package first. Any
            // other status opens or toggles the share popup.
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


    /**
     * Fills the detail area for package_id. Each refreshData call sends a new request, so
     * switching choices redraws all of these views.
     */
    private GetPackageComboDetail getPackageComboDetail = new GetPackageComboDetail(new AsyCallBack<PackageComboDetailInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, PackageComboDetailInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // The image path is relative, so the base address is prepended, and a local mipmap
            // resource is passed to the loader along with it.
            GlideLoader.getInstance().get("http://shop.example/" + info.picUrl, taocan_img, R.mipmap.banner_zhanw);
            taocan_tv_title.setText(info.title);
            taocan_tv_price.setText(info.price);
            taocan_tv_describe.setText(info.describe);
            // The address line shows the city stored in preferences, the same city sent with the
            // request, not a field of the response.
            taocan_tv_address.setText(BaseApplication.BasePreferences.readCity());

            // Kept so the buy button sends the price of the package currently shown.
            price = info.price;

            // Only "1" shows in stock, and any other value shows out of stock.
            if (info.support_status.equals("1")) {
                taocan_tv_youhuo.setText("有货");
            } else {
                taocan_tv_youhuo.setText("无货");
            }

            // Caching the status here lets the collect button choose between delete and add
            // without another request.
            collect_status = info.collect_status;
            if (collect_status.equals("1")) {
                taocan_collect_img.setImageResource(R.mipmap.shangpinxiangqing_shoucang_hongse);
                taocan_collect_tv.setText("已收藏");
            } else {
                taocan_collect_img.setImageResource(R.mipmap.shangpinxiangqing_shoucang_huise);
                taocan_collect_tv.setText("收藏");
            }

            // The description is an HTML page loaded into the WebView configured in initView.
            taocan_web.loadUrl("http://shop.example/api/" + info.content_web);
        }
    });

    /**
     * Id of the selected package. It stays empty until getComboType succeeds, and it is used by
     * the detail, collect and buy requests.
     */
    private String package_id = "";

    /**
     * Selected choice index, where 0 and 1 are the first two rows and any other value is treated
     * as the third row. It comes from the "type" extra, default 0, and is changed by row taps.
     */
    private int taoCanType = 0;

    /**
     * Sends the detail request for the current package_id with the stored member id and city, and
     * the response is handled by getPackageComboDetail. The member id may be empty for a
     * logged-out user, which elsewhere means not logged in.
     */
    private void refreshData() {
        getPackageComboDetail.member_id = BaseApplication.BasePreferences.readUID();
        getPackageComboDetail.city = BaseApplication.BasePreferences.readCity();
        getPackageComboDetail.package_id = package_id;
        getPackageComboDetail.execute(this);
    }

    /**
     * Extras are read before initView because initView uses taoCanType and the three counts for
     * the first highlight. The list request comes last, since its callback writes into the views
     * initView prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocan);
        title = getIntent().getStringExtra("title");

        oneNumber = getIntent().getStringExtra("oneNumber");
        twoNumber = getIntent().getStringExtra("twoNumber");
        threeNumber = getIntent().getStringExtra("threeNumber");
        taoCanType = getIntent().getIntExtra("type", 0);

        initView();

        getComboType.execute(this);
    }

    /**
     * Registers this activity as the click listener for every page control, configures the
     * WebView, and highlights the starting choice.
     */
    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText(title);

        taocan_one_layout.setOnClickListener(this);
        taocan_two_layout.setOnClickListener(this);
        taocan_three_layout.setOnClickListener(this);
        home_layout.setOnClickListener(this);
        cart_layout.setOnClickListener(this);
        collect_layout.setOnClickListener(this);
        kefu_layout.setOnClickListener(this);
        tv_now_buy.setOnClickListener(this);
        taocan_jia.setOnClickListener(this);
        taocan_jian.setOnClickListener(this);
        taocan_share_layout.setOnClickListener(this);

        // JavaScript and DOM storage are enabled for the description page, with zoom controls off
        // and default caching.
        taocan_web.getSettings().setBuiltInZoomControls(false);
        taocan_web.getSettings().setJavaScriptEnabled(true);
        taocan_web.getSettings().setDomStorageEnabled(true);
        taocan_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        taocan_web.setScrollContainer(false);
        // Every link is loaded in this same WebView, and returning true keeps the navigation
        // inside the page.
        taocan_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 载入网页
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 拒绝无效证书
            }
        });

        // clearColor resets all three rows first, so exactly one row ends up highlighted, and the
        // count shows that choice's stored quantity.
        clearColor();
        if (taoCanType == 0) {
            taocan_one_bj.setBackgroundResource(R.drawable.bg_circle_89b928_20);
            tv_one_number.setTextColor(getResources().getColor(R.color.white));
            tv_one_text.setTextColor(getResources().getColor(R.color.white));
            tv_one_yang.setTextColor(getResources().getColor(R.color.main_color));
            tv_one_price.setTextColor(getResources().getColor(R.color.main_color));
            taocan_tv_count.setText(oneNumber);
        } else if (taoCanType == 1) {
            taocan_two_bj.setBackgroundResource(R.drawable.bg_circle_89b928_20);
            tv_two_number.setTextColor(getResources().getColor(R.color.white));
            tv_two_text.setTextColor(getResources().getColor(R.color.white));
            tv_two_yang.setTextColor(getResources().getColor(R.color.main_color));
            tv_two_price.setTextColor(getResources().getColor(R.color.main_color));
            taocan_tv_count.setText(twoNumber);
        } else {
            taocan_three_bj.setBackgroundResource(R.drawable.bg_circle_89b928_20);
            tv_three_number.setTextColor(getResources().getColor(R.color.white));
            tv_three_text.setTextColor(getResources().getColor(R.color.white));
            tv_three_yang.setTextColor(getResources().getColor(R.color.main_color));
            tv_three_price.setTextColor(getResources().getColor(R.color.main_color));
            taocan_tv_count.setText(threeNumber);
        }
    }

    /**
     * Page controls and popup controls all arrive here, and the share popup ids only fire after
     * showPopUpWindow has built the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.taocan_one_layout:
                // A row tap updates the selection and count right away, but only reloads the
                // detail when the list is cached. Without the list, the later getComboType
                // callback picks the package using the updated taoCanType.
                taoCanType = 0;
                clearColor();
                taocan_one_bj.setBackgroundResource(R.drawable.bg_circle_89b928_20);
                tv_one_number.setTextColor(getResources().getColor(R.color.white));
                tv_one_text.setTextColor(getResources().getColor(R.color.white));
                tv_one_yang.setTextColor(getResources().getColor(R.color.main_color));
                tv_one_price.setTextColor(getResources().getColor(R.color.main_color));
                taocan_tv_count.setText(oneNumber);

                if (list.size() >= 3) {
                    package_id = list.get(0).package_id;
                    refreshData();
                }

                break;
            case R.id.taocan_two_layout:
                taoCanType = 1;

                clearColor();
                taocan_two_bj.setBackgroundResource(R.drawable.bg_circle_89b928_20);
                tv_two_number.setTextColor(getResources().getColor(R.color.white));
                tv_two_text.setTextColor(getResources().getColor(R.color.white));
                tv_two_yang.setTextColor(getResources().getColor(R.color.main_color));
                tv_two_price.setTextColor(getResources().getColor(R.color.main_color));
                taocan_tv_count.setText(twoNumber);

                if (list.size() >= 3) {
                    package_id = list.get(1).package_id;
                    refreshData();
                }
                break;
            case R.id.taocan_three_layout:
                taoCanType = 2;

                clearColor();
                taocan_three_bj.setBackgroundResource(R.drawable.bg_circle_89b928_20);
                tv_three_number.setTextColor(getResources().getColor(R.color.white));
                tv_three_text.setTextColor(getResources().getColor(R.color.white));
                tv_three_yang.setTextColor(getResources().getColor(R.color.main_color));
                tv_three_price.setTextColor(getResources().getColor(R.color.main_color));
                taocan_tv_count.setText(threeNumber);

                if (list.size() >= 3) {
                    package_id = list.get(2).package_id;
                    refreshData();
                }

                break;
            // Home simply closes this screen.
            case R.id.home_layout:
                finish();
                break;
            // Closes this screen and, if the static MainActivity.main instance exists, switches
            // its bottom tab to index 3.
            case R.id.cart_layout:
                finish();
                if (MainActivity.main != null) {
                    MainActivity.main.setBottom(3);
                }
                break;
            // Needs a logged-in user, where an empty stored UID sends the user to login. Otherwise
            // it sends a delete or add request for package_id with type "2", chosen by
            // collect_status.
            case R.id.collect_layout:
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (collect_status.equals("1")) {
                        new GetDelCollect(BaseApplication.BasePreferences.readUID(), package_id, "2", new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                // The local status and icon change only on success, so a failed
                                // request leaves the button as it was, and onEnd shows the
                                // server's message.
                                collect_status = "0";
                                taocan_collect_img.setImageResource(R.mipmap.shangpinxiangqing_shoucang_huise);
                                taocan_collect_tv.setText("收藏");
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute(this);
                    } else {
                        new GetAddCollect(BaseApplication.BasePreferences.readUID(), package_id, "2", new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                collect_status = "1";
                                taocan_collect_img.setImageResource(R.mipmap.shangpinxiangqing_shoucang_hongse);
                                taocan_collect_tv.setText("已收藏");
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute(this);
                    }
                }
                break;
            // Opens the customer-service chat screen built by MQIntentBuilder.
            case R.id.kefu_layout:
                Intent intent = new MQIntentBuilder(this).build();
                startActivity(intent);
                break;
            // Buying also needs login, and it passes the current package id, the detail price and
            // the shown count as text.
            case R.id.tv_now_buy:

                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, ConfirmBuyActivity.class).putExtra("id", package_id).putExtra("price", price).putExtra("num", taocan_tv_count.getText().toString().trim()));
                }


                break;
            // Increment: shown count 3 becomes 4, "4" is stored in the selected choice's field,
            // and HomeFragment.home.changeNumber(taoCanType, "4") keeps the home list in step when
            // that fragment exists.
            case R.id.taocan_jia:
                int count = Integer.parseInt(taocan_tv_count.getText().toString().trim());
                taocan_tv_count.setText((count + 1) + "");

                if (taoCanType == 0) {
                    oneNumber = (count + 1) + "";
                    if (HomeFragment.home != null) {
                        HomeFragment.home.changeNumber(taoCanType, oneNumber);
                    }
                } else if (taoCanType == 1) {
                    twoNumber = (count + 1) + "";
                    if (HomeFragment.home != null) {
                        HomeFragment.home.changeNumber(taoCanType, twoNumber);
                    }
                } else {
                    threeNumber = (count + 1) + "";
                    if (HomeFragment.home != null) {
                        HomeFragment.home.changeNumber(taoCanType, threeNumber);
                    }
                }
                break;
            // Decrement with a floor of 1. A count of 2 becomes 1. A count of 1 gives 0, which
            // fails the check, so it stays "1", and the home fragment is still told "1".
            case R.id.taocan_jian:
                int count1 = Integer.parseInt(taocan_tv_count.getText().toString().trim());
                if (count1 - 1 > 0) {
                    taocan_tv_count.setText((count1 - 1) + "");

                    if (taoCanType == 0) {
                        oneNumber = (count1 - 1) + "";
                        if (HomeFragment.home != null) {
                            HomeFragment.home.changeNumber(taoCanType, oneNumber);
                        }
                    } else if (taoCanType == 1) {
                        twoNumber = (count1 - 1) + "";
                        if (HomeFragment.home != null) {
                            HomeFragment.home.changeNumber(taoCanType, twoNumber);
                        }
                    } else {
                        threeNumber = (count1 - 1) + "";
                        if (HomeFragment.home != null) {
                            HomeFragment.home.changeNumber(taoCanType, threeNumber);
                        }
                    }
                } else {
                    taocan_tv_count.setText("1");

                    if (taoCanType == 0) {
                        oneNumber = "1";
                    } else if (taoCanType == 1) {
                        twoNumber = "1";
                    } else {
                        threeNumber = "1";
                    }

                    if (HomeFragment.home != null) {
                        HomeFragment.home.changeNumber(taoCanType, "1");
                    }
                }
                break;

            // Sharing needs login. The actual popup is shown from getCheckShare's success
            // callback, not here.
            case R.id.taocan_share_layout:
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    getCheckShare.member_id = BaseApplication.BasePreferences.readUID();
                    getCheckShare.execute(context, false);
                }
                break;
            // Both the close area and the cancel button only dismiss the popup.
            case R.id.ll_close_share:
                popupWindow_share.dismiss();
                break;
            case R.id.tv_cancel_share:
                popupWindow_share.dismiss();
                break;
            // Position numbers 0 to 4 here match the branches in share and the cases in
            // getPlatform.
            case R.id.ll_weibo:
                share(0);
                break;
            case R.id.ll_qq:
                share(1);
                break;
            case R.id.ll_qzone:
                share(2);
                break;
            case R.id.ll_wechatmonments:
                share(3);
                break;
            case R.id.ll_weixin:
                share(4);
                break;
        }
    }

    /**
     * Puts all three rows back into the unselected background and gray text. Every caller then
     * highlights one row.
     */
    private void clearColor() {
        taocan_one_bj.setBackgroundResource(R.drawable.shape_circle_20_white_d6d6d6);
        taocan_two_bj.setBackgroundResource(R.drawable.shape_circle_20_white_d6d6d6);
        taocan_three_bj.setBackgroundResource(R.drawable.shape_circle_20_white_d6d6d6);

        tv_one_number.setTextColor(getResources().getColor(R.color.gray_666));
        tv_one_text.setTextColor(getResources().getColor(R.color.gray_666));
        tv_one_yang.setTextColor(getResources().getColor(R.color.gray_666));
        tv_one_price.setTextColor(getResources().getColor(R.color.gray_666));

        tv_two_number.setTextColor(getResources().getColor(R.color.gray_666));
        tv_two_text.setTextColor(getResources().getColor(R.color.gray_666));
        tv_two_yang.setTextColor(getResources().getColor(R.color.gray_666));
        tv_two_price.setTextColor(getResources().getColor(R.color.gray_666));

        tv_three_number.setTextColor(getResources().getColor(R.color.gray_666));
        tv_three_text.setTextColor(getResources().getColor(R.color.gray_666));
        tv_three_yang.setTextColor(getResources().getColor(R.color.gray_666));
        tv_three_price.setTextColor(getResources().getColor(R.color.gray_666));
    }

    /**
     * Share popup and its controls, built once on the first showPopUpWindow call and reused
     * afterwards.
     */
    private PopupWindow popupWindow_share;
    private View view_share;
    private LinearLayout ll_close_share;
    private LinearLayout ll_qq;
    private LinearLayout ll_wechatmoments;
    private LinearLayout ll_qzone;
    private TextView tv_cancel_share;
    private LinearLayout ll_weixin;
    private LinearLayout ll_weibo;

    /**
     * The first call inflates the share layout, scales it, and wires each platform entry to
     * onClick. Every call then toggles the popup, dismissing it if it is showing and otherwise
     * showing it.
     */
    private void showPopUpWindow() {
        if (popupWindow_share == null) {
            popupWindow_share = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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

            // A background drawable is set together with outside-touchable so that touches outside
            // the popup can dismiss it.
            popupWindow_share.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_share.setOutsideTouchable(true);
            popupWindow_share.update();
            popupWindow_share.setTouchable(true);
            popupWindow_share.setFocusable(false);
        }

        if (popupWindow_share.isShowing()) {
            popupWindow_share.dismiss();
        } else {
            // ll_close_share is only an anchor for the window token, and the full-screen popup is
            // placed at the bottom.
            popupWindow_share.showAtLocation(ll_close_share, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Listener given to the five platform share methods. Complete, error and cancel each show
     * their own toast and dismiss the popup.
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
            popupWindow_share.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show("分享取消");
            popupWindow_share.dismiss();
        }
    };


    /**
     * Receives the messages the activity's own platform callbacks post through UIHandler. Only
     * what == 1, which onError sets, shows a toast, and false is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            UtilToast.show("分享失败");
        }
        return false;
    }

    /**
     * Puts the action code and platform into arg2 and obj. what stays at its default of 0, so
     * handleMessage shows nothing for this message.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * what = 1 makes handleMessage show the share-failed toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * what = 0 reaches handleMessage but matches no branch.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * QQ gets the link through setTitleUrl, while the WeChat methods use setUrl. All five methods
     * share the page as a web page with the stored title, text and image.
     */
    private void qq() {
        Platform.ShareParams sp = new Platform.ShareParams();

        //分享QQ
        sp.setTitle(share_title);   //标题
        sp.setTitleUrl(titleUrl); //分享链接
        sp.setText(text); //内容
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);

    }

    /**
     * WeChat friends share, with the link passed through setUrl.
     */
    private void weixin() {
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setTitle(share_title);
        shareParams.setText(text);
        shareParams.setImageUrl(imgUrl);
        shareParams.setUrl(titleUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(shareParams);
    }

    /**
     * Same parameters as weixin, sent to the WeChat Moments platform.
     */
    private void wechatmoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setTitle(share_title);
        shareParams.setText(text);
        shareParams.setImageUrl(imgUrl);
        shareParams.setUrl(titleUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(platformActionListener);
        moments.share(shareParams);
    }

    /**
     * QZone takes the link through setTitleUrl, as QQ does.
     */
    private void qzone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(text);
        shareParams.setTitle(share_title);
        shareParams.setTitleUrl(titleUrl);
        shareParams.setImageUrl(imgUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(shareParams);
    }

    /**
     * Weibo share with the same fields as qzone.
     */
    private void weibo() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(text);
        shareParams.setTitle(share_title);
        shareParams.setTitleUrl(titleUrl);
        shareParams.setImageUrl(imgUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(platformActionListener);
        sina.share(shareParams);
    }

    /**
     * Positions 0 to 4 call the matching share method. Any other position only looks up a platform
     * through getPlatform and attaches this activity as its listener, and share is not called on
     * it.
     */
    private void share(int position) {
        if (position == 0) {
            weibo();
        } else if (position == 1) {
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
     * @param position 分享入口的序号
     * @return 对应的第三方平台名称，未知序号返回空串
     */
    private String getPlatform(int position) {
        // Same index-to-platform mapping as share. For any index outside 0 to 4 the empty initial
        // value is returned.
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
        }
        return platform;
    }
}
