/*
 * Shows the exchange record screen as two tabs, each backed by its own fragment in the
 * exchange_framelayout container. onCreate builds the views and then calls onClick with the first
 * tab, so the first fragment appears without a tap. Each tab click restyles both tab labels, hides
 * whichever fragments exist, and adds or shows the chosen one in a single transaction. A fragment
 * is created the first time its tab is chosen and kept afterwards, so switching back shows the
 * same instance rather than a new one.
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
import com.lc.ss.fragment.ExchangeJXFragment;
import com.lc.ss.fragment.ExchangeYSHFragment;

//兑换记录
public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    private TextView record_jinxing_tv, record_yishouhuo_tv;
    /**
     * Cached once in onCreate; onClick begins every transaction on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until its tab is first chosen; the null checks in onClick use this to pick between add
     * and show.
     */
    private ExchangeJXFragment jxFragment;
    private ExchangeYSHFragment yshFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exchange_record);
        fragmentManager = getSupportFragmentManager();
        initView();
        // onClick doubles as the initial tab selection, so initView must have bound the tab views
        // before this call.
        onClick(record_jinxing_tv);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("兑换记录");

        record_jinxing_tv = (TextView) findViewById(R.id.record_jinxing_tv);
        record_jinxing_tv.setOnClickListener(this);
        record_yishouhuo_tv = (TextView) findViewById(R.id.record_yishouhuo_tv);
        record_yishouhuo_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A transaction is opened even for the back button, and there it is committed with no
        // changes.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;

            case R.id.record_jinxing_tv:
                record_jinxing_tv.setBackgroundResource(R.drawable.bg_circle_left_ff5000_3);
                record_jinxing_tv.setTextColor(getResources().getColor(R.color.white));

                record_yishouhuo_tv.setBackgroundResource(R.drawable.shape_circle_right_white_e2e2e2);
                record_yishouhuo_tv.setTextColor(getResources().getColor(R.color.gray_666));

                // Both fragments are hidden first so only the chosen one is visible afterwards;
                // hideFragment skips any that have not been created yet.
                hideFragment(fragmentTransaction, jxFragment);
                hideFragment(fragmentTransaction, yshFragment);
                if (jxFragment == null) {
                    jxFragment = new ExchangeJXFragment();
                    fragmentTransaction.add(R.id.exchange_framelayout, jxFragment);
                } else {
                    fragmentTransaction.show(jxFragment);
                }
                break;
            case R.id.record_yishouhuo_tv:
                record_yishouhuo_tv.setBackgroundResource(R.drawable.bg_circle_right_ff5000_3);
                record_yishouhuo_tv.setTextColor(getResources().getColor(R.color.white));

                record_jinxing_tv.setBackgroundResource(R.drawable.shape_circle_left_white_e2e2e2);
                record_jinxing_tv.setTextColor(getResources().getColor(R.color.gray_666));

                hideFragment(fragmentTransaction, jxFragment);
                hideFragment(fragmentTransaction, yshFragment);
                if (yshFragment == null) {
                    yshFragment = new ExchangeYSHFragment();
                    fragmentTransaction.add(R.id.exchange_framelayout, yshFragment);
                } else {
                    fragmentTransaction.show(yshFragment);
                }
                break;
            default:
                break;
        }
        // Allows the commit even after the activity's state has been saved, at the cost of losing
        // this change if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }
}
