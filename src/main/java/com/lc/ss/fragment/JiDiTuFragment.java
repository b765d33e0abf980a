/*
 * Shows a paged list of farm photos in an XRecyclerView. It loads page 1 when the view is created,
 * reloads page 1 on pull-to-refresh and asks for the next page on load-more. The page field is the
 * shared cursor: the listener moves it, copies it into the GetFarmPhotoList request before each
 * execute, and onFail moves it back when a load-more fails. The one callback fills the adapter,
 * keeps the latest response in info for the allpage bound, and stops both list indicators.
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
import com.lc.ss.adapter.JiDiTuAdapter;
import com.lc.ss.conn.GetFarmPhotoList;
import com.lc.ss.model.FarmPhotoInfo;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class JiDiTuFragment extends AppV4Fragment {
    private View view;
    private XRecyclerView jidi_tu_listview;
    private JiDiTuAdapter adapter;
    private int page = 1;
    private FarmPhotoInfo info;
    /**
     * One request object serves the first load, refresh and load-more, so its page field must be
     * set before every execute. Its callback writes to adapter and jidi_tu_listview, so initView
     * has to run before the first request.
     */
    private GetFarmPhotoList getFarmPhotoList = new GetFarmPhotoList(new AsyCallBack<FarmPhotoInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object object, FarmPhotoInfo farmPhotoInfo) throws Exception {
            super.onSuccess(toast, type, object, farmPhotoInfo);
            // Each response replaces info, so onLoadMore checks against the allpage of the most
            // recent response.
            info = farmPhotoInfo;
            // Refresh passes type 1, so a refresh replaces the list with page 1; any other type
            // appends, so load-more page 2 lands below page 1.
            if (type == 1) {
                adapter.clear();
            }
            adapter.addList(farmPhotoInfo.list);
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
            // Both indicators are stopped because this request may have come from either
            // pull-to-refresh or load-more.
            jidi_tu_listview.refreshComplete();
            jidi_tu_listview.loadMoreComplete();
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jidi_tu, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        getFarmPhotoList.page = page;
        getFarmPhotoList.execute(getActivity());
        return view;
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    private void refresh() {
        getFarmPhotoList.page = page;
        getFarmPhotoList.execute(getActivity(), false, 1);
    }

    private void initView() {
        jidi_tu_listview = (XRecyclerView) view.findViewById(R.id.jidi_tu_listview);
        jidi_tu_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        jidi_tu_listview.setHasFixedSize(true);
        jidi_tu_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        jidi_tu_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        adapter = new JiDiTuAdapter(getActivity());
        jidi_tu_listview.setAdapter(adapter);
        jidi_tu_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is re-enabled and page goes back to 1 before refresh copies it into
                // the request.
                jidi_tu_listview.setLoadingMoreEnabled(true);
                page = 1;
                refresh();
            }

            @Override
            public void onLoadMore() {
                // page advances before the bound check and steps back when no page is asked
                // for. info is null until the first response, so load-more before then only shows
                // the toast.
                page++;
                // With allpage 3 and page at 3, page becomes 4, fails the check and returns to 3.
                // No request is sent, so this branch stops both indicators itself.
                if (info != null && page <= info.allpage) {
                    getFarmPhotoList.page = page;
                    getFarmPhotoList.execute(getActivity(), false, 0);
                } else {
                    page--;
                    UtilToast.show("暂无更多数据");
                    jidi_tu_listview.refreshComplete();
                    jidi_tu_listview.loadMoreComplete();
                }
            }
        });

    }

    public interface Jxchage {
        void confirmGet(String type);

    }


}
