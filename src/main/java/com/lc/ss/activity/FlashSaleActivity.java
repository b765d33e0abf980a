/*
 * Shows a pull-to-refresh, load-more list of flash-sale items fed by a TimeService that is started
 * when the screen is created. Once the service instance arrives, the activity stores it, publishes
 * a static refresh hook and requests page 1. Every request goes through the service's executeList
 * with a page number and a 0 (refresh) or 1 (load more) code. Results come back through onSuccess,
 * which fills the list shared with the adapter, and then onEnd, which stops the spinners and
 * switches between the list and the empty view. The page counter and the last response's allpage
 * decide whether another page is requested.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.MiaoShaAdapter1;
import com.lc.ss.conn.GetMiaoShaList;
import com.lc.ss.model.MiaoSha;
import com.lc.ss.service.TimeService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 限时抢购列表
 */

public class FlashSaleActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private LinearLayout right_layout;
    private TextView title_bar_text;
    private LinearLayout no_data_layout;
    private XRecyclerView flash_sale_listView;

    private LinearLayoutManager layoutManager;
    private MiaoShaAdapter1 adapter;
    /**
     * Shared by reference with MiaoShaAdapter1, so changing it in place and calling
     * notifyDataSetChanged is how the screen updates.
     */
    private List<MiaoSha> list = new ArrayList<>();
    /**
     * Highest page requested so far; a pull-down resets it to 1 and each accepted load-more raises
     * it by one.
     */
    private int page = 1;
    private TimeService service;

    /**
     * Most recent response; onLoadMore reads its allpage, and while it is null no further page is
     * requested.
     */
    private GetMiaoShaList.MiaoShaListInfo info;

    /**
     * Static hook that other screens can call to reload page 1; it stays null until the service
     * has been delivered in onInstance.
     */
    public static FlashSaleA flashSaleA;

    //时间格式化类
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public interface FlashSaleA {
        void refresh();
    }

    /**
     * A time of 0 gives an empty string; any other millisecond time is formatted as month-day
     * hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);
        // initView must run first because the service callbacks below use the adapter, the list
        // view and the empty layout.
        initView();
        TimeService.StartService(this, new TimeService.OnListCallBack() {
            @Override
            //初始化限时抢购服务，并刷新请求第一页数据
            public void onInstance(TimeService service) {
                FlashSaleActivity.this.service = service;
                flashSaleA = new FlashSaleA() {
                    @Override
                    public void refresh() {
                        // Asks for page 1 with code 0, so onSuccess clears the list before adding
                        // the new rows.
                        FlashSaleActivity.this.service.executeList(FlashSaleActivity.this, true, 1, 0);
                    }
                };
                flashSaleA.refresh();
            }

            /**
             * 请求成功后更新列表数据
             * @param toast 返回信息
             * @param i 0刷新，1加载更多
             * @param miaoShaListInfo 返回数据
             */
            @Override
            public void onSuccess(String toast, int i, GetMiaoShaList.MiaoShaListInfo miaoShaListInfo) throws Exception {
                // Code 0 replaces the contents, while any other code appends after the rows
                // already shown.
                if (i == 0) {
                    list.clear();
                }
                info = miaoShaListInfo;
                list.addAll(miaoShaListInfo.list);
                adapter.notifyDataSetChanged();
            }

            /**
             * 请求结束后
             * @param toast 返回信息
             * @param i 0刷新，1加载更多
             */
            @Override
            public void onEnd(String toast, int i) throws Exception {
                // Both spinners are stopped whichever kind of request ended, so a single onEnd
                // covers refreshes and load-mores.
                flash_sale_listView.refreshComplete();
                flash_sale_listView.loadMoreComplete();
                setLastUpdateTime();
                // The empty layout and the list are shown in turn, so exactly one of them is
                // visible after each request.
                if (list.size() > 0) {
                    no_data_layout.setVisibility(View.GONE);
                    flash_sale_listView.setVisibility(View.VISIBLE);
                } else {
                    no_data_layout.setVisibility(View.VISIBLE);
                    flash_sale_listView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);

        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);

        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("限时抢购");

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);

        flash_sale_listView = (XRecyclerView) findViewById(R.id.flash_sale_listView);

        layoutManager = new LinearLayoutManager(this);
        adapter = new MiaoShaAdapter1(this, list);
        flash_sale_listView.setLayoutManager(layoutManager);
        flash_sale_listView.setAdapter(adapter);
        flash_sale_listView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        flash_sale_listView.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        //上拉下拉事件
        flash_sale_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets paging and re-enables load more before asking for page 1 again with code
                // 0.
                page = 1;
                flash_sale_listView.setLoadingMoreEnabled(true);
                // service is still null until onInstance has run, so a pull made before then sends
                // no request.
                if (service != null) {
                    service.executeList(FlashSaleActivity.this, false, 1, 0);
                }
            }

            @Override
            public void onLoadMore() {
                // Example: with allpage 3 and page 1, page 2 is requested with code 1 and page
                // becomes 2; once page reaches 3 the toast is shown and the spinners are stopped.
                if (service != null && info != null && page < info.allpage) {
                    service.executeList(FlashSaleActivity.this, false, page + 1, 1);
                    page++;
                } else {
                    Toast.makeText(FlashSaleActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    flash_sale_listView.refreshComplete();
                    flash_sale_listView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout://退出
                finish();
                break;
            case R.id.right_layout:
                // An empty stored user id opens the login screen; otherwise the main screen is
                // switched to bottom tab 3, if it exists, and this screen closes.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startActivity(new Intent(FlashSaleActivity.this, LoginActivity.class));
                } else {
                    if (MainActivity.main != null) {
                        MainActivity.main.setBottom(3);
                    }
                    this.finish();
                }
                break;
        }
    }

}
