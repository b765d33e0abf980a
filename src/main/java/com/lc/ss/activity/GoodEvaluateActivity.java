/*
 * Lists the reviews of one goods item in a pull-to-refresh list; the item's id comes from the
 * launching intent's "id" extra. A single GetRateList request is reused, and its gid, hasimg and
 * page fields are reassigned before each execute. Pull-down requests page 1 with type 1, so
 * onSuccess replaces the list. The next page is requested with type 0, which onFail undoes by
 * stepping page back. Every request ends in onEnd, which stamps the current time as the
 * last-updated label and closes both refresh indicators.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.ss.R;
import com.lc.ss.adapter.GoodEvaluateAdapter;
import com.lc.ss.conn.GetRateList;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品评论
 */

public class GoodEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    /**
     * Last response. Its allpage caps how far paging may go, and while it is null no next page is
     * requested.
     */
    private GetRateList.RateListInfo info;
    private int page = 1;
    private GoodEvaluateAdapter adapter;
    private List<GetRateList.Comment> list = new ArrayList<>();
    private GetRateList getRateList = new GetRateList("", "", 1, new AsyCallBack<GetRateList.RateListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetRateList.RateListInfo rateListInfo) throws Exception {
            super.onSuccess(toast, type, rateListInfo);
            info = rateListInfo;
            // Type 1 comes from pull-down, so the old reviews are cleared before the new first
            // page is appended.
            if (type == 1) {
                list.clear();
            }
            list.addAll(rateListInfo.list);
            adapter.notifyDataSetChanged();
        }

        // 上拉加载失败时页码退回，下次上拉仍请求这一页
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
            // Called for success and failure alike, so the label shows when the latest attempt
            // ended, not the latest success.
            setLastUpdateTime();
            evaluate_listview.onPullUpRefreshComplete();
            evaluate_listview.onPullDownRefreshComplete();
        }
    });
    private PullToRefreshListView evaluate_listview;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String id = "";

    /**
     * Returns an empty string for 0, otherwise the time as month-day hour:minute with two digits
     * each, following mDateFormat's pattern.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        evaluate_listview
                .setLastUpdatedLabel(text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_good_evaluate);
        id = getIntent().getStringExtra("id");
        initView();
        getRateList.gid = id;
        getRateList.hasimg = "";
        getRateList.page = page;
        getRateList.execute(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);

        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("全部评价");

        evaluate_listview = (PullToRefreshListView) findViewById(R.id.evaluate_listview);
        // Further pages are loaded by scrolling rather than by a pull-up gesture; both paths lead
        // to onPullUpToRefresh.
        evaluate_listview.setPullLoadEnabled(false);
        evaluate_listview.setScrollLoadEnabled(true);
        // A null divider removes the separator lines between review rows.
        evaluate_listview.getRefreshableView().setDivider(null);
        adapter = new GoodEvaluateAdapter(this, list);
        evaluate_listview.getRefreshableView().setAdapter(adapter);
        evaluate_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getRateList.gid = id;
                getRateList.hasimg = "";
                getRateList.page = page;
                // Type 1 makes onSuccess clear the list, so the refreshed first page replaces
                // everything shown.
                getRateList.execute(GoodEvaluateActivity.this, false, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 先加一再比较：例如 allpage 为 2、page 为 2 时，page 变为 3 > 2，只提示没有更多数据，不发请求；info 为 null
                // 时同样不请求；不发请求时 page 退回原值
                page++;
                if (info == null || page > info.allpage) {
                    page--;
                    Toast.makeText(GoodEvaluateActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    evaluate_listview.onPullUpRefreshComplete();
                    evaluate_listview.onPullDownRefreshComplete();
                } else {
                    getRateList.gid = id;
                    getRateList.hasimg = "";
                    getRateList.page = page;
                    // Type 0 lets onFail roll page back if this page fails, so the next attempt
                    // asks for the same page.
                    getRateList.execute(GoodEvaluateActivity.this, false, 0);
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
