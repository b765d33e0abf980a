/*
 * Shows the user's preference entries for one of two lists, chosen by the like and dislike
 * buttons, which set types to "1" or "2". getData sends the stored user id and types through one
 * shared getPreferenceList request, and its callback refills the shared list and then toggles the
 * empty view. The edit button opens PreferenceActivity, and the static refreshLikeListener lets
 * other screens reload this list.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.PianHaoAdapter;
import com.lc.ss.conn.GetPreferenceList;
import com.lc.ss.model.PreferenceRight;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyPianHaoActivity extends BaseActivity implements View.OnClickListener{

    private PianHaoAdapter adapter;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.my_pianhao_edit)
    private TextView my_pianhao_edit;
    @BoundView(R.id.my_pianhao_like)
    private TextView my_pianhao_like;
    @BoundView(R.id.my_pianhao_dislike)
    private TextView my_pianhao_dislike;
    @BoundView(R.id.my_pianhao_listView)
    private ListView my_pianhao_listView;
    @BoundView(R.id.no_data_layout)
    private LinearLayout no_data_layout;
    private List<PreferenceRight> list = new ArrayList<>();
    /**
     * Type code sent with each request; "1" is set by the like button and "2" by the dislike
     * button, and a new screen starts on "1".
     */
    private String types = "1";
    /**
     * The user id and type are set by getData before every execute.
     */
    private GetPreferenceList getPreferenceList = new GetPreferenceList("", "", new AsyCallBack<GetPreferenceList.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetPreferenceList.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Only a type 0 call replaces the list; other types append, and a failed type 0 call
            // leaves the list empty.
            if (type == 0) list.clear();
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (type == 0) list.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after success or failure alike, so the empty view shows whenever no entries
            // remain.
            if (list.size() > 0){
                no_data_layout.setVisibility(View.GONE);
                my_pianhao_listView.setVisibility(View.VISIBLE);
            }else{
                no_data_layout.setVisibility(View.VISIBLE);
                my_pianhao_listView.setVisibility(View.GONE);
            }
        }
    });

    /**
     * Lets other screens request a reload. Each onCreate replaces it, so the newest instance
     * receives the calls, and onDestroy clears it while it is still this instance's.
     */
    public static RefreshLikeListener refreshLikeListener;
    /**
     * This instance's own listener, kept so onDestroy can tell whether the static field still
     * points to it.
     */
    private RefreshLikeListener ownRefreshLikeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_pianhao);
        initView();
        getData();
        // Set after the first getData, so a refresh request arriving at any later point reloads
        // with the type selected then.
        refreshLikeListener = ownRefreshLikeListener = new RefreshLikeListener() {
            @Override
            public void refresh() {
                getData();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later instance may have set its own listener by now; only this one's is cleared.
        if (refreshLikeListener == ownRefreshLikeListener) {
            refreshLikeListener = null;
        }
    }

    /**
     * Reads the stored user id each time, so the request always uses the current id and selected
     * type.
     */
    private void getData() {
        getPreferenceList.member_id = BaseApplication.BasePreferences.readUID();
        getPreferenceList.type = types;
        getPreferenceList.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("我的偏好");
        my_pianhao_like.setOnClickListener(this);
        my_pianhao_dislike.setOnClickListener(this);
        adapter = new PianHaoAdapter(context, list);
        my_pianhao_listView.setAdapter(adapter);
        my_pianhao_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.my_pianhao_like:
                // Recolors both buttons so only the selected one uses main_color, then reloads the
                // list for the new type.
                types = "1";
                my_pianhao_like.setTextColor(getResources().getColor(R.color.main_color));
                my_pianhao_dislike.setTextColor(getResources().getColor(R.color.gray_333));
                getData();
                break;
            case R.id.my_pianhao_dislike:
                types = "2";
                my_pianhao_like.setTextColor(getResources().getColor(R.color.gray_333));
                my_pianhao_dislike.setTextColor(getResources().getColor(R.color.main_color));
                getData();
                break;
            case R.id.my_pianhao_edit:
                startActivity(new Intent(context,PreferenceActivity.class));
                break;
        }
    }

    public abstract class RefreshLikeListener {
        public abstract void refresh();
    }
}
