/*
 * Shows the farm introduction with two tabs that swap a picture fragment and a video fragment in
 * one container. Each tab click hides both fragments, then adds the chosen one on its first visit
 * or shows it again afterwards, so each fragment is created at most once per activity instance.
 * onCreate selects the picture tab by calling onClick directly after the views are bound.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.fragment.JiDiTuFragment;
import com.lc.ss.fragment.JiDiVideoFragment;

public class JiDiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private TextView all_tu_tv,video_tv;
    private FragmentManager fragmentManager;
    private JiDiTuFragment jiDiTuFragment;
    private JiDiVideoFragment jiDiVideoFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jidi);
        fragmentManager=getSupportFragmentManager();
        initView();
        // Runs after initView, because onClick reads both tab views.
        onClick(all_tu_tv);
    }

    private void initView() {
        left_layout=(LinearLayout)findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text=(TextView)findViewById(R.id.title_bar_text);
        title_bar_text.setText("农场介绍");
        all_tu_tv=(TextView)findViewById(R.id.all_tu_tv);
        all_tu_tv.setOnClickListener(this);
        video_tv=(TextView)findViewById(R.id.video_tv);
        video_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A transaction is started for every click, including back, and is committed at the end
        // even when nothing was added to it.
        FragmentTransaction beginTransaction=fragmentManager.beginTransaction();
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.all_tu_tv:
                all_tu_tv.setTextColor(getResources().getColor(R.color.main_color));
                video_tv.setTextColor(getResources().getColor(R.color.gray_333));
                // Both fragments are hidden first, so only the chosen one is visible after the
                // commit. The selected tab gets the main color and the other gets gray.
                hideFragment(beginTransaction,jiDiTuFragment);
                hideFragment(beginTransaction,jiDiVideoFragment);
                if (jiDiTuFragment==null) {
                    jiDiTuFragment= new JiDiTuFragment();
                    beginTransaction.add(R.id.jidi_framelayout, jiDiTuFragment);
                }else {
                    beginTransaction.show(jiDiTuFragment);
                }
                break;
            case R.id.video_tv:
                all_tu_tv.setTextColor(getResources().getColor(R.color.gray_333));
                video_tv.setTextColor(getResources().getColor(R.color.main_color));
                hideFragment(beginTransaction,jiDiTuFragment);
                hideFragment(beginTransaction,jiDiVideoFragment);
                if (jiDiVideoFragment==null) {
                    jiDiVideoFragment= new JiDiVideoFragment();
                    beginTransaction.add(R.id.jidi_framelayout, jiDiVideoFragment);
                }else {
                    beginTransaction.show(jiDiVideoFragment);
                }
                break;
        }
        // commitAllowingStateLoss still commits after the activity's state has been saved, in
        // which case this change is not kept in that saved state.
        beginTransaction.commitAllowingStateLoss();
    }
    /**
     * Skips a null fragment, meaning a tab that has not been opened yet.
     */
    private void hideFragment(FragmentTransaction beginTransaction,Fragment fragment) {
        if (fragment!=null) {
            beginTransaction.hide(fragment);
        }
    }
}
