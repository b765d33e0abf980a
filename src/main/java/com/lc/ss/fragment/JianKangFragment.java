/*
 * Shows a paged list of health talks and follows the same paging pattern as the farm lists. The
 * first load and pull-to-refresh both go through initData with page 1, and load-more asks for the
 * next page up to the allpage of the last response. The page field is the cursor shared by the
 * listener and the GetHealthTalkList callback. The callback clears or appends adapter rows, stores
 * the response in info and stops both list indicators.
 */
package com.lc.ss.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.R;
import com.lc.ss.adapter.JianKangAdapter;
import com.lc.ss.conn.GetHealthTalkList;
import com.lc.ss.model.HealthTalkListInfo;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class JianKangFragment extends AppV4Fragment {
    private View view;
    private XRecyclerView jiankang_listview;
    private JianKangAdapter adapter;
    private int page = 1;
    private HealthTalkListInfo info;
    /**
     * A single request object handles every load, so page has to be written into it before each
     * execute. The callback reads adapter and jiankang_listview, so initView must run before
     * initData.
     */
    private GetHealthTalkList getHealthTalkList = new GetHealthTalkList(new AsyCallBack<HealthTalkListInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object object, HealthTalkListInfo healthTalkListInfo) throws Exception {
            super.onSuccess(toast, type, object, healthTalkListInfo);
            // info always holds the latest response, and its allpage bounds the next load-more.
            info = healthTalkListInfo;
            // Type 1 replaces the rows and any other type appends them, so load-more page 3 adds
            // below pages 1 and 2.
            if (type == 1) {
                adapter.clear();
            }
            adapter.addList(healthTalkListInfo.list);
            adapter.notifyDataSetChanged();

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
            // Both indicators are stopped, since the request may have started from pull-to-refresh
            // or from load-more.
            jiankang_listview.refreshComplete();
            jiankang_listview.loadMoreComplete();
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiankang, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        // initData follows initView because the response goes into the adapter that initView
        // creates.
        initData();
        return view;
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    private void initData() {
        // page is copied into the request here, so callers set page before calling; onRefresh sets
        // it to 1 first.
        getHealthTalkList.page = page;
        getHealthTalkList.execute(this, 1);
    }

    private void initView() {
        jiankang_listview = (XRecyclerView) view.findViewById(R.id.jiankang_listview);
        jiankang_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        jiankang_listview.setHasFixedSize(true);
        jiankang_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        jiankang_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        adapter = new JianKangAdapter(getActivity());
        jiankang_listview.setAdapter(adapter);
        jiankang_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned back on and page goes back to 1, then initData reloads the
                // first page.
                jiankang_listview.setLoadingMoreEnabled(true);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // page advances before the bound check and steps back when no page is asked
                // for. info is null until the first response, so load-more before then only shows
                // the toast.
                page++;
                // With allpage 4 and page at 4, page becomes 5, fails the check and returns to 4.
                // Nothing is sent, so this branch stops both indicators itself.
                if (info != null && page <= info.allpage) {
                    getHealthTalkList.page = page;
                    getHealthTalkList.execute(getActivity(), false, 0);
                } else {
                    page--;
                    UtilToast.show("暂无更多数据");
                    jiankang_listview.refreshComplete();
                    jiankang_listview.loadMoreComplete();
                }
            }
        });

    }

    public interface Jxchage {
        void confirmGet(String type);

    }


}
