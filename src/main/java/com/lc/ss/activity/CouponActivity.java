/*
 * Shows a user's coupons in one paged list and their credit records in a second list, switching
 * between the two panels from the two title tabs. Each list has its own request object, backing
 * list, adapter and empty-state layout. Its callback clears the list on type 0 and appends on any
 * other type. Afterwards it shows either the list or its empty layout. Pull-to-refresh asks for
 * page 1, and load-more raises the page counter until the last response's total_page is reached.
 * The coupon request also carries condition, which the three coupon tab layouts set to "1", "2" or
 * "3".
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.CouponAdapter;
import com.lc.ss.adapter.JiFenAdapter;
import com.lc.ss.conn.GetCreditlist;
import com.lc.ss.conn.GetMyTicket;
import com.lc.ss.model.CreditList;
import com.lc.ss.model.Ticket;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bg)
    private LinearLayout title_bg;
    @BoundView(R.id.left_layout_tv)
    private TextView left_layout_tv;
    @BoundView(R.id.right_layout_tv)
    private TextView right_layout_tv;

    @BoundView(R.id.coupon_layout)
    private LinearLayout coupon_layout;
    @BoundView(R.id.coupon_weishiyong_layout)
    private RelativeLayout coupon_weishiyong_layout;
    @BoundView(R.id.coupon_weishiyong_tv)
    private TextView coupon_weishiyong_tv;
    @BoundView(R.id.coupon_weishiyong_line)
    private View coupon_weishiyong_line;


    @BoundView(R.id.coupon_yishiyong_layout)
    private RelativeLayout coupon_yishiyong_layout;
    @BoundView(R.id.coupon_yishiyong_tv)
    private TextView coupon_yishiyong_tv;
    @BoundView(R.id.coupon_yishiyong_line)
    private View coupon_yishiyong_line;
    @BoundView(R.id.coupon_yiguoqi_layout)
    private RelativeLayout coupon_yiguoqi_layout;
    @BoundView(R.id.coupon_yiguoqi_tv)
    private TextView coupon_yiguoqi_tv;
    @BoundView(R.id.coupon_yiguoqi_line)
    private View coupon_yiguoqi_line;

    @BoundView(R.id.coupon_listView)
    private XRecyclerView coupon_listView;
    private LinearLayoutManager layoutManager;
    private CouponAdapter couponAdapter;
    /**
     * The callbacks clear and refill this same instance, which initView hands to CouponAdapter,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<Ticket> ticketList = new ArrayList<>();
    @BoundView(R.id.no_data_layout)
    private LinearLayout no_data_layout;
    /**
     * The last successful coupon response; onLoadMore reads its total_page and refuses to load
     * more while it is still null.
     */
    private GetMyTicket.TicketInfo ticketInfos;

    /**
     * getTicketData and the coupon loading listener set uid, page and condition on this object
     * before each execute. onSuccess clears ticketList only for type 0, so a first-page load
     * replaces the list while a type 1 load appends the next page.
     */
    private GetMyTicket getMyTicket = new GetMyTicket("", "", 1, new AsyCallBack<GetMyTicket.TicketInfo>(){
        @Override
        public void onSuccess(String toast, int type, GetMyTicket.TicketInfo ticketInfo) throws Exception {
            super.onSuccess(toast, type, ticketInfo);
            ticketInfos = ticketInfo;
            if (type == 0){
                ticketList.clear();
            }
            ticketList.addAll(ticketInfo.list);
            couponAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed first-page load still empties the list, so rows from an earlier condition
            // do not stay on screen; a failed append keeps the rows already loaded.
            if (type == 0){
                ticketList.clear();
            }
            couponAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Chooses between the list and no_data_layout by size: with 0 tickets, no_data_layout
            // is shown and coupon_listView hidden. Both completion calls run in either case, so
            // the refresh and load-more spinners stop.
            if (ticketList.size() > 0){
                no_data_layout.setVisibility(View.GONE);
                coupon_listView.setVisibility(View.VISIBLE);
            }else{
                no_data_layout.setVisibility(View.VISIBLE);
                coupon_listView.setVisibility(View.GONE);
            }
            coupon_listView.refreshComplete();
            coupon_listView.loadMoreComplete();
        }
    });

    @BoundView(R.id.jifen_layout)
    private LinearLayout jifen_layout;
    @BoundView(R.id.jifen_listView)
    private XRecyclerView jifen_listView;
    private LinearLayoutManager layoutManager1;
    private JiFenAdapter jiFenAdapter;
    /**
     * Backing list for JiFenAdapter, cleared and refilled in place by getCreditlist's callbacks.
     */
    private List<CreditList> creditList = new ArrayList<>();
    @BoundView(R.id.no_data_layout1)
    private LinearLayout no_data_layout1;
    /**
     * The last successful credit response, read for total_page by the credit list's onLoadMore.
     */
    private GetCreditlist.Info infos;

    /**
     * Same replace-or-append pattern as getMyTicket, but without a condition. A successful load
     * also writes info.credit into jifen_num.
     */
    private GetCreditlist getCreditlist = new GetCreditlist("", 1, new AsyCallBack<GetCreditlist.Info>(){
        @Override
        public void onSuccess(String toast, int type, GetCreditlist.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            jifen_num.setText(info.credit);
            infos = info;
            if (type == 0){
                creditList.clear();
            }
            creditList.addAll(info.list);
            jiFenAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (type == 0){
                creditList.clear();
            }
            jiFenAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            if (creditList.size() > 0){
                no_data_layout1.setVisibility(View.GONE);
                jifen_listView.setVisibility(View.VISIBLE);
            }else {
                no_data_layout1.setVisibility(View.VISIBLE);
                jifen_listView.setVisibility(View.GONE);
            }
            jifen_listView.refreshComplete();
            jifen_listView.loadMoreComplete();
        }
    });

    @BoundView(R.id.jifen_num)
    private TextView jifen_num;
    /**
     * Page counter written by both lists' loaders: each first-page load sets it to 1 and each
     * load-more pre-increments it.
     */
    private int page = 1;
    /**
     * Coupon filter sent with every coupon request. The three coupon tab layouts set it to "1",
     * "2" or "3", and left_layout_tv resets it to "1".
     */
    private String condition = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if the feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupon);
        initView();
        // The screen opens on the coupon panel, filtered with condition "1".
        getTicketData(condition);
    }

    // reloads the first page, replacing the current list
    private void getTicketData(String con){
        // The credit list's onLoadMore also reads page, so this reset keeps the counter in step
        // with the list just reloaded.
        page = 1;
        getMyTicket.uid = BaseApplication.BasePreferences.readUID();
        getMyTicket.page = page;
        getMyTicket.condition = con;
        // Type 0 makes the callback clear ticketList before it adds page 1.
        getMyTicket.execute(context, 0);
    }

    // reloads the first page, replacing the current list
    private void getCreditData(){
        page = 1;
        getCreditlist.uid = BaseApplication.BasePreferences.readUID();
        getCreditlist.page = page;
        // Type 0 makes the callback clear creditList before it adds page 1.
        getCreditlist.execute(context, 0);
    }
    private void initView(){
        left_layout.setOnClickListener(this);
        left_layout_tv.setOnClickListener(this);
        right_layout_tv.setOnClickListener(this);

        coupon_weishiyong_layout.setOnClickListener(this);
        coupon_yishiyong_layout.setOnClickListener(this);
        coupon_yiguoqi_layout.setOnClickListener(this);

        // Each XRecyclerView gets its own LinearLayoutManager, because one layout manager cannot
        // be attached to two RecyclerViews.
        layoutManager = new LinearLayoutManager(this);
        coupon_listView.setLayoutManager(layoutManager);
        coupon_listView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        coupon_listView.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        coupon_listView.setHasFixedSize(true);
        // CouponAdapter receives ticketList, the same list that the callbacks clear and fill
        // before they notify.
        couponAdapter = new CouponAdapter(this, ticketList);
        coupon_listView.setAdapter(couponAdapter);

        layoutManager1 = new LinearLayoutManager(this);
        jifen_listView.setLayoutManager(layoutManager1);
        jifen_listView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        jifen_listView.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        jifen_listView.setHasFixedSize(true);
        jiFenAdapter = new JiFenAdapter(this, creditList);
        jifen_listView.setAdapter(jiFenAdapter);

        // Pull-to-refresh reloads page 1 of the current condition with type 0; load-more requests
        // the next page with type 1.
        coupon_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                coupon_listView.setLoadingMoreEnabled(true);
                page = 1;
                getMyTicket.page = 1;
                getMyTicket.condition = condition;
                getMyTicket.execute(context, false,0);
            }

            @Override
            public void onLoadMore() {
                // Stops if no response has arrived yet or the last page is already loaded. For
                // example, with total_page 3, pages 1 and 2 each fetch one more page, and at page
                // 3 the toast appears. The completion calls are made here because no request runs
                // that would make them in onEnd.
                if (ticketInfos == null || page >= ticketInfos.total_page) {
                    UtilToast.show("暂无更多数据");
                    coupon_listView.refreshComplete();
                    coupon_listView.loadMoreComplete();
                    return;
                }
                // The counter is incremented before it is sent, so from page 1 the request asks
                // for page 2, and page then names the page being fetched.
                getMyTicket.page = ++page;
                getMyTicket.condition = condition;
                getMyTicket.execute(context, false,1);
            }
        });

        // Mirrors the coupon listener, but sends no condition and checks against the credit
        // response.
        jifen_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                jifen_listView.setLoadingMoreEnabled(true);
                page = 1;
                getCreditlist.page = 1;
                getCreditlist.execute(context, false,0);
            }

            @Override
            public void onLoadMore() {
                // Same stop rule as the coupon list, using infos.total_page.
                if (infos == null || page >= infos.total_page) {
                    UtilToast.show("暂无更多数据");
                    jifen_listView.refreshComplete();
                    jifen_listView.loadMoreComplete();
                    return;
                }
                getCreditlist.page = ++page;
                getCreditlist.execute(context, false,1);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            // Switches to the coupon panel and always starts again on the condition "1" tab,
            // whichever coupon tab was chosen before.
            case R.id.left_layout_tv:
                title_bg.setBackgroundResource(R.mipmap.k_1);
                coupon_layout.setVisibility(View.VISIBLE);
                jifen_layout.setVisibility(View.GONE);
                condition = "1";
                getTicketData(condition);
                // Redraws right away with the current list; the request's callback notifies the
                // adapter again when data arrives.
                couponAdapter.notifyDataSetChanged();
                // clearColor resets all three tabs first, so afterwards only the chosen tab's
                // label and underline are highlighted.
                clearColor();
                coupon_weishiyong_tv.setTextColor(getResources().getColor(R.color.main_color));
                coupon_weishiyong_line.setVisibility(View.VISIBLE);
                break;
            case R.id.right_layout_tv:
                // Shows the credit panel and reloads its first page; condition is left unchanged.
                title_bg.setBackgroundResource(R.mipmap.k_2);
                coupon_layout.setVisibility(View.GONE);
                jifen_layout.setVisibility(View.VISIBLE);
                getCreditData();
                jiFenAdapter.notifyDataSetChanged();
                break;
            case R.id.coupon_weishiyong_layout:
                condition = "1";
                getTicketData(condition);
                couponAdapter.notifyDataSetChanged();
                clearColor();
                coupon_weishiyong_tv.setTextColor(getResources().getColor(R.color.main_color));
                coupon_weishiyong_line.setVisibility(View.VISIBLE);
                break;
            case R.id.coupon_yishiyong_layout:
                // The three coupon tabs differ only in the condition they send and in which label
                // and underline they highlight.
                condition = "2";
                getTicketData(condition);
                couponAdapter.notifyDataSetChanged();
                clearColor();
                coupon_yishiyong_tv.setTextColor(getResources().getColor(R.color.main_color));
                coupon_yishiyong_line.setVisibility(View.VISIBLE);
                break;
            case R.id.coupon_yiguoqi_layout:
                condition = "3";
                getTicketData(condition);
                couponAdapter.notifyDataSetChanged();
                clearColor();
                coupon_yiguoqi_tv.setTextColor(getResources().getColor(R.color.main_color));
                coupon_yiguoqi_line.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets all three coupon tab labels to gray_333 and hides their underlines. INVISIBLE, unlike
     * GONE, keeps each underline's space, so the tab row does not shift.
     */
    private void  clearColor(){
        coupon_weishiyong_tv.setTextColor(getResources().getColor(R.color.gray_333));
        coupon_yishiyong_tv.setTextColor(getResources().getColor(R.color.gray_333));
        coupon_yiguoqi_tv.setTextColor(getResources().getColor(R.color.gray_333));

        coupon_weishiyong_line.setVisibility(View.INVISIBLE);
        coupon_yishiyong_line.setVisibility(View.INVISIBLE);
        coupon_yiguoqi_line.setVisibility(View.INVISIBLE);
    }
}
