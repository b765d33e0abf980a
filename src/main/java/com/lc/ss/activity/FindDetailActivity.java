/*
 * Shows one post and its comments. A list header carries the author's avatar, name, time, text,
 * images, a web page and the avatars of those who liked it, and a bottom bar shows comment and
 * like counts. onCreate fetches page 1 through getPostDetail, whose onSuccess fills the three
 * lists and the header, and records the author uid, goods id and like state. The like button posts
 * a like or an unlike depending on isthumb, then reloads this page and the find list. The comment
 * bar opens FindCommentActivity with the post id and author uid, and that page calls back through
 * the static findDetail hook to reload this one.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.FindDetailAdapter;
import com.lc.ss.adapter.FindDetialBigIconAdapter;
import com.lc.ss.adapter.FindZanAdapter;
import com.lc.ss.conn.GetDeleThumb;
import com.lc.ss.conn.GetPostDetail;
import com.lc.ss.conn.GetThumbPost;
import com.lc.ss.fragment.FindFragment;
import com.lc.ss.widget.HorizontalListView;
import com.lc.ss.widget.MyListView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class FindDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private LinearLayout find_detail_bottom;
    private TextView fing_detail_comment_count;
    private TextView fing_detail_zan_count;
    private LinearLayout fing_detail_zan_layout;
    private LinearLayout fing_detail_comment_layout;
    private ImageView find_detail_zan_icon;
    private ListView find_detail_listview;
    /**
     * Post id from the intent, used by every load and by the like calls.
     */
    private String id = "";
    /**
     * Like state from the last load: "0" means not liked, so a tap likes; any other value makes a
     * tap unlike.
     */
    private String isthumb = "";
    /**
     * Author uid from the last load; it is "" until the first load succeeds, and it is what
     * FindCommentActivity receives.
     */
    private String uid = "";
    /**
     * Comment and like counts from the last load, shown in the bottom bar.
     */
    private int total = 0;
    private int praise = 0;
    /**
     * Goods id that the goods name line opens.
     */
    private String gid = "";
    private LinearLayout no_pinglun_layout;
    private TextView qing_sofa_text;
    /**
     * Only ever 1 in this class: this page loads just the first page of comments.
     */
    private int page = 1;
    private TextView find_detail_zan_count;
    private List<GetPostDetail.PostImg> imgList = new ArrayList<>();
    public List<GetPostDetail.ZanIcon> zanIconList = new ArrayList<>();
    private List<GetPostDetail.PostComment> commentList = new ArrayList<>();
    private GetPostDetail.PostDetailInfo info;
    private FindDetailAdapter adapter;
    private View headerView;
    private WebView find_header_webview;
    private MyListView find_header_listview;
    private FindDetialBigIconAdapter bigIconAdapter;
    private TextView shenglue_text;
    private ImageView find_detail_icon;
    private TextView find_detail_name;
    private TextView find_detail_time;
    private TextView find_detail_content;
    private TextView find_detail_good_name;
    private HorizontalListView detail_h_listview;
    private FindZanAdapter zanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        initView();
        id = getIntent().getStringExtra("id");
        // Fields on the shared request are set before each execute.
        getPostDetail.uid = BaseApplication.BasePreferences.readUID();
        getPostDetail.id = id;
        getPostDetail.page = page;
        getPostDetail.execute(this);

        // The same instance goes into the static hook and into ownFindDetail, so onDestroy can
        // tell whether the hook is still this page's.
        findDetail = ownFindDetail = new FindDetail() {
            @Override
            public void refresh() {
                refreshData();
            }
        };
    }

    /**
     * Reloads page 1 and passes 1 last, the value onSuccess tests to clear its lists before
     * adding, so no row is listed twice.
     */
    private void refreshData() {
        page = 1;
        getPostDetail.uid = BaseApplication.BasePreferences.readUID();
        getPostDetail.id = id;
        getPostDetail.page = page;
        getPostDetail.execute(this, false, 1);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText(R.string.xiangqing);
        find_detail_bottom = (LinearLayout) findViewById(R.id.find_detail_bottom);
        find_detail_good_name = (TextView) findViewById(R.id.find_detail_good_name);
        find_detail_good_name.setOnClickListener(this);
        fing_detail_comment_count = (TextView) findViewById(R.id.find_detail_comment_count);
        fing_detail_zan_count = (TextView) findViewById(R.id.find_detail_zan_count);
        fing_detail_comment_layout = (LinearLayout) findViewById(R.id.fing_detail_comment_layout);
        fing_detail_comment_layout.setOnClickListener(this);
        fing_detail_zan_layout = (LinearLayout) findViewById(R.id.find_detail_zan_layout);
        fing_detail_zan_layout.setOnClickListener(this);
        find_detail_zan_count = (TextView) findViewById(R.id.find_detail_zan_count);
        find_detail_zan_icon = (ImageView) findViewById(R.id.find_detail_zan_icon);
        find_detail_listview = (ListView) findViewById(R.id.find_detail_listview);
        adapter = new FindDetailAdapter(FindDetailActivity.this, commentList);
        // The header is inflated with no parent and passed to ScaleScreenHelperFactory before its
        // children are looked up.
        headerView = LayoutInflater.from(context).inflate(R.layout.find_detail_header_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerView);
        find_header_webview = (WebView) headerView.findViewById(R.id.find_header_webview);
        find_header_listview = (MyListView) headerView.findViewById(R.id.find_header_listview);
        bigIconAdapter = new FindDetialBigIconAdapter(FindDetailActivity.this, imgList);
        find_header_listview.setAdapter(bigIconAdapter);
        shenglue_text = (TextView) headerView.findViewById(R.id.shenglue_text);
        find_detail_icon = (ImageView) headerView.findViewById(R.id.find_detail_icon);
        find_detail_name = (TextView) headerView.findViewById(R.id.find_detail_name);
        find_detail_time = (TextView) headerView.findViewById(R.id.find_detail_time);
        find_detail_content = (TextView) headerView.findViewById(R.id.find_detail_content);
        detail_h_listview = (HorizontalListView) headerView.findViewById(R.id.detail_h_listview);
        zanAdapter = new FindZanAdapter(FindDetailActivity.this, zanIconList);
        detail_h_listview.setAdapter(zanAdapter);
        // addHeaderView comes before setAdapter, which older Android versions require for ListView
        // headers.
        find_detail_listview.addHeaderView(headerView);
        find_detail_listview.setAdapter(adapter);
        // no_pinglun_layout and qing_sofa_text sit in the header, so the empty-comments prompt
        // scrolls with the post.
        no_pinglun_layout = (LinearLayout) headerView.findViewById(R.id.no_pinglun_layout);
        qing_sofa_text = (TextView) headerView.findViewById(R.id.qing_sofa_text);
        qing_sofa_text.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // The comment bar and the prompt below both open FindCommentActivity with the post id
            // and author uid; uid is still "" if pressed before the first load finishes.
            case R.id.fing_detail_comment_layout:
                startActivity(new Intent(this, FindCommentActivity.class).putExtra("id", id).putExtra("uid", uid));
                break;
            case R.id.qing_sofa_text:
                startActivity(new Intent(this, FindCommentActivity.class).putExtra("id", id).putExtra("uid", uid));
                break;
            case R.id.find_detail_zan_layout:
                // An empty stored uid means nobody is logged in, so the login page opens instead.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    startVerifyActivity(LoginActivity.class);
                } else {
                    if (isthumb.equals("0")) {
                        zanFind(id);
                    } else {
                        zanFindCancle(id);
                    }
                }
                break;
            case R.id.find_detail_good_name:
                // The goods line is blank and hidden when the post names no goods, so only a
                // filled line opens the goods page.
                if (!find_detail_good_name.getText().toString().trim().equals("")) {
                    startActivity(new Intent(this, GoodDetailActivity.class).putExtra("id", gid).putExtra("type", 1));
                }
                break;
        }
    }

    /**
     * Shared request for the first load and every refreshData call; only onSuccess is overridden
     * here.
     */
    private GetPostDetail getPostDetail = new GetPostDetail("", "", 1, new AsyCallBack<GetPostDetail.PostDetailInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetPostDetail.PostDetailInfo postDetailInfo) throws Exception {
            super.onSuccess(toast, type, postDetailInfo);
            info = postDetailInfo;
            // Type 1 means a reload, so all three lists are emptied first; otherwise new rows are
            // appended.
            if (type == 1) {
                imgList.clear();
                commentList.clear();
                zanIconList.clear();
            }
            imgList.addAll(postDetailInfo.imgList);
            commentList.addAll(postDetailInfo.commentList);
            zanIconList.addAll(postDetailInfo.zanIconList);
            // Each adapter holds its list by reference, so a notify is enough to redraw it.
            bigIconAdapter.notifyDataSetChanged();
            zanAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            uid = postDetailInfo.uid;
            // The avatar path is joined to the server host and cropped to a circle, with zwt_z as
            // the placeholder.
            GlideLoader.getInstance().get(context, "http://app.example/" + postDetailInfo.avatar, find_detail_icon, R.mipmap.zwt_z, new CropCircleTransformation(context));
            find_detail_name.setText(postDetailInfo.username);
            find_detail_time.setText("发帖时间 : " + BaseApplication.stampToDateF(postDetailInfo.time));
            find_detail_content.setText(postDetailInfo.content);
            total = postDetailInfo.total;
            praise = postDetailInfo.praise;
            fing_detail_comment_count.setText("" + total);
            fing_detail_zan_count.setText("" + praise);
            gid = postDetailInfo.gid;
            // gname is shown only when it is non-null, non-empty and not the text "null";
            // otherwise the line is cleared and hidden, which also stops its click from opening
            // anything.
            if (postDetailInfo.gname != null && !postDetailInfo.gname.equals("") && !postDetailInfo.gname.equals("null")) {
                find_detail_good_name.setVisibility(View.VISIBLE);
                find_detail_good_name.setText("晒单 : " + postDetailInfo.gname);
            } else {
                find_detail_good_name.setText("");
                find_detail_good_name.setVisibility(View.GONE);
            }
            // shenglue_text appears once more than 6 likers are listed: 7 icons show it, 6 hide
            // it.
            if (zanIconList.size() > 6) {
                shenglue_text.setVisibility(View.VISIBLE);
            } else {
                shenglue_text.setVisibility(View.GONE);
            }
            if (commentList.size() > 0) {
                no_pinglun_layout.setVisibility(View.GONE);
            } else {
                no_pinglun_layout.setVisibility(View.VISIBLE);
            }

            // isthumb is stored for the next tap; "0" shows the plain like icon, and any other
            // value shows the highlighted one.
            isthumb = postDetailInfo.isthumb;
            if (postDetailInfo.isthumb.equals("0")) {
                find_detail_zan_icon.setImageResource(R.mipmap.faxian_dianzan);
            } else {
                find_detail_zan_icon.setImageResource(R.mipmap.faxian_dianzan_h);
            }
            // Loads the post's web path under the server's api path; info was set at the start of
            // this method.
            find_header_webview.loadUrl("http://app.example/api/" + info.web);
        }
    });

    /**
     * Likes post pid for the logged-in user; on success it refreshes the find list and reloads
     * this page, so counts, icons and isthumb follow the server.
     */
    private void zanFind(String pid) {
        new GetThumbPost(BaseApplication.BasePreferences.readUID(), pid, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                refreshFind();
                refreshData();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // onEnd shows the server's message after success or failure.
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(this);
    }


    /**
     * Works like zanFind, but removes the like through GetDeleThumb.
     */
    private void zanFindCancle(String pid) {
        new GetDeleThumb(BaseApplication.BasePreferences.readUID(), pid, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                refreshFind();
                refreshData();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(this);
    }

    /**
     * The find list hook is static and null when that list is not alive, so it is checked first.
     */
    private void refreshFind() {
        if (FindFragment.find != null) {
            FindFragment.find.refreshf();
        }
    }

    /**
     * Lets FindCommentActivity ask this page to reload after a comment or reply is sent.
     */
    public interface FindDetail {
        void refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later page may have set its own hook by now; only this page's is cleared.
        if (findDetail == ownFindDetail) {
            findDetail = null;
        }
    }

    /**
     * Static hook replaced in each onCreate and cleared in onDestroy while it is still this page's.
     * It is read by FindCommentActivity.refresh().
     */
    public static FindDetail findDetail;
    /**
     * The instance this page put in findDetail; onDestroy compares the two before clearing the
     * hook.
     */
    private FindDetail ownFindDetail;
}
