/*
 * Shows a pull-to-refresh list of cash records with state "2" for the stored user id, paging
 * through one reused GetCashRecord request. Pull-down and the static changeysh hook both reset
 * page to 1 and reload through refresh. Scrolling to the end asks for the next page only while it
 * stays within the last reported allpage. The request's callback replaces or extends the shared
 * list and notifies the adapter, then stamps the last-update label and swaps between the list and
 * the empty-state layout.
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
import com.lc.ss.adapter.ExchangeRecordYSHAdapter;
import com.lc.ss.conn.GetCashRecord;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已审核的fragment
 */

public class ExchangeYSHFragment extends AppV4Fragment {
    private LinearLayout no_data_layout;
    private PullToRefreshListView record_listview;
    private ExchangeRecordYSHAdapter yshAdapter;
    private View view;
    private int page = 1;
    /**
     * Last response received, kept for its allpage bound; it stays null until the first load
     * succeeds, which makes load-more show the no-more toast.
     */
    private GetCashRecord.CashRecordInfo info;
    private List<GetCashRecord.CashRecord> list = new ArrayList<>();
    /**
     * One request object serves every load; callers set its uid, page and state fields before each
     * execute.
     */
    private GetCashRecord getCashRecord = new GetCashRecord("", "2", 1, new AsyCallBack<GetCashRecord.CashRecordInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetCashRecord.CashRecordInfo cashRecordInfo) throws Exception {
            super.onSuccess(toast, type, cashRecordInfo);
            info = cashRecordInfo;
            // Only type 1 clears the list first; refresh executes with 1 and load-more with 0, so
            // a pulled-down reload replaces the rows while a later page is appended to them.
            if (type == 1) {
                list.clear();
            }
            list.addAll(cashRecordInfo.list);
            yshAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            setLastUpdateTime();
            record_listview.onPullUpRefreshComplete();
            record_listview.onPullDownRefreshComplete();
            // Visibility follows the whole accumulated list, not this response, so an empty later
            // page still leaves the rows already loaded on screen.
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
     * Pattern gives month-day and 24-hour time without the year, two digits per field.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label rather than a formatted epoch time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        record_listview.setLastUpdatedLabel(text);
    }

    /**
     * Assigned in onCreateView and null before that; its refreshData captures this fragment, so it
     * reloads this instance's list.
     */
    public static changeYSH changeysh;

    public interface changeYSH {
        void refreshData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exchange_ysh, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        getCashRecord.uid = BaseApplication.BasePreferences.readUID();
        getCashRecord.page = page;
        getCashRecord.state = "2";
        // The first load uses execute with no type argument, unlike refresh and load-more, which
        // pass 1 and 0.
        getCashRecord.execute(getActivity());

        changeysh = new changeYSH() {
            @Override
            public void refreshData() {
                page = 1;
                refresh();
            }
        };
        return view;
    }


    @Override
    protected int layoutId() {
        return 0;
    }

    private void initView() {
        no_data_layout = (LinearLayout) view.findViewById(R.id.no_data_layout);
        record_listview = (PullToRefreshListView) view.findViewById(R.id.ysh_record_listview);
        //拉动加载禁用
        record_listview.setPullLoadEnabled(false);
        //滚动加载启用
        record_listview.setScrollLoadEnabled(true);
        record_listview.getRefreshableView().setDivider(null);
        yshAdapter = new ExchangeRecordYSHAdapter(getActivity(), list);
        record_listview.getRefreshableView().setAdapter(yshAdapter);
        record_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the bound check: with allpage 3 and page 3 it becomes 4,
                // fails the check and takes the no-more branch.
                page = page + 1;
                if (null != info && page <= info.allpage) {
                    getCashRecord.uid = BaseApplication.BasePreferences.readUID();
                    getCashRecord.page = page;
                    getCashRecord.state = "2";
                    getCashRecord.execute(getActivity(), false, 0);
                } else {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // Both completion calls end the loading indicator here, because no request is
                    // sent that could reach onEnd.
                    record_listview.onPullUpRefreshComplete();
                    record_listview.onPullDownRefreshComplete();
                }
            }
        });
    }

    private void refresh() {
        getCashRecord.uid = BaseApplication.BasePreferences.readUID();
        getCashRecord.page = page;
        getCashRecord.state = "2";
        getCashRecord.execute(getActivity(), false, 1);
    }
}
