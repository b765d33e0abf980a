/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list split into four status tabs,
 * and runs the per-order actions the adapter reports. One shared getOrderlist request carries the
 * user id, the tab's status code and a page number. Its callback replaces the list on type 0 or
 * appends on type 1, then toggles the empty view and stops the list's spinners. Tab clicks,
 * pull-down, successful order actions, payment callbacks and the static refreshOrderListener all
 * reload page 1, while load-more asks for the next page until the server's total_page. onCreate
 * builds payAction before initView, because the adapter's payment callback uses it.
 */
package com.lc.ss.activity;

import android.content.Intent;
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
import com.lc.ss.adapter.OrderAdapter;
import com.lc.ss.alipay.PayAction;
import com.lc.ss.conn.GetApplyPause;
import com.lc.ss.conn.GetCancelorder;
import com.lc.ss.conn.GetDelorder;
import com.lc.ss.conn.GetOrderlist;
import com.lc.ss.conn.GetSuretake;
import com.lc.ss.dialog.EmptyDialog;
import com.lc.ss.dialog.TingSongDialog;
import com.lc.ss.fragment.HomeFragment;
import com.lc.ss.fragment.MyFragment;
import com.lc.ss.model.OrderList;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayoutManager layoutManager;
    private OrderAdapter adapter;
    private List<OrderList> list = new ArrayList<>();
    @BoundView(R.id.order_all_layout)
    private RelativeLayout order_all_layout;
    @BoundView(R.id.order_daifu_layout)
    private RelativeLayout order_daifu_layout;
    @BoundView(R.id.order_jinxing_layout)
    private RelativeLayout order_jinxing_layout;
    @BoundView(R.id.order_wancheng_layout)
    private RelativeLayout order_wancheng_layout;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.order_all_tv)
    private TextView order_all_tv;
    @BoundView(R.id.order_daifu_tv)
    private TextView order_daifu_tv;
    @BoundView(R.id.order_jinxing_tv)
    private TextView order_jinxing_tv;
    @BoundView(R.id.order_wancheng_tv)
    private TextView order_wancheng_tv;
    @BoundView(R.id.order_all_line)
    private View order_all_line;
    @BoundView(R.id.order_daifu_line)
    private View order_daifu_line;
    @BoundView(R.id.order_jinxing_line)
    private View order_jinxing_line;
    @BoundView(R.id.order_wancheng_line)
    private View order_wancheng_line;
    @BoundView(R.id.no_data_layout)
    private LinearLayout no_data_layout;
    @BoundView(R.id.my_order_listview)
    private XRecyclerView my_order_listview;
    /**
     * Last page response, kept so onLoadMore can compare page with info.total_page; it stays null
     * until the first success, and while it is null load-more only shows the no-more toast.
     */
    private GetOrderlist.Info infos;

    /**
     * Status code of the selected tab: "99" for the all tab, "1", "2" and "3" for the other three,
     * as initView and onClick map them. onCreate overwrites it from the intent.
     */
    private String state = "99";

    /**
     * Built with state's initial value and page 1, but getData and the loading listener set status
     * and page on it before each execute, so those fields always carry the current tab and page.
     */
    private GetOrderlist getOrderlist = new GetOrderlist("",state,1, new AsyCallBack<GetOrderlist.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetOrderlist.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infos = info;
            // Type 0 is a reload from the top and replaces the list; type 1 is a load-more page
            // and is appended.
            if (type == 0) list.clear();
            list.addAll(info.list);
            // Renumbers every row after each load so each item's pos equals its index: a first
            // page of 10 plus an appended page of 5 gives pos 0 to 14.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).pos = i;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (type == 0) list.clear();
            // A next page that failed is stepped back, so the next load-more asks for it again.
            if (type == 1) page--;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after success or failure alike, so the empty view appears whenever the list
            // ends up empty, including after a failed reload cleared it.
            if (list.size() > 0){
                no_data_layout.setVisibility(View.GONE);
                my_order_listview.setVisibility(View.VISIBLE);
            }else{
                no_data_layout.setVisibility(View.VISIBLE);
                my_order_listview.setVisibility(View.GONE);
            }
            // Both spinners are stopped because the same callback ends pull-down reloads and
            // load-more pages.
            my_order_listview.refreshComplete();
            my_order_listview.loadMoreComplete();
        }
    });
    /**
     * Last page loaded. onLoadMore advances it, a failed next page steps it back, and every reload
     * from the top (getData or a pull-down) resets it to 1.
     */
    private int page = 1;

    /**
     * Lets other screens ask this screen to reload. Each initView replaces it, so the most
     * recently created instance receives the calls, and onDestroy clears it while it is still
     * this instance's.
     */
    public static RefreshOrderListener refreshOrderListener;
    /**
     * This instance's own hook, kept so onDestroy can tell whether the static field still points
     * to it.
     */
    private RefreshOrderListener ownRefreshOrderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_order);
        // Expects a "state" string extra from the launching intent; initView calls equals on it to
        // pick the highlighted tab.
        state = getIntent().getStringExtra("state");
        // Both outcomes reload page 1 so order statuses reflect the payment attempt; a success
        // also refreshes the home screen when HomeFragment.home is set.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                page = 1;
                getData();
                if (HomeFragment.home != null){
                    HomeFragment.home.refreshData();
                }
            }

            @Override
            protected void onEnd() {
                page = 1;
                getData();
            }
        };
        initView();
        getData();
    }

    /**
     * Always loads the first page as type 0, replacing the list, for the current tab and the
     * stored user id, and sets the page counter back to 1 so load-more goes on from there.
     */
    private void getData() {
        // The user id is read again on every load, so a change in the stored id takes effect on
        // the next reload.
        getOrderlist.member_id = BaseApplication.BasePreferences.readUID();
        getOrderlist.status = state;
        page = 1;
        getOrderlist.page = 1;
        getOrderlist.execute(context,0);
    }

    /**
     * Wires the back button and tabs, highlights the tab matching state, builds the adapter with
     * its action callbacks, sets the pull-down and load-more handlers, and installs the static
     * refresh hook.
     */
    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("我的订单");
        order_all_layout.setOnClickListener(this);
        order_daifu_layout.setOnClickListener(this);
        order_jinxing_layout.setOnClickListener(this);
        order_wancheng_layout.setOnClickListener(this);
        // All tabs are greyed first so exactly one ends up highlighted; a state other than the
        // four known codes leaves none highlighted.
        cleanColor();
        if (state.equals("99")){
            order_all_tv.setTextColor(getResources().getColor(R.color.main_color));
            order_all_line.setVisibility(View.VISIBLE);
        }else if (state.equals("1")){
            order_daifu_tv.setTextColor(getResources().getColor(R.color.main_color));
            order_daifu_line.setVisibility(View.VISIBLE);
        }else if (state.equals("2")){
            order_jinxing_tv.setTextColor(getResources().getColor(R.color.main_color));
            order_jinxing_line.setVisibility(View.VISIBLE);
        }else if (state.equals("3")){
            order_wancheng_tv.setTextColor(getResources().getColor(R.color.main_color));
            order_wancheng_line.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(this);
        my_order_listview.setLayoutManager(layoutManager);
        my_order_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        my_order_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        my_order_listview.setHasFixedSize(true);
        // The adapter shares list with the request callback, so each load's changes show after
        // notifyDataSetChanged.
        adapter = new OrderAdapter(this,list) {
            @Override
            public void onDelete(final int position,int type) {
                // Type 1 asks to delete the order and type 2 asks to cancel it; both confirm in a
                // dialog first, and any other type does nothing.
                if (type == 1){
                    EmptyDialog dialog = new EmptyDialog(context) {
                        @Override
                        protected void onRight() {
                            // The order is looked up by position only when the right button is
                            // pressed, so it reads whatever row is at that index at that moment.
                            new GetDelorder(BaseApplication.BasePreferences.readUID(),list.get(position).order_id, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object response) throws Exception {
                                    super.onSuccess(toast, type, response);
                                    // Only a "1" response counts as success: the list reloads from
                                    // page 1 and the profile screen is told to refresh if its
                                    // listener is set. The server's toast is shown in onEnd either
                                    // way.
                                    if (response.equals("1")){
                                        getData();
                                        if (MyFragment.refreshMyListener != null){
                                            MyFragment.refreshMyListener.refreshMy();
                                        }
                                    }
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                    UtilToast.show(toast);
                                }
                            }).execute(context);
                        }

                        @Override
                        protected void onLeft() {
                            dismiss();
                        }
                    };
                    dialog.setTitle("是否删除订单");
                    dialog.show();
                }else if (type == 2){
                    EmptyDialog dialog = new EmptyDialog(context) {
                        @Override
                        protected void onRight() {
                            // Same flow as delete, but through GetCancelorder: a "1" response
                            // reloads and refreshes the profile screen.
                            new GetCancelorder(BaseApplication.BasePreferences.readUID(),list.get(position).order_id, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object response) throws Exception {
                                    super.onSuccess(toast, type, response);
                                    if (response.equals("1")){
                                        getData();
                                        if (MyFragment.refreshMyListener != null){
                                            MyFragment.refreshMyListener.refreshMy();
                                        }
                                    }
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                    UtilToast.show(toast);
                                }
                            }).execute(context);
                        }

                        @Override
                        protected void onLeft() {
                            dismiss();
                        }
                    };
                    dialog.setTitle("是否取消订单");
                    dialog.show();
                }
            }

            @Override
            public void onSure(int position) {
                // Sends GetSuretake for the order at position; a "1" response reloads page 1 and
                // refreshes the profile screen, and the toast is shown on every outcome.
                new GetSuretake(BaseApplication.BasePreferences.readUID(),list.get(position).order_id, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object response) throws Exception {
                        super.onSuccess(toast, type, response);
                        if (response.equals("1")){
                            page = 1;
                            getData();
                            if (MyFragment.refreshMyListener != null){
                                MyFragment.refreshMyListener.refreshMy();
                            }
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute(context);
            }

            @Override
            public void onFuKuan(int position) {
                // Chooses the payment path from the order's way string; a way matching neither
                // label starts no payment.
                if (list.get(position).way.equals("支付宝")){
                    try {
                        // The order number and the price string go to payAction unchanged; any
                        // exception from pay is caught and only printed.
                        payAction.pay("http://shop.example/api/alipay/notifyurl","示例商城", "2", list.get(position).order_sn,list.get(position).price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (list.get(position).way.equals("微信")){
                    // The price string is converted to fen and rounded: "8.03" gives 803. A price
                    // that Double.valueOf cannot parse throws here uncaught.
                    BaseApplication.WXPC="3";
                    // amount is passed in cents
                    BaseApplication.WeiXinPay.setNotifyUrl("http://shop.example/api/wx_pay/notifyurl").pay("示例商城", "2", list.get(position).order_sn, Math.round(Double.valueOf(list.get(position).price) * 100)+"");
                }
            }

            @Override
            public void onTingSong(final int position) {
                // Asks the server about the order; a "1" response opens ShenQingTingSongActivity
                // with the order id, and any other response is shown as the title of a
                // TingSongDialog.
                new GetApplyPause(BaseApplication.BasePreferences.readUID(), list.get(position).order_id, new AsyCallBack(){
                    @Override
                    public void onSuccess(String toast, int type, Object response) throws Exception {
                        super.onSuccess(toast, type, response);
                        if(response.equals("1")){
                            startActivity(new Intent(context,ShenQingTingSongActivity.class).putExtra("order_id",list.get(position).order_id));
                        }else {
                            TingSongDialog tingSongDialog = new TingSongDialog(context) {
                                @Override
                                protected void tingSong() {

                                }
                            };
                            tingSongDialog.setTitle(response.toString());
                            tingSongDialog.show();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type, Object response) throws Exception {
                        super.onFail(toast, type, response);
                    }
                }).execute(context);
            }
        };
        my_order_listview.setAdapter(adapter);
        my_order_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more and restarts at page 1 with the current tab, using type 0
                // so the callback replaces the list.
                my_order_listview.setLoadingMoreEnabled(true);
                page = 1;
                getOrderlist.page = 1;
                getOrderlist.status = state;
                getOrderlist.execute(context,false, 0);
            }

            @Override
            public void onLoadMore() {
                // Asks only while pages remain: with total_page 3, page 2 becomes 3 and is
                // requested as type 1, and at page 3 the toast shows instead.
                if (infos != null && page < infos.total_page) {
                    getOrderlist.page = ++page;
                    getOrderlist.status = state;
                    getOrderlist.execute(context,false, 1);
                }else{
                    // No request runs on this path, so the spinners are stopped here; otherwise
                    // the load-more footer would keep spinning.
                    UtilToast.show("暂无更多数据");
                    my_order_listview.refreshComplete();
                    my_order_listview.loadMoreComplete();
                }
            }
        });
        // Stored both in the static field and in this instance, so onDestroy can clear the static
        // field only when it still points to this screen.
        refreshOrderListener = ownRefreshOrderListener = new RefreshOrderListener() {
            @Override
            public void refreshOrder() {
                getData();
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its status code, greys all tabs, highlights itself and reloads page 1;
        // notifyDataSetChanged runs before the reload replaces the list.
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.order_all_layout:
                state = "99";
                adapter.notifyDataSetChanged();
                cleanColor();
                order_all_tv.setTextColor(getResources().getColor(R.color.main_color));
                order_all_line.setVisibility(View.VISIBLE);
                page = 1;
                getData();
                break;
            case R.id.order_daifu_layout:
                state = "1";
                adapter.notifyDataSetChanged();
                cleanColor();
                order_daifu_tv.setTextColor(getResources().getColor(R.color.main_color));
                order_daifu_line.setVisibility(View.VISIBLE);
                page = 1;
                getData();
                break;
            case R.id.order_jinxing_layout:
                state = "2";
                adapter.notifyDataSetChanged();
                cleanColor();
                order_jinxing_tv.setTextColor(getResources().getColor(R.color.main_color));
                order_jinxing_line.setVisibility(View.VISIBLE);
                page = 1;
                getData();
                break;
            case R.id.order_wancheng_layout:
                state = "3";
                adapter.notifyDataSetChanged();
                cleanColor();
                order_wancheng_tv.setTextColor(getResources().getColor(R.color.main_color));
                order_wancheng_line.setVisibility(View.VISIBLE);
                page = 1;
                getData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later order screen may have set its own hook by now; only this screen's is cleared.
        if (refreshOrderListener == ownRefreshOrderListener) {
            refreshOrderListener = null;
        }
    }

    /**
     * Resets all four tabs to grey text with hidden underlines; callers then highlight one tab.
     */
    private void cleanColor() {
        order_all_tv.setTextColor(getResources().getColor(R.color.gray_666));
        order_daifu_tv.setTextColor(getResources().getColor(R.color.gray_666));
        order_jinxing_tv.setTextColor(getResources().getColor(R.color.gray_666));
        order_wancheng_tv.setTextColor(getResources().getColor(R.color.gray_666));
        order_all_line.setVisibility(View.INVISIBLE);
        order_daifu_line.setVisibility(View.INVISIBLE);
        order_jinxing_line.setVisibility(View.INVISIBLE);
        order_wancheng_line.setVisibility(View.INVISIBLE);
    }

    /**
     * An inner class, so each hook belongs to the activity instance that created it and reloads
     * that instance's list.
     */
    public abstract class RefreshOrderListener {
        public abstract void refreshOrder();
    }

    /**
     * Set in onCreate before initView, and used by the adapter's payment callback.
     */
    private PayAction payAction;

}
