/*
 * Lists goods for a search in a two-column pull-to-refresh grid. The search term, category id and
 * sort code start from the launching Intent and change through the search box, the sort labels and
 * a category popup. Every goods query goes through the one shared GetGoodsList request: callers
 * set its search, type_id, order and page fields, then execute it. Its callback merges the results
 * into list and toggles the empty view and the go-to-top button. Adding to the cart reaches
 * addCarData through the static searchGood hook, whose addCar takes an index into list.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.FenLeiLeftAdapter;
import com.lc.ss.adapter.GoodFenLeiTwoAdapter;
import com.lc.ss.adapter.SearchGoodAdapter;
import com.lc.ss.conn.GetAddCart;
import com.lc.ss.conn.GetGoodsList;
import com.lc.ss.conn.GetGoodsTypeOneList;
import com.lc.ss.conn.GetGoodsTypeTwoList;
import com.lc.ss.db.BaseDB;
import com.lc.ss.db.History;
import com.lc.ss.fragment.CarFragment;
import com.lc.ss.model.FenLeiLeft;
import com.lc.ss.model.FenLeiRight;
import com.lc.ss.model.SearchGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchGoodActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout, search_cancel_layout;
    private EditText search_edit_text;
    private XRecyclerView search_good_listview;
    private LinearLayout go_top_layout;
    private TextView search_good_tv, search_fenlei_tv, search_jiage_tv;
    private LinearLayout search_jiage_layout;
    private ImageView search_jiage_icon_s, search_jiage_icon_x;
    /**
     * Tracks which way the next price tap sorts: true makes it pick order "3", false makes it pick
     * "4". The general sort tab resets it to true.
     */
    private boolean isXia = true;
    private GridLayoutManager layoutManager;
    private SearchGoodAdapter adapter;
    /**
     * Static, and set to this instance's own hook (ownSearchGood, over its list) on create and on
     * every resume, so it points at the search screen in front.
     */
    public static SearchGoodA searchGood;
    /**
     * This screen's own hook, kept so onResume can put it back into the static searchGood after
     * another search screen replaced it.
     */
    private SearchGoodA ownSearchGood;
    private LinearLayout no_data_layout;
    /**
     * Current category filter. Empty means no category; a non-empty value keeps the category label
     * highlighted in clearColor.
     */
    private String tid = "";
    /**
     * Current search term, copied into each request. It is set from the Intent, the search button
     * or the Enter key.
     */
    private String sname = "";
    /**
     * Sort code sent with each request: empty at start, "2" from the general sort tab, "3" or "4"
     * from the price tab.
     */
    private String order = "";
    /**
     * Page most recently requested; refresh resets it to 1 and load-more advances it.
     */
    private int page = 1;
    private List<SearchGood> list = new ArrayList<>();
    /**
     * Last successful response, read for total and allpage. It stays null until a load succeeds.
     */
    private GetGoodsList.GoodsListInfo info;
    /**
     * One request object is reused for every goods query, so its fields must be set just before
     * each execute. The constructor arguments only seed page 1 with empty filters.
     */
    private GetGoodsList getGoodsList = new GetGoodsList("", "", "", 1, new AsyCallBack<GetGoodsList.GoodsListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetGoodsList.GoodsListInfo goodsListInfo) throws Exception {
            super.onSuccess(toast, type, goodsListInfo);
            info = goodsListInfo;
            // With type 1, as refresh passes, the results replace the list; any other type appends
            // them as a further page.
            if (type == 1) {
                list.clear();
            }
            list.addAll(goodsListInfo.list);
            // Renumbers every item after the merge, so pos always equals the item's index in list.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).pos = i;
            }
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
            // Both spinners are stopped here whatever the outcome, because a call may come from
            // either pull-to-refresh or load-more.
            search_good_listview.refreshComplete();
            search_good_listview.loadMoreComplete();
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                search_good_listview.setVisibility(View.VISIBLE);
                // The go-to-top button appears only when the server reports 10 or more goods in
                // total. For example, total 8 hides it and total 25 shows it.
                if (info.total < 10) {
                    go_top_layout.setVisibility(View.GONE);
                } else {
                    go_top_layout.setVisibility(View.VISIBLE);
                }
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                search_good_listview.setVisibility(View.GONE);
                go_top_layout.setVisibility(View.GONE);
            }
        }
    });
    PopupWindow fenleiPop;
    View fenleiView;
    private ListView fenlei_listview, pop_fenlei_two_listview;
    private List<FenLeiLeft> listLeft = new ArrayList<>();
    public List<FenLeiRight> listRight = new ArrayList<>();
    private FenLeiLeftAdapter fenLeiAdapter;
    private GoodFenLeiTwoAdapter fenLeiTwoAdapter;
    private TextView cancel_tv;
    /**
     * Loads the second-level categories for top_id into listRight, which backs the popup's right
     * list. Type 1 replaces the entries; other types append.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_good);
        initView();
        Intent intent = getIntent();
        // Missing extras become empty strings, so later equals checks and request fields never see
        // null.
        if (intent.getStringExtra("sname") == null) {
            sname = "";
        } else {
            sname = intent.getStringExtra("sname");
        }
        if (intent.getStringExtra("tid") == null) {
            tid = "";
        } else {
            tid = intent.getStringExtra("tid");
        }
        // History is recorded and the box filled before the first request. The request fields are
        // set by hand below because refresh is not used for this initial load.
        insertHistory();
        getGoodsList.search = sname;
        getGoodsList.order = order;
        getGoodsList.type_id = tid;
        getGoodsList.page = page;
        getGoodsList.execute(this);

        // Stores the hook both in the public static field, where other classes can reach it, and
        // in ownSearchGood for onResume.
        searchGood = ownSearchGood = new SearchGoodA() {
            @Override
            public void addCar(int position) {
                double price = 0.0;
                String stockid = "";
                try {
                    // The price depends on flag. An empty flag uses price with no stock id;
                    // otherwise attrprice is used with the item's stockid. For example, flag ""
                    // and price " 12.5 " gives 12.5. If parsing throws, price stays 0.0 and
                    // addCarData is still called.
                    if (list.get(position).flag.equals("")) {
                        price = Double.parseDouble(list.get(position).price.trim());
                        stockid = "";
                    } else {
                        price = Double.parseDouble(list.get(position).attrprice.trim());
                        stockid = list.get(position).stockid;
                    }
                } catch (Exception e) {
                }
                addCarData(list.get(position).id, list.get(position).flag, stockid, price);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static hook, so after returning from another search screen the hook again
        // indexes this screen's list.
        searchGood = ownSearchGood;
    }

    /**
     * Records a non-empty term in the search history and shows it in the search box with the
     * cursor at the end. An empty term does nothing.
     */
    private void insertHistory() {
        if (!sname.equals("")) {
            History history = new History();
            history.name = sname;
            // A History holding only this name is passed to delete before the same name is
            // inserted again below.
            BaseDB.HistoryTable.delete(history);
            List<History> histories = BaseDB.HistoryTable.queryAll();
            // With 20 or more stored entries, the first one queryAll returns is removed. For
            // example, 20 stored leaves 19, and the insert below brings the count back to 20.
            if (histories.size() > 19) {
                BaseDB.HistoryTable.delete(histories.get(0));
            }
            BaseDB.HistoryTable.insert(history);
            search_edit_text.setText(sname);
            search_edit_text.setSelection(sname.length());
        }
    }

    /**
     * Binds views and click handlers, attaches the adapter to list, and wires pull-to-refresh,
     * load-more and the Enter key. It must run before insertHistory, which writes into
     * search_edit_text.
     */
    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        search_cancel_layout = (LinearLayout) findViewById(R.id.search_cancel_layout);
        search_cancel_layout.setOnClickListener(this);
        search_edit_text = (EditText) findViewById(R.id.search_edit_text);
        search_good_tv = (TextView) findViewById(R.id.search_good_tv);
        search_good_tv.setOnClickListener(this);
        search_fenlei_tv = (TextView) findViewById(R.id.search_fenlei_tv);
        search_fenlei_tv.setOnClickListener(this);
        search_jiage_layout = (LinearLayout) findViewById(R.id.search_jiage_layout);
        search_jiage_layout.setOnClickListener(this);
        search_jiage_tv = (TextView) findViewById(R.id.search_jiage_tv);
        search_jiage_icon_s = (ImageView) findViewById(R.id.search_jiage_icon_s);
        search_jiage_icon_x = (ImageView) findViewById(R.id.search_jiage_icon_x);
        go_top_layout = (LinearLayout) findViewById(R.id.go_top_layout);
        go_top_layout.setOnClickListener(this);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        search_good_listview = (XRecyclerView) findViewById(R.id.search_good_listview);
        layoutManager = new GridLayoutManager(this, 2);
        adapter = new SearchGoodAdapter(this, list);
        search_good_listview.setLayoutManager(layoutManager);
        search_good_listview.setAdapter(adapter);
        search_good_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        search_good_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        search_good_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more, then reloads from page 1.
                search_good_listview.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced first; past info.allpage only the spinners are stopped and
                // no request is sent. Before the first page has come, page steps back.
                page++;
                if (info != null) {
                    // For example, with allpage 3, moving from page 2 to 3 sends a request, while
                    // moving from 3 to 4 only shows the toast.
                    if (page <= info.allpage) {
                        getGoodsList.search = sname;
                        getGoodsList.type_id = tid;
                        getGoodsList.order = order;
                        getGoodsList.page = page;
                        getGoodsList.execute(SearchGoodActivity.this, false, 0);
                    } else {
                        Toast.makeText(SearchGoodActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                        search_good_listview.refreshComplete();
                        search_good_listview.loadMoreComplete();
                    }
                } else {
                    page--;
                    Toast.makeText(SearchGoodActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    search_good_listview.refreshComplete();
                    search_good_listview.loadMoreComplete();
                }
            }
        });

        // The keyboard action is set to send, but the search itself is started by the Enter key
        // check below.
        search_edit_text.setImeOptions(EditorInfo.IME_ACTION_SEND);
        search_edit_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search. Unlike the search button, this path
                // neither records history nor hides the keyboard.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String name = search_edit_text.getText().toString().trim();
                    if (name.equals("")) {
                        Toast.makeText(SearchGoodActivity.this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    } else {
                        sname = name;
                        refresh();
                    }
                    // Enter is consumed whether or not a search ran, so the EditText never
                    // receives it.
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Sets the sort and category labels to their starting colours. tid is still empty at this
        // point because onCreate reads it afterwards.
        clearColor();
    }

    /**
     * Reloads from page 1 with the current sname, tid and order. Type 1 makes the callback replace
     * list rather than append to it.
     */
    private void refresh() {
        page = 1;
        getGoodsList.search = sname;
        getGoodsList.type_id = tid;
        getGoodsList.order = order;
        getGoodsList.page = page;
        getGoodsList.execute(this, false, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                closeKeybord(search_edit_text, this);
                finish();
                break;
            case R.id.search_cancel_layout:
                // The search button needs a non-blank term, and a valid term is recorded in
                // history before the reload.
                if (search_edit_text.getText().toString().trim().equals("")) {
                    UtilToast.show("请输入商品名称");
                } else {
                    sname = search_edit_text.getText().toString().trim();
                    closeKeybord(search_edit_text, this);
                    insertHistory();
                    refresh();
                }
                break;
            case R.id.search_good_tv:
                // General sort: resets the price arrows and isXia, so the next price tap starts
                // with order "3".
                clearColor();
                search_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang1);
                search_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia);
                isXia = true;
                search_good_tv.setTextColor(getResources().getColor(R.color.main_color));
                order = "2";

                refresh();
                break;
            case R.id.search_fenlei_tv:
                showFenLeiPopwindow(SearchGoodActivity.this, findViewById(R.id.search_list_top_layout));
                break;
            case R.id.search_jiage_layout:
                clearColor();
                search_jiage_tv.setTextColor(getResources().getColor(R.color.main_color));
                // Alternates the price sort on each tap, switching the arrow images to match. The
                // first tap after start or after the general tab sends "3", the next sends "4",
                // then "3" again.
                if (isXia) {
                    search_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang);
                    search_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia);
                    isXia = false;
                    order = "3";
                } else {
                    search_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang1);
                    search_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia1);
                    isXia = true;
                    order = "4";
                }

                refresh();

                break;
            case R.id.go_top_layout:
                // The grid uses a GridLayoutManager, which extends LinearLayoutManager, so this
                // cast holds.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) search_good_listview.getLayoutManager();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int mVisibleCount = 10;
                // Jump close to the top first so the smooth scroll stays short
                if (firstItemPosition > mVisibleCount) {
                    search_good_listview.scrollToPosition(mVisibleCount);
                }
                search_good_listview.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Greys all three labels, then re-highlights the category label while a category filter is
     * set.
     */
    private void clearColor() {
        search_good_tv.setTextColor(getResources().getColor(R.color.gray_333));
        search_jiage_tv.setTextColor(getResources().getColor(R.color.gray_333));
        search_fenlei_tv.setTextColor(getResources().getColor(R.color.gray_333));
        if (!tid.equals("")) {
            search_fenlei_tv.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Shows the category popup under parent. The first call builds it, wires both lists and starts
     * loading categories. Later calls reuse the popup as built, so the lists keep their last
     * contents.
     */
    private void showFenLeiPopwindow(Context context, View parent) {
        if (fenleiPop == null) {
            fenleiPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fenleiView = View.inflate(context, R.layout.pop_fenlei_layout, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) fenleiView);
            fenleiPop.setContentView(fenleiView);
            fenlei_listview = (ListView) fenleiView.findViewById(R.id.pop_fenlei_listview);
            fenLeiAdapter = new FenLeiLeftAdapter(context, listLeft);
            fenlei_listview.setAdapter(fenLeiAdapter);
            pop_fenlei_two_listview = (ListView) fenleiView.findViewById(R.id.pop_fenlei_two_listview);
            fenLeiTwoAdapter = new GoodFenLeiTwoAdapter(SearchGoodActivity.this, listRight);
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
                    // Checks only the tapped top-level entry, then reloads the right list for its
                    // type_id with type 1, so the old second-level entries are replaced.
                    for (int i = 0; i < listLeft.size(); i++) {
                        if (i == position) {
                            listLeft.get(i).isCheck = true;
                        } else {
                            listLeft.get(i).isCheck = false;
                        }
                    }
                    fenLeiAdapter.notifyDataSetChanged();

                    getGoodsTypeTwoList.top_id = listLeft.get(position).type_id;
                    getGoodsTypeTwoList.execute(SearchGoodActivity.this, 1);

                }
            });
            pop_fenlei_two_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    fenleiPop.dismiss();
                    // Picking a second-level category sets it as the filter and reloads from page
                    // 1, keeping sname and order.
                    tid = listRight.get(position).two_id;
                    search_fenlei_tv.setTextColor(getResources().getColor(R.color.main_color));
                    page = 1;
                    refresh();
                }
            });
            // Category data is requested only here, so it is fetched once for the popup's
            // lifetime.
            getData();
            fenleiPop.setBackgroundDrawable(new BitmapDrawable());
            // Not focusable, so focus stays with the activity's window while the popup shows.
            fenleiPop.setFocusable(false);
            fenleiPop.setTouchable(true);
            fenleiPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            fenleiPop.showAsDropDown(parent);
        } else {
            fenleiPop.showAsDropDown(parent);
        }

    }

    /**
     * Hides the soft keyboard for the window that holds mEditText. It is static and needs only
     * that view and a context.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Adds one unit of gid to the cart for the stored user, sending typename and the price
     * formatted to two decimals.
     */
    private void addCarData(String gid, String typename, String stockid, double price) {
        // Formats with at least one integer digit and exactly two decimals. For example, 12.5
        // becomes "12.50" and 0.0 becomes "0.00".
        DecimalFormat fnum = new DecimalFormat("######0.00");
        //制作json数据
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", BaseApplication.BasePreferences.readUID());
            jsonObject.put("gid", gid);
            jsonObject.put("typename", typename);
            jsonObject.put("stockid", stockid);
            jsonObject.put("num", "1");
            jsonObject.put("price", fnum.format(price));
            jsonObject.put("seckillgood_id", "");
            jsonObject.put("isseckill", "0");

            String data = jsonObject.toString();//json字符串
            Log.e("json拼接", data);
        } catch (Exception e) {
        }


        new GetAddCart(BaseApplication.BasePreferences.readUID(), gid, typename, fnum.format(price), "1", new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                // After a successful add, the cart screen reloads if its static hook is set; when
                // the hook is null, nothing is refreshed.
                if (CarFragment.shopCar != null) {
                    CarFragment.shopCar.refreshCar();
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The message passed to onEnd is shown as a toast.
                UtilToast.show(toast);
            }
        }).execute(this);
    }

    /**
     * Loads the top-level categories into listLeft. When any come back, it also loads the
     * second-level list for the first one, so the right list starts with that category's entries.
     */
    private void getData() {
        new GetGoodsTypeOneList(new AsyCallBack<GetGoodsTypeOneList.GoodsTypeOneInfo>() {

            @Override
            public void onSuccess(String toast, int type, Object o, GetGoodsTypeOneList.GoodsTypeOneInfo goodsTypeOneInfo) throws Exception {
                super.onSuccess(toast, type, o, goodsTypeOneInfo);
                listLeft.addAll(goodsTypeOneInfo.list);
                fenLeiAdapter.notifyDataSetChanged();
                if (listLeft.size() > 0) {
                    getGoodsTypeTwoList.top_id = listLeft.get(0).type_id;
                    getGoodsTypeTwoList.execute(this);
                }
            }
        }).execute(this);

    }

    /**
     * Hook for adding an item to the cart by its index in list. It is implemented in onCreate and
     * published through searchGood.
     */
    public interface SearchGoodA {
        void addCar(int position);
    }
}
