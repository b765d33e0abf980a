/*
 * Shows gift goods in a two-column grid that can be refreshed and paged, using one reused
 * GetGiftGoods request. Pull-down resets page to 1 and requests with type 1, so onSuccess clears
 * the list before appending. Load-more requests the next page only while page is below the allpage
 * of the last response held in info. The callback's onEnd switches between the empty-data view and
 * the grid and closes both loading indicators. The shared list is the adapter's backing data, so
 * it is changed in place and followed by notifyDataSetChanged.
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
import com.lc.ss.adapter.TYGoodAdapter;
import com.lc.ss.conn.GetGiftGoods;
import com.lc.ss.model.TYGood;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品商品列表
 */

public class GiftGoodActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView ty_xrecyclerView;
    private GridLayoutManager gridLayoutManager;
    private TYGoodAdapter adapter;
    private List<TYGood> list = new ArrayList<>();
    private int page = 1;
    private LinearLayout left_layout;
    private TextView title_bar_text;
    /**
     * Last successful response. Its allpage bounds load-more, and while it is null no further page
     * is requested.
     */
    private GetGiftGoods.GiftGoodsInfo info;
    private LinearLayout no_data_layout;
    /**
     * One request object serves every page, so its page field must be set before each execute
     * call.
     */
    private GetGiftGoods getGiftGoods = new GetGiftGoods(1, new AsyCallBack<GetGiftGoods.GiftGoodsInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object data, GetGiftGoods.GiftGoodsInfo giftGoodsInfo) throws Exception {
            super.onSuccess(toast, type, data, giftGoodsInfo);
            info = giftGoodsInfo;
            // Type 1 marks a refresh, so the old rows are dropped first; other types append, so a
            // second page of rows lands after the first.
            if (type == 1) {
                list.clear();
            }
            list.addAll(giftGoodsInfo.list);
            adapter.notifyDataSetChanged();
        }

        // 加载更多失败时页码退回，下次仍请求这一页
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (type == 0 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after success and failure alike, so the empty view and both the refresh and
            // load-more indicators are reset either way.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                ty_xrecyclerView.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                ty_xrecyclerView.setVisibility(View.GONE);
            }
            ty_xrecyclerView.refreshComplete();
            ty_xrecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ty_good_list);
        // Views and adapter must exist before the first request, since the callbacks update them.
        initView();
        getGiftGoods.page = page;
        getGiftGoods.execute(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);

        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("礼品订购");

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        ty_xrecyclerView = (XRecyclerView) findViewById(R.id.ty_xrecyclerView);
        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new TYGoodAdapter(this, list);
        ty_xrecyclerView.setLayoutManager(gridLayoutManager);
        ty_xrecyclerView.setAdapter(adapter);
        ty_xrecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        ty_xrecyclerView.setLoadingMoreProgressStyle(7);
        ty_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched back on with every refresh, before page 1 is requested
                // again.
                ty_xrecyclerView.setLoadingMoreEnabled(true);
                getGiftGoods.page = page;
                getGiftGoods.execute(GiftGoodActivity.this, false, 1);
            }

            @Override
            public void onLoadMore() {
                // Example: with allpage 3 and page 2, page 3 is requested and page becomes 3. The
                // next load-more sees 3 < 3 as false and only closes the indicators.
                if (info != null && page < info.allpage) {
                    getGiftGoods.page = page + 1;
                    getGiftGoods.execute(GiftGoodActivity.this, false);
                    page++;
                } else {
                    ty_xrecyclerView.refreshComplete();
                    ty_xrecyclerView.loadMoreComplete();
                }
            }
        });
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
