/*
 * Hosts two tabs, a promotional-video page and a healthy-living page, that swap fragments inside
 * one container. Each fragment is created and added the first time its tab is picked, then only
 * hidden or shown, so its view state survives tab switches. Every click, including back, builds
 * one transaction that onClick commits at its end, and the two tab labels are recoloured so the
 * picked one uses the main colour.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.fragment.JiDiVideoFragment;
import com.lc.ss.fragment.JianKangFragment;
import com.zcx.helper.bound.BoundView;

/**
 * 健康生活
 */

public class JianKangActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.xuanchuan_tv)
    private TextView xuanchuan_tv;
    @BoundView(R.id.jksh_tv)
    private TextView jksh_tv;

    /**
     * Set in onCreate before the first onClick call, because onClick begins a transaction on it
     * every time.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until its tab is first picked; hideFragment and the null checks in onClick depend on
     * that.
     */
    private JianKangFragment jianKangFragment;//健康生活
    private JiDiVideoFragment jiDiVideoFragment;//基地官方宣传片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiankang_jiangzuo);
        fragmentManager = getSupportFragmentManager();
        initView();
        // Selects the promotional tab at start by running the same path as a tap, which adds
        // JiDiVideoFragment in the first transaction.
        onClick(xuanchuan_tv);
    }


    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("健康生活");
        xuanchuan_tv.setOnClickListener(this);
        jksh_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Begun for every click; for back or an unknown id it stays empty and is still committed
        // below.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.xuanchuan_tv:
                jksh_tv.setTextColor(getResources().getColor(R.color.gray_333));
                xuanchuan_tv.setTextColor(getResources().getColor(R.color.main_color));
                // 隐藏所有fragment
                hideFragment(fragmentTransaction, jianKangFragment);
                // Both fragments are hidden before one is added or shown, so after the commit only
                // the picked tab's fragment is visible.
                hideFragment(fragmentTransaction, jiDiVideoFragment);
                if (jiDiVideoFragment == null) {
                    jiDiVideoFragment = new JiDiVideoFragment();
                    fragmentTransaction.add(R.id.jiankang_framelayout, jiDiVideoFragment);
                } else {
                    fragmentTransaction.show(jiDiVideoFragment);
                }
                break;
            case R.id.jksh_tv:
                xuanchuan_tv.setTextColor(getResources().getColor(R.color.gray_333));
                jksh_tv.setTextColor(getResources().getColor(R.color.main_color));
                // 隐藏所有fragment
                hideFragment(fragmentTransaction, jianKangFragment);
                hideFragment(fragmentTransaction, jiDiVideoFragment);
                if (jianKangFragment == null) {
                    jianKangFragment = new JianKangFragment();
                    fragmentTransaction.add(R.id.jiankang_framelayout, jianKangFragment);
                } else {
                    fragmentTransaction.show(jianKangFragment);
                }
                break;
            default:
                break;

        }
        // Commits even if the activity state has already been saved, accepting that this change
        // may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Skips a fragment that has not been created yet, since a tab never picked has nothing to
     * hide.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }
}
