/*
 * Shows shop goods in a two-column pull-to-refresh grid, loaded page by page from GetGoodsList
 * with empty search, order and type filters. A fetch with type 1 (the first load or a refresh)
 * clears the adapter before adding results, while load-more uses type 0 and appends. The page
 * field and the latest GoodsListInfo decide whether another page exists, and onEnd stops both
 * loading indicators when a request finishes.
 */
package com.lc.ss.fragment;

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
import com.lc.ss.activity.MainActivity;
import com.lc.ss.adapter.ShopAdapter;
import com.lc.ss.conn.GetGoodsList;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class ShopFragment extends AppV4Fragment implements View.OnClickListener {

    private View view;
    private LinearLayout left_layout;
    private TextView title_bar_text;// 顶部标题
    private XRecyclerView shop_listview;
    /**
     * Next page to request, counting from 1. It is reset on refresh and incremented before each
     * load-more check.
     */
    private int page = 1;
    private ShopAdapter adapter;
    /**
     * Latest response, whose allpage bounds load-more; null until the first success.
     */
    private GetGoodsList.GoodsListInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        getGoodsList.search = "";
        getGoodsList.order = "";
        getGoodsList.type_id = "";
        getGoodsList.page = page;
        // Type 1 makes the callback clear the adapter first, so a refresh replaces the list
        // instead of appending.
        getGoodsList.execute(this, 1);
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    private void initView() {
        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) view.findViewById(R.id.title_bar_text);
        title_bar_text.setText("商城");
        shop_listview = (XRecyclerView) view.findViewById(R.id.shop_listview);
        shop_listview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        shop_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        shop_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        adapter = new ShopAdapter(getActivity());
        shop_listview.setAdapter(adapter);
        shop_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shop_listview.setLoadingMoreEnabled(true);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                // Example: with allpage 3 and page 3 already shown, the next call raises page to
                // 4, fails this check, shows the no-more toast and stops both indicators without
                // sending a request. Before the first success, info is null and the same branch
                // runs.
                if (info != null && page <= info.allpage) {
                    getGoodsList.search = "";
                    getGoodsList.type_id = "";
                    getGoodsList.order = "";
                    getGoodsList.page = page;
                    getGoodsList.execute(getActivity(), false, 0);
                } else {
                    UtilToast.show("暂无更多数据");
                    shop_listview.refreshComplete();
                    shop_listview.loadMoreComplete();
                }
            }
        });
    }

    private GetGoodsList getGoodsList = new GetGoodsList("", "", "", 1, new AsyCallBack<GetGoodsList.GoodsListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetGoodsList.GoodsListInfo goodsListInfo) throws Exception {
            super.onSuccess(toast, type, goodsListInfo);
            // Overwritten on every response, so allpage always comes from the latest page
            // received.
            info = goodsListInfo;
            if (type == 1) {
                adapter.clear();
            }
            adapter.addList(goodsListInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            shop_listview.refreshComplete();
            shop_listview.loadMoreComplete();
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Switches MainActivity to bottom tab 1, but only when its static instance exists.
                if (MainActivity.main != null) {
                    MainActivity.main.setBottom(1);
                }
                break;
        }
    }
}
