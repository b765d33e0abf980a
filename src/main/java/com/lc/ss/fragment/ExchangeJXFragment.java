/*
 * Lists the user's exchange records page by page and lets an item confirm receipt. One
 * GetCashRecord request object is reused: a reply of type 1 replaces the list, type 0 appends, and
 * a failed type-0 load steps page back. Each request's end updates the timestamp label, stops both
 * indicators and toggles the empty layout. Confirming receipt goes through the static jxchage
 * hook, which sends GetSureOrder, reloads from page 1 and asks ExchangeYSHFragment.changeysh to
 * refresh.
 */
package com.lc.ss.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.ExchangeRecordJXAdapter;
import com.lc.ss.conn.GetCashRecord;
import com.lc.ss.conn.GetSureOrder;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExchangeJXFragment extends AppV4Fragment {
    private View view;
    private PullToRefreshListView record_listview;
    private LinearLayout no_data_layout;
    private int page = 1;
    private ExchangeRecordJXAdapter jxAdapter;
    /**
     * Backing list shared with the adapter.
     */
    private List<GetCashRecord.CashRecord> list = new ArrayList<>();
    /**
     * Latest reply; while it is null, load-more sends no request.
     */
    private GetCashRecord.CashRecordInfo info;
    /**
     * Built with empty values and page 1; uid, page and state are written before each execute.
     */
    private GetCashRecord getCashRecord = new GetCashRecord("", "", 1, new AsyCallBack<GetCashRecord.CashRecordInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetCashRecord.CashRecordInfo cashRecordInfo) throws Exception {
            super.onSuccess(toast, type, cashRecordInfo);
            info = cashRecordInfo;
            if (type == 1) {
                list.clear();
            }
            list.addAll(cashRecordInfo.list);
            jxAdapter.notifyDataSetChanged();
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
            setLastUpdateTime();
            record_listview.onPullUpRefreshComplete();
            record_listview.onPullDownRefreshComplete();
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                record_listview.setVisibility(View.VISIBLE);
            } else {
                record_listview.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }
        }
    });
    /**
     * Month-day and 24-hour time in the default locale and time zone.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String formatDateTime(long time) {
        // Zero maps to an empty label; setLastUpdateTime always passes the current time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        record_listview.setLastUpdatedLabel(text);
    }

    public static Jxchage jxchage;
    /**
     * Remembers the hook this instance installed, so onDestroy can tell whether the static field
     * still holds it.
     */
    private Jxchage ownJxchage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exchange_jx, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        // Initial load for the current page, which is 1 on first creation.
        getCashRecord.uid = BaseApplication.BasePreferences.readUID();
        getCashRecord.page = page;
        getCashRecord.state = "";
        getCashRecord.execute(getActivity());
        jxchage= ownJxchage= new Jxchage() {
            @Override
            public void confirmGet(String id) {
                new GetSureOrder(id, new AsyCallBack<Object>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        // Page goes back to 1 and refresh sends type 1, so the list is reloaded
                        // rather than appended to.
                        page=1;
                        refresh();
                        // The other record list is refreshed only if it has set its hook.
                        if (ExchangeYSHFragment.changeysh!=null){
                            ExchangeYSHFragment.changeysh.refreshData();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute(getActivity());
            }
        };
        return view;
    }
    /**
     * The view is inflated in onCreateView instead.
     */
    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later record list may have set its own hook by now; only this one's is cleared.
        if (jxchage == ownJxchage) {
            jxchage = null;
        }
    }



    /**
     * Sends type 1, so the reply replaces the list; both callers set page to 1 first.
     */
    private void refresh() {
        getCashRecord.uid = BaseApplication.BasePreferences.readUID();
        getCashRecord.page = page;
        getCashRecord.state = "";
        getCashRecord.execute(getActivity(), false, 1);
    }

    public interface Jxchage{
        void confirmGet(String id);
    }

    private void initView() {
        record_listview = (PullToRefreshListView) view.findViewById(R.id.record_listview);
        record_listview.setPullLoadEnabled(false);
        record_listview.setScrollLoadEnabled(true);
        // Removes the dividers between rows.
        record_listview.getRefreshableView().setDivider(null);
        no_data_layout = (LinearLayout) view.findViewById(R.id.no_data_layout);
        jxAdapter = new ExchangeRecordJXAdapter(getActivity(), list);
        record_listview.getRefreshableView().setAdapter(jxAdapter);
        record_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is incremented before the check. Past allpage, or before the first answer,
                // no request is made, page steps back, a toast is shown and the indicators are
                // reset.
                page++;
                // Example: with allpage 3, page 3 becomes 4, fails the check and goes back to 3.
                if (info != null && page <= info.allpage) {
                    getCashRecord.uid = BaseApplication.BasePreferences.readUID();
                    getCashRecord.page = page;
                    getCashRecord.state = "";
                    // Type 0 appends on success, and onFail undoes the increment.
                    getCashRecord.execute(getActivity(), false, 0);
                } else {
                    page--;
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    record_listview.onPullUpRefreshComplete();
                    record_listview.onPullDownRefreshComplete();
                }
            }
        });
    }
}
