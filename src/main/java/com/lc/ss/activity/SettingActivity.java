/*
 * Shows account settings: app version, cache size, city and a pay-password row whose label and
 * target follow the stored pay-password flag ("1" for modify, "0" for set). A RefreshListener
 * published through the static field lets SetPayPwdActivity relabel that row after a password is
 * set, and onDestroy unpublishes it only if it is still this activity's own. The other rows open
 * screens, clear the cache, or log out by resetting the stored user id, pay flag and member
 * status.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.util.MyDataCleanManager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.setting_clear_text)
    private TextView setting_clear_text;
    @BoundView(R.id.setting_city)
    private TextView setting_city;
    @BoundView(R.id.setting_pay_password_tv)
    private TextView setting_pay_password_tv;
    @BoundView(R.id.setting_about_tv)
    private TextView setting_about_tv;
    @BoundView(R.id.setting_clear)
    private RelativeLayout setting_clear;
    @BoundView(R.id.setting_modify_password)
    private RelativeLayout setting_modify_password;
    @BoundView(R.id.setting_pay_password)
    private RelativeLayout setting_pay_password;
    @BoundView(R.id.setting_about)
    private RelativeLayout setting_about;
    @BoundView(R.id.setting_tuichu)
    private TextView setting_tuichu;

    /**
     * Static, so it keeps the listener from the most recent SettingActivity until that activity is
     * destroyed. The anonymous instance also holds that activity and its views. SetPayPwdActivity
     * calls it after saving the pay-password flag.
     */
    public static SettingActivity.RefreshListener refreshListener;
    /**
     * This activity's own listener, compared in onDestroy so that destroying an older instance
     * does not clear a newer instance's listener.
     */
    private RefreshListener ownListener;

    public abstract class RefreshListener{
        public abstract void refresh();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        // initView can throw, for example while reading the cache size; the exception is only
        // logged and every step after the failing one is skipped, such as the city text, the
        // remaining click listeners and the refresh listener.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("设置");
        setting_about_tv.setText(UtilApp.versionName());
        setting_clear.setOnClickListener(this);
        setting_clear_text.setText(MyDataCleanManager.getTotalCacheSize(getApplicationContext()));
        setting_city.setText(BaseApplication.BasePreferences.readCity());
        // A flag other than "1" or "0" leaves the label as the layout defines it.
        if (BaseApplication.BasePreferences.readPayPwd().equals("1")){
            setting_pay_password_tv.setText("修改支付密码");
        }else if (BaseApplication.BasePreferences.readPayPwd().equals("0")){
            setting_pay_password_tv.setText("设置支付密码");
        }
        setting_modify_password.setOnClickListener(this);
        setting_pay_password.setOnClickListener(this);
        setting_about.setOnClickListener(this);
        setting_tuichu.setOnClickListener(this);
        // Assigned to both fields at once so onDestroy can tell whether the static field still
        // points at this instance's listener.
        refreshListener = ownListener = new RefreshListener() {
            @Override
            public void refresh() {
                if (BaseApplication.BasePreferences.readPayPwd().equals("1")){
                    setting_pay_password_tv.setText("修改支付密码");
                }else if (BaseApplication.BasePreferences.readPayPwd().equals("0")){
                    setting_pay_password_tv.setText("设置支付密码");
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later SettingActivity's listener stays.
        if (refreshListener == ownListener) {
            refreshListener = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.setting_modify_password:
                //修改密码
                startVerifyActivity(ModifyPasswordActivity.class);
                break;
            case R.id.setting_pay_password:
                //设置或修改支付密码
                if (BaseApplication.BasePreferences.readPayPwd().equals("1")){
                    startVerifyActivity(ModifyPayPwdActivity.class);
                }else if (BaseApplication.BasePreferences.readPayPwd().equals("0")){
                    startVerifyActivity(SetPayPwdActivity.class);
                }
                break;
            case R.id.setting_about:
                //关于我们
                startVerifyActivity(AboutActivity.class);
                break;
            case R.id.setting_clear:
                //清理缓存
                MyDataCleanManager.clearAllCache(context);
                try {
                    setting_clear_text.setText(MyDataCleanManager.getTotalCacheSize(getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UtilToast.show("清理成功");
                break;
            case R.id.setting_tuichu:
                //退出登录
                BaseApplication.BasePreferences.saveUID("");
                BaseApplication.BasePreferences.savePayPwd("0");
                BaseApplication.BasePreferences.saveMemberStatus(0);
                MainActivity.main.setCarCount("0");
                MainActivity.main.setBottom(0);
                finish();
                break;
        }
    }
}
