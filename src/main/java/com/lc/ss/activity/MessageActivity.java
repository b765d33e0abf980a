/*
 * Lists the signed-in user's messages in a vertical, paged list with pull-to-refresh and
 * load-more. A single GetMessage request is reused. getData sets the user id and page once at
 * startup, and after that the loading listener changes only the page and the request type before
 * each execute. On this screen type 0 means refresh, which replaces the list, and type 1 means
 * load-more, which appends. onEnd then shows either the list or the no-data layout and stops both
 * indicators.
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
import com.lc.ss.adapter.MessageAdapter;
import com.lc.ss.conn.GetMessage;
import com.lc.ss.model.MessageList;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.message_listView)
    private XRecyclerView message_listView;
    private LinearLayoutManager layoutManager;
    private MessageAdapter messageAdapter;
    private List<MessageList> list = new ArrayList<>();
    @BoundView(R.id.no_data_layout)
    private LinearLayout no_data_layout;
    /**
     * Paging info from the last successful response. While it is null, load-more is refused.
     */
    private GetMessage.Info infos;
    private GetMessage getMessage = new GetMessage("", 1, new AsyCallBack<GetMessage.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetMessage.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infos = info;
            // Type 0 is the refresh request, so old messages are replaced. Pages of type 1 are
            // appended.
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            messageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed refresh empties the list, so onEnd then shows the no-data layout.
            if (type == 0) {
                list.clear();
            } else {
                // The failed page is asked for again by the next load-more.
                page--;
            }
            messageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                message_listView.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                message_listView.setVisibility(View.GONE);
            }
            message_listView.refreshComplete();
            message_listView.loadMoreComplete();
        }
    });
    /**
     * Last page loaded. The request object holds the page that was actually sent.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        initView();
        getData();
    }

    private void getData() {
        // The user id is set only here. Later refresh and load-more calls reuse it from the shared
        // request object.
        getMessage.uid = BaseApplication.BasePreferences.readUID();
        getMessage.page = page;
        getMessage.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("消息中心");
        layoutManager = new LinearLayoutManager(MessageActivity.this);
        message_listView.setLayoutManager(layoutManager);
        // XRecyclerView progress style ids
        message_listView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        message_listView.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        message_listView.setHasFixedSize(true);
        messageAdapter = new MessageAdapter(context, list);
        message_listView.setAdapter(messageAdapter);
        message_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                message_listView.setLoadingMoreEnabled(true);
                // Both the counter and the request go back to page 1.
                page = 1;
                getMessage.page = 1;
                getMessage.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                Log.e("page值", "" + page);
                // The bound is checked before incrementing. With total_page 3 and page 2, page
                // becomes 3 and is requested. At page 3 the toast is shown and nothing is sent.
                if (infos != null && page < infos.total_page) {
                    getMessage.page = ++page;
                    getMessage.execute(context, false, 1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // No request runs on this branch, so the indicators are stopped here.
                    message_listView.refreshComplete();
                    message_listView.loadMoreComplete();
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
