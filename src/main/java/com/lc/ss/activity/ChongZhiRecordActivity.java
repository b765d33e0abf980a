/*
 * Shows the recharge balance and a paged list of recharge records, with pull-to-refresh and
 * load-more. One GetBuyPrice request object is reused: member_id and page are set on it before
 * each execute. Refresh passes type 0 and load-more passes 1. The callbacks use that type to
 * choose between replacing and appending rows, and on failure between clearing the list and
 * stepping the page back. The last response's total_page decides when load-more stops asking the
 * server.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.ChongZhiAdapter;
import com.lc.ss.conn.GetBuyPrice;
import com.lc.ss.model.ChongZhiList;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ChongZhiRecordActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.yue_num)
    private TextView yue_num;
    @BoundView(R.id.yue_listView)
    private XRecyclerView yue_listView;
    private LinearLayoutManager layoutManager;
    private ChongZhiAdapter adapter;
    @BoundView(R.id.no_data_layout)
    private LinearLayout no_data_layout;

    /**
     * Latest response; stays null until the first success, which blocks load-more until then.
     */
    private GetBuyPrice.Info infos;

    private List<ChongZhiList> list = new ArrayList<>();
    /**
     * Built as a field initializer; its callbacks touch views and the adapter that exist only
     * after onCreate, which is fine because the request runs only after getData or a listener
     * calls execute.
     */
    private GetBuyPrice getBuyPrice = new GetBuyPrice("", 1, new AsyCallBack<GetBuyPrice.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetBuyPrice.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infos = info;
            // The balance is rewritten on every success, load-more included.
            yue_num.setText("¥" + info.recharge_balance);
            if (type == 0) {
                ChongZhiRecordActivity.this.list.clear();
            }
            ChongZhiRecordActivity.this.list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed refresh empties the list. A failed load-more keeps the rows already shown
            // and steps page back, so the next one asks for the same page again.
            if (type == 0) {
                ChongZhiRecordActivity.this.list.clear();
            } else {
                page--;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The empty placeholder swaps with the list depending on whether any rows remain, then
            // both spinners are stopped.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                yue_listView.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                yue_listView.setVisibility(View.GONE);
            }
            yue_listView.refreshComplete();
            yue_listView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chongzhi_record);
        initView();
        getData();
    }

    /**
     * Last page requested, starting at 1. Load-more raises it before sending, and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    private void getData() {
        // The uid is read from preferences at each call, so a different logged-in user is picked
        // up.
        getBuyPrice.member_id = BaseApplication.BasePreferences.readUID();
        getBuyPrice.page = page;
        getBuyPrice.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("充值记录");
        layoutManager = new LinearLayoutManager(this);
        yue_listView.setLayoutManager(layoutManager);
        yue_listView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        yue_listView.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        yue_listView.setHasFixedSize(true);
        adapter = new ChongZhiAdapter(context, list);
        yue_listView.setAdapter(adapter);
        yue_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on at each refresh, and the page count starts over
                // from 1.
                yue_listView.setLoadingMoreEnabled(true);
                page = 1;
                getBuyPrice.page = page;
                getBuyPrice.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                Log.e("page值", "" + page);
                // With total_page 3, load-more asks for page 2 and then page 3. After that the
                // toast shows, as it also does before any response has set infos.
                if (infos != null && page < infos.total_page) {
                    getBuyPrice.page = ++page;
                    getBuyPrice.execute(context, false, 1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // No request goes out on this branch, so no callback will stop the spinners;
                    // they are stopped here instead.
                    yue_listView.refreshComplete();
                    yue_listView.loadMoreComplete();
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
