/*
 * Drives the home screen: a pull-to-refresh, two-column grid of goods under a scrolling header
 * that holds a banner, hot words, a two-row rolling news switcher, a package list, an advert image
 * and an embedded web page, plus a share popup. All home data comes through one reused GetHome
 * request. Its callback clears the lists when the call passed type 1, appends otherwise, then
 * notifies each adapter bound to those same list instances. Pull-to-refresh, load-more, a city
 * change, a location fix and the static Home hook each set city, page and member_id on that
 * request before executing it. Sharing first runs GetCheckShare to fill the title, text, image and
 * link fields, shows the popup only for members, and each popup button passes a platform index to
 * share.
 */
package com.lc.ss.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.AboutActivity;
import com.lc.ss.activity.BannerWebActivity;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.activity.HuoDongActivity;
import com.lc.ss.activity.HuoDongDetailActivity;
import com.lc.ss.activity.JianKangActivity;
import com.lc.ss.activity.KeFuActivity;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.activity.MainActivity;
import com.lc.ss.activity.NewsActivity;
import com.lc.ss.activity.ProvinceActivity;
import com.lc.ss.activity.SearchActivity;
import com.lc.ss.activity.TaoCanActivity;
import com.lc.ss.activity.YongJinActivity;
import com.lc.ss.adapter.HomeTaoCanAdapter;
import com.lc.ss.adapter.HomeWordAdapter;
import com.lc.ss.adapter.MyAdapter;
import com.lc.ss.adapter.RollingTextAdapter;
import com.lc.ss.conn.GetCheckShare;
import com.lc.ss.conn.GetHome;
import com.lc.ss.model.BannerItem;
import com.lc.ss.model.GuangBoItem;
import com.lc.ss.model.HomeTaoCan;
import com.lc.ss.model.LocationData;
import com.lc.ss.view.NetworkImageHolderView;
import com.lc.ss.view.TextViewSwitcher;
import com.lc.ss.widget.HorizontalListView;
import com.lc.ss.widget.MarqueeView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every clickable view, in the header and in the share popup, has this fragment as its listener,
 * so onClick routes purely by view id. Location results and platform share results also arrive
 * here through the implemented interfaces.
 */
public class HomeFragment extends AppV4Fragment implements View.OnClickListener, AMapLocationListener, PlatformActionListener, Handler.Callback {

    private View view;
    /**
     * Assigned anew in each onCreateView, so other screens can ask this fragment to change city,
     * update a package number or reload. It stays null until the first view is created.
     */
    public static Home home;
    private LinearLayout home_city_layout;
    private LinearLayout home_title_left;
    private TextView home_city_text;
    private ImageView home_city_img;
    private LinearLayout share_layout;
    private XRecyclerView mXRecyclerView;
    private View headerView;
    private ConvenientBanner home_banner_view;
    private HorizontalListView home_word_listview;
    private RelativeLayout home_search_layout;
    private LinearLayout youjishucai_layout;
    private LinearLayout huodong_layout;
    private LinearLayout taocan_layout;
    private LinearLayout jidi_layout;
    private LinearLayout jkjz_layout;
    private LinearLayout tyzx_layout;
    private LinearLayout jdyj_layout;
    private LinearLayout kfzx_layout;
    private LinearLayout gywm_layout;
    private ImageView home_img;
    private WebView home_web;
    private AppAdaptList home_mylistview;
    private TextViewSwitcher tv_Switcher;
    private MarqueeView marqueeView;
    private MarqueeView marqueeView2;
    /**
     * The same instance is handed to HomeWordAdapter, so it must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    public List<String> hotList = new ArrayList<>();
    private HomeWordAdapter wordAdapter;
    private MyAdapter adapter;
    private HomeTaoCanAdapter canAdapter;

    /**
     * Backs canAdapter, and is also read by index 0, 1 and 2 to pass the three package numbers on
     * to TaoCanActivity and BaseApplication.
     */
    private List<HomeTaoCan> list = new ArrayList<>();
    private List<String> adverList = new ArrayList<>();
    public List<String> redianList = new ArrayList<>();
    /**
     * Backs the goods grid through MyAdapter; load-more pages are appended to it.
     */
    public List<GetHome.Good> goodList = new ArrayList<>();
    /**
     * Replaced wholesale on every successful load, whatever the type, and banner clicks index into
     * it by page position.
     */
    private List<BannerItem> bannerList = new ArrayList<>();
    /**
     * Feeds the rolling switcher, which reads two items per page from it.
     */
    private List<GuangBoItem> data = new ArrayList<>();

    /**
     * Taken from each successful load and opened when the advert image is tapped; it is null until
     * the first load succeeds.
     */
    private String advert_list_linkUrl;

    private LinearLayout ll_close_share, ll_qq, ll_weixin, ll_wechatmoments, ll_qzone, ll_weibo;
    private TextView tv_cancel_share;
    private PopupWindow popupWindow_share;
    private View view_share;
    private Platform.ShareParams shareParams;
    
    /**
     * Kept from the latest home response and handed to KeFuActivity by the service-centre entry.
     */
    private String service_tel = "";
    private ImageView kefu_img;

    /**
     * The city that pull-to-refresh, load-more and refreshData send. editCity and a location fix
     * set it, so whichever happened last wins; it stays empty until one of them does.
     */
    private String city = "";
    /**
     * Link for the farm panorama entry; it comes from the home response and is empty before the
     * first success.
     */
    private String url = "";
    /**
     * The last page requested. Refresh paths reset it to 1, load-more advances it, and it is
     * compared with info.allpage to decide whether more pages exist.
     */
    private int page = 1;
    /**
     * One request object serves every load. Callers overwrite its city, page and member_id fields
     * right before execute, so those fields always hold the values of the latest caller.
     */
    private GetHome getHome = new GetHome("", 1, "", new AsyCallBack<GetHome.HomeInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetHome.HomeInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            // Kept so onLoadMore can read allpage; until this runs, info is null and load-more
            // only closes its spinner.
            HomeFragment.this.info = info;
            service_tel = info.service_tel;
            HomeFragment.this.url = info.url;
            // Persisted so other entries can check them later. The share entry and the share check
            // both read the member status from preferences, so they see the value from the most
            // recent successful load.
            BaseApplication.BasePreferences.saveServiceTel(service_tel);
            BaseApplication.BasePreferences.saveMemberStatus(info.member_status);
            // Only calls that pass type 1 start from empty lists: editCity, refreshData,
            // pull-to-refresh and the location fix. Load-more passes no type, so its page is
            // appended to what is already shown.
            if (type == 1) {
                adverList.clear();
                redianList.clear();
                goodList.clear();
                list.clear();
                hotList.clear();
                data.clear();
            }
            // The banner is rebuilt from this response alone, even on an appended page, because it
            // is cleared regardless of type.
            bannerList.clear();
            bannerList.addAll(info.bannerList);
            // setPages runs only for a non-empty list, so an empty banner list in a response
            // leaves the previously set pages on screen.
            if (info.bannerList.size()>0) {
                home_banner_view.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, info.bannerList);
            }

            data.addAll(info.data);
            if (data.size()>0) {
                // A new adapter is installed on each successful load that leaves data non-empty,
                // so the page count is recomputed from the current list size.
                tv_Switcher.setAdapter(new RollingTextAdapter() {
                    @Override
                    public int getCount() {
                        // Each switcher page shows two rows, items 2p and 2p+1, so the count is
                        // half the item count, rounded up. With 5 items there are 3 pages, the
                        // last one wrapping round to the first item.
                        return (data.size()+1)/2;
                    }

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public View getView(Context context, View contentView, int position) {
                        // A fresh row view is inflated and scaled on every call; contentView is
                        // not reused. The second row's index is taken modulo the size, so with a
                        // single item both rows show item 0, and with 3 items page 1 shows items 2
                        // and 0.
                        View view = View.inflate(context, R.layout.item_home_gb_layout, null);
                        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
                        ((TextView)view.findViewById(R.id.item_tv_left_one)).setText(data.get(position*2).type);
                        ((TextView)view.findViewById(R.id.item_tv_left_two)).setText(data.get((position*2+1)%data.size()).type);
                        ((TextView)view.findViewById(R.id.item_tv_title_one)).setText(data.get(position*2).title);
                        ((TextView)view.findViewById(R.id.item_tv_title_two)).setText(data.get((position*2+1)%data.size()).title);
                        return view;
                    }
                });
            }
            // Flipping is started after every successful load, whether or not a new adapter was
            // set above.
            tv_Switcher.startFlipping();

            hotList.addAll(info.hotList);
            // Each adapter holds the very list that was just filled, so notifying it is enough to
            // redraw; no new adapter is needed.
            wordAdapter.notifyDataSetChanged();

            goodList.addAll(info.goodList);
            adapter.notifyDataSetChanged();

            list.addAll(info.canList);
            canAdapter.notifyDataSetChanged();

            // The advert image path from the server is joined to the shop host prefix and loaded
            // into home_img on each success.
            GlideLoader.getInstance().get("http://shop.example/"+info.advert_list,home_img);
            advert_list_linkUrl = info.advert_list_linkUrl;
            // The header web page is reloaded from the server-given path on each success,
            // including appended pages.
            home_web.loadUrl("http://shop.example/api/"+info.index_web);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps page back, so the next one asks that page again.
            if (type == 0 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // onEnd runs after success or failure, so both the refresh and the load-more spinners
            // stop whichever one started the request.
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        }
    });

    /**
     * Longitude and latitude of the last fix as strings; they are set in onLocationChanged.
     */
    private String jingdu = "";
    private String weidu = "";
    /**
     * City from the location fix. It is empty when onCreateView runs the first load unless a fix
     * has already arrived.
     */
    private String cname = "";
    private GetHome.HomeInfo info;
    /**
     * Holds the address, city, district and coordinates of the latest fix.
     */
    private LocationData locationData;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and then passed through the screen-scale helper; the header
        // and the popup get the same scaling.
        view = inflater.inflate(R.layout.fragment_home, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // initView has to run before the request below, because the success callback uses the
        // adapters and views it creates.
        initView();

        // Each hook ends in the same reload as pull-to-refresh, page 1 with type 1, so the lists
        // are cleared before the new data arrives.
        home = new HomeFragment.Home() {
            @Override
            public void editCity(String citys, String id) {
                // Only the city name is used; it becomes the current city for later refreshes and
                // load-more too.
                city = citys;
                home_city_text.setText(city);
                page = 1;
                getHome.city = city;
                getHome.page = page;
                getHome.member_id = BaseApplication.BasePreferences.readUID();
                getHome.execute(getActivity(), false, 1);
            }

            @Override
            public void changeNumber(int posi, String number) {
                // Updates the package at posi in place and redraws. The first three package
                // numbers are then copied into BaseApplication for other screens.
                list.get(posi).number = number;
                canAdapter.notifyDataSetChanged();
                // With fewer than three packages an index throws part way through. For example,
                // with 2 packages oneNumber and twoNumber are set and threeNumber keeps its old
                // value.
                try {
                    BaseApplication.oneNumber = list.get(0).number;
                    BaseApplication.twoNumber = list.get(1).number;
                    BaseApplication.threeNumber = list.get(2).number;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void refreshData() {
                page = 1;
                getHome.city = city;
                getHome.page = page;
                getHome.member_id = BaseApplication.BasePreferences.readUID();
                getHome.execute(getActivity(), false, 1);
            }
        };


        // The first load sends cname, the located city, which is usually still empty here. No type
        // is passed, so it appends rather than clears.
        getHome.city = cname;
        getHome.page = page;
        getHome.member_id = BaseApplication.BasePreferences.readUID();
        getHome.execute(getActivity());


        //初始化定位
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        initOption();
        locationClient.setLocationOption(locationOption);
        // With once-location set, a single fix is delivered, and onLocationChanged then reloads
        // the home data for that city.
        locationClient.startLocation();


        return view;
    }


    @Override
    protected int layoutId() {
        return 0;
    }

    /**
     * Address lookup is on because the city name comes from the fix. The fix is one-shot, GPS is
     * not preferred, and cached positions are not used.
     */
    private void initOption() {
        //设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        //设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        //设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
    }



    /**
     * Wires the screen. The goods grid is the recycler's own list, and the whole header (banner,
     * entries, switcher, web page, package list) is one header view added to the recycler so it
     * scrolls with the goods.
     */
    private void initView() {

        home_city_layout = (LinearLayout) view.findViewById(R.id.home_city_layout);
        home_city_layout.setOnClickListener(this);
        home_title_left = (LinearLayout) view.findViewById(R.id.home_title_left);
        home_title_left.setOnClickListener(this);
        home_city_text = (TextView) view.findViewById(R.id.home_city_text);
        home_city_text.setText("");
        home_city_img = (ImageView) view.findViewById(R.id.home_city_img);
        kefu_img = (ImageView) view.findViewById(R.id.kefu_img);
        kefu_img.setOnClickListener(this);

        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.home_recyclerview);

        // Two columns, so goods are laid out in pairs under the header.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mXRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);

        // MyAdapter wraps goodList itself, which is why later loads only addAll and notify.
        adapter = new MyAdapter(getActivity(), goodList);
        mXRecyclerView.setAdapter(adapter);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerView);
        mXRecyclerView.addHeaderView(headerView);

        home_banner_view = (ConvenientBanner) headerView.findViewById(R.id.home_banner_view);
        // Pages turn every 3000 ms, and the indicator uses the checked and unchecked circle
        // drawables.
        home_banner_view.setPageIndicator(new int[]{R.drawable.checked_circle,R.drawable.no_check_circle})
                .setPointViewVisible(true)
                .startTurning(3000);
        home_banner_view.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        home_word_listview = (HorizontalListView) headerView.findViewById(R.id.home_word_listview);
        wordAdapter = new HomeWordAdapter(getActivity(), hotList);
        home_word_listview.setAdapter(wordAdapter);

        home_search_layout = (RelativeLayout) headerView.findViewById(R.id.home_search_layout);
        home_search_layout.setOnClickListener(this);

        youjishucai_layout = (LinearLayout) headerView.findViewById(R.id.youjishucai_layout);
        youjishucai_layout.setOnClickListener(this);
        huodong_layout = (LinearLayout) headerView.findViewById(R.id.huodong_layout);
        huodong_layout.setOnClickListener(this);
        taocan_layout = (LinearLayout) headerView.findViewById(R.id.taocan_layout);
        taocan_layout.setOnClickListener(this);
        jidi_layout = (LinearLayout) headerView.findViewById(R.id.jidi_layout);
        jidi_layout.setOnClickListener(this);
        jkjz_layout = (LinearLayout) headerView.findViewById(R.id.jkjz_layout);
        jkjz_layout.setOnClickListener(this);
        tyzx_layout = (LinearLayout) headerView.findViewById(R.id.tyzx_layout);
        tyzx_layout.setOnClickListener(this);
        share_layout = (LinearLayout) headerView.findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        jdyj_layout = (LinearLayout) headerView.findViewById(R.id.jdyj_layout);
        jdyj_layout.setOnClickListener(this);
        kfzx_layout = (LinearLayout) headerView.findViewById(R.id.kfzx_layout);
        kfzx_layout.setOnClickListener(this);
        gywm_layout = (LinearLayout) headerView.findViewById(R.id.gywm_layout);
        gywm_layout.setOnClickListener(this);

        tv_Switcher = (TextViewSwitcher) headerView.findViewById(R.id.tv_Switcher);
        marqueeView = (MarqueeView) headerView.findViewById(R.id.marqueeView);
        marqueeView2 = (MarqueeView) headerView.findViewById(R.id.marqueeView2);
        tv_Switcher.setOnItemClickListener(new TextViewSwitcher.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                startVerifyActivity(NewsActivity.class);
            }
        });

        home_img = (ImageView) headerView.findViewById(R.id.home_img);
        home_img.setOnClickListener(this);
        home_web = (WebView) headerView.findViewById(R.id.home_web);// 加载需要显示的网页
        // JavaScript and DOM storage are enabled for the embedded page, and caching follows the
        // default rules.
        home_web.getSettings().setBuiltInZoomControls(false);
        home_web.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        home_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        home_web.getSettings().setDomStorageEnabled(true); //开启DOM
        // Links tapped inside the embedded page load in this same WebView instead of leaving the
        // app.
        home_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // When a certificate error occurs, the load is cancelled rather than continued.
                handler.cancel();
            }
        });

        home_mylistview = (AppAdaptList) headerView.findViewById(R.id.home_mylistview);
        // The share button on a package row sends a user without a stored UID to login. Otherwise
        // it runs the share check, whose callback decides whether the popup appears.
        canAdapter = new HomeTaoCanAdapter(getActivity(), list) {
            @Override
            public void onShare(int i) {
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    getCheckShare.member_id = BaseApplication.BasePreferences.readUID();
                    getCheckShare.execute(getActivity(),false);
                }
            }
        };
        home_mylistview.setAdapter(canAdapter);


        // While a finger is on the banner the recycler is told not to intercept, so horizontal
        // swipes reach the banner. On ACTION_UP that is released, and returning false lets the
        // banner process the event as usual.
        home_banner_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mXRecyclerView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mXRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        home_banner_view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Status picks the target: "4" opens the banner's web content by its web id, "1"
                // opens goods detail, "3" opens the package list with the first three package
                // numbers, and "2" opens activity detail. Any other status does nothing.
                if (bannerList.get(position).getStatus().equals("4")) {
                    startActivity(new Intent(getActivity(), BannerWebActivity.class).putExtra("title", bannerList.get(position).getTitle()).putExtra("linkurl", "http://shop.example/api/web/bannerContent?banner_id=" + bannerList.get(position).getWeb()));
                } else if (bannerList.get(position).getStatus().equals("1")) {
                    startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id",bannerList.get(position).getGoodsId()).putExtra("type", 1));
                } else if (bannerList.get(position).getStatus().equals("3")) {
                    try {
                        // Fewer than three loaded packages makes an index throw; the catch means
                        // the tap then opens nothing.
                        startActivity(new Intent(getActivity(), TaoCanActivity.class).putExtra("title","套餐专区").putExtra("oneNumber", list.get(0).number).putExtra("twoNumber", list.get(1).number).putExtra("threeNumber", list.get(2).number).putExtra("type", 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (bannerList.get(position).getStatus().equals("2")) {
                    startActivity(new Intent(getActivity(), HuoDongDetailActivity.class).putExtra("id",bannerList.get(position).getGoodsId()).putExtra("state","0"));
                }
            }
        });

        // Pull-to-refresh and load-more both drive the shared request. Only refresh passes type 1,
        // which clears the lists.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {// 刷新
                page = 1;
                getHome.page = 1;
                // Refresh queries with the current city, picked in editCity or located.
                getHome.city = city;
                getHome.member_id = BaseApplication.BasePreferences.readUID();
                getHome.execute(getActivity(), false, 1);
                // Load-more is switched back on after a refresh, so paging can continue from page
                // 1.
                mXRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {// 加载更多
                // Without a first successful response there is no page count, so the spinners are
                // simply closed.
                if (info!=null) {
                    if (page < info.allpage) {
                        // The request is built for the next page, and page is advanced as soon as
                        // it is sent (onFail steps it back). This call passes no type of 1, so
                        // onSuccess appends instead of clearing.
                        getHome.page = page + 1;
                        getHome.city = city;
                        getHome.member_id = BaseApplication.BasePreferences.readUID();
                        getHome.execute(getActivity(), false);
                        page = page + 1;
                    } else {
                        // The last page has been reached. For example, with page 3 and allpage 3
                        // nothing is requested and the spinners are just closed.
                        mXRecyclerView.refreshComplete();
                        mXRecyclerView.loadMoreComplete();
                    }
                }else{
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_img:
                startActivity(new Intent(getActivity(), BannerWebActivity.class).putExtra("title", "").putExtra("linkurl", advert_list_linkUrl));
                break;
            case R.id.gywm_layout:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.home_city_layout:
                startActivity(new Intent(getActivity(), ProvinceActivity.class));
                break;
            case R.id.home_search_layout:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_title_left:
                // The title-left entry and the vegetables entry both switch the main screen to
                // bottom tab 1, but only when MainActivity.main is set.
                if (MainActivity.main!=null)
                    MainActivity.main.setBottom(1);
                break;
            case R.id.youjishucai_layout:
                if (MainActivity.main!=null)
                    MainActivity.main.setBottom(1);
                break;
            case R.id.huodong_layout:
                startActivity(new Intent(getActivity(),HuoDongActivity.class));
                break;
            case R.id.taocan_layout:
                try {
                    // Needs at least three packages; with fewer, the index throws and the catch
                    // leaves the user on this screen.
                    startActivity(new Intent(getActivity(),TaoCanActivity.class).putExtra("title","新鲜宅配").putExtra("oneNumber",list.get(0).number).putExtra("twoNumber",list.get(1).number).putExtra("threeNumber",list.get(2).number).putExtra("type",0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.jidi_layout:
                startActivity(new Intent(getActivity(), BannerWebActivity.class).putExtra("title", "农场全景").putExtra("linkurl", url));
                break;
            case R.id.jkjz_layout:
                startVerifyActivity(JianKangActivity.class);
                break;
            case R.id.tyzx_layout:
                startActivity(new Intent(getActivity(), BannerWebActivity.class).putExtra("title", "智能冷超").putExtra("linkurl", "http://shop.example/api/web/aptitudeWeb"));
                break;
            case R.id.share_layout:
                // Sends users without a UID to login. Members with status 0 get a toast instead,
                // and everyone else opens the share web page for their member id.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);

                } else {
                    if (BaseApplication.BasePreferences.readMemberStatus() == 0) {
                        UtilToast.show("您还不是会员，请购买套餐产品后重试");
                    } else {
                        startActivity(new Intent(getActivity(), BannerWebActivity.class).putExtra("title", "分享有礼").putExtra("linkurl", "http://shop.example/api/share/share?member_id=" + BaseApplication.BasePreferences.readUID()).putExtra("type",2));
                    }
                }
                break;
            case R.id.jdyj_layout:
                // Commission requires a stored UID; otherwise the login screen is opened.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);

                } else {
                    startActivity(new Intent(getActivity(), YongJinActivity.class).putExtra("type",0));
                }
                break;
            case R.id.kefu_img:
                // The customer-chat screen is started from an intent built by the chat SDK's
                // builder.
                Intent intent = new MQIntentBuilder(getActivity())
                        .build();
                startActivity(intent);
                break;
            case R.id.kfzx_layout:
                startActivity(new Intent(getActivity(), KeFuActivity.class).putExtra("service_tel",service_tel));
                break;
            // The popup buttons pass indices that share understands: weibo 0, QQ 1, QZone 2,
            // WeChat Moments 3, WeChat 4. Close and cancel only dismiss the popup.
            case R.id.ll_close_share:
                popupWindow_share.dismiss();
                break;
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
     * Callbacks that other screens reach through the static home field: change the city, set one
     * package's number, or reload from page 1.
     */
    public interface Home {
        public void editCity(String city, String id);
        public void changeNumber(int posi, String number);
        public void refreshData();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Log.v("location", "当前定位城市：" + aMapLocation.getLongitude() + "当前定位地址：" + aMapLocation.getPoiName());
            locationData = new LocationData();
            locationData.locationAddress = aMapLocation.getPoiName();
            locationData.locationCity = aMapLocation.getCity();
            locationData.locationDis = aMapLocation.getDistrict();
            locationData.locationLat = aMapLocation.getLatitude();
            locationData.locationLon = aMapLocation.getLongitude();

            cname = aMapLocation.getCity();
            home_city_text.setText(aMapLocation.getCity());
            BaseApplication.BasePreferences.saveCity(cname);
            BaseApplication.province = aMapLocation.getProvince();
            BaseApplication.city = aMapLocation.getCity();
            BaseApplication.area = aMapLocation.getDistrict();

            // Coordinates are turned into strings by concatenation with an empty string.
            jingdu = locationData.locationLon + "";
            weidu = locationData.locationLat + "";
            city = cname;
            page = 1;
            getHome.city = cname;
            getHome.page = page;
            getHome.member_id = BaseApplication.BasePreferences.readUID();
            getHome.execute(getActivity(), false, 1);
        }
    }






    /**
     * Share fields start empty and are filled by the share check's success callback before the
     * popup can be shown.
     */
    private String share_title = "";
    private String text = "";
    private String imgUrl = "";
    private String titleUrl = "";
    /**
     * Each share check overwrites the title, text, image and link, then shows the popup only when
     * the stored member status is nonzero. That status is the one saved by the latest home load.
     */
    private GetCheckShare getCheckShare = new GetCheckShare("", new AsyCallBack<GetCheckShare.Info>(){
        @Override
        public void onSuccess(String toast, int type, GetCheckShare.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            share_title = info.title;
            text = info.content;
            // The logo and link paths from the server are made absolute with the shop host prefix,
            // the link under its api path.
            imgUrl = "http://shop.example/" + info.logo;
            titleUrl = "http://shop.example/api/" + info.web_url;
            if (BaseApplication.BasePreferences.readMemberStatus() == 0) {
                UtilToast.show("您还不是会员，请购买套餐后分享");
            } else {
                showPopUpWindow();
            }
        }
    });
    /**
     * The popup is built once, on first use, and reused afterwards. Each later call toggles it: a
     * showing popup is dismissed, a hidden one is shown.
     */
    private void showPopUpWindow() {
        if (popupWindow_share == null) {
            popupWindow_share = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view_share = View.inflate(getActivity(), R.layout.pop_window_myshare, null);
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

            // A background drawable is set together with setOutsideTouchable, so a tap outside the
            // popup can dismiss it.
            popupWindow_share.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_share.setOutsideTouchable(true);
            popupWindow_share.update();
            popupWindow_share.setTouchable(true);
            // Not focusable, so the popup does not take key focus from the activity.
            popupWindow_share.setFocusable(false);
        }
        if (popupWindow_share.isShowing()) {
            popupWindow_share.dismiss();
        } else {
            // The popup fills the screen and is shown from the bottom, using the window of its own
            // close button as the anchor.
            popupWindow_share.showAtLocation(ll_close_share, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Listener for the five share methods. Each outcome shows a toast and dismisses the popup;
     * error and cancel also hide the soft keyboard through the decor view's window token.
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

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
            popupWindow_share.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show("分享取消");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
            popupWindow_share.dismiss();
        }
    };


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                UtilToast.show("分享失败");
                break;
            case 0:
                break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only arg1 and arg2 are set here, so what keeps its default of 0, and handleMessage
        // treats this message as a no-op.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        // Failure is forwarded as what 1 through UIHandler, so handleMessage shows the toast.
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        // Cancel is forwarded as what 0, which handleMessage ignores.
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * For QQ the link goes in titleUrl, while the WeChat methods below put it in setUrl. All five
     * methods share as a web page, using the fields filled by the share check.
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
    /**
     * WeChat chat share: the link goes in setUrl and the result reaches platformActionListener.
     */
    private void weixin() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }
    /**
     * Same parameters as the WeChat chat share, sent to Moments instead.
     */
    private void wechatmoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        sp.setUrl(titleUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }
    /**
     * QZone takes the link through titleUrl, as QQ does.
     */
    private void qzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }
    /**
     * Weibo gets the same text, title, link and image as the others.
     */
    private void weibo() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(share_title);
        sp.setTitleUrl(titleUrl);
        sp.setImageUrl(imgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }
    /**
     * Maps the index from the popup buttons to a share method: 0 Weibo, 1 QQ, 2 QZone, 3 WeChat
     * Moments, 4 WeChat.
     */
    private void share(int i) {
        if (i == 0) {
            weibo();
        } else if (i == 1) {
            qq();
        } else if (i == 2) {
            qzone();
        } else if (i == 3) {
            wechatmoments();
        } else if (i == 4) {
            weixin();
        } else {
            Platform platform = ShareSDK.getPlatform(getPlatform(i));
            platform.setPlatformActionListener(this);
        }
    }

    /**
     * Uses the same index mapping as share and returns an empty string for any index outside 0 to
     * 4.
     */
    private String getPlatform(int i) {
        String platform = "";
        switch (i) {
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
