/*
 * Shows the user's team members in a pull-to-refresh list with paged load-more. The shared
 * getTeamList request carries the user id and page. Its callback clears the adapter on type 1 and
 * appends on type 0, and records the latest response, whose allpage limits load-more. initData
 * always loads the first page as type 1, so onCreate and every pull-down replace the list.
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
import com.lc.ss.adapter.MyTeamAdapter;
import com.lc.ss.conn.GetTeamList;
import com.lc.ss.model.TeamListInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener{

    private MyTeamAdapter adapter;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.my_team_listview)
    private XRecyclerView my_team_listview;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private String title = "";
    /**
     * Latest response; onLoadMore compares page with info.allpage and shows the no-more toast
     * while this is still null.
     */
    private TeamListInfo info;
    private int page = 1;
    /**
     * Type 1 replaces the adapter's items and type 0 appends them; the two spinners are stopped in
     * onEnd on every outcome.
     */
    private GetTeamList getTeamList = new GetTeamList(new AsyCallBack<TeamListInfo>() {

        @Override
        public void onSuccess(String toast, int type, Object response, TeamListInfo teamListInfo) throws Exception {
            super.onSuccess(toast, type, response, teamListInfo);
            info = teamListInfo;
            if (type == 1){
                adapter.clear();
            }
            adapter.addList(teamListInfo.list);
            adapter.notifyDataSetChanged();
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            my_team_listview.refreshComplete();
            my_team_listview.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        title = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    /**
     * Sends the current page as type 1, which clears the adapter first; onCreate and onRefresh
     * both call it with page at 1.
     */
    private void initData() {
        getTeamList.member_id = BaseApplication.BasePreferences.readUID();
        getTeamList.page = page;
        getTeamList.execute(this,false,1);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("我的团队");
        my_team_listview.setLayoutManager(new LinearLayoutManager(this));
        my_team_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        my_team_listview.setLoadingMoreProgressStyle(7);
        // Load-more starts off and is switched on by the first pull-down in onRefresh.
        my_team_listview.setLoadingMoreEnabled(false);
        adapter = new MyTeamAdapter(this);
        my_team_listview.setAdapter(adapter);
        my_team_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                my_team_listview.setLoadingMoreEnabled(true);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page as type 0 while it is within allpage: with allpage 3,
                // page 2 becomes 3 and is requested.
                page++;
                if (info != null && page <= info.allpage){
                    getTeamList.member_id = BaseApplication.BasePreferences.readUID();
                    getTeamList.page = page;
                    getTeamList.execute(MyTeamActivity.this,false,0);
                }else{
                    // No request runs on this path, so the spinners are stopped here instead of in
                    // onEnd.
                    UtilToast.show("暂无更多数据");
                    my_team_listview.refreshComplete();
                    my_team_listview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
