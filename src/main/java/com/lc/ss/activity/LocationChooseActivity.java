/*
 * Lets the user pick a place on a map and hands it back to the caller as a LocationData result.
 * The caller's LocationData sets the starting marker, the camera and the city that searches use.
 * Three paths fill one shared poiItems list through onPoiSearched: a keyword search from the
 * search icon or a chosen input tip, a search within 5000 metres of the camera centre when the
 * camera settles at a new point, and pull-up paging on the current query. Typing requests input
 * tips that appear in a popup list under the search box, and tapping a row in the result list
 * returns that place and finishes.
 */
package com.lc.ss.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lc.ss.R;
import com.lc.ss.adapter.LocationChooseAdapter;
import com.lc.ss.adapter.LocationChooseSearchAdapter;
import com.lc.ss.model.LocationData;
import com.lc.ss.overlay.PoiOverlay;
import com.lc.ss.util.AMapUtil;
import com.lc.ss.util.UtilPermission;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//选择地点
public class LocationChooseActivity extends BaseActivity implements
        PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, View.OnClickListener, AMap.OnCameraChangeListener,
        TextWatcher, Inputtips.InputtipsListener {

    /**
     * Read from the launching intent and must be non-null, since map setup, every search and the
     * first list row read its fields.
     */
    private LocationData locationData;

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;

    @BoundView(R.id.location_listView_layout)
    private PullToRefreshListView pullToRefreshListView;
    /**
     * The inner ListView of pullToRefreshListView, fetched in setUpMap; its rows map to poiItems
     * by position.
     */
    private ListView location_listView_layout;
    private LocationChooseAdapter adapter;
    @BoundView(R.id.location_choose_search_actv)
    private AutoCompleteTextView location_choose_search_actv;
    @BoundView(R.id.location_choose_search_iv)
    private ImageView location_choose_search_iv;

    /**
     * Kept from the last accepted result; nextButton needs it for the page count.
     */
    private PoiResult poiResult; // poi查询返回的结果
    /**
     * The latest query; results that belong to any other query are dropped in onPoiSearched.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Assigned only in searchButton, so camera-driven searches reuse the last searched keyword.
     */
    private String keyWord = "";
    private AMap aMap;
    /**
     * Zero-based page of query; every new search resets it to 0 and nextButton raises it by one
     * per request.
     */
    private int currentPage = 0;
    /**
     * Shared with LocationChooseAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<PoiItem> poiItems = new ArrayList<PoiItem>();
    /**
     * Month-day and hour:minute pattern for the pull-to-refresh header label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        pullToRefreshListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of zero yields an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permission = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS

        };
        // Hands the three location permissions to UtilPermission before the layout is set.
        UtilPermission.Permission(this, permission);
        setContentView(R.layout.activity_location_choose);
        locationData = (LocationData) getIntent().getSerializableExtra("locationData");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        init();
    }

    private void init() {
        // Guarded so the map is fetched and set up only once per activity instance.
        if (aMap == null) {
            // The map comes from the SupportMapFragment in the layout, so setContentView must
            // already have run.
            aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            setUpMap();
        }
    }

    /*
     * 设置marker
    */
    private void setUpMap() {
        // The pull-to-refresh widget wraps a plain ListView, which carries the adapter and the row
        // clicks.
        location_listView_layout = (pullToRefreshListView.getRefreshableView());
        //设置在加载网络数据时的cache颜色
        location_listView_layout.setCacheColorHint(getResources().getColor(R.color.transparent));
        //设置ListView的选择器
        location_listView_layout.setSelector(R.color.transparent);
        //移除ListView的分割线
        location_listView_layout.setDivider(null);
        adapter = new LocationChooseAdapter(this, poiItems);
        location_listView_layout.setAdapter(adapter);

        // This activity is its own TextWatcher; afterTextChanged is where input tips are
        // requested.
        location_choose_search_actv.addTextChangedListener(this);
        location_choose_search_iv.setOnClickListener(this);

        // Starting draggable marker at the caller's point, titled with its address; onPoiSearched
        // later clears the map and redraws it with its own icon.
        aMap.addMarker(new MarkerOptions().position(new LatLng(locationData.locationLat, locationData.locationLon)).title(locationData.locationAddress)
                .draggable(true));
        // Centres the camera on the caller's point at zoom level 12.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(locationData.locationLat, locationData.locationLon), 12));
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
        // Camera-settle events drive the nearby search in onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts the current keyword search from its first page.
                currentPage = 0;
                doSearchQuery();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page of the current query, or just ends the pull-up
                // when there is none.
                nextButton();
            }
        });
        // The row position indexes poiItems directly; after any search, row 0 is the caller's own
        // place inserted in onPoiSearched.
        location_listView_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen item's name, snippet, region names and coordinates into a
                // fresh LocationData, returned with RESULT_OK under "locationData".
                LocationData locationDataItem = new LocationData();
                locationDataItem.locationAddress = poiItems.get(position).getTitle();
                locationDataItem.locationDis = poiItems.get(position).getSnippet();

                locationDataItem.locationProvince = poiItems.get(position).getProvinceName();
                locationDataItem.locationCity = poiItems.get(position).getCityName();
                locationDataItem.locationArea = poiItems.get(position).getAdName();
                locationDataItem.locationLat = poiItems.get(position).getLatLonPoint().getLatitude();
                locationDataItem.locationLon = poiItems.get(position).getLatLonPoint().getLongitude();

                Intent intent = new Intent();
                intent.putExtra("locationData", locationDataItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 点击搜索按钮
     */
    public void searchButton() {
        // Reads the search box through AMapUtil.checkEditText; when that gives an empty keyword
        // nothing is sent here.
        keyWord = AMapUtil.checkEditText(location_choose_search_actv);
        if (!"".equals(keyWord)) {
            doSearchQuery();
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Keyword search limited to the caller's city, 10 items per page, from page 0; it replaces
        // query and poiSearch, which nextButton and onPoiSearched then use.
        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(keyWord, "", locationData.locationCity);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(currentPage);
        // With setCityLimit(true), places outside locationCity are left out of the results.
        query.setCityLimit(true);//查询是否只在当前城市

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(LatLonPoint lp) {
        // Builds the same kind of query as the keyword search, but the area comes from a circle
        // around lp rather than from a city limit, and nothing is sent when lp is null.
        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(keyWord, "", locationData.locationCity);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(currentPage);

        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The bound is a circle of 5000 metres around lp.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 点击下一页poi搜索
     */
    public void nextButton() {
        // Paging needs a completed first search. With 3 pages, numbered 0 to 2, requests go out
        // for pages 1 and 2; at page 2, or before any result, nothing is sent and the pull-up ends
        // here.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage); // 设置查后一页
                poiSearch.searchPOIAsyn();
                return;
            }
        }
        // Reached only when no further page is requested; when one is, onPoiSearched ends the
        // pull-up once the result arrives.
        pullToRefreshListView.onPullUpRefreshComplete();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Every path but a successful search only stops the refresh indicators.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results of an older query are dropped, and in that case the refresh indicators
                // are left as they are.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    // Each accepted result, a later page included, replaces the list: the caller's
                    // own place goes first, then that page's POIs. A page of 10 POIs gives 11
                    // rows.
                    poiItems.clear();
                    //添加用户自己的位置
                    LatLonPoint latLonPoint = new LatLonPoint(locationData.locationLat, locationData.locationLon);
                    PoiItem poiItem = new PoiItem("", latLonPoint, locationData.locationAddress, locationData.locationDis);
                    poiItem.setCityName(locationData.locationCity);
                    poiItem.setProvinceName(locationData.locationProvince);
                    poiItem.setAdName(locationData.locationArea);
                    poiItems.add(poiItem);
                    // Stored so that nextButton can read its page count.
                    poiResult = result;
                    poiItems.addAll(poiResult.getPois());
                    if (poiItems != null && poiItems.size() > 0) {
                        // Clears every marker, redraws the caller's marker with the pressed-style
                        // icon, then draws this page's POIs through PoiOverlay.
                        aMap.clear();
                        aMap.addMarker(new MarkerOptions().position(new LatLng(locationData.locationLat, locationData.locationLon)).title(locationData.locationAddress)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_marker_pressed_my))
                                .draggable(true));
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiResult.getPois());
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        // The adapter holds poiItems itself, so notifying it is enough to show the
                        // new rows.
                        adapter.notifyDataSetChanged();
                        setLastUpdateTime();
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();

                    } else {
                        setLastUpdateTime();
                        pullToRefreshListView.onPullUpRefreshComplete();
                        pullToRefreshListView.onPullDownRefreshComplete();
                    }
                }
            } else {
                setLastUpdateTime();
                pullToRefreshListView.onPullUpRefreshComplete();
                pullToRefreshListView.onPullDownRefreshComplete();
            }
        } else {
            setLastUpdateTime();
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * Null here and from getInfoWindow leaves the info window to the map's default look.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * marker点击时显示信息窗口
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Opens the marker's info window; returning true marks the click as handled by this
        // listener.
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.location_choose_search_iv:
                //当点击搜索按钮时隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(location_choose_search_actv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Last camera centre that started a nearby search, -1 until one has started.
     */
    private double lat = -1;
    private double lon = -1;

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A nearby search starts only when both the latitude and the longitude differ from the
        // stored pair; the new centre is stored before the search is sent.
        if (lat != cameraPosition.target.latitude && lon != cameraPosition.target.longitude) {
            lat = cameraPosition.target.latitude;
            lon = cameraPosition.target.longitude;
            LatLng latLng = cameraPosition.target;
            doSearchQuery(new LatLonPoint(latLng.latitude, latLng.longitude));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set by a tip click just before it calls setText; that setText fires this callback, and
        // the flag makes it skip the tip request once so the selection does not reopen the popup.
        if (isSearch) {
            isSearch = false;
        } else {
            String newText = s.toString().trim();
            // Non-blank text asks for input tips within the caller's city; blank text closes the
            // tip popup if it is showing.
            if (!AMapUtil.IsEmptyOrNullString(newText)) {
                //进行输入搜索
                InputtipsQuery inputquery = new InputtipsQuery(newText, locationData.locationCity);
                Inputtips inputTips = new Inputtips(this, inputquery);
                inputTips.setInputtipsListener(this);
                inputTips.requestInputtipsAsyn();
            } else {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Created once in initMarkerPopView and reused, together with view, for every later tip list.
     */
    private PopupWindow popupWindow;
    private View view = null;
    /**
     * Tip names shown in the popup; the popup adapter holds this same list, so it is cleared and
     * refilled in place.
     */
    private List<String> listString = new ArrayList<>();
    private boolean isSearch = false;

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The popup is refreshed either way; a failed request shows it with no rows.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            listString.clear();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            initMarkerPopView();
        } else {
            listString.clear();
            initMarkerPopView();
        }
    }

    private LocationChooseSearchAdapter locationChooseSearchAdapter;

    /**
     * Hides the keyboard and shows the tip list under the search box. The first call inflates the
     * layout through ScaleScreenHelperFactory, binds an adapter over listString and installs the
     * row click handler; later calls only notify that adapter. The popup is also created once,
     * with an empty background drawable so that a touch outside closes it, and on each call it is
     * shown as a drop-down offset below the box by a height scaled from 20.
     */
    private void initMarkerPopView() {
        inputMethodManager.hideSoftInputFromWindow(location_choose_search_actv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (view == null) {
            view = ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) LayoutInflater.from(context).inflate(R.layout.route_inputs_list, null));
            ListView location_listView_layout_lv = (ListView) view.findViewById(R.id.location_listView_layout_lv);
            locationChooseSearchAdapter = new LocationChooseSearchAdapter(context, listString);
            location_listView_layout_lv.setAdapter(locationChooseSearchAdapter);
            location_listView_layout_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a tip closes the popup, puts the tip's name in the box and runs the
                    // keyword search with it.
                    popupWindow.dismiss();
                    isSearch = true;
                    location_choose_search_actv.setText(listString.get(position));
                    searchButton();
                }
            });
        } else {
            locationChooseSearchAdapter.notifyDataSetChanged();
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
            //点击外部关闭。
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置输入法模式
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //软键盘弹出时调整大小
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //显示PopupWindow
            popupWindow.showAsDropDown(location_choose_search_actv, 0, ScaleScreenHelperFactory.getInstance().getWidthHeight(20));
        } else {
            popupWindow.showAsDropDown(location_choose_search_actv, 0, ScaleScreenHelperFactory.getInstance().getWidthHeight(20));
        }
    }
}
