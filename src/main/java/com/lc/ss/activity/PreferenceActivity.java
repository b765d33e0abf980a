/*
 * Edits the user's liked and avoided vegetables in two panes: categories on the left, the selected
 * category's items on the right. getData loads categories through GetPreferenceTopList, takes the
 * first one's id as parent_id and loads its items. Tapping a category marks it checked, updates
 * parent_id and reloads. The like, avoid and cancel actions on the right all go through one reused
 * GetDoPreference request, and each success reloads the current category. Leaving through back,
 * the title-bar arrow or confirm tells MyPianHaoActivity's static listener to refresh.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.PreferenceLeftAdapter;
import com.lc.ss.adapter.PreferenceRightAdapter;
import com.lc.ss.conn.GetDoPreference;
import com.lc.ss.conn.GetPreferenceTopList;
import com.lc.ss.conn.GetPreferenceTwoList;
import com.lc.ss.model.PreferenceLeft;
import com.lc.ss.model.PreferenceRight;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class PreferenceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are never looked up with findViewById here. initView uses them directly, so
     * they must already be bound when it runs after setContentView.
     */
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.preference_like)
    private TextView preference_like;
    @BoundView(R.id.preference_dislike)
    private TextView preference_dislike;
    @BoundView(R.id.preference_sure)
    private TextView preference_sure;
    @BoundView(R.id.preference_left_listview)
    private ListView left_listview;
    @BoundView(R.id.preference_right_list)
    private AppAdaptList preference_right_list;

    private PreferenceLeftAdapter leftAdapter;
    private PreferenceRightAdapter rightAdapter;

    private List<PreferenceLeft> leftList = new ArrayList<>();
    private List<PreferenceRight> rightList = new ArrayList<>();

    /**
     * One request object is reused for every right-pane load. getRightData overwrites member_id
     * and parent_id before each execute, so the empty strings given here are only placeholders for
     * the constructor.
     */
    private GetPreferenceTwoList getPreferenceTwoList = new GetPreferenceTwoList("","", new AsyCallBack<GetPreferenceTwoList.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetPreferenceTwoList.Info info) throws Exception {
            super.onSuccess(toast, type, info);

            // The counts are taken from every response, so the header totals update after each
            // preference change as well as after category switches.
            preference_like.setText("喜好蔬菜已选"+info.like_count+"种");
            preference_dislike.setText("忌口蔬菜已选"+info.dislike_count+"种");

            // getRightData always executes with type 1, so the list is cleared and replaced. A
            // response with any other type would be appended to the existing items.
            if(type==1){
                rightList.clear();
            }
            rightList.addAll(info.list);
            rightAdapter.notifyDataSetChanged();
        }
    });
    /**
     * Id of the selected category. It stays empty until the category list loads, and getRightData
     * sends whatever it currently holds.
     */
    private String parent_id ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preference);


        initView();
        getData();
    }
    private void getData() {
        new GetPreferenceTopList(BaseApplication.BasePreferences.readUID(), new AsyCallBack<GetPreferenceTopList.Info>() {
            @Override
            public void onSuccess(String toast, int type,Object object, GetPreferenceTopList.Info info) throws Exception {
                super.onSuccess(toast, type, object,info);

                leftList.addAll(info.list);
                leftAdapter.notifyDataSetChanged();

                // With no categories, parent_id stays empty and no item request is made.
                if(leftList.size()>0){
                    parent_id = leftList.get(0).id;
                    getRightData();
                }
            }
        }).execute(context);
    }

    private void getRightData() {
        getPreferenceTwoList.member_id = BaseApplication.BasePreferences.readUID();
        getPreferenceTwoList.parent_id = parent_id;
        getPreferenceTwoList.execute(context,1);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("我的偏好编辑");
        preference_sure.setOnClickListener(this);
        leftAdapter = new PreferenceLeftAdapter(context,leftList);
        left_listview.setAdapter(leftAdapter);

        rightAdapter = new PreferenceRightAdapter(context,rightList) {
            @Override
            public void onLike(String id) {
                doPreference(id,"1");
            }

            @Override
            public void onDiet(String id) {
                doPreference(id,"2");
            }

            @Override
            public void onCancel(String id) {
                doPreference(id,"3");
            }
        };
        preference_right_list.setAdapter(rightAdapter);

        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Checks only the tapped row and unchecks every other one, giving single
                // selection.
                for(int i =0;i<leftList.size();i++){
                    if(i==position){
                        leftList.get(i).isCheck = true;
                    }else{
                        leftList.get(i).isCheck = false;
                    }
                }
                leftAdapter.notifyDataSetChanged();

                parent_id = leftList.get(position).id;
                getRightData();
            }
        });
    }
    /**
     * Shared action request whose fields doPreference sets before each call. A success reloads the
     * current category from the server instead of editing the row locally; a failure shows the
     * server message.
     */
    private GetDoPreference getDoPreference = new GetDoPreference("", "", "", new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            getRightData();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * Type codes: "1" for like, "2" for avoid (onDiet), "3" for cancel, matching the three adapter
     * callbacks above.
     */
    private void doPreference(String preference_id, String type) {
        getDoPreference.member_id = BaseApplication.BasePreferences.readUID();
        getDoPreference.preference_id = preference_id;
        getDoPreference.type = type;
        getDoPreference.execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
            // Both the back arrow and confirm only close the screen and trigger the refresh. Each
            // preference was already saved when it was tapped, so there is nothing left to submit.
            case R.id.preference_sure:
                finish();
                if(MyPianHaoActivity.refreshLikeListener!=null){
                    MyPianHaoActivity.refreshLikeListener.refresh();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        if(MyPianHaoActivity.refreshLikeListener!=null){
            MyPianHaoActivity.refreshLikeListener.refresh();
        }
    }
}
