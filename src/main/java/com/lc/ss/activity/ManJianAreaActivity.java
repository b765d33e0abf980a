/*
 * Shows the full-reduction area: a horizontal strip of reduction tiers fetched by GetReduction,
 * and a two-column, paged grid of goods fetched by GetRegoods for the selected tier id. One
 * GetRegoods request object is reused for every goods load. Callers set its rid and page fields
 * before each execute, and its callback merges results into list according to the request type.
 * Type 1 is the refresh sent by refreshData and replaces the list, while type 0 is a load-more and
 * appends. The tier load has to succeed first, because it supplies the rid for the first goods
 * request.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.R;
import com.lc.ss.adapter.ManJianAdapter;
import com.lc.ss.adapter.ManJianTopAdapter;
import com.lc.ss.conn.GetReduction;
import com.lc.ss.conn.GetRegoods;
import com.lc.ss.model.Regood;
import com.lc.ss.widget.HorizontalListView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ManJianAreaActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private HorizontalListView man_jian_top_listview;
    private ManJianTopAdapter topAdapter;
    private List<GetReduction.Reduction> topList = new ArrayList<>();
    private LinearLayout no_data_layout;
    private XRecyclerView man_jian_gridview;
    private ManJianAdapter adapter;
    private List<Regood> list = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Last goods page requested. refreshData resets it to 1, onLoadMore moves it forward, and it
     * is moved back when a load-more is refused or fails.
     */
    private int page = 1;
    /**
     * Selected tier id: empty until the tier list arrives, then the first tier's id, then
     * whichever tier is tapped.
     */
    private String rid = "";
    /**
     * Latest paging info from the server. It stays null until the first goods response, and
     * onLoadMore refuses to page while it is null.
     */
    private GetRegoods.RegoodsInfo info;
    private GetRegoods getRegoods = new GetRegoods("", 1, new AsyCallBack<GetRegoods.RegoodsInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetRegoods.RegoodsInfo regoodsInfo) throws Exception {
            super.onSuccess(toast, type, regoodsInfo);
            info = regoodsInfo;
            // Type 1 is the refresh request from refreshData, so the old goods are dropped. Any
            // other type appends the new page below them.
            if (type == 1) {
                list.clear();
            }
            list.addAll(regoodsInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more leaves its page to be asked again.
            if (type == 0 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both indicators are stopped, so whichever of refresh or load-more started this
            // request ends its spinner.
            man_jian_gridview.refreshComplete();
            man_jian_gridview.loadMoreComplete();
            // An empty list swaps the grid for the no-data layout, for example after refreshing a
            // tier that has no goods.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                man_jian_gridview.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                man_jian_gridview.setVisibility(View.GONE);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_jian_area);
        initView();
        initData();
    }

    private void initData() {
        // Tiers are loaded once. The goods request only starts after this succeeds with at least
        // one tier, so an empty tier list sends no goods request at all.
        new GetReduction(new AsyCallBack<GetReduction.ReductionInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetReduction.ReductionInfo reductionInfo) throws Exception {
                super.onSuccess(toast, type, reductionInfo);
                topList.addAll(reductionInfo.list);
                topAdapter.notifyDataSetChanged();
                if (topList.size() > 0) {
                    // The first tier is the default selection, and the shared request is reset to
                    // page 1 before it runs.
                    rid = topList.get(0).id;
                    getRegoods.rid = rid;
                    getRegoods.page = 1;
                    getRegoods.execute(ManJianAreaActivity.this);
                }
            }
        }).execute(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("满减专区");

        man_jian_top_listview = (HorizontalListView) findViewById(R.id.man_jian_top_listview);
        topAdapter = new ManJianTopAdapter(this, topList);
        man_jian_top_listview.setAdapter(topAdapter);

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);

        man_jian_gridview = (XRecyclerView) findViewById(R.id.man_jian_gridview);
        // Two goods per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        man_jian_gridview.setLayoutManager(gridLayoutManager);
        man_jian_gridview.setHasFixedSize(true);
        adapter = new ManJianAdapter(this, list);
        man_jian_gridview.setAdapter(adapter);
        // XRecyclerView progress style ids
        man_jian_gridview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        man_jian_gridview.setLoadingMoreProgressStyle(7);
        man_jian_gridview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh turns load-more back on before reloading from page 1.
                man_jian_gridview.setLoadingMoreEnabled(true);
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced first and checked second. With allpage 3 and page 3, page
                // becomes 4, fails the check and is set back to 3, so the next attempt starts from
                // the same place.
                page++;
                if (info != null && page <= info.allpage) {
                    getRegoods.rid = rid;
                    getRegoods.page = page;
                    // Type 0 marks this as a load-more, so onSuccess appends instead of clearing.
                    getRegoods.execute(ManJianAreaActivity.this, false, 0);
                } else {
                    page--;
                    // No request is sent on this branch, so the indicators are stopped here or
                    // they would keep spinning.
                    man_jian_gridview.refreshComplete();
                    man_jian_gridview.loadMoreComplete();
                }
            }
        });
        man_jian_top_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one tier ends up checked, the tapped one, before the adapter redraws.
                for (int i = 0; i < topList.size(); i++) {
                    if (i == position) {
                        topList.get(i).isCheck = true;
                    } else {
                        topList.get(i).isCheck = false;
                    }
                }
                topAdapter.notifyDataSetChanged();
                // Switching tier restarts paging for the new id. The old goods stay visible until
                // the refresh response replaces them.
                rid = topList.get(position).id;
                refreshData();
            }
        });
    }

    /**
     * Page 1 with type 1 makes onSuccess replace the list with the first page for the current rid.
     */
    private void refreshData() {
        page = 1;
        getRegoods.rid = rid;
        getRegoods.page = page;
        getRegoods.execute(ManJianAreaActivity.this, false, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;

        }
    }
}
