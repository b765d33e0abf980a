/*
 * Builds the account screen: it inflates and scales its layout, wires click handling for the
 * tappable rows, then loads the member's profile using the stored user id. The GetMyInfo callback
 * fills the name, balances, membership state, avatar and per-status order badges into the views
 * bound in initView, so initView must run before getData. A static RefreshMyListener lets other
 * code reload the profile or run the membership-expiry check. It is set in initView and cleared in
 * onDestroyView only while it still points at this view's listener. Taps open the matching
 * activity, or a logout confirmation that resets stored login state and switches MainActivity to
 * bottom tab 0.
 */
package com.lc.ss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.AddressActivity;
import com.lc.ss.activity.ChongZhiActivity;
import com.lc.ss.activity.CollectActivity;
import com.lc.ss.activity.FeedActivity;
import com.lc.ss.activity.MainActivity;
import com.lc.ss.activity.MyOrderActivity;
import com.lc.ss.activity.MyPianHaoActivity;
import com.lc.ss.activity.PersonInfoActivity;
import com.lc.ss.activity.SettingActivity;
import com.lc.ss.activity.SignActivity;
import com.lc.ss.activity.YongJinActivity;
import com.lc.ss.conn.GetCheckMemberTime;
import com.lc.ss.conn.GetMyInfo;
import com.lc.ss.dialog.DaoQiDialog;
import com.lc.ss.dialog.EmptyDialog;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Replaced each time initView runs, so it always calls into the most recently created view of
     * this fragment; cleared when that view is destroyed.
     */
    public static RefreshMyListener refreshMyListener;
    /**
     * Holds the listener this view created, so onDestroyView can compare it by reference with the
     * static field before clearing it.
     */
    private RefreshMyListener ownListener;
    private RelativeLayout my_all_order;
    private TextView tv_obligation;
    private TextView tv_shipments;
    private TextView tv_delivery;
    private RelativeLayout my_daifu_order;
    private RelativeLayout my_jinxing_order;
    private RelativeLayout my_wancheng_order;
    private LinearLayout my_layout1;
    private LinearLayout my_layout2;
    private LinearLayout my_layout3;
    private LinearLayout my_layout4;
    private LinearLayout my_layout5;
    private LinearLayout my_layout6;
    private LinearLayout my_person_info;
    private ImageView my_person_info_img;
    private TextView my_tuichu;
    private ImageView my_setting;

    private TextView my_person_name;
    private TextView my_person_yue;
    /**
     * Recharge balance string from the most recent successful GetMyInfo response, passed on when
     * the balance row is tapped. It stays empty until the first load succeeds.
     */
    private String recharge_balance = "";
    private TextView my_person_vip;
    private TextView my_person_yongjin;
    private ImageView my_person_touxiang;
    private LinearLayout my_person_yue_layout;
    private LinearLayout my_person_yongjin_layout;
    private View my_person_yongjin_line;
    /**
     * Root of the inflated layout; every findViewById in initView searches inside it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then scaled before any lookups. initView comes before getData
        // because the profile callback writes into the views that initView binds.
        view = inflater.inflate(R.layout.fragment_my, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        getData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later view's listener stays.
        if (refreshMyListener == ownListener) {
            refreshMyListener = null;
        }
    }

    private void getData() {
        // Reads the stored UID on every call, so a refresh after logout or login sends the current
        // id, which is empty after logout.
        getMyInfo.member_id = BaseApplication.BasePreferences.readUID();
        getMyInfo.execute(getContext());

    }

    @Override
    protected int layoutId() {
        // Returns 0 because onCreateView inflates fragment_my itself.
        return 0;
    }

    private void initView() {
        my_setting = (ImageView) view.findViewById(R.id.my_setting);
        my_setting.setOnClickListener(this);
        my_person_name = (TextView) view.findViewById(R.id.my_person_name);
        my_person_yue = (TextView) view.findViewById(R.id.my_person_yue);
        my_person_vip = (TextView) view.findViewById(R.id.my_person_vip);
        my_person_yongjin_layout = (LinearLayout) view.findViewById(R.id.my_person_yongjin_layout);
        my_person_yue_layout = (LinearLayout) view.findViewById(R.id.my_person_yue_layout);
        my_person_yongjin_layout.setOnClickListener(this);
        my_person_yue_layout.setOnClickListener(this);
        my_person_yongjin_line = view.findViewById(R.id.my_person_yongjin_line);
        my_person_yongjin = (TextView) view.findViewById(R.id.my_person_yongjin);
        my_person_touxiang = (ImageView) view.findViewById(R.id.my_person_touxiang);
        my_person_info = (LinearLayout) view.findViewById(R.id.my_person_info);
        my_person_info.setOnClickListener(this);
        my_person_info_img = (ImageView) view.findViewById(R.id.my_person_info_img);
        my_person_info_img.setOnClickListener(this);
        my_all_order = (RelativeLayout) view.findViewById(R.id.my_all_order);
        my_all_order.setOnClickListener(this);
        my_daifu_order = (RelativeLayout) view.findViewById(R.id.my_daifu_order);
        my_daifu_order.setOnClickListener(this);
        my_jinxing_order = (RelativeLayout) view.findViewById(R.id.my_jinxing_order);
        my_jinxing_order.setOnClickListener(this);
        my_wancheng_order = (RelativeLayout) view.findViewById(R.id.my_wancheng_order);
        my_wancheng_order.setOnClickListener(this);
        tv_obligation = (TextView) view.findViewById(R.id.tv_obligation);
        tv_shipments = (TextView) view.findViewById(R.id.tv_shipments);
        tv_delivery = (TextView) view.findViewById(R.id.tv_delivery);
        my_layout1 = (LinearLayout) view.findViewById(R.id.my_layout1);
        my_layout1.setOnClickListener(this);
        my_layout2 = (LinearLayout) view.findViewById(R.id.my_layout2);
        my_layout2.setOnClickListener(this);
        my_layout3 = (LinearLayout) view.findViewById(R.id.my_layout3);
        my_layout3.setOnClickListener(this);
        my_layout4 = (LinearLayout) view.findViewById(R.id.my_layout4);
        my_layout4.setOnClickListener(this);
        my_layout5 = (LinearLayout) view.findViewById(R.id.my_layout5);
        my_layout5.setOnClickListener(this);
        my_layout6 = (LinearLayout) view.findViewById(R.id.my_layout6);
        my_layout6.setOnClickListener(this);
        my_tuichu = (TextView) view.findViewById(R.id.my_tuichu);
        my_tuichu.setOnClickListener(this);
        // Assigns both fields in one statement so the static hook and ownListener hold the same
        // instance, which onDestroyView relies on.
        refreshMyListener = ownListener = new RefreshMyListener() {
            @Override
            public void refreshMy() {
                getData();
            }

            @Override
            public void refreshVipTime() {
                // Uses the stored UID and the hosting activity as context; the result is handled
                // by the getCheckMemberTime callback below.
                getCheckMemberTime.member_id = BaseApplication.BasePreferences.readUID();
                getCheckMemberTime.execute(getActivity());
            }
        };
    }

    /**
     * Created once per fragment instance and reused by each getData call; its callback writes only
     * to views bound in initView.
     */
    private GetMyInfo getMyInfo = new GetMyInfo("", new AsyCallBack<GetMyInfo.UserDataInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyInfo.UserDataInfo userDataInfo) throws Exception {
            super.onSuccess(toast, type, userDataInfo);
            my_person_name.setText(userDataInfo.nickname);
            BaseApplication.BasePreferences.saveUserName(userDataInfo.username);
            recharge_balance = userDataInfo.recharge_balance;
            my_person_yue.setText("¥" + userDataInfo.recharge_balance);
            my_person_yongjin.setText("¥" + userDataInfo.balance);
            BaseApplication.BasePreferences.saveMemberStatus(userDataInfo.is_member);
            // Only is_member equal to 1 shows the expiry label together with the commission row
            // and its divider. Any other value, such as 0 after logout, hides all three.
            if (userDataInfo.is_member == 1) {
                my_person_vip.setVisibility(View.VISIBLE);
                my_person_vip.setText("会员截止日：" + userDataInfo.member_expired_time);
                my_person_yongjin_layout.setVisibility(View.VISIBLE);
                my_person_yongjin_line.setVisibility(View.VISIBLE);
            } else {
                my_person_vip.setVisibility(View.GONE);
                my_person_yongjin_layout.setVisibility(View.GONE);
                my_person_yongjin_line.setVisibility(View.GONE);
            }

            // An empty avatar path shows the placeholder. Otherwise Glide loads the server path,
            // uses the same placeholder while loading and crops the image to a circle.
            if (userDataInfo.avatar.equals("")) {
                my_person_touxiang.setImageResource(R.mipmap.zwt_z);
            } else {
                GlideLoader.getInstance().get(getContext(), "http://shop-server.example/" + userDataInfo.avatar, my_person_touxiang, R.mipmap.zwt_z, new CropCircleTransformation(getActivity()));
            }

            // Each count arrives as a string. Exactly "0" hides the badge, and any other value,
            // for example "3", is shown as the badge text.
            if (userDataInfo.wait_count.equals("0")) {
                tv_obligation.setVisibility(View.GONE);
            } else {
                tv_obligation.setVisibility(View.VISIBLE);
                tv_obligation.setText(userDataInfo.wait_count);
            }
            if (userDataInfo.process_count.equals("0")) {
                tv_shipments.setVisibility(View.GONE);
            } else {
                tv_shipments.setVisibility(View.VISIBLE);
                tv_shipments.setText(userDataInfo.process_count);
            }
            if (userDataInfo.complete_count.equals("0")) {
                tv_delivery.setVisibility(View.GONE);
            } else {
                tv_delivery.setVisibility(View.VISIBLE);
                tv_delivery.setText(userDataInfo.complete_count);
            }
        }
    });
    private GetCheckMemberTime getCheckMemberTime = new GetCheckMemberTime("", new AsyCallBack<GetCheckMemberTime.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetCheckMemberTime.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Code "200" clears the VipTime flag. Code "201" shows the expiry dialog with the
            // server message only while VipTime is "1", then clears it, so the dialog appears once
            // until VipTime is set to "1" again. Any other code changes nothing.
            if (info.code.equals("200")) {
                BaseApplication.VipTime = "";
            } else if (info.code.equals("201") && BaseApplication.VipTime.equals("1")) {
                DaoQiDialog daoQiDialog = new DaoQiDialog(getActivity()) {
                };
                daoQiDialog.setTitle(info.message);
                daoQiDialog.show();
                BaseApplication.VipTime = "";
            }
        }
    });


    @Override
    public void onClick(View v) {
        // Order rows open MyOrderActivity with a state string: "99" for all orders, then "1", "2"
        // and "3" for the three status rows. Rows that go through startVerifyActivity use the base
        // class helper instead of a plain startActivity.
        switch (v.getId()) {
            case R.id.my_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.my_person_info:
            case R.id.my_person_info_img:
                startVerifyActivity(PersonInfoActivity.class);
                break;
            case R.id.my_person_yongjin_layout:
                // The type extra selects YongJinActivity's mode: 3 for commission here, and 1 for
                // balance below, which also carries the cached recharge_balance.
                startActivity(new Intent(getActivity(), YongJinActivity.class).putExtra("type", 3));
                break;
            case R.id.my_person_yue_layout:
                startActivity(new Intent(getActivity(), YongJinActivity.class).putExtra("type", 1).putExtra("recharge_balance", recharge_balance));
                break;
            case R.id.my_all_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("state", "99"));
                break;
            case R.id.my_daifu_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("state", "1"));
                break;
            case R.id.my_jinxing_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("state", "2"));
                break;
            case R.id.my_wancheng_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("state", "3"));
                break;
            case R.id.my_layout1:
                startVerifyActivity(FeedActivity.class);
                break;
            case R.id.my_layout2:
                startVerifyActivity(CollectActivity.class);
                break;
            case R.id.my_layout3:
                startVerifyActivity(SignActivity.class);
                break;
            case R.id.my_layout4:
                // The address screen receives type as the string "1", not as an int like the
                // YongJinActivity extras.
                startActivity(new Intent(getActivity(), AddressActivity.class).putExtra("type", "1"));
                break;
            case R.id.my_layout5:
                startVerifyActivity(MyPianHaoActivity.class);
                break;
            case R.id.my_layout6:
                startVerifyActivity(ChongZhiActivity.class);
                break;
            case R.id.my_tuichu:
                EmptyDialog dialog = new EmptyDialog(getActivity()) {
                    @Override
                    protected void onRight() {
                        BaseApplication.BasePreferences.saveUID("");
                        BaseApplication.BasePreferences.savePayPwd("0");
                        BaseApplication.BasePreferences.saveMemberStatus(0);
                        MainActivity.main.setCarCount("0");
                        MainActivity.main.setBottom(0);
                    }

                    @Override
                    protected void onLeft() {
                        dismiss();
                    }
                };
                dialog.setTitle("是否退出登录");
                dialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes results to PermissionGen, which calls the method annotated for the matching
        // request code, such as doSomething for 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private String mobile = "";

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        UtilApp.call(mobile);
    }

    /**
     * Inner non-static class, so each instance keeps a reference to the fragment that created it.
     * refreshMy reloads the profile, and refreshVipTime runs the membership check.
     */
    public abstract class RefreshMyListener {
        public abstract void refreshMy();

        public abstract void refreshVipTime();
    }
}
