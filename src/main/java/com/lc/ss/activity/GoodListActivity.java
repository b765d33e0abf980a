/*
 * Shows goods in a two-column grid with pull-to-refresh and load-more, filtered by a category id,
 * a sort order and a search string, with a popup for choosing a category. One GetGoodsList object
 * serves every load: onCreate, refresh and onLoadMore each set its search, type_id, order and page
 * fields before executing. Its callback replaces the shared list on type 1 and appends on any
 * other type, then swaps the grid and the no-data layout. The category popup is built on first
 * open; it loads top-level categories, then the second-level ones for the chosen entry, and
 * picking a second-level entry sets id and reloads page 1.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.R;
import com.lc.ss.adapter.FenLeiLeftAdapter;
import com.lc.ss.adapter.GoodFenLeiTwoAdapter;
import com.lc.ss.adapter.GoodListTwoAdapter;
import com.lc.ss.conn.GetGoodsList;
import com.lc.ss.conn.GetGoodsTypeOneList;
import com.lc.ss.conn.GetGoodsTypeTwoList;
import com.lc.ss.model.FenLeiLeft;
import com.lc.ss.model.FenLeiRight;
import com.lc.ss.model.SearchGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements View.OnClickListener {
    private GridLayoutManager gridLayoutManager;
    private XRecyclerView good_list_gridview;
    private GoodListTwoAdapter adapter;

    private LinearLayout no_data_layout;

    /**
     * True means the next price tap sorts with order "3" and flips this to false; false means it
     * sends "4" and flips back.
     */
    private boolean isXia = true;
    private String id = "";
    private String title = "";
    private String sname = "";
    /**
     * Sent to the server as-is: "" at start, "2" after a sales tap, "3" or "4" after price taps.
     */
    private String order = "";
    /**
     * Page last requested; every path that starts over sets it to 1 before calling refresh.
     */
    private int page = 1;
    /**
     * Last successful response. Its allpage bounds onLoadMore, and it stays null until a page
     * arrives.
     */
    private GetGoodsList.GoodsListInfo info;
    private List<SearchGood> list = new ArrayList<>();
    /**
     * The constructor values do not matter, because every call site sets search, type_id, order
     * and page before executing.
     */
    private GetGoodsList getGoodsList = new GetGoodsList("", "", "", 1, new AsyCallBack<GetGoodsList.GoodsListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetGoodsList.GoodsListInfo goodsListInfo) throws Exception {
            super.onSuccess(toast, type, goodsListInfo);
            info = goodsListInfo;
            // refresh passes type 1, so a reload replaces the list; load-more passes 0 and
            // appends.
            if (type == 1) {
                list.clear();
            }
            list.addAll(goodsListInfo.list);
            adapter.notifyDataSetChanged();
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
            // Both completion calls run because this callback cannot tell which gesture started
            // the request.
            good_list_gridview.refreshComplete();
            good_list_gridview.loadMoreComplete();
            // An empty result, for example a refresh of a category with no goods, hides the grid
            // and shows the no-data layout.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                good_list_gridview.setVisibility(View.VISIBLE);
            } else {
                good_list_gridview.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }
        }
    });

    /**
     * Loads the top-level categories into listLeft, then asks for the second-level ones of the
     * entry whose title matches the intent title, or of entry 0. It runs only when the popup is
     * first built, so listLeft is filled once.
     */
    private void getData() {
        new GetGoodsTypeOneList(new AsyCallBack<GetGoodsTypeOneList.GoodsTypeOneInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetGoodsTypeOneList.GoodsTypeOneInfo goodsTypeOneInfo) throws Exception {
                super.onSuccess(toast, type, o, goodsTypeOneInfo);
                listLeft.addAll(goodsTypeOneInfo.list);
                fenLeiAdapter.notifyDataSetChanged();
                // Example: if title matches the entry at index 2, leftPositon becomes 2 and only
                // that entry is checked. With no match, leftPositon stays 0 and entry 0's children
                // load even though no entry is checked.
                if (!title.equals("") && listLeft.size() > 0) {
                    for (int i = 0; i < listLeft.size(); i++) {
                        if (title.equals(listLeft.get(i).title)) {
                            leftPositon = i;
                            listLeft.get(i).isCheck = true;
                        } else
                            listLeft.get(i).isCheck = false;
                    }
                    getGoodsTypeTwoList.top_id = listLeft.get(leftPositon).type_id;
                    getGoodsTypeTwoList.execute(this);
                } else if (listLeft.size() > 0) {
                    getGoodsTypeTwoList.top_id = listLeft.get(0).type_id;
                    getGoodsTypeTwoList.execute(this);
                }
            }
        }).execute(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_list);
        // The id extra may be absent, in which case id becomes null rather than "". A missing
        // title becomes "", so the category popup loads the first category.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        initView();
        // At this point sname and order are still "" and page is 1, so the first load is unsorted
        // page 1 of the intent's category.
        getGoodsList.search = sname;
        getGoodsList.order = order;
        getGoodsList.type_id = id;
        getGoodsList.page = page;
        getGoodsList.execute(this);

    }

    private TextView title_bar_text;
    private LinearLayout left_layout;
    private LinearLayout right_layout;

    private LinearLayout good_list_jiage_layout;
    private TextView good_list_jiage_tv;
    private ImageView good_list_jiage_icon_s;
    private ImageView good_list_jiage_icon_x;
    private TextView good_list_sale_tv;
    private TextView good_list_fenlei_tv;

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);

        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("商品列表");
        good_list_jiage_layout = (LinearLayout) findViewById(R.id.good_list_jiage_layout);
        good_list_jiage_layout.setOnClickListener(this);
        good_list_fenlei_tv = (TextView) findViewById(R.id.good_list_fenlei_tv);
        good_list_fenlei_tv.setOnClickListener(this);
        good_list_sale_tv = (TextView) findViewById(R.id.good_list_sale_tv);
        good_list_sale_tv.setOnClickListener(this);
        good_list_jiage_tv = (TextView) findViewById(R.id.good_list_jiage_tv);
        good_list_jiage_icon_s = (ImageView) findViewById(R.id.good_list_jiage_icon_s);
        good_list_jiage_icon_x = (ImageView) findViewById(R.id.good_list_jiage_icon_x);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        good_list_gridview = (XRecyclerView) findViewById(R.id.good_list_gridview);
        // Two items per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new GoodListTwoAdapter(this, list);
        good_list_gridview.setLayoutManager(gridLayoutManager);
        good_list_gridview.setHasFixedSize(true);
        good_list_gridview.setAdapter(adapter);
        good_list_gridview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        good_list_gridview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        good_list_gridview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more so a list that reached its end can page again after a
                // refresh.
                good_list_gridview.setLoadingMoreEnabled(true);
                page = 1;
                refresh();
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the bound check and stays incremented when the check
                // fails, unless no page has come yet.
                page = page + 1;
                if (null != info) {
                    // Example: with allpage 3 and page 3, page becomes 4, the check fails and the
                    // toast shows. The next pull tries 5 and fails again.
                    if (page <= info.allpage) {
                        getGoodsList.search = sname;
                        getGoodsList.type_id = id;
                        getGoodsList.order = order;
                        getGoodsList.page = page;
                        // Type 0 marks a load-more: onSuccess appends, and onFail steps page back.
                        getGoodsList.execute(GoodListActivity.this, false, 0);
                    } else {
                        Toast.makeText(GoodListActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                        good_list_gridview.refreshComplete();
                        good_list_gridview.loadMoreComplete();
                    }
                } else {
                    // info is still null, so no page has arrived yet and the increment is undone.
                    page = page - 1;
                    Toast.makeText(GoodListActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    good_list_gridview.refreshComplete();
                    good_list_gridview.loadMoreComplete();
                }
            }
        });

    }

    /**
     * Sends the current filters with type 1 so the result replaces the list; callers set page to 1
     * first.
     */
    private void refresh() {
        getGoodsList.search = sname;
        getGoodsList.type_id = id;
        getGoodsList.order = order;
        getGoodsList.page = page;
        getGoodsList.execute(GoodListActivity.this, false, 1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_list_fenlei_tv:
                // The popup drops below the top layout.
                showFenLeiPopwindow(this, findViewById(R.id.good_list_top_layout));
                break;
            case R.id.good_list_jiage_layout:
                // Resets the tab colours, then the chosen tab is highlighted.
                clearColor();
                good_list_jiage_tv.setTextColor(getResources().getColor(R.color.main_color));
                if (null != fenleiPop)
                    fenleiPop.dismiss();
                // Example: the first price tap sends "3" and shows the first arrow pair; the
                // second sends "4" and shows the other pair.
                if (isXia) {
                    good_list_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang);
                    good_list_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia);
                    isXia = false;
                    order = "3";
                } else {
                    good_list_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang1);
                    good_list_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia1);
                    isXia = true;
                    order = "4";

                }
                page = 1;
                refresh();
                break;
            case R.id.good_list_sale_tv:
                clearColor();
                // Resets the price arrows and isXia, so the next price tap starts again at "3".
                good_list_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang1);
                good_list_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia);
                isXia = true;
                good_list_sale_tv.setTextColor(getResources().getColor(R.color.main_color));
                if (null != fenleiPop)
                    fenleiPop.dismiss();
                order = "2";
                page = 1;
                refresh();
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Opens search with empty name and type extras.
                startActivity(new Intent(this, SearchGoodActivity.class).putExtra("sname", "").putExtra("tid", ""));
                break;
        }
    }


    /**
     * Puts the category tab in the main colour and the price and sales tabs in gray.
     */
    private void clearColor() {
        good_list_fenlei_tv.setTextColor(getResources().getColor(R.color.main_color));
        good_list_jiage_tv.setTextColor(getResources().getColor(R.color.gray_333));
        good_list_sale_tv.setTextColor(getResources().getColor(R.color.gray_333));
    }


    private ListView fenlei_listview;
    private ListView pop_fenlei_two_listview;
    /**
     * Null until the popup is first opened; the null checks in onClick rely on that.
     */
    PopupWindow fenleiPop;
    View fenleiView;
    private FenLeiLeftAdapter fenLeiAdapter;
    private GoodFenLeiTwoAdapter fenLeiTwoAdapter;
    private TextView cancel_tv;

    /**
     * Shared by getData and the left-list click. Type 1 clears listRight before the new children
     * are added; other types append.
     */
    private GetGoodsTypeTwoList getGoodsTypeTwoList = new GetGoodsTypeTwoList("", new AsyCallBack<GetGoodsTypeTwoList.GoodsTypeTwoInfo>() {

        @Override
        public void onSuccess(String toast, int type, Object o, GetGoodsTypeTwoList.GoodsTypeTwoInfo goodsTypeTwoInfo) throws Exception {
            super.onSuccess(toast, type, o, goodsTypeTwoInfo);
            if (type == 1) {
                listRight.clear();
            }
            listRight.addAll(goodsTypeTwoInfo.list);
            fenLeiTwoAdapter.notifyDataSetChanged();

        }
    });


    /**
     * Index of the top-level entry whose title matched the intent title, or 0.
     */
    private int leftPositon = 0;
    private List<FenLeiLeft> listLeft = new ArrayList<FenLeiLeft>();
    public List<FenLeiRight> listRight = new ArrayList<FenLeiRight>();

    /**
     * Builds the popup, its adapters and its listeners only on the first call; later calls reuse
     * the same view and lists and just show it again.
     */
    private void showFenLeiPopwindow(Context context, View tv) {
        if (null == fenleiPop) {
            fenleiPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            fenleiView = View.inflate(context, R.layout.pop_fenlei_layout, null);
            // Scales the inflated layout through the helper before it is shown.
            ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) fenleiView));
            fenleiPop.setContentView(fenleiView);
            fenlei_listview = (ListView) fenleiView.findViewById(R.id.pop_fenlei_listview);
            fenLeiAdapter = new FenLeiLeftAdapter(context, listLeft);
            fenlei_listview.setAdapter(fenLeiAdapter);
            pop_fenlei_two_listview = (ListView) fenleiView.findViewById(R.id.pop_fenlei_two_listview);
            fenLeiTwoAdapter = new GoodFenLeiTwoAdapter(this, listRight);
            pop_fenlei_two_listview.setAdapter(fenLeiTwoAdapter);
            cancel_tv = (TextView) fenleiView.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fenleiPop.dismiss();
                }
            });
            fenlei_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for (int i = 0; i < listLeft.size(); i++) {
                        // Keeps exactly one left entry checked, the one tapped.
                        if (i == position) listLeft.get(i).isCheck = true;
                        else listLeft.get(i).isCheck = false;
                    }
                    fenLeiAdapter.notifyDataSetChanged();
                    getGoodsTypeTwoList.top_id = listLeft.get(position).type_id;
                    // Type 1, so the right list shows only the tapped category's children.
                    getGoodsTypeTwoList.execute(GoodListActivity.this, 1);
                }
            });

            // The row id parameter is named itemId, so id below is the activity field that later
            // requests send as type_id.
            pop_fenlei_two_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    fenleiPop.dismiss();
                    // This entry's two_id becomes the type_id filter for the reload below.
                    id = listRight.get(position).two_id;
                    page = 1;
                    refresh();

                }
            });
            // Category data is fetched only here, on first build.
            getData();
            fenleiPop.setBackgroundDrawable(new BitmapDrawable());
            // Not focusable but touchable: the popup's lists take taps.
            fenleiPop.setFocusable(false);
            fenleiPop.setTouchable(true);
            fenleiPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            showPopup(tv);
        } else {
            showPopup(tv);
        }
    }

    /**
     * Below API 24 the popup keeps its MATCH_PARENT height. From API 24 on, its height is set to
     * the screen height minus the anchor's bottom edge, for example 1920 - 400 = 1520 pixels.
     */
    private void showPopup(View anchor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fenleiPop.showAsDropDown(anchor);
        } else {
            // 获取anchor可见区域
            Rect anchorRect = new Rect();

            anchor.getGlobalVisibleRect(anchorRect);
            //计算PopupWin的可视高度
            Resources resources = anchor.getResources();
            DisplayMetrics mDisplayMetrics = resources.getDisplayMetrics();
            // heightPixels 为屏幕像素高度，不刨除状态栏
            int popupHeight = mDisplayMetrics.heightPixels - anchorRect.bottom;
            //设置可视高度
            fenleiPop.setHeight(popupHeight);
            fenleiPop.showAsDropDown(anchor);
        }
    }

}
