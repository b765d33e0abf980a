/*
 * Shows hot goods in a two-column grid with pull-to-refresh and load-more, titled from the
 * intent's "title" extra. One GetHotGoods object serves every load, and page holds the last page
 * requested. The callback replaces the list on type 1 and appends on any other type, then shows
 * either the grid or the no-data layout depending on whether the list is empty.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.R;
import com.lc.ss.adapter.HotSaleAdapter;
import com.lc.ss.conn.GetHotGoods;
import com.lc.ss.model.HotGood;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class HotSaleActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView hot_sale_gridview;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout no_data_layout;
    private int page = 1;
    private HotSaleAdapter adapter;
    private GetHotGoods.NewHotInfo info;
    private List<HotGood> list = new ArrayList<>();
    /**
     * The constructor page is overwritten before each execute.
     */
    private GetHotGoods getHotGoods = new GetHotGoods(1, new AsyCallBack<GetHotGoods.NewHotInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetHotGoods.NewHotInfo newHotInfo) throws Exception {
            super.onSuccess(toast, type, newHotInfo);
            info = newHotInfo;
            if (type == 1) {
                list.clear();
            }
            // Appends after the optional clear, so a refresh shows only the new first page.
            list.addAll(newHotInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            hot_sale_gridview.refreshComplete();
            hot_sale_gridview.loadMoreComplete();
            // An empty list hides the grid and shows the no-data layout.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                hot_sale_gridview.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                hot_sale_gridview.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_sale);
        title = getIntent().getStringExtra("title");
        initView();
        // The first load always asks for page 1.
        getHotGoods.page = 1;
        getHotGoods.execute(this);
    }

    private LinearLayout left_layout;
    private TextView title_bar_text;

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText(title);

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        hot_sale_gridview = (XRecyclerView) findViewById(R.id.hot_sale_gridview);
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new HotSaleAdapter(this, list);
        hot_sale_gridview.setLayoutManager(gridLayoutManager);
        hot_sale_gridview.setAdapter(adapter);
        hot_sale_gridview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        hot_sale_gridview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        hot_sale_gridview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                hot_sale_gridview.setLoadingMoreEnabled(true);
                getHotGoods.page = page;
                // Type 1 makes onSuccess clear the list before adding page 1.
                getHotGoods.execute(HotSaleActivity.this, false, 1);
            }

            @Override
            public void onLoadMore() {
                if (null != info) {
                    // The bound is checked before page moves, and page advances only when a
                    // request is sent. Example: with allpage 3 and page 2, page 3 is requested and
                    // page becomes 3; at page 3 nothing is sent.
                    if (page < info.allpage) {
                        getHotGoods.page = page + 1;
                        getHotGoods.execute(HotSaleActivity.this, false);
                        // The field is advanced after execute is called, with the same value the
                        // request carries.
                        page = page + 1;
                    } else {
                        // No request is sent, so the spinners are stopped here.
                        hot_sale_gridview.refreshComplete();
                        hot_sale_gridview.loadMoreComplete();
                    }
                } else {
                    hot_sale_gridview.refreshComplete();
                    hot_sale_gridview.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Initialised when the object is built, before onCreate replaces it with the intent extra.
     */
    private String title = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
