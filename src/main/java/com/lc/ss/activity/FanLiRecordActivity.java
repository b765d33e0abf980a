/*
 * Lists the current user's rebate records in a pull-to-refresh list, fetched page by page through
 * GetCommissionLog. initData requests the current page with type 1, while onLoadMore requests the
 * next page with type 0. The shared callback uses that type to clear the adapter on a fresh load,
 * or to append rows on a load-more. The last response is kept in info so that onLoadMore can stop
 * at its allpage count. Loading more stays off until the first pull-to-refresh turns it on.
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
import com.lc.ss.adapter.FanLiAdapter;
import com.lc.ss.conn.GetCommissionLog;
import com.lc.ss.model.CommissionLogInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//返利记录
public class FanLiRecordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.fanli_listview)
    private XRecyclerView fanli_listview;

    private FanLiAdapter adapter;
    /**
     * Latest response, or null before any page arrives; onLoadMore reads its allpage to decide
     * whether another request is sent.
     */
    private CommissionLogInfo info;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    /**
     * One-based number of the page last requested; onRefresh resets it to 1, and onFail steps it
     * back after a failed load-more.
     */
    private int page = 1;
    private GetCommissionLog getCommissionLog = new GetCommissionLog(new AsyCallBack<CommissionLogInfo>() {
        @Override
        public void onSuccess(String toast, int type,Object o, CommissionLogInfo commissionLogInfo) throws Exception {
            super.onSuccess(toast, type,o, commissionLogInfo);
            info = commissionLogInfo;
            // Type 1 marks a first load or a refresh, so the old rows are dropped before the new
            // page is added.
            if (type == 1) {
                adapter.clear();
            }
            adapter.addList(commissionLogInfo.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps page back, so the next one asks for the same page again.
            if (type == 0) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after both success and failure, so the refresh and load-more indicators stop
            // whichever gesture started the request.
            super.onEnd(toast, type);
            fanli_listview.refreshComplete();
            fanli_listview.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanli_record);
        initView();
        initData();
    }

    private void initData() {
        getCommissionLog.member_id = BaseApplication.BasePreferences.readUID();
        getCommissionLog.page = page;
        getCommissionLog.execute(this, false, 1);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("返利记录");
        fanli_listview.setLayoutManager(new LinearLayoutManager(this));
        fanli_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        fanli_listview.setLoadingMoreProgressStyle(7);
        // Off at first, so the list cannot page until onRefresh enables it.
        fanli_listview.setLoadingMoreEnabled(false);
        adapter = new FanLiAdapter(this);
        fanli_listview.setAdapter(adapter);
        fanli_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                fanli_listview.setLoadingMoreEnabled(true);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                // The page number is raised before this check. With allpage 3 and page 3 loaded,
                // page becomes 4, the test 4 <= 3 fails, and the toast is shown instead of a
                // request.
                if (info != null && page <= info.allpage) {
                    getCommissionLog.member_id = BaseApplication.BasePreferences.readUID();
                    getCommissionLog.page = page;
                    getCommissionLog.execute(FanLiRecordActivity.this, false, 0);
                } else {
                    UtilToast.show("暂无更多数据");
                    // No request is sent in this branch, so onEnd will not run; both indicators
                    // are stopped here instead.
                    fanli_listview.refreshComplete();
                    fanli_listview.loadMoreComplete();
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
