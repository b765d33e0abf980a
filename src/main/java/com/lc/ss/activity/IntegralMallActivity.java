/*
 * Lists items bought with points in a pull-to-refresh list loaded page by page through
 * GetCreditGoods, and keeps the user's points balance from the latest response. onCreate loads
 * page 1, then puts a Mall hook in the static mall field; through it, code outside this class
 * opens an item's detail screen, reloads from page 1, or starts an exchange after checking the
 * balance. The type passed to execute steers the callback: pull-down and refresh pass 1 to replace
 * the list, and scroll loading passes 0 to append. onEnd closes the refresh indicators and
 * switches between the list and the empty view.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.SignAdapter;
import com.lc.ss.conn.GetCreditGoods;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegralMallActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private LinearLayout no_data_layout;
    private PullToRefreshListView mall_listview;
    private SignAdapter adapter;
    /**
     * The latest response, null until the first success. Its allpage sets the upper bound for
     * scroll loading.
     */
    private GetCreditGoods.CreditGoodInfo info;
    /**
     * Static hook set in onCreate and called from outside this class. The anonymous instance holds
     * this activity until the next onCreate replaces it or onDestroy clears it while it is still
     * this activity's.
     */
    public static Mall mall;
    /**
     * The hook this screen set, kept so that onDestroy can tell whether the static field still
     * holds it.
     */
    private Mall ownMall;
    /**
     * The points balance from the latest response. It is passed to the detail screen and compared
     * against in duihuan.
     */
    private int credit=0;
    /**
     * The last page requested. Pull-down and refresh reset it to 1, and scroll loading moves it
     * forward.
     */
    private int page=1;
    private List<GetCreditGoods.CreditGood> list=new ArrayList<>();
    private GetCreditGoods getCreditGoods=new GetCreditGoods("", 1, new AsyCallBack<GetCreditGoods.CreditGoodInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetCreditGoods.CreditGoodInfo creditGoodInfo) throws Exception {
            super.onSuccess(toast, type, creditGoodInfo);
            info=creditGoodInfo;
            // Type 1 replaces the list; other types append. For example, page 2's items are added
            // after page 1's.
            if(type==1){
                list.clear();
            }
            list.addAll(creditGoodInfo.list);
            adapter.notifyDataSetChanged();
            credit=creditGoodInfo.credit;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps the page back, so the next scroll asks for that page again.
            if(type==0&&page>1){
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            setLastUpdateTime();
            // Both indicators are closed because the request may have come from either gesture.
            mall_listview.onPullUpRefreshComplete();
            mall_listview.onPullDownRefreshComplete();
            // After every request, the empty view shows whenever the list holds nothing, including
            // after a failed first load.
            if (list.size()>0){
                no_data_layout.setVisibility(View.GONE);
                mall_listview.setVisibility(View.VISIBLE);
            }else {
                mall_listview.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }
        }
    });
    /**
     * 上次更新的时间
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * 格式化时间
     *
     * @param time 时间戳
     * @return 格式化后的时间，time为0时返回空串
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 设置最后更新的时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mall_listview.setLastUpdatedLabel(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        initView();
        // The uid is read again from preferences before each execute, and page 1 is requested
        // here.
        getCreditGoods.uid= BaseApplication.BasePreferences.readUID();
        getCreditGoods.page=1;
        getCreditGoods.execute(this);
        // The same instance goes into both fields, so that onDestroy can compare them.
        mall=ownMall=new Mall() {
            @Override
            public void tiaozhuan(String id, String title,int good_credit,String state) {
                // Passes the current balance along with the item's id, title, state and point
                // cost.
                startActivity(new Intent(IntegralMallActivity.this,ExchangeDetailActivity.class)
                        .putExtra("id",id).putExtra("credit",credit)
                        .putExtra("state",state)
                        .putExtra("good_credit",good_credit)
                        .putExtra("title",title)
                );
            }

            @Override
            public void refresh() {
                page=1;
                getCreditGoods.uid=BaseApplication.BasePreferences.readUID();
                getCreditGoods.page=page;
                getCreditGoods.execute(IntegralMallActivity.this,false,1);
            }

            @Override
            public void duihuan(int gcredit,String gid) {
                // Needs at least the item's points. For example, a balance of 50 against an item
                // of 80 gives the toast, while 80 against 80 opens the confirm screen.
                if(credit<gcredit){
                    UtilToast.show("您的积分不够");
                }else{
                    context.startActivity(new Intent(context,ConfirmExchangeActivity.class)
                            .putExtra("gid",gid)
                    );
                }
            }
        };
    }

    private void initView() {
        left_layout=(LinearLayout)findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text=(TextView)findViewById(R.id.title_bar_text);
        title_bar_text.setText("积分商城");
        no_data_layout=(LinearLayout)findViewById(R.id.no_data_layout);
        mall_listview=(PullToRefreshListView)findViewById(R.id.mall_listview);
        // More items load when the list is scrolled to its end, not through a pull-up gesture.
        mall_listview.setPullLoadEnabled(false);
        mall_listview.setScrollLoadEnabled(true);
        mall_listview.getRefreshableView().setDivider(null);
        adapter=new SignAdapter(this,list);
        mall_listview.getRefreshableView().setAdapter(adapter);
        mall_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                getCreditGoods.uid= BaseApplication.BasePreferences.readUID();
                getCreditGoods.page=page;
                getCreditGoods.execute(IntegralMallActivity.this,false,1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page counter moves before the check and steps back when no page is asked
                // for. With allpage 3 and page 3, the next scroll shows the toast and page stays 3.
                // Pull-down resets it to 1. Before the first response info is null, so no page is
                // requested.
                page++;
                if (info != null && page <= info.allpage) {
                    getCreditGoods.uid= BaseApplication.BasePreferences.readUID();
                    getCreditGoods.page=page;
                    getCreditGoods.execute(IntegralMallActivity.this,false,0);
                }else {
                    page--;
                    Toast.makeText(IntegralMallActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    mall_listview.onPullUpRefreshComplete();
                    mall_listview.onPullDownRefreshComplete();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later mall screen may have set its own hook by now; only this screen's is cleared.
        if (mall==ownMall){
            mall=null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
        }
    }
    /**
     * Actions that other code calls on this screen: open an item's detail, reload from page 1, and
     * exchange an item for its points.
     */
    public interface Mall{
        void tiaozhuan(String id, String title,int good_credit,String state);
        void refresh();
        void duihuan(int gcredit,String gid);
    }

}
