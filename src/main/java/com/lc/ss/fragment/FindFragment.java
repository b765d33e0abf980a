/*
 * Shows a refreshable feed of posts, loaded page by page through one reused GetPostList request
 * for the stored user id. Pull-down resets to page 1 and replaces the feed, and load-more appends
 * the next page while it stays within allpage. A failed load-more steps the page counter back. The
 * static find hook lets other code like or unlike a post by its list position, or refresh the
 * feed; like and unlike send their own requests and adjust that post's state and praise count on
 * success. The title bar's right button leads to posting, or to login when no user id is stored.
 */
package com.lc.ss.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.LoginActivity;
import com.lc.ss.activity.PostActivity;
import com.lc.ss.adapter.FindAdapter;
import com.lc.ss.conn.GetDeleThumb;
import com.lc.ss.conn.GetPostList;
import com.lc.ss.conn.GetThumbPost;
import com.lc.ss.model.Post;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现fragment
 */

public class FindFragment extends AppV4Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private LinearLayout right_layout;
    private TextView right_text;
    private LinearLayout no_data_layout;
    private XRecyclerView find_listview;
    private FindAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last page response, kept for its allpage bound; it is null until the first load succeeds.
     */
    private GetPostList.PostListInfo info;

    private int page = 1;

    private List<Post> list = new ArrayList<>();
    /**
     * Shared by the first load, refresh and load-more; uid and page are set on it before each
     * execute.
     */
    private GetPostList getPostList = new GetPostList("", 1, new AsyCallBack<GetPostList.PostListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetPostList.PostListInfo postListInfo) throws Exception {
            super.onSuccess(toast, type, postListInfo);
            info = postListInfo;
            // Only type 1 clears the list; refresh executes with 1 and load-more with 0.
            if (type == 1) {
                list.clear();
            }
            list.addAll(postListInfo.list);
            // position is rewritten to each post's index after every refresh or append. The position
            // values handed to zan and zanCancle index into list.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).position = i;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps page back, so the next one asks for the same page again.
            if (type == 0 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            find_listview.refreshComplete();
            find_listview.loadMoreComplete();
            // Visibility depends on the accumulated list, so an empty appended page keeps the
            // earlier posts shown.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                find_listview.setVisibility(View.VISIBLE);
            } else {
                find_listview.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        getPostList.uid = BaseApplication.BasePreferences.readUID();
        getPostList.page = page;
        // The first load uses execute with no type argument, unlike refresh and load-more.
        getPostList.execute(getActivity());
        find = new Find() {
            @Override
            public void zan(String id, int position) {
                zanFind(id,position);
            }

            @Override
            public void zanCancle(String id, int position) {
                zanFindCancle(id,position);
            }

            @Override
            public void refreshf() {
                refresh();
            }
        };
        return view;
    }

    /**
     * Assigned in onCreateView and null before that; its methods capture this fragment and act on
     * its list.
     */
    public static Find find;

    public interface Find {
        void zan(String id,int position);

        void zanCancle(String id,int position);

        void refreshf();
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    private void zanFind(String pid, final int position) {
        // The post is taken now: a refresh before the response arrives rebuilds list and can
        // move posts to other indexes.
        final Post post = list.get(position);
        new GetThumbPost(BaseApplication.BasePreferences.readUID(), pid, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                // The change is applied locally instead of reloading the feed: praise 7 becomes 8
                // and state becomes "1".
                post.state = "1";
                post.praise = post.praise + 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The message returned with the call is shown once it ends.
                UtilToast.show(toast);
            }
        }).execute(getActivity());
    }

    private void zanFindCancle(String pid,final int position) {
        // Captured before the request in the same way as in zanFind; on success unlike sets state
        // "0" and lowers praise by one, for example from 8 to 7.
        final Post post = list.get(position);
        new GetDeleThumb(BaseApplication.BasePreferences.readUID(), pid, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                post.state = "0";
                post.praise = post.praise - 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(getActivity());
    }

    private void initView() {
        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        left_layout.setVisibility(View.GONE);
        title_bar_text = (TextView) view.findViewById(R.id.title_bar_text);
        title_bar_text.setText(R.string.find);

        right_layout = (LinearLayout) view.findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        right_text = (TextView) view.findViewById(R.id.right_text);
        right_text.setText(R.string.fabu);

        no_data_layout = (LinearLayout) view.findViewById(R.id.no_data_layout);
        find_listview = (XRecyclerView) view.findViewById(R.id.find_listview);
        layoutManager = new LinearLayoutManager(getActivity());
        find_listview.setLayoutManager(layoutManager);
        adapter = new FindAdapter(getActivity(), list);
        find_listview.setAdapter(adapter);

        find_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        find_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);

        find_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is re-enabled before page 1 is fetched again.
                find_listview.setLoadingMoreEnabled(true);
                refresh();
            }

            @Override
            public void onLoadMore() {
                // With allpage 2 and page 2, page becomes 3, fails the bound check, and the
                // no-more toast shows while both indicators are closed.
                page = page + 1;
                if (null != info && page <= info.allpage) {
                    getPostList.uid = BaseApplication.BasePreferences.readUID();
                    getPostList.page = page;
                    getPostList.execute(getActivity(), false, 0);
                } else {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    find_listview.refreshComplete();
                    find_listview.loadMoreComplete();
                }
            }
        });
    }

    private void refresh() {
        // Every refresh starts from page 1, so the next load-more asks for page 2.
        page = 1;
        getPostList.uid = BaseApplication.BasePreferences.readUID();
        getPostList.page = page;
        getPostList.execute(getActivity(), false, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_layout:
                // An empty stored uid sends the user to LoginActivity; any other value opens
                // PostActivity.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    startVerifyActivity(PostActivity.class);
                }
                break;
        }
    }
}
