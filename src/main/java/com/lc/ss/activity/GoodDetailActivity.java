/*
 * Shows one good's detail screen: a picture banner, title, price, freight, a web page of details
 * and a review list, plus actions to collect, add to cart, buy, open customer service and share.
 * onCreate reads the good id and kind from the Intent, builds the views, then starts the detail
 * and review requests; their callbacks fill fields and the attribute-group list that the options
 * popup later reads. Picking options in that popup joins their titles into pinString, and once the
 * pick count equals the group count a GetGoodsAttr request refreshes the price and picture that
 * buy() and addCarData() send on. Flash-sale goods (type 0) skip the popup and use quantity 1.
 * Sharing goes through a bottom sheet whose buttons each call one ShareSDK platform.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.GoodEvaluateAdapter;
import com.lc.ss.adapter.GoodTypeAdapter;
import com.lc.ss.conn.GetAddCart;
import com.lc.ss.conn.GetAddCollect;
import com.lc.ss.conn.GetDelCollect;
import com.lc.ss.conn.GetGoodDetail;
import com.lc.ss.conn.GetGoodsAttr;
import com.lc.ss.conn.GetRateList;
import com.lc.ss.fragment.CarFragment;
import com.lc.ss.model.AttrChange;
import com.lc.ss.model.GoodsAttrInfo;
import com.lc.ss.model.Type;
import com.lc.ss.model.TypeTop;
import com.lc.ss.view.MyScrollView;
import com.lc.ss.view.NetworkImageHolderView;
import com.lc.ss.widget.MyListView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One listener serves every button and layout click; the PlatformActionListener and
 * Handler.Callback methods pass share results to handleMessage through UIHandler, using
 * Message.what as the code.
 */
public class GoodDetailActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener, Handler.Callback {
    private ConvenientBanner good_banner;
    private TextView good_detail_title, good_detail_money, detail_freight_tv, detail_sale_tv;
    private ProgressBar detail_progressbar;
    private LinearLayout tuwen_detail_layout, pingjia_layout, collect_layout, kefu_layout, cart_layout,
            jing_pingjia_layout, jing_tuwen_detail_layout, left_layout, right_layout;
    private TextView tuwen_detail_text, pingjia_left_tv, pingjia_right_tv, pingjia_count_tv, jing_tuwen_detail_text,
            jing_pingjia_left_tv, jing_pingjia_count_tv, jing_pingjia_right_tv, collect_text;
    private ImageView collect_icon;
    private LinearLayout miaosha_layout;
    private TextView end_time, ms_sell_number_tv;
    private int countdown;
    private WebView good_detail_web;
    private LinearLayout look_more_layout;
    private MyListView good_evaluate_listview;
    private GoodEvaluateAdapter adapter;
    private TextView add_car_text, now_buy_text, title_bar_text;
    private String title = "";
    private String priceStr = "";
    private String picurl = "";
    private MyScrollView myScrollView;
    private LinearLayout change_layout, rlayout, search01, search02;
    private int searchLayoutTop, goodType = 1;//1正常商品；0秒杀商品，默认正常
    private String flag = "1";//判断点击了那一页 （1.图文详情，2.好评）
    private CountDownTimer timer;
    private int type = 1;//1点击的是加入购物车，2是购买商品
    private LinearLayout pop_cancel_layout, pop_jian_layout, pop_jia_layout;
    private ListView pop_type_listview;
    private GoodTypeAdapter typeAdapter;
    private TextView pop_bottom_tv, pop_number_tv, pop_tv_title, pop_tv_price;
    private ImageView pop_icon;
    View footerView, popView;
    PopupWindow popupWindow;
    /**
     * Detail id from the Intent extra "id". It loads the detail, reviews and attribute prices and
     * is sent with every cart and order request. It is also the collect and review key for normal
     * goods.
     */
    private String id = "";
    private String goods_id = "";
    /**
     * Mirrors the server's collect flag: "1" means collected. It is flipped only after an add or
     * delete request succeeds, so a failed request leaves the icon as it was.
     */
    private String collect = "";
    /**
     * Quantity used to seed number when the good has no attribute groups. The popup counters use
     * their own local count and never write this field.
     */
    private int count = 1;

    private LinearLayout ll_close_share, ll_qq, ll_weixin, ll_wechatmoments, ll_qzone, ll_weibo;
    private TextView tv_cancel_share;
    private PopupWindow popupWindow_share;
    private View view_share;
    private Platform.ShareParams shareParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // Reads the kind of good from the "type" extra; any caller that omits it gets 1, a normal
        // good, so the flash-sale layout stays hidden.
        id = getIntent().getStringExtra("id");
        goodType = getIntent().getIntExtra("type", 1);
        titleUrl = "http://shop.example/index.php/home/goods/goodsshow/id/" + id + ".html";
        initView();
        getData();
        // The review request is a field built with empty parameters, so gid must be set before
        // execute. It runs after initView because its callback writes to adapter and
        // look_more_layout, which initView creates.
        getRateList.gid = id;
        getRateList.execute(this);
    }

    private void showPopUpWindow() {
        // The share sheet is built once, on first use, and covers the whole screen. Later calls
        // only toggle it: a showing sheet is dismissed and a hidden one is shown at the bottom.
        if (popupWindow_share == null) {
            popupWindow_share = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view_share = View.inflate(this, R.layout.pop_window_myshare,
                    null);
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
            // A background drawable together with outside touchability lets a tap outside the
            // sheet dismiss it. Focus stays off, so the activity behind keeps receiving key
            // events.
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

    private void getData() {
        // Passes the stored user id, which is an empty string for a guest; the same empty-string
        // check elsewhere in this class gates login. Every view the callback touches already
        // exists because initView ran first.
        new GetGoodDetail(BaseApplication.BasePreferences.readUID(), id, new AsyCallBack<GetGoodDetail.GoodDetailInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetGoodDetail.GoodDetailInfo goodDetailInfo) throws Exception {
                super.onSuccess(toast, type, goodDetailInfo);
                // The banner is filled only when pictures exist. The first picture becomes the
                // popup thumbnail; with no pictures, picurl keeps its empty default.
                if (goodDetailInfo.bannerList.size() > 0) {
                    good_banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, goodDetailInfo.bannerList);
                    picurl = goodDetailInfo.bannerList.get(0).getImage();
                }

                title = goodDetailInfo.title;
                // The good's own id, by which a flash-sale item is collected and reviewed.
                goods_id = goodDetailInfo.id;
                // priceStr is the display price shown in the options popup. price starts with the
                // same value and is later overwritten by each attribute lookup, so an order placed
                // without a lookup uses this detail price.
                priceStr = goodDetailInfo.price;
                price = goodDetailInfo.price;

                // The default share title and text are replaced by the good's title, so shares
                // made after loading name this good.
                share_title=title;
                text=title;
                good_detail_title.setText(goodDetailInfo.title);
                good_detail_money.setText("¥ " + goodDetailInfo.price);
                detail_freight_tv.setText("¥" + BaseApplication.changeMoneydouble(goodDetailInfo.freight));
                detail_sale_tv.setText(goodDetailInfo.hits);
                good_detail_web.loadUrl("http://shop.example/api/" + goodDetailInfo.web);
                collect = goodDetailInfo.collect;
                // "1" shows the red collect icon and anything else shows the grey one; the label
                // text is the same in both cases.
                if (goodDetailInfo.collect.equals("1")) {//收藏
                    collect_icon.setImageResource(R.mipmap.shangpinxiangqing_shoucang_hongse);
                    collect_text.setText("收藏");
                } else {
                    collect_icon.setImageResource(R.mipmap.shangpinxiangqing_shoucang_huise);
                    collect_text.setText("收藏");
                }
                // Appends the attribute groups to the list that GoodTypeAdapter receives by
                // reference, so the popup sees them without another copy.
                list.addAll(goodDetailInfo.list);
            }
        }).execute(this);
    }

    /**
     * Binds every view and listener. It must run before any network callback, because those
     * callbacks write straight into these views.
     */
    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        right_layout.setVisibility(View.VISIBLE);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("商品详情");
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.smoothScrollTo(0, 20);
        change_layout = (LinearLayout) findViewById(R.id.change_layout);
        rlayout = (LinearLayout) findViewById(R.id.rlayout);
        search01 = (LinearLayout) findViewById(R.id.search01);
        search02 = (LinearLayout) findViewById(R.id.search02);
        good_banner = (ConvenientBanner) findViewById(R.id.good_banner);
        // The banner uses two indicator drawables (current and other pages), shows the dots
        // centered and turns pages every 3000 ms.
        good_banner.setPageIndicator(new int[]{R.drawable.checked_circle, R.drawable.no_check_circle})
                .setPointViewVisible(true)
                .startTurning(3000);
        good_banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        good_detail_title = (TextView) findViewById(R.id.good_detail_title);
        good_detail_money = (TextView) findViewById(R.id.good_detail_money);
        detail_freight_tv = (TextView) findViewById(R.id.detail_freight_tv);
        detail_sale_tv = (TextView) findViewById(R.id.detail_sale_tv);
        tuwen_detail_layout = (LinearLayout) findViewById(R.id.tuwen_detail_layout);
        tuwen_detail_layout.setOnClickListener(this);
        pingjia_layout = (LinearLayout) findViewById(R.id.pingjia_layout);
        pingjia_layout.setOnClickListener(this);
        collect_layout = (LinearLayout) findViewById(R.id.collect_layout);
        collect_layout.setOnClickListener(this);
        kefu_layout = (LinearLayout) findViewById(R.id.kefu_layout);
        kefu_layout.setOnClickListener(this);
        cart_layout = (LinearLayout) findViewById(R.id.cart_layout);
        cart_layout.setOnClickListener(this);
        jing_pingjia_layout = (LinearLayout) findViewById(R.id.jing_pingjia_layout);
        jing_pingjia_layout.setOnClickListener(this);
        jing_tuwen_detail_layout = (LinearLayout) findViewById(R.id.jing_tuwen_detail_layout);
        jing_tuwen_detail_layout.setOnClickListener(this);
        tuwen_detail_text = (TextView) findViewById(R.id.tuwen_detail_text);
        pingjia_left_tv = (TextView) findViewById(R.id.pingjia_left_tv);
        pingjia_right_tv = (TextView) findViewById(R.id.pingjia_right_tv);
        pingjia_count_tv = (TextView) findViewById(R.id.pingjia_count_tv);
        jing_tuwen_detail_text = (TextView) findViewById(R.id.jing_tuwen_detail_text);
        jing_pingjia_left_tv = (TextView) findViewById(R.id.jing_pingjia_left_tv);
        jing_pingjia_count_tv = (TextView) findViewById(R.id.jing_pingjia_count_tv);
        jing_pingjia_right_tv = (TextView) findViewById(R.id.jing_pingjia_right_tv);
        collect_icon = (ImageView) findViewById(R.id.collect_icon);
        collect_text = (TextView) findViewById(R.id.collect_text);
        miaosha_layout = (LinearLayout) findViewById(R.id.miaosha_layout);
        end_time = (TextView) findViewById(R.id.end_time);
        ms_sell_number_tv = (TextView) findViewById(R.id.ms_sell_number_tv);
        detail_progressbar = (ProgressBar) findViewById(R.id.detail_progressbar);

        good_detail_web = (WebView) findViewById(R.id.good_detail_web);
        good_detail_web.getSettings().setJavaScriptEnabled(true);
        // Web links (http or https) are loaded inside this view and return false. Any other scheme
        // is handed to the system as a browsable ACTION_VIEW Intent with no fixed component, and
        // the WebView is told the load was handled. An exception from startActivity, such as no
        // app for the scheme, is caught so the screen stays open.
        good_detail_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    handled = false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        handled = true;
                    }
                    handled = true;
                }
                return handled;
            }
        });

        look_more_layout = (LinearLayout) findViewById(R.id.look_more_layout);
        look_more_layout.setOnClickListener(this);
        good_evaluate_listview = (MyListView) findViewById(R.id.good_evaluate_listview);
        adapter = new GoodEvaluateAdapter(this, listComment);
        good_evaluate_listview.setAdapter(adapter);
        add_car_text = (TextView) findViewById(R.id.add_car_text);
        add_car_text.setOnClickListener(this);
        now_buy_text = (TextView) findViewById(R.id.now_buy_text);
        now_buy_text.setOnClickListener(this);

        // Every scroll step reapplies the tab style chosen by flag ("1" detail page, "2" reviews).
        // This keeps the inline tab bar and the jing_ copy in the same state while either is on
        // screen.
        myScrollView.setOnScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            private int location[] = new int[2];
            private int[] location2 = new int[2];

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                search02.getLocationOnScreen(location);
                search01.getLocationOnScreen(location2);
                if (flag.equals("1")) {
                    setTuWen();
                } else {
                    setGoodPingJia();
                }
            }

        });

        // Only flash-sale goods (type 0) show the flash-sale block; every other value hides it.
        if (goodType == 0) {//秒杀商品
            miaosha_layout.setVisibility(View.VISIBLE);
        } else {//普通商品
            miaosha_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A flash-sale good goes straight to the cart request after a login check, with no
            // options popup. A normal good opens the popup in cart mode (type 1).
            case R.id.add_car_text:
                if (goodType == 0) {
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        addCarData();
                    }
                } else {
                    type = 1;
                    showPopwindow(GoodDetailActivity.this, findViewById(R.id.good_detail_layout), "加入购物车");
                }
                break;
            case R.id.cart_layout:
                // With a logged-in user, asks MainActivity to select bottom entry 3 when it
                // exists, then closes this screen and each listed browsing activity so the user
                // lands back on the main screen.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (MainActivity.main != null) {
                        MainActivity.main.setBottom(3);
                    }
                    finish();
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(GoodClassifyActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(GoodListActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(SearchActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(SearchGoodActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(HotSaleActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(CollectActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(LookActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(HuoDongActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(ManJianAreaActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(NewGoodActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(FindDetailActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(FlashSaleActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(FruitGoodActivity.class);
                    com.lc.ss.util.AppManager.getAppManager().finishActivity(GiftGoodActivity.class);
                }
                break;
            case R.id.collect_layout://收藏
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Flash-sale goods are collected under the good's own goods_id and normal
                    // goods under the detail id, the same choice the review link makes. Each
                    // callback shows the server toast in onEnd whether or not the request
                    // succeeded.
                    if (collect.equals("1")) {//收藏
                        String gid;
                        if (goodType == 0) {
                            gid = goods_id;
                        } else {
                            gid = id;
                        }
                        new GetDelCollect(BaseApplication.BasePreferences.readUID(), gid, "1", new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object data) throws Exception {
                                super.onSuccess(toast, type, data);
                                // After a successful delete, local state and the icon switch to
                                // not collected, and an open collect list is asked to reload so it
                                // no longer shows this good.
                                collect = "0";
                                collect_icon.setImageResource(R.mipmap.shangpinxiangqing_shoucang_huise);
                                collect_text.setText("收藏");
                                refreshList();
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute(this);

                    } else {
                        String gid;
                        if (goodType == 0) {
                            gid = goods_id;
                        } else {
                            gid = id;
                        }
                        new GetAddCollect(BaseApplication.BasePreferences.readUID(), gid, "1", new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object data) throws Exception {
                                super.onSuccess(toast, type, data);
                                // After a successful add, local state and the icon switch to
                                // collected, and an open collect list is refreshed.
                                collect = "1";
                                collect_icon.setImageResource(R.mipmap.shangpinxiangqing_shoucang_hongse);
                                collect_text.setText("收藏");
                                refreshList();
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
            // Both tab bars use the same handlers: a review tab sets flag "2" and a detail tab
            // sets flag "1", so the scroll listener and the review callback then follow the chosen
            // tab.
            case R.id.jing_pingjia_layout:
                flag = "2";
                setGoodPingJia();
                break;
            case R.id.jing_tuwen_detail_layout:
                flag = "1";
                setTuWen();
                break;
            case R.id.kefu_layout://客服
                // Opens the customer-service chat screen that MQIntentBuilder builds with this
                // activity as its context.
                Intent intent = new MQIntentBuilder(this).build();
                startActivity(intent);
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.pingjia_layout:
                flag = "2";
                setGoodPingJia();
                break;
            case R.id.look_more_layout:
                String gid;
                if (goodType == 0) {
                    gid = goods_id;
                } else {
                    gid = id;
                }
                // Opens the full review list for the same key the collect actions use.
                startActivity(new Intent(this, GoodEvaluateActivity.class).putExtra("id", gid));
                break;
            case R.id.now_buy_text:
                // Mirrors the cart button: a flash-sale good orders at once with quantity 1 after
                // a login check, and a normal good opens the popup in buy mode (type 2).
                if (goodType == 0) {
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        buy();
                    }
                } else {
                    type = 2;
                    showPopwindow(GoodDetailActivity.this, findViewById(R.id.good_detail_layout), "立即购买");
                }
                break;
            case R.id.tuwen_detail_layout:
                flag = "1";
                setTuWen();
                break;
            case R.id.right_layout:
                showPopUpWindow();
                break;
            case R.id.ll_close_share:
                // Both the close area and the cancel text only dismiss the sheet. They can only be
                // clicked once the sheet exists, so popupWindow_share is not null here.
                popupWindow_share.dismiss();
                break;
            case R.id.tv_cancel_share://取消分享
                popupWindow_share.dismiss();
                break;
            case R.id.ll_qq://分享到qq
                // The numbers passed to share() follow its own mapping: 0 Weibo, 1 QQ, 2 QZone, 3
                // WeChat Moments, 4 WeChat.
                share(1);
                break;
            case R.id.ll_weixin://分享到微信
                share(4);
                break;
            case R.id.ll_wechatmonments://分享到朋友圈
                share(3);
                break;
            case R.id.ll_qzone://分享到qq空间
                share(2);
                break;
            case R.id.ll_weibo://分享到新浪微博
                share(0);
                break;
        }
    }

    private void refreshList() {
        // CollectActivity.collect is a static reference that is null when that screen is not
        // alive; only then is the refresh skipped.
        if (CollectActivity.collect != null) {
            CollectActivity.collect.refresh();
        }
    }


    private void showPopwindow(final Context context, View parent, String buttonText) {
        // The options popup is built only on the first call. Its title, price and picture are set
        // from the detail fields as they stand at that moment; later calls reuse the same views
        // and only relabel the bottom button from type.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popView = View.inflate(GoodDetailActivity.this, R.layout.pop_good_type, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popView);
            popupWindow.setContentView(popView);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            pop_bottom_tv = (TextView) popView.findViewById(R.id.pop_bottom_tv);
            pop_type_listview = (ListView) popView.findViewById(R.id.pop_type_listview);
            pop_icon = (ImageView) popView.findViewById(R.id.pop_icon);
            pop_tv_title = (TextView) popView.findViewById(R.id.pop_tv_title);
            pop_tv_price = (TextView) popView.findViewById(R.id.pop_tv_price);
            pop_tv_title.setText(title);
            pop_tv_price.setText("¥ " + priceStr);
            GlideLoader.getInstance().get(context, "http://shop.example/" + picurl, pop_icon, R.mipmap.zhanw2);
            // GoodTypeAdapter shares this activity's group list. On every pick it rebuilds names
            // by walking each group in order and adding each checked option's title plus a comma.
            // For Color {Red} and Size {Large} this gives "Red,Large,", and split drops the
            // trailing empty piece, so strArray is ["Red","Large"] with length 2.
            typeAdapter = new GoodTypeAdapter(context, list) {
                @Override
                protected void onSelectionChange() {
                    names = "";
                    for (int i = 0; i < GoodDetailActivity.this.list.size(); i++) {
                        TypeTop typeTop = GoodDetailActivity.this.list.get(i);
                        for (int y = 0; y < typeTop.list.size(); y++) {
                            Type type = typeTop.list.get(y);
                            if (type.isCheck) {
                                names += (type.title + ",");
                            }
                        }
                    }
                    strArray = names.split(",");
                    pinjieShuXing();
                }

            };
            footerView = LayoutInflater.from(context).inflate(R.layout.pop_type_footer_layout, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) footerView);
            pop_jian_layout = (LinearLayout) footerView.findViewById(R.id.pop_jian_layout);
            pop_jia_layout = (LinearLayout) footerView.findViewById(R.id.pop_jia_layout);
            pop_number_tv = (TextView) footerView.findViewById(R.id.pop_number_tv);
            // Reads the counter text, adds one and caps it at 999. For example 5 shows 6, and 999
            // stays 999 because 1000 is not below the cap.
            pop_jia_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(pop_number_tv.getText().toString().trim());
                    count++;
                    if (count < 999) {
                        pop_number_tv.setText(count + "");
                    } else {
                        pop_number_tv.setText("999");
                    }
                }
            });
            // Decrements only while the result stays above zero, so 3 shows 2 and 1 stays 1. The
            // quantity never drops below one.
            pop_jian_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(pop_number_tv.getText().toString().trim());
                    if (count - 1 > 0) {
                        count--;
                        pop_number_tv.setText(count + "");
                    } else {
                        pop_number_tv.setText("1");
                    }
                }
            });
            pop_type_listview.addFooterView(footerView);
            pop_type_listview.setAdapter(typeAdapter);
            pop_cancel_layout = (LinearLayout) popView.findViewById(R.id.pop_cancel_layout);
            pop_cancel_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // The bottom button asks for login first and then hands off to addCarBuy, which picks
            // cart or buy from type.
            pop_bottom_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        startActivity(new Intent(GoodDetailActivity.this, LoginActivity.class));
                    } else {
                        addCarBuy();
                    }
                }
            });
            if (type == 1) {
                pop_bottom_tv.setText("加入购物车");
            } else {
                pop_bottom_tv.setText("立即购买");
            }
            // A background drawable plus focusability lets taps outside or the back key dismiss
            // the popup. The resize input mode moves the window up when a keyboard opens.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            if (type == 1) {
                pop_bottom_tv.setText("加入购物车");
            } else {
                pop_bottom_tv.setText("立即购买");
            }
        }

    }

    /********
     * 加入购物车或者是购买
     *********/
    private void addCarBuy() {
        // For a good with attribute groups, an empty pinString means nothing has been picked yet,
        // so the user is asked to choose before anything is sent.
        if (list.size() > 0) {
            if (pinString.equals("")) {
                UtilToast.show("请选择属性");
            } else {
                if (type == 1) {//加入购物车
                    addCarData();
                } else {//购买
                    buy();
                }
            }
        } else {
            // A good with no groups sends an empty attribute string and seeds number from count.
            pinString = "";
            number = count;
            if (type == 1) {//加入购物车
                addCarData();
            } else {//购买
                buy();
            }
        }
    }

    /**
     * 立即购买
     **/
    private void buy() {
        DecimalFormat df = new DecimalFormat("######0.00");
        int num;
        // The quantity is read from the popup counter, so for normal goods this method relies on
        // the popup having been built. Flash-sale goods reach it only from the direct button and
        // use 1.
        if (goodType == 0) {//秒杀
            num = 1;
        } else {
            num = Integer.parseInt(pop_number_tv.getText().toString().trim());
        }
        // The order goes ahead for a flash-sale item (it has no popup), when the good has no
        // attribute groups, or when the number of picked options equals the number of groups.
        // price and picUrl hold the values from the last attribute lookup, or the detail price and
        // an empty picture if no lookup has run.
        if (goodType == 0 || list.isEmpty() || strArray != null && (strArray.length == list.size())) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The order screen receives the detail id (not goods_id), the quantity as text, the
            // current price, the joined attribute string and the attribute picture URL.
            startActivity(new Intent(this, SureOrderActivity.class)
                    .putExtra("types", "1")
                    .putExtra("goods_id", id)
                    .putExtra("number", num + "")
                    .putExtra("price", price)
                    .putExtra("attr", pinString)
                    .putExtra("title", title)
                    .putExtra("picUrl", picUrl)
            );
        } else {
            // When a good with groups has nothing picked (strArray still null), nothing happens
            // here; the toast appears only for a partial pick.
            if (strArray != null) {
                UtilToast.show("请选择属性");
            }
        }
    }

    /**
     * 加入购物车
     ***/
    private void addCarData() {
        // Writes the shared num field rather than a local, because the success callback below
        // reads num to adjust number.
        if (goodType == 0) {//秒杀
            num = 1;
        } else {
            num = Integer.parseInt(pop_number_tv.getText().toString().trim());
        }
        // Adding goes ahead under the same rule as buy(): a flash-sale item, no attribute groups, or
        // picked options equal to the groups. Quantity is fixed at 1 for flash-sale items;
        // otherwise it is read from the popup counter, so that popup must already have been built.
        if (goodType == 0 || list.isEmpty() || strArray != null && (strArray.length == list.size())) {
            // Sends the user id, detail id, attribute string, current price and quantity. On
            // success the popup closes and the cart tab reloads if its fragment is alive; onEnd
            // always shows the server toast.
            new GetAddCart(BaseApplication.BasePreferences.readUID(), id, pinString, price, num + "",
                    new AsyCallBack<Object>() {
                        @Override
                        public void onSuccess(String toast, int type, Object data) throws Exception {
                            super.onSuccess(toast, type, data);
                            // Subtracts the quantity just added from number.
                            number = number - num;
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            if (CarFragment.shopCar != null) {
                                CarFragment.shopCar.refreshCar();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute(this);
        } else {
            UtilToast.show("请选择属性");
        }
    }

    private List<GetRateList.Comment> listComment = new ArrayList<>();

    private int total = 0;
    /**
     * Built once with the class, so page 1 is the only page this screen fetches. Each success
     * appends to the adapter's list, keeps the total count and shows "look more" only on the
     * review tab with more than 10 reviews: a total of 11 shows it, a total of 10 hides it.
     */
    private GetRateList getRateList = new GetRateList("", "", 1, new AsyCallBack<GetRateList.RateListInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetRateList.RateListInfo rateListInfo) throws Exception {
            super.onSuccess(toast, type, rateListInfo);

            listComment.addAll(rateListInfo.list);
            adapter.notifyDataSetChanged();
            total = rateListInfo.total;
            if (flag.equals("1")) {
                look_more_layout.setVisibility(View.GONE);
            } else {
                if (rateListInfo.total > 10) {
                    look_more_layout.setVisibility(View.VISIBLE);
                } else {
                    look_more_layout.setVisibility(View.GONE);
                }
            }
        }
    });

    /**
     * Runs after every pick. An empty names keeps the previous pinString. The price lookup starts
     * only when the pick count equals the group count, so a partial pick updates pinString but not
     * the price.
     */
    private void pinjieShuXing() {
        if (!names.equals("")) {
            // Strips the trailing comma left by onSelectionChange, so "Red,Large," becomes
            // "Red,Large". This string is sent as the attribute key.
            pinString = names.substring(0, names.length() - 1);
            if (strArray != null && (strArray.length == list.size())) {
                changeTypeJiSuan();
            }
        }
    }

    /**
     * Attribute groups filled by the detail request. The same instance is passed to
     * GoodTypeAdapter and compared with strArray in buy and addCarData.
     */
    private List<TypeTop> list = new ArrayList<>();

    public List<AttrChange> changeList = new ArrayList<>();
    private String names;//拼接选中的属性名
    /**
     * Stays null until the first pick, which buy() uses to tell "nothing picked" from "partly
     * picked".
     */
    private String[] strArray = null;
    private int number = 0;

    /**
     * Quantity of the last cart request, shared between addCarData and its callback.
     */
    int num = 1;

    /**
     * Comma-joined titles of the picked options, sent as the attribute key. It is empty when
     * nothing is picked or the good has no groups.
     */
    private String pinString = "";
    /**
     * One reusable lookup. goods_id and attr are set just before each execute. On success it
     * overwrites price and picUrl, which are then used for the next cart or order request, and
     * updates the popup's price and picture. The popup exists at that point because picks come
     * only from it.
     */
    private GetGoodsAttr getGoodsAttr = new GetGoodsAttr(new AsyCallBack<GoodsAttrInfo>() {

        @Override
        public void onSuccess(String toast, int type, Object data, GoodsAttrInfo goodsAttrInfo) throws Exception {
            super.onSuccess(toast, type, data, goodsAttrInfo);
            price = goodsAttrInfo.price;
            picUrl = goodsAttrInfo.picUrl;
            pop_tv_price.setText("¥ " + goodsAttrInfo.price);
            GlideLoader.getInstance().get(context, "http://shop.example/" + goodsAttrInfo.picUrl,
                    pop_icon, R.mipmap.zhanw2);

        }
    });

    /**
     * Starts empty, takes the detail price on load and then the price of each picked combination,
     * so it always holds the latest value received.
     */
    private String price = "";
    private String picUrl = "";//属性图片

    //改变当前选择的类型，重算价格，显示正确的价格
    private void changeTypeJiSuan() {
        // The lookup is keyed by the detail id and the current pinString; each call reuses the
        // single request object above.
        getGoodsAttr.goods_id = id;
        getGoodsAttr.attr = pinString;
        getGoodsAttr.execute(this);
    }


    /*************
     * 设置好评选中切换
     **********/
    private void setGoodPingJia() {
        // The inline tab bar and its jing_ copy are styled the same way, so whichever one is
        // visible shows the review tab as selected.
        tuwen_detail_text.setTextColor(getResources().getColor(R.color.gray_666));
        tuwen_detail_layout.setBackgroundColor(getResources().getColor(R.color.white));
        pingjia_layout.setBackgroundColor(getResources().getColor(R.color.main_color));
        pingjia_count_tv.setTextColor(getResources().getColor(R.color.white));
        pingjia_left_tv.setTextColor(getResources().getColor(R.color.white));
        pingjia_right_tv.setTextColor(getResources().getColor(R.color.white));

        jing_tuwen_detail_text.setTextColor(getResources().getColor(R.color.gray_666));
        jing_tuwen_detail_layout.setBackgroundColor(getResources().getColor(R.color.white));
        jing_pingjia_layout.setBackgroundColor(getResources().getColor(R.color.main_color));
        jing_pingjia_count_tv.setTextColor(getResources().getColor(R.color.white));
        jing_pingjia_left_tv.setTextColor(getResources().getColor(R.color.white));
        jing_pingjia_right_tv.setTextColor(getResources().getColor(R.color.white));


        // Swaps the web page for the review list. It uses the same 10-review threshold as the
        // review callback, with total still 0 if that callback has not run yet.
        good_detail_web.setVisibility(View.GONE);
        good_evaluate_listview.setVisibility(View.VISIBLE);
        if (total > 10) {
            look_more_layout.setVisibility(View.VISIBLE);
        } else {
            look_more_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of setGoodPingJia. Both tab bars mark the detail tab, the web page is shown, and the
     * review list and "look more" row are hidden regardless of the review total.
     */
    private void setTuWen() {
        tuwen_detail_text.setTextColor(getResources().getColor(R.color.white));
        tuwen_detail_layout.setBackgroundColor(getResources().getColor(R.color.main_color));
        pingjia_layout.setBackgroundColor(getResources().getColor(R.color.white));
        pingjia_count_tv.setTextColor(getResources().getColor(R.color.main_color));
        pingjia_left_tv.setTextColor(getResources().getColor(R.color.gray_666));
        pingjia_right_tv.setTextColor(getResources().getColor(R.color.gray_666));

        jing_tuwen_detail_text.setTextColor(getResources().getColor(R.color.white));
        jing_tuwen_detail_layout.setBackgroundColor(getResources().getColor(R.color.main_color));
        jing_pingjia_layout.setBackgroundColor(getResources().getColor(R.color.white));
        jing_pingjia_count_tv.setTextColor(getResources().getColor(R.color.main_color));
        jing_pingjia_left_tv.setTextColor(getResources().getColor(R.color.gray_666));
        jing_pingjia_right_tv.setTextColor(getResources().getColor(R.color.gray_666));

        good_detail_web.setVisibility(View.VISIBLE);
        look_more_layout.setVisibility(View.GONE);
        good_evaluate_listview.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown timer if one exists, and destroys the WebView so it stops
        // loading once the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (good_detail_web != null) {
            good_detail_web.destroy();

        }

    }
    //以下是第三方分享

    //分享标题，内容，缩略图，和网页链接
    private String share_title = "小蔬达——健康蔬菜送达者！";
    /**
     * Default share text. Like share_title, it is replaced by the good's title once the detail
     * loads; imgUrl stays fixed and titleUrl is built from the id in onCreate.
     */
    private String text = "有心人 良心菜 共享新时代”——健康、赚钱两不误！";
    private String imgUrl = "http://shop.example/logo/logo.png";
    private String titleUrl = "";


    /**
     * 处理操作结果
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1, which onError sends, shows the failure toast. Returning false leaves the
        // message unconsumed.
        if (msg.what == 1) {
            // 失败的提示
            UtilToast.show("分享失败");
        }
        return false;
    }

    /**
     * 回调方法
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Fills arg1, arg2 and obj but leaves what at 0, so handleMessage shows nothing for a
        // completed share.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 回调方法
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Code 1 makes handleMessage show the failure toast.
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 回调方法
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Code 0 makes handleMessage show nothing for a cancelled share.
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    //分享操作回调
    private PlatformActionListener platformActionListener = new PlatformActionListener() {


        // Each share helper registers this listener. Every outcome shows a toast and closes the
        // share sheet, which exists because sharing starts only from its buttons.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            UtilToast.show("分享成功");
            popupWindow_share.dismiss();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            UtilToast.show("分享失败");
            // Hides any soft keyboard the platform screen may have left open before the sheet is
            // closed.
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            popupWindow_share.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show("分享取消");
            // Same cleanup as the error case: hide the keyboard from the window, then close the
            // sheet.
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            popupWindow_share.dismiss();
        }
    };

    /**
     * 选择QQ分享
     */
    private void qq() {
        // QQ receives the link through setTitleUrl, while the WeChat helpers use setUrl. Every
        // helper shares a web page with the same title, text and fixed logo picture.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    /**
     * 选择微信分享
     */
    private void weixin() {
        // WeChat friends receive the link through setUrl, with the same title, text and picture as
        // the other helpers.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        weixin.share(sp);
    }

    /**
     * 选择朋友圈分享
     */
    private void wechatmoments() {
        // Same parameters as the WeChat friends share, sent to the Moments platform instead.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        wechatMoments.share(sp);
    }

    /**
     * 选择QQ空间分享
     */
    private void qzone() {
        // QZone, like QQ and Weibo, receives the link through setTitleUrl.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform qzone = ShareSDK.getPlatform (QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * 选择新浪微博分享
     */
    private void weibo() {
        // Weibo gets the same title, text, link and picture as QQ, with the link passed through
        // setTitleUrl.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weibo = ShareSDK.getPlatform (SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }
    /**
     * 选择分享途径
     */
    private void share(int position) {
        // Positions 0 to 4 map in this order to Weibo, QQ, QZone, Moments and WeChat, matching
        // getPlatform's numbering. Each branch builds its parameters and shares through
        // platformActionListener.
        if(position == 0) {//新浪微博
            weibo();
        }else if(position == 1){//QQ好友
            qq();
        }else if(position == 2){//QQ空间
            qzone();
        }else if(position == 3){//微信朋友圈
            wechatmoments();
        }else if (position == 4) {//微信好友
            weixin();
        } else {
            Platform plat = ShareSDK.getPlatform (getPlatform(position));
            plat.setPlatformActionListener(this); // 设置分享事件回调
        }
    }

    /**
     * 根据选择的第几个获取名称
     */
    private String getPlatform(int position) {
        // Uses the same 0 to 4 numbering as share(); any other position leaves the empty default
        // name.
        String name = "";
        switch (position) {
            case 0: {
                name = SinaWeibo.NAME;
            }
            break;
            case 1: {
                name = QQ.NAME;
            }
            break;
            case 2: {
                name = QZone.NAME;
            }
            break;
            case 3: {
                name = WechatMoments.NAME;
            }
            break;
            case 4: {
                name = Wechat.NAME;
            }
            break;
        }
        return name;
    }
}
