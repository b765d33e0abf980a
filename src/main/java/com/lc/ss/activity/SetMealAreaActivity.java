/*
 * Lists set-meal combos by category with sortable, paged loading. GetCombo loads the category
 * strip once, and the first category's id then drives the first GetComboList request. One
 * GetComboList instance serves every list load: each caller writes tid, order and page into it
 * before execute, with type 1 clearing the list first and type 0 appending. The page, tid, order
 * and isXia fields carry that state between category taps, sort taps, pull-down refresh and
 * pull-up loading, and the callback's onEnd switches between the list and the empty view.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.ss.R;
import com.lc.ss.adapter.MealAreaAdapter;
import com.lc.ss.adapter.MealAreaTopAdapter;
import com.lc.ss.conn.GetCombo;
import com.lc.ss.conn.GetComboList;
import com.lc.ss.widget.HorizontalListView;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 套餐专区
 */
public class SetMealAreaActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private HorizontalListView meal_h_listview;//顶部分类列表
    private MealAreaTopAdapter topAdapter;
    private List<GetCombo.Combo> topList = new ArrayList<>();
    private LinearLayout no_data_layout;
    private TextView meal_sale_tv;//月销量
    private TextView meal_ecaluate_tv;//评价
    private TextView meal_jiage_tv;//价格
    private LinearLayout meal_jiage_layout;//价格layout
    private ImageView meal_jiage_icon_s;//价格上箭头
    private ImageView meal_jiage_icon_x;//价格下箭头
    private PullToRefreshListView meal_listview;
    /**
     * Tracks the price toggle: true means the next price tap sends order "1", false means it sends
     * "2". Sales and evaluation taps set it back to true.
     */
    private boolean isXia = true;
    /**
     * Current page of the combo list; page 1 replaces the rows, higher pages append and are
     * bounded by info.allpage.
     */
    private int page = 1;
    /**
     * Selected category id, empty until the category request succeeds.
     */
    private String tid = "";
    /**
     * Sort code sent with every list request; it starts as "4", the same code the sales tap sends.
     */
    private String order = "4";
    private MealAreaAdapter adapter;
    private List<GetComboList.ComboList> list = new ArrayList<>();
    /**
     * Latest list response; its allpage bounds pull-up loading, and while it is null no further
     * page is requested.
     */
    private GetComboList.ComboListInfo info;
    /**
     * Built once with empty tid and order and page 1; these are overwritten before every execute,
     * so only the values the caller sets just before the call matter.
     */
    private GetComboList getComboList = new GetComboList("", "", 1, new AsyCallBack<GetComboList.ComboListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetComboList.ComboListInfo comboListInfo) throws Exception {
            super.onSuccess(toast, type, comboListInfo);
            info = comboListInfo;
            // Type 1 requests (category, sort or pull-down) replace the list; other types append,
            // so page 2 adds its rows after page 1's.
            if (type == 1)
                list.clear();
            list.addAll(comboListInfo.list);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps page back, so the next pull-up asks that page again.
            if (type == 0 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both pull states are completed whichever one started the request, then the empty
            // view is shown only when list holds no rows.
            setLastUpdateTime();
            meal_listview.onPullUpRefreshComplete();
            meal_listview.onPullDownRefreshComplete();
            if (list.size() > 0) {
                no_data_layout.setVisibility(View.GONE);
                meal_listview.setVisibility(View.VISIBLE);
            } else {
                no_data_layout.setVisibility(View.VISIBLE);
                meal_listview.setVisibility(View.GONE);
            }
        }
    });

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Returns an empty string for 0; any other value is formatted as month-day and hour:minute in
     * the default locale and time zone.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        meal_listview.setLastUpdatedLabel(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meal_area);
        initView();
        initData();
    }

    /**
     * Categories are appended, not replaced. Only when at least one arrives is the first list page
     * requested, so with no categories tid stays empty and no list request is sent.
     */
    private void initData() {
        new GetCombo(new AsyCallBack<GetCombo.ComboInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetCombo.ComboInfo comboInfo) throws Exception {
                super.onSuccess(toast, type, comboInfo);
                topList.addAll(comboInfo.list);
                topAdapter.notifyDataSetChanged();
                //获得第一条数据后，获取套餐列表
                if (topList.size() > 0) {
                    tid = topList.get(0).id;
                    getComboList.tid = topList.get(0).id;
                    getComboList.page = 1;
                    getComboList.order = order;
                    getComboList.execute(SetMealAreaActivity.this);
                }

            }
        }).execute(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("套餐专区");
        meal_h_listview = (HorizontalListView) findViewById(R.id.meal_h_listview);
        topAdapter = new MealAreaTopAdapter(this, topList);
        meal_h_listview.setAdapter(topAdapter);
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);//没有数据时的图片
        meal_sale_tv = (TextView) findViewById(R.id.meal_sale_tv);//销量
        meal_sale_tv.setOnClickListener(this);
        meal_ecaluate_tv = (TextView) findViewById(R.id.meal_ecaluate_tv);//评价
        meal_ecaluate_tv.setOnClickListener(this);
        meal_jiage_tv = (TextView) findViewById(R.id.meal_jiage_tv);//价格
        meal_jiage_layout = (LinearLayout) findViewById(R.id.meal_jiage_layout);//价格linearlayout
        meal_jiage_layout.setOnClickListener(this);
        meal_jiage_icon_s = (ImageView) findViewById(R.id.meal_jiage_icon_s);//上箭头
        meal_jiage_icon_x = (ImageView) findViewById(R.id.meal_jiage_icon_x);//下箭头
        meal_listview = (PullToRefreshListView) findViewById(R.id.meal_listview);//商品列表
        meal_listview.setPullLoadEnabled(false);
        meal_listview.setScrollLoadEnabled(true);
        meal_listview.getRefreshableView().setDivider(null);
        adapter = new MealAreaAdapter(this, list);
        meal_listview.getRefreshableView().setAdapter(adapter);
        // Marks only the tapped category as checked, then reloads page 1 of that category with the
        // current sort, replacing the list.
        meal_h_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < topList.size(); i++) {
                    if (i == position) {
                        topList.get(i).isCheck = true;
                    } else {
                        topList.get(i).isCheck = false;
                    }

                }
                topAdapter.notifyDataSetChanged();
                page = 1;
                tid = topList.get(position).id;
                getComboList.tid = tid;
                getComboList.page = page;
                getComboList.order = order;
                getComboList.execute(SetMealAreaActivity.this, false, 1);
            }
        });
        meal_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page 1 of the current category and sort with type 1, so the rows are
                // replaced and paging restarts.
                page = 1;
                getComboList.tid = tid;
                getComboList.order = order;
                getComboList.page = page;
                getComboList.execute(SetMealAreaActivity.this, false, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the bounds check. For example, with allpage 3 and page 3,
                // page becomes 4, which is greater than 3, so no request is sent and page steps back
                // to 3. Any refresh, sort or category change sets page back to 1.
                page++;
                if (info != null && page <= info.allpage) {
                    getComboList.tid = tid;
                    getComboList.order = order;
                    getComboList.page = page;
                    // Type 0 makes onSuccess append the new page; if it fails, onFail steps page
                    // back.
                    getComboList.execute(SetMealAreaActivity.this, false, 0);
                } else {
                    page--;
                    Toast.makeText(SetMealAreaActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // No request was sent, so onEnd will not run; both pull states are completed
                    // here instead.
                    meal_listview.onPullUpRefreshComplete();
                    meal_listview.onPullDownRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each sort tap grays all three labels, highlights its own and reloads page 1 with type 1.
        // Sales sends "4" and evaluation "3"; both also set the price arrows back to the
        // xiangshang1 and xiangxia images.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.meal_sale_tv://月销量
                clearColor();
                isXia = true;
                meal_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang1);
                meal_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia);
                meal_sale_tv.setTextColor(getResources().getColor(R.color.main_color));
                page = 1;
                order = "4";
                getComboList.tid = tid;
                getComboList.order = order;
                getComboList.page = page;
                getComboList.execute(SetMealAreaActivity.this, false, 1);
                break;
            case R.id.meal_ecaluate_tv://评价
                clearColor();
                isXia = true;
                meal_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang1);
                meal_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia);
                meal_ecaluate_tv.setTextColor(getResources().getColor(R.color.main_color));
                page = 1;
                order = "3";
                getComboList.tid = tid;
                getComboList.order = order;
                getComboList.page = page;
                getComboList.execute(SetMealAreaActivity.this, false, 1);
                break;
            case R.id.meal_jiage_layout://价格
                clearColor();
                meal_jiage_tv.setTextColor(getResources().getColor(R.color.main_color));
                // Price alternates between two codes. Starting from isXia true, the first tap
                // sends "1", the second "2", the third "1" again; a sales or evaluation tap in
                // between resets it so the next price tap sends "1".
                if (isXia) {
                    meal_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang);
                    meal_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia);
                    isXia = false;
                    order = "1";
                } else {
                    meal_jiage_icon_s.setImageResource(R.mipmap.jiage_xiangshang1);
                    meal_jiage_icon_x.setImageResource(R.mipmap.jiage_xiangxia1);
                    isXia = true;
                    order = "2";
                }
                page = 1;
                getComboList.tid = tid;
                getComboList.order = order;
                getComboList.page = page;
                getComboList.execute(SetMealAreaActivity.this, false, 1);
                break;
        }
    }

    //字体颜色置灰
    private void clearColor() {
        // All three labels are grayed so that only the one colored after this call stands out.
        meal_sale_tv.setTextColor(getResources().getColor(R.color.gray_333));
        meal_jiage_tv.setTextColor(getResources().getColor(R.color.gray_333));
        meal_ecaluate_tv.setTextColor(getResources().getColor(R.color.gray_333));
    }
}
