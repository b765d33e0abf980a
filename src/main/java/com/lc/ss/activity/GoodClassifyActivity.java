/*
 * Loads the goods categories once when the screen opens and shows them in a list backed by the
 * shared list field. The GetGoodType callback appends every returned category and refreshes the
 * adapter. It then shows either the list or the empty-data view, depending on whether any category
 * arrived.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.adapter.GoodClassifyAdapter;
import com.lc.ss.conn.GetGoodType;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class GoodClassifyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    private LinearLayout no_data_layout;
    private ListView good_classufy_listview;
    private GoodClassifyAdapter adapter;
    /**
     * Backing list handed to GoodClassifyAdapter; it is filled in place so the adapter keeps
     * seeing the same instance.
     */
    private List<GetGoodType.GoodType> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_good_classify);
        // initView runs first because the response callback uses the adapter and both views.
        initView();
        getData();
    }

    private void getData(){
        GetGoodType getGoodType = new GetGoodType(new AsyCallBack<GetGoodType.GoodTypeInfo>(){
            @Override
            public void onSuccess(String toast, int type, GetGoodType.GoodTypeInfo goodTypeInfo) throws Exception {
                super.onSuccess(toast, type, goodTypeInfo);
                // Rows are appended, not replaced; getData is only called from onCreate, so the
                // list starts empty.
                list.addAll(goodTypeInfo.list);
                adapter.notifyDataSetChanged();
                // Visibility is only adjusted on success; a failed request leaves both views as
                // the layout defines them.
                if (list.size()>0){
                    no_data_layout.setVisibility(View.GONE);
                    good_classufy_listview.setVisibility(View.VISIBLE);
                }else {
                    no_data_layout.setVisibility(View.VISIBLE);
                    good_classufy_listview.setVisibility(View.GONE);
                }
            }
        });
        getGoodType.execute(this);
    }

    private void initView(){
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);

        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("商品分类");

        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        //分类列表
        good_classufy_listview = (ListView) findViewById(R.id.good_classufy_listview);
        adapter = new GoodClassifyAdapter(this,list);
        good_classufy_listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
