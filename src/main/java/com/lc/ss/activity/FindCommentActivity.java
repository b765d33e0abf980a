/*
 * Lists every comment on one post, page by page, and lets the user add a comment or answer one.
 * onCreate fetches page 1 through the shared getPostDetail request. Its callbacks fill list,
 * redraw the adapter and switch between the list and the empty view. Pull-up asks for the next
 * page until info.allpage is passed, and refresh() reloads page 1 after a send. editName, reached
 * through the static findComment hook, picks the comment to answer by setting pjId and name. The
 * send button then posts a reply with PostReplay when name is set, or a new comment with
 * PostPostAppraise otherwise, and each success also tells the detail page and the find list to
 * reload.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.FindDetailAdapter;
import com.lc.ss.conn.GetPostDetail;
import com.lc.ss.conn.PostPostAppraise;
import com.lc.ss.conn.PostReplay;
import com.lc.ss.fragment.FindFragment;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindCommentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private EditText edit_comment;
    private LinearLayout no_data_layout;
    private LinearLayout send_comment_layout;
    private PullToRefreshListView find_comment_listview;
    private FindDetailAdapter adapter;
    private InputMethodManager inputMethodManager;
    /**
     * Static so other code can route a tapped comment into editName; it is set in onCreate, so it
     * stays null until this page has been created once.
     */
    public static FindComment findComment;
    /**
     * Name being answered at send time; empty means the text goes out as a new comment on the
     * post.
     */
    private String people = "";
    /**
     * Set by editName once a reply is allowed and cleared when one is refused; onClick checks it
     * to choose a reply over a comment.
     */
    private String name = "";
    /**
     * Post id from the intent, used for every page load and for a new comment.
     */
    private String id = "";
    /**
     * Id of the comment to answer, passed to PostReplay.
     */
    private String pjId = "";
    /**
     * Post author's uid from the intent; editName lets only that user answer comments.
     */
    private String uid = "";
    /**
     * Page of comments last asked for: it starts at 1, rises on pull-up and goes back to 1 on
     * refresh.
     */
    private int page = 1;
    private List<GetPostDetail.PostComment> list = new ArrayList<>();
    /**
     * Latest response, kept for its allpage count; while it is null pull-up never sends a request.
     */
    private GetPostDetail.PostDetailInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_comment);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the comment box and send
        // button stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        // The shared request object is loaded field by field before each execute, so uid, id and
        // page must all be set first.
        getPostDetail.uid = BaseApplication.BasePreferences.readUID();
        getPostDetail.id = id;
        getPostDetail.page = page;
        getPostDetail.execute(this);
        // The checks run in order. The viewer must be the post's author, the comment must not be
        // their own, and rcontent must be empty. Only then is name set, and "@name" plus two
        // spaces is put in the box with the cursor at its end. Every refusal clears name, so a
        // later send goes out as a plain comment.
        findComment = new FindComment() {
            @Override
            public void editName(String peopleStr, String findId, String peopleUid,String rcontent) {
                // pjId is stored even when the reply is refused; it is only used once name is set,
                // because send needs name to take the reply path.
                pjId = findId;

                if (uid.equals(BaseApplication.BasePreferences.readUID())) {
                    if (BaseApplication.BasePreferences.readUID().equals(peopleUid)) {
                        name = "";
                        UtilToast.show("不可以回复自己哦！");
                    }else{
                        if (rcontent.equals("")){
                            name = peopleStr;
                            edit_comment.setText("@" + name + "  ");
                            edit_comment.setSelection(edit_comment.getText().length());
                        }else{
                            name = "";
                            UtilToast.show("只可以回复一次");
                        }
                    }
                } else {
                    name = "";
                    UtilToast.show("不可以回复别人的帖子");
                }
            }
        };
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("所有评论");
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        send_comment_layout = (LinearLayout) findViewById(R.id.send_comment_layout);
        send_comment_layout.setOnClickListener(this);
        find_comment_listview = (PullToRefreshListView) findViewById(R.id.find_comment_listview);
        // Pull-down is off and scroll-load is on, so reaching the end of the list is what fires
        // onPullUpToRefresh.
        find_comment_listview.setPullLoadEnabled(false);
        find_comment_listview.setScrollLoadEnabled(true);
        find_comment_listview.getRefreshableView().setDivider(null);
        // The adapter holds the same list object the callbacks clear and refill, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new FindDetailAdapter(FindCommentActivity.this, list);
        find_comment_listview.getRefreshableView().setAdapter(adapter);

        find_comment_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the check: with allpage 3 and page 3 shown, it becomes 4,
                // fails page <= allpage, and the no-more-data toast shows instead of a request.
                page++;
                if (info != null && page <= info.allpage) {
                    getPostDetail.uid = BaseApplication. BasePreferences.readUID();
                    getPostDetail.page = page;
                    getPostDetail.id = id;
                    // Sent with 0 last; onFail treats 0 as a load-more and steps page back, and
                    // onSuccess appends rather than clears.
                    getPostDetail.execute(false, 0);
                } else {
                    Toast.makeText(FindCommentActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // Both completions are called so the loading footer closes even though no
                    // request runs.
                    find_comment_listview.onPullUpRefreshComplete();
                    find_comment_listview.onPullDownRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // page.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.send_comment_layout:
                String comment = edit_comment.getText().toString().trim();
                // An empty stored uid means nobody is logged in, so the login page opens and
                // nothing is sent.
                if (BaseApplication. BasePreferences.readUID().equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (comment.equals("")) {
                        Toast.makeText(FindCommentActivity.this, "请输入您要评论的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a reply (a comment was tapped, so name is set) has its "@name" stripped.
                        if (!name.equals("") && comment.indexOf("@") != -1) {
                            people = name;
                            // Strips the "@" + name that editName writes, if the user left it at
                            // the start. For name "Tom" and text "@Tom  nice", substring(4) gives
                            // "  nice", and trim makes "nice".
                            comment = comment.startsWith("@" + people) ? comment.substring(people.length() + 1, comment.length()) : comment;
                            comment = comment.trim();
                        } else {
                            people = "";
                        }

                        // Checked again after stripping, because text that was only "@Tom" becomes
                        // empty.
                        if (comment.equals("")) {
                            Toast.makeText(FindCommentActivity.this, "请输入您要评论的内容", Toast.LENGTH_SHORT).show();
                        } else {
                            inputMethodManager.hideSoftInputFromWindow(edit_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            // An empty people sends a new comment on post id; otherwise a reply
                            // goes to comment pjId.
                            if (people.equals("")) {
                                new PostPostAppraise( BaseApplication.BasePreferences.readUID(), id, comment, new AsyCallBack<Object>() {
                                    @Override
                                    public void onSuccess(String toast, int type, Object o) throws Exception {
                                        super.onSuccess(toast, type, o);
                                        // The list reloads and the box is cleared only on success,
                                        // so a failed send keeps the text for another try.
                                        refresh();
                                        edit_comment.setText("");
                                    }

                                    @Override
                                    public void onEnd(String toast, int type) throws Exception {
                                        super.onEnd(toast, type);
                                        // onEnd shows the server's message whether the send worked
                                        // or not.
                                        UtilToast.show(toast);
                                    }
                                }).execute(this);
                            } else {
                                new PostReplay( BaseApplication.BasePreferences.readUID(), pjId, comment, new AsyCallBack<Object>() {
                                    @Override
                                    public void onSuccess(String toast, int type, Object o) throws Exception {
                                        super.onSuccess(toast, type, o);
                                        refresh();
                                        edit_comment.setText("");
                                    }

                                    @Override
                                    public void onEnd(String toast, int type) throws Exception {
                                        super.onEnd(toast, type);
                                        UtilToast.show(toast);
                                    }
                                }).execute(this);
                            }

                        }
                    }


                }
                break;
        }
    }

    private void refresh() {
        // Both hooks are static and may be null when their pages are not alive, so each is checked
        // first.
        if (FindDetailActivity.findDetail != null) {
            FindDetailActivity.findDetail.refresh();
        }
        if (FindFragment.find != null) {
            FindFragment.find.refreshf();
        }
        // page goes back to 1 so later pull-ups start again from page 2.
        page = 1;
        getPostDetail.uid = BaseApplication. BasePreferences.readUID();
        getPostDetail.page = page;
        getPostDetail.id = id;
        // Passes 1 last, the value onSuccess tests before clearing list, so this load replaces the
        // rows instead of appending.
        getPostDetail.execute(this, false, 1);
    }

    /**
     * One request object serves the first load, refresh and every pull-up; its fields are
     * overwritten before each execute.
     */
    private GetPostDetail getPostDetail = new GetPostDetail("", "", 1, new AsyCallBack<GetPostDetail.PostDetailInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetPostDetail.PostDetailInfo postDetailInfo) throws Exception {
            super.onSuccess(toast, type, postDetailInfo);
            // info is kept for its allpage count, which pull-up reads.
            info = postDetailInfo;
            if (type == 1) {
                list.clear();
            }
            // For type 1 the list was just emptied, so refresh shows page 1 alone; any other type
            // appends, as pull-up needs.
            list.addAll(postDetailInfo.commentList);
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
            // onEnd runs after success or failure, so the loading indicators stop and the empty
            // view is updated either way.
            setLastUpdateTime();
            find_comment_listview.onPullUpRefreshComplete();
            find_comment_listview.onPullDownRefreshComplete();
            // With no comments the list is hidden and no_data_layout is shown in its place.
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                find_comment_listview.setVisibility(View.VISIBLE);
            } else {
                find_comment_listview.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }
        }
    });

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * A time of 0 gives an empty label; any other millisecond value is shown as month-day and
     * hour:minute in the device's default time zone.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        // Stamps the pull list with the time of the latest load.
        String text = formatDateTime(System.currentTimeMillis());
        find_comment_listview.setLastUpdatedLabel(text);
    }

    /**
     * Picks the comment to answer: name and uid are the commenter's, id is the comment's, and
     * rcontent must be empty for a reply to be allowed.
     */
    public interface FindComment {
        void editName(String name, String id, String uid,String rcontent);
    }

}
