/*
 * Shows news articles by category: a horizontal strip of categories above a paged, refreshable
 * article list. initData loads the categories through GetNoticeType. Its success selects the first
 * category's id and calls refreshData, which fetches page 1 of that category with type 1, so the
 * article adapter is cleared before rows are added. Tapping a category marks only that one as
 * checked and reloads. Load-more fetches the next page with type 0, which appends. The @BoundView
 * fields are used in initView without any findViewById calls.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.R;
import com.lc.ss.adapter.NewsAdapter;
import com.lc.ss.adapter.NewsTopAdapter;
import com.lc.ss.conn.GetNoticeList;
import com.lc.ss.conn.GetNoticeType;
import com.lc.ss.model.NewsTop;
import com.lc.ss.model.NoticeListInfo;
import com.lc.ss.model.NoticeTypeInfo;
import com.lc.ss.widget.HorizontalListView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements View.OnClickListener {

    private NewsAdapter adapter;
    private NewsTopAdapter topAdapter;
    /**
     * Latest article response, read only for allpage in onLoadMore; null until the first success.
     */
    private NoticeListInfo info;

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.news_hlistview)//水平listview 公告分类
    private HorizontalListView news_hlistview;
    @BoundView(R.id.news_xrecyclerView)// 文章
    private XRecyclerView news_xrecyclerView;

    /**
     * The category strip's adapter is given this same list, so it is filled in place and then
     * notified.
     */
    private List<NewsTop> list = new ArrayList<NewsTop>();// 分类列表
    private GetNoticeType getNoticeType = new GetNoticeType(new AsyCallBack<NoticeTypeInfo>() {

        @Override
        public void onSuccess(String toast, int type, Object o, NoticeTypeInfo noticeTypeInfo) throws Exception {
            super.onSuccess(toast, type, o, noticeTypeInfo);
            list.clear();
            list.addAll(noticeTypeInfo.list);
            topAdapter.notifyDataSetChanged();

            // With no categories, type_id stays "" and no article request is sent.
            if (list.size() > 0) {
                type_id = list.get(0).id;
                refreshData();
            }
        }
    });

    /**
     * Category sent with every article request; refreshData and onLoadMore both copy it into
     * getNoticeList, so a load-more continues the selected category.
     */
    private String type_id = ""; //分类id
    private int page = 1;
    private GetNoticeList getNoticeList = new GetNoticeList(new AsyCallBack<NoticeListInfo>() {

        @Override
        public void onSuccess(String toast, int type, Object o, NoticeListInfo noticeListInfo) throws Exception {
            super.onSuccess(toast, type, o, noticeListInfo);
            info = noticeListInfo;
            // type 1 comes only from refreshData, so a new category or a pull-refresh replaces the
            // rows, while load-more (type 0) appends.
            if (type == 1) {
                adapter.clear();
            }
            adapter.addList(noticeListInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            news_xrecyclerView.refreshComplete();
            news_xrecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
        initData();
    }

    private void initData() {
        getNoticeType.execute(this);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("小蔬达头条");

        topAdapter = new NewsTopAdapter(this, list);
        news_hlistview.setAdapter(topAdapter);
        news_hlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets isCheck on the tapped item and clears it on every other item, so exactly
                // one category is marked after a tap.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isCheck = true;
                    } else {
                        list.get(i).isCheck = false;
                    }
                }
                topAdapter.notifyDataSetChanged();
                // refreshData resets page to 1, so switching category always starts from the first
                // page.
                type_id = list.get(position).id;
                refreshData();
            }
        });

        // 文章刷新列表
        news_xrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        news_xrecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        news_xrecyclerView.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        // Both pull-refresh and load-more are switched on explicitly before the adapter is
        // attached.
        news_xrecyclerView.setPullRefreshEnabled(true);
        news_xrecyclerView.setLoadingMoreEnabled(true);

        adapter = new NewsAdapter(this);
        news_xrecyclerView.setAdapter(adapter);
        news_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on before reloading page 1 of the current category.
                news_xrecyclerView.setLoadingMoreEnabled(true);
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the check. Example: with allpage 2 and page 2, it becomes
                // 3, 3 <= 2 fails, and the toast is shown. page stays 3 until refreshData resets
                // it.
                page++;
                if (info != null && page <= info.allpage) {
                    getNoticeList.type_id = type_id;
                    getNoticeList.page = page;
                    getNoticeList.execute(NewsActivity.this, false, 0);
                } else {
                    // No request is sent on this branch, so the indicators are stopped here
                    // instead of in onEnd.
                    UtilToast.show("暂无更多数据");
                    news_xrecyclerView.refreshComplete();
                    news_xrecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Shared by first load, category tap and pull-refresh: resets page to 1 and executes with type
     * 1 so onSuccess clears the adapter.
     */
    private void refreshData() {
        page = 1;
        getNoticeList.type_id = type_id;
        getNoticeList.page = page;
        getNoticeList.execute(NewsActivity.this, 1);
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
