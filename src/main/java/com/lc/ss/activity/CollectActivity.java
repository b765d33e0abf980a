/*
 * Lists the user's favourites page by page, with pull-to-refresh and load-more driven like the
 * recharge history. A single reused GetCollectList request fills the shared list, and rows are
 * renumbered after each load. Deleting a row goes through a DeleteDialog and GetDelCollect. The
 * title bar's right button clears all favourites through an EmptyDialog and GetDestrycoll. A
 * successful delete reloads from page 1, and a successful clear calls getData again. The public
 * static collect hook lets code outside this class trigger the same reload from page 1.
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
import com.lc.ss.adapter.CollectAdapter;
import com.lc.ss.conn.GetCollectList;
import com.lc.ss.conn.GetDelCollect;
import com.lc.ss.conn.GetDestrycoll;
import com.lc.ss.dialog.DeleteDialog;
import com.lc.ss.dialog.EmptyDialog;
import com.lc.ss.model.CollectList;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.right_text)
    private TextView right_text;
    @BoundView(R.id.collect_listview)
    private XRecyclerView collect_listview;
    private LinearLayoutManager layoutManager;
    private CollectAdapter adapter;

    /**
     * Latest list response; its total_page bounds load-more, and while it is null load-more sends
     * nothing.
     */
    private GetCollectList.Info infos;

    private List<CollectList> list = new ArrayList<>();
    private GetCollectList getCollectList = new GetCollectList("", 1, new AsyCallBack<GetCollectList.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetCollectList.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infos = info;
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            // pos is rewritten after every load so each row's pos equals its list index. With 10
            // rows already shown, appended page-two rows get pos 10, 11 and so on.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).pos = i;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps page back, so the next one asks for the same page again.
            if (type == 0) {
                list.clear();
            } else {
                page--;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                collect_listview.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                collect_listview.setVisibility(View.GONE);
            }
            collect_listview.refreshComplete();
            collect_listview.loadMoreComplete();
        }
    });

    @BoundView(R.id.no_data_layout)
    private LinearLayout no_data_layout;

    /**
     * Assigned in onCreate; refresh() resets page to 1 and reloads from the server.
     */
    public static Collect collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_collect);
        initView();
        getData();
        // Set after the first getData call, so the hook is only available once the first request
        // has been sent.
        collect = new Collect() {
            @Override
            public void refresh() {
                page = 1;
                getData();
            }
        };
    }

    private int page = 1;

    private void getData() {
        getCollectList.member_id = BaseApplication.BasePreferences.readUID();
        getCollectList.page = page;
        getCollectList.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        title_bar_text.setText("我的收藏");
        right_text.setText("清空");
        layoutManager = new LinearLayoutManager(this);
        collect_listview.setLayoutManager(layoutManager);
        collect_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        collect_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        collect_listview.setHasFixedSize(true);
        adapter = new CollectAdapter(this, list) {
            @Override
            public void onDelete(final int i) {
                new DeleteDialog(context) {
                    @Override
                    protected void OnYes() {
                        String collect_id = "";
                        // For entries whose type_id is "1", the id sent to the server is good_id;
                        // every other type sends the entry's own id. type_id goes along as well.
                        if (list.get(i).type_id.equals("1")) {
                            collect_id = list.get(i).good_id;
                        } else {
                            collect_id = list.get(i).id;
                        }
                        new GetDelCollect(BaseApplication.BasePreferences.readUID(),
                                collect_id, list.get(i).type_id, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                // The list reloads from page 1 only when the server's result
                                // equals "1"; onEnd shows the server's message in every case that
                                // reaches it.
                                if (o.equals("1")) {
                                    page = 1;
                                    getData();
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute(context);
                    }
                }.show();
            }
        };
        collect_listview.setAdapter(adapter);
        collect_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                collect_listview.setLoadingMoreEnabled(true);
                page = 1;
                getCollectList.page = page;
                getCollectList.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                Log.e("page值", "" + page);
                if (infos != null && page < infos.total_page) {
                    getCollectList.page = ++page;
                    getCollectList.execute(context, false, 1);
                } else {
                    UtilToast.show("暂无更多数据");
                    collect_listview.refreshComplete();
                    collect_listview.loadMoreComplete();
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
            case R.id.right_layout:
                // With nothing listed, a toast appears instead of the confirm dialog.
                if (list.size() == 0) {
                    UtilToast.show("亲 你还没有收藏记录");
                } else {
                    final EmptyDialog dialog = new EmptyDialog(context) {
                        @Override
                        protected void onRight() {
                            new GetDestrycoll(BaseApplication.BasePreferences.readUID(), new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    if (o.equals("1")) {
                                        // The reload uses whatever page value is current, because
                                        // page is not reset here.
                                        getData();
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
                            // The left button only closes the dialog and sends no request.
                            dismiss();
                        }
                    };
                    dialog.setTitle("是否清空收藏");
                    dialog.show();
                }
                break;
        }
    }


    /**
     * Single-method callback type behind the static collect hook.
     */
    public interface Collect {
        public void refresh();
    }

}
