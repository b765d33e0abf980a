/*
 * Loads an order's goods by the "id" intent extra, shows one review row per item, and posts all
 * reviews in one request. onCreate binds views and calls getData, which sets the request's id and
 * runs it. Its success callback fills list_mall from the response and adds one DataMode per item
 * to list, so index i in both lists refers to the same item when the adapter and pinJson read
 * them. The hidden and state toggles are "0"/"1" strings sent with the post. pinJson builds the
 * JSON body and the photo file map and posts only when every item has non-blank content. A reply
 * of "1" calls the static refresh hooks on MyOrderActivity, MyFragment and FindFragment, when set,
 * and closes this screen.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.CommentListAdapter;
import com.lc.ss.conn.GetGoodsOrderdetail;
import com.lc.ss.conn.PostAppraise;
import com.lc.ss.fragment.FindFragment;
import com.lc.ss.fragment.MyFragment;
import com.lc.ss.model.DataMode;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout, comment_niming, comment_shaidan;
    private TextView title_bar_text, comment_post;
    private ImageView comment_niming_img, comment_shaidan_img;
    /**
     * One DataMode per item; pinJson reads each one's photo_list as the photos for the item at the
     * same index in list_mall.
     */
    private List<DataMode> list = new ArrayList<>();
    private List<GetGoodsOrderdetail.MallEvaluate> list_mall = new ArrayList<>();
    private GetGoodsOrderdetail.Info mInfo;
    private AppAdaptList comment_listView;

    /**
     * Built once with an empty id; getData writes the real id into it before each execute.
     */
    private GetGoodsOrderdetail getGoodsOrderdetail = new GetGoodsOrderdetail("", new AsyCallBack<GetGoodsOrderdetail.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetGoodsOrderdetail.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            mInfo = info;
            list_mall.clear();
            list_mall.addAll(info.list);
            // One blank DataMode is appended per received item so both lists share indexes, e.g. 3
            // items give list.size() 3 on the first load.
            for (int i = 0; i < list_mall.size(); i++) {
                DataMode dataMode = new DataMode();
                list.add(dataMode);
            }
            // The adapter is handed the same two list objects that pinJson later walks.
            comment_listView.setAdapter(new CommentListAdapter(list, context, list_mall) {
            });
        }
    });
    /**
     * state and hidden start at "0" and are flipped by the toggle rows; option receives the JSON
     * body built in pinJson.
     */
    private String id = "",
            state = "0",
            hidden = "0",
            option = "",
            picnum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment);
        // getStringExtra returns null when the extra is absent, replacing the "" default.
        id = getIntent().getStringExtra("id");
        initView();
        // initView must run first, because the success callback sets the adapter on
        // comment_listView.
        getData();
    }

    private void getData() {
        getGoodsOrderdetail.id = id;
        getGoodsOrderdetail.execute(context);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("发表评论");
        comment_niming = (LinearLayout) findViewById(R.id.comment_niming);
        comment_niming.setOnClickListener(this);
        comment_shaidan = (LinearLayout) findViewById(R.id.comment_shaidan);
        comment_shaidan.setOnClickListener(this);
        comment_niming_img = (ImageView) findViewById(R.id.comment_niming_img);
        comment_shaidan_img = (ImageView) findViewById(R.id.comment_shaidan_img);
        comment_post = (TextView) findViewById(R.id.comment_post);
        comment_post.setOnClickListener(this);
        comment_listView = (AppAdaptList) findViewById(R.id.comment_listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.comment_niming:
                // Each tap flips hidden between "0" and "1" and swaps the check image to match;
                // from "0", the first tap gives "1".
                if (hidden.equals("1")) {
                    hidden = "0";
                    comment_niming_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                } else {
                    hidden = "1";
                    comment_niming_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                }
                break;
            case R.id.comment_shaidan:
                // Same toggle for state, driven by the comment_shaidan row.
                if (state.equals("1")) {
                    state = "0";
                    comment_shaidan_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                } else {
                    state = "1";
                    comment_shaidan_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                }
                break;
            case R.id.comment_post:
                // kong starts empty; pinJson sets its own copy to "1" when any item's content is
                // blank.
                String kong = "";
                pinJson(kong);
                break;
        }
    }

    /**
     * Builds {uid, state, hidden, comment:[...]} into option and a map of photo files keyed
     * "picarr" plus the item index, then posts both unless a blank review was found.
     */
    private void pinJson(String kong) {
        int picnum = 0;
        Map<String, List<File>> list_file = new HashMap<>();
        try {
            JSONObject root = new JSONObject();
            root.put("uid", BaseApplication.BasePreferences.readUID());
            root.put("state", state);
            root.put("hidden", hidden);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list_mall.size(); i++) {
                // trim() makes whitespace-only content count as blank; the loop still runs to the
                // end, so the whole body is built either way.
                if (list_mall.get(i).content.trim().equals("")) {
                    kong = "1";
                }
                DataMode dataMode = list.get(i);

                List<File> files = new ArrayList<>();
                for (int j = 0; j < list.get(i).photo_list.size(); j++) {
                    files.add(new File(dataMode.photo_list.get(j)));
                }
                // Every item gets a key, e.g. item 0 with 2 photos gives "picarr0" with 2 files,
                // and an item with no photos gets an empty list.
                list_file.put("picarr" + i, files);

                GetGoodsOrderdetail.MallEvaluate mallEvaluate = list_mall.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gid", mallEvaluate.id);
                jsonObject.put("ordersn", mallEvaluate.ordersn);
                jsonObject.put("star", mallEvaluate.star);
                jsonObject.put("content", mallEvaluate.content);
                jsonObject.put("gname", mallEvaluate.title);
                // number tells the server how many files sit under this item's picarr key.
                jsonObject.put("number", list.get(i).photo_list.size());
                // Sums photo counts across items, e.g. 2 + 0 + 1 gives 3.
                picnum += jsonObject.optInt("number", 0);
                jsonArray.put(jsonObject);
            }
            root.put("comment", jsonArray);
            option = root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting happens only when no item was blank; otherwise the prompt toast below is shown
        // and nothing is sent.
        if (!kong.equals("1")) {
            new PostAppraise(option, list_file, new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object o) throws Exception {
                    super.onSuccess(toast, type, o);
                    // Only a result equal to the string "1" closes the screen; any other result
                    // leaves it open while onEnd still shows the toast.
                    if (o.equals("1")) {
                        // These hooks are static and null when their screens are not alive, hence
                        // each check before calling.
                        if (MyOrderActivity.refreshOrderListener != null) {
                            MyOrderActivity.refreshOrderListener.refreshOrder();
                        }
                        if (MyFragment.refreshMyListener != null) {
                            MyFragment.refreshMyListener.refreshMy();
                        }
                        if (FindFragment.find != null) {
                            FindFragment.find.refreshf();
                        }
                        finish();
                    }
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    // Shows the toast text passed to onEnd.
                    UtilToast.show(toast);
                }
            }).execute(context);
        } else {
            UtilToast.show("亲，留下您的评价吧~");
        }
    }
}
