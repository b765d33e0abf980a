/*
 * Shows a two-column, paged grid of new goods under an inflated header, fed by one reusable
 * GetNewGoods request. onCreate builds the views and asks for page 1. Pull-to-refresh asks for
 * page 1 again with type 1, which makes onSuccess clear the shared list before appending.
 * Load-more asks for the next page with type 0, which only appends. onEnd stops both loading
 * indicators and shows either the grid or the empty-data layout, depending on whether the list
 * holds any items.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.R;
import com.lc.ss.adapter.NewGoodAdapter;
import com.lc.ss.conn.GetNewGoods;
import com.lc.ss.model.NewGood;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class NewGoodActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    /**
     * Last page requested; onLoadMore compares it with info.allpage to decide whether another page
     * exists.
     */
    private int page = 1;// 页数

    private LinearLayout left_layout;
    private TextView title_bar_text;

    private LinearLayout no_data_layout;// 空数据

    private XRecyclerView new_good_gridview;

    private GridLayoutManager gridLayoutManager;

    private NewGoodAdapter adapter;

    private View headerView;//头部view

    /**
     * The adapter is given this same instance in initView, so it is changed in place with
     * clear/addAll and never reassigned; otherwise the adapter would keep showing the old list.
     */
    private List<NewGood> list = new ArrayList<NewGood>();

    /**
     * Latest response, kept only for its allpage count; while it is null (no success yet)
     * load-more fetches nothing.
     */
    private GetNewGoods.NewGoodInfo info;

    private GetNewGoods getNewGoods = new GetNewGoods(1, new AsyCallBack<GetNewGoods.NewGoodInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetNewGoods.NewGoodInfo newGoodInfo) throws Exception {
            super.onSuccess(toast, type, newGoodInfo);
            NewGoodActivity.this.info = newGoodInfo;
            // Only onRefresh passes type 1, so a refresh replaces the rows while load-more results
            // are appended.
            if (type == 1) {
                list.clear();
            }
            list.addAll(newGoodInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            new_good_gridview.refreshComplete();
            new_good_gridview.loadMoreComplete();

            // Judged by the list rather than the response, so a later page that returns nothing
            // still leaves earlier rows and the grid visible.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                new_good_gridview.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                new_good_gridview.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_good);
        initView();
        // The request object reads its page field at execute time, so the page must be set first.
        getNewGoods.page = 1;
        getNewGoods.execute(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("新品推荐");

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);// 空数据

        new_good_gridview = (XRecyclerView) findViewById(R.id.new_good_girdview);

        // Span count 2 lays the goods out in two columns.
        gridLayoutManager = new GridLayoutManager(this, 2);

        adapter = new NewGoodAdapter(this, list);
        // Inflated with no parent, so the header is added to the list only through addHeaderView
        // below.
        headerView = LayoutInflater.from(this).inflate(R.layout.new_good_header_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerView);
        new_good_gridview.setLayoutManager(gridLayoutManager);
        new_good_gridview.addHeaderView(headerView);
        new_good_gridview.setAdapter(adapter);
        new_good_gridview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        new_good_gridview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        new_good_gridview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 1;
                // Turns load-more back on after a refresh.
                new_good_gridview.setLoadingMoreEnabled(true);
                getNewGoods.page = page;
                getNewGoods.execute(NewGoodActivity.this, false, 1);
            }

            @Override
            public void onLoadMore() {

                // Example: with allpage 3, page 2 requests page 3 and page becomes 3; the next
                // scroll then finds 3 < 3 false and takes the else branch. page advances as soon
                // as the request is sent, not when it succeeds.
                if (info != null && page < info.allpage) {
                    getNewGoods.page = page + 1;
                    getNewGoods.execute(NewGoodActivity.this, false, 0);
                    page = page + 1;
                } else {
                    // No request is sent here, so the loading indicators the list started are
                    // closed directly.
                    new_good_gridview.refreshComplete();
                    new_good_gridview.loadMoreComplete();
                }
            }
        });
    }

}
