/*
 * Shows a list of activities for the stored member, with pull-to-refresh and load-more. The
 * adapter holds the items itself; onSuccess clears it on type 1 and adds each returned page.
 * getData sends the current page with type 1 and the member id read at call time, and is used for
 * the first load and for refresh.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.HuoDongAdapter;
import com.lc.ss.conn.GetActive;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class HuoDongActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView huodong_listview;
    private HuoDongAdapter adapter;
    private GetActive.ActiveInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        initView();
        getData();
    }

    /**
     * Page last requested; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Type 1 clears the adapter before the new page is added. onEnd stops both spinners.
     */
    private GetActive getActive = new GetActive(new AsyCallBack<GetActive.ActiveInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetActive.ActiveInfo activeInfo) throws Exception {
            super.onSuccess(toast, type, activeInfo);
            info = activeInfo;
            if (type == 1) {
                adapter.clear();
            }
            adapter.addList(activeInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps the page back, so the next one asks for that page again.
            if (type == 0 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            huodong_listview.refreshComplete();
            huodong_listview.loadMoreComplete();
        }
    });

    /**
     * Type 1, so the result replaces what the adapter holds.
     */
    private void getData() {
        getActive.page = page;
        // The UID is read on each call, so a change in the stored member takes effect on the next
        // load.
        getActive.member_id = BaseApplication.BasePreferences.readUID();
        getActive.execute(this, 1);
    }


    private LinearLayout left_layout;
    private TextView title_bar_text;

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("活动专区");
        huodong_listview = (XRecyclerView) findViewById(R.id.huodong_listview);
        // One item per row.
        huodong_listview.setLayoutManager(new LinearLayoutManager(this));
        huodong_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        huodong_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        adapter = new HuoDongAdapter(this);
        huodong_listview.setAdapter(adapter);
        huodong_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more after it may have been stopped at the end.
                huodong_listview.setLoadingMoreEnabled(true);
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the check. Example: with allpage 2 and page 2, page becomes
                // 3, fails the check and stays 3.
                page = page + 1;
                if (null != info) {
                    if (page <= info.allpage) {
                        getActive.member_id = BaseApplication.BasePreferences.readUID();
                        getActive.page = page;
                        // Type 0 marks a load-more: onSuccess appends, and onFail steps page back.
                        getActive.execute(HuoDongActivity.this, false, 0);
                    } else {
                        UtilToast.show("暂无更多数据");
                        huodong_listview.refreshComplete();
                        huodong_listview.loadMoreComplete();
                    }
                } else {
                    // No page has arrived yet, so the increment is undone.
                    page--;
                    UtilToast.show("暂无更多数据");
                    huodong_listview.refreshComplete();
                    huodong_listview.loadMoreComplete();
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
