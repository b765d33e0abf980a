/*
 * Collects a delivery time and an address for a package purchase, checks the address against the
 * package, then opens PayActivity with the gathered details. onCreate reads the id, price and num
 * extras, asks GetDeliveryTime for the package's day and time choices, and publishes a ConfirmBuyA
 * hook in the static confirmBuyA so another screen can push an address back through changeAddre.
 * The time picker offers weekList then timeList and records the picked day's value. Confirming
 * needs both labels changed from their prompt text, then runs GetCheckAddress, whose success
 * starts PayActivity with all fields.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.lc.ss.R;
import com.lc.ss.conn.GetCheckAddress;
import com.lc.ss.conn.GetDeliveryTime;
import com.lc.ss.model.DeliveryTimeInfo;
import com.lc.ss.model.Week;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认购买
 */

public class ConfirmBuyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initView uses these fields without findViewById, so they must already be bound from their
     * ids when it runs.
     */
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.right_layout)
    private LinearLayout right_layout;
    @BoundView(R.id.right_text)
    private TextView right_text;
    @BoundView(R.id.peisong_time_layout)
    private RelativeLayout peisong_time_layout;
    @BoundView(R.id.peisong_address_layout)
    private RelativeLayout peisong_address_layout;
    @BoundView(R.id.tv_peisong_time)
    private TextView tv_peisong_time;
    @BoundView(R.id.tv_peisong_address)
    private TextView tv_peisong_address;
    /**
     * list keeps the full Week objects so onPicked can map a picked title back to its value;
     * weekList and timeList hold only titles for the picker wheels.
     */
    private List<Week> list = new ArrayList<>();
    private List<String> weekList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();

    /**
     * Only appends to the three lists; nothing is shown until the picker opens, and a picker
     * opened before the reply arrives has empty wheels.
     */
    private GetDeliveryTime getDeliveryTime = new GetDeliveryTime(new AsyCallBack<DeliveryTimeInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, DeliveryTimeInfo deliveryTimeInfo) throws Exception {
            super.onSuccess(toast, type, o, deliveryTimeInfo);
            list.addAll(deliveryTimeInfo.weekList);
            // Titles are added in response order, so index i in weekList matches list.get(i) from
            // the same response.
            for (int i = 0; i < deliveryTimeInfo.weekList.size(); i++) {
                weekList.add(deliveryTimeInfo.weekList.get(i).title);
            }
            for (int i = 0; i < deliveryTimeInfo.timeList.size(); i++) {
                timeList.add(deliveryTimeInfo.timeList.get(i).title);
            }
        }
    });
    private GetCheckAddress getCheckAddress = new GetCheckAddress(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
            super.onSuccess(toast, type, o, o2);
            // Extras are read from the fields when the check succeeds: timeStr from the label at
            // confirm time, and address_area, name and mobile from the last changeAddre.
            startActivity(new Intent(ConfirmBuyActivity.this, PayActivity.class)
                    .putExtra("id", id)
                    .putExtra("price", price)
                    .putExtra("num", number)
                    .putExtra("address_area", address_area)
                    .putExtra("name", name)
                    .putExtra("mobile", mobile)
                    .putExtra("week_value", week_value)
                    .putExtra("time", timeStr));
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the toast text passed to onEnd.
            UtilToast.show(toast);
        }
    });

    /**
     * All start empty. city holds the city name passed to changeAddre.
     */
    private String id = "",
            price = "",
            number = "",
            week_value = "",
            address_area = "",
            city = "",
            timeStr = "",
            name = "",
            mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_buy);
        // getStringExtra returns null when an extra is absent, replacing the "" defaults.
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        number = getIntent().getStringExtra("num");
        initView();

        // package_id has to be set before execute so the request carries it.
        getDeliveryTime.package_id = id;
        getDeliveryTime.execute(this);

        // The same object goes to the public static field and the private one; onDestroy compares
        // the two.
        confirmBuyA = ownConfirmBuyA = new ConfirmBuyA() {
            @Override
            public void changeAddre(String name, String mobile, String province, String city, String county, String address) {
                ConfirmBuyActivity.this.name = name;
                ConfirmBuyActivity.this.mobile = mobile;
                ConfirmBuyActivity.this.city = city;
                // Parts are joined with no separator, e.g. "P" + "C" + "D" + "12 Road" gives
                // "PCD12 Road"; city is also kept alone for GetCheckAddress.
                address_area = province + city + county + address;
                tv_peisong_address.setText(address_area);
            }
        };
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        title_bar_text.setText("确认购买");
        right_text.setText("确定");
        peisong_time_layout.setOnClickListener(this);
        peisong_address_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.peisong_address_layout:
                // No result is requested; this screen's address only changes when changeAddre is
                // called on the hook.
                startActivity(new Intent(context, AddressActivity.class).putExtra("type", "4"));
                break;
            case R.id.peisong_time_layout:
                onLinkagePicker();
                break;
            case R.id.right_layout:
                // Captured here and reused as the "time" extra for PayActivity.
                timeStr = tv_peisong_time.getText().toString().trim();
                String addressStr = tv_peisong_address.getText().toString().trim();
                // A label still equal to its prompt string means nothing was chosen; onPicked and
                // changeAddre are what overwrite them.
                if (timeStr.equals("选择配送时间")) {
                    UtilToast.show("选择配送时间");
                } else if (addressStr.equals("选择配送地址")) {
                    UtilToast.show("选择配送地址");
                } else {
                    getCheckAddress.package_id = id;
                    // city comes from the last changeAddre call and stays "" until one happens.
                    getCheckAddress.city = city;
                    getCheckAddress.execute(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later confirm screen may have set its own hook by now; only this screen's is cleared.
        if (confirmBuyA == ownConfirmBuyA) {
            confirmBuyA = null;
        }
    }

    /**
     * Static hook other screens call to hand back an address; it is null when no confirm screen
     * has set it.
     */
    public static ConfirmBuyA confirmBuyA;
    private ConfirmBuyA ownConfirmBuyA;

    public interface ConfirmBuyA {
        void changeAddre(String name, String mobile, String province, String city, String county, String address);
    }

    public void onLinkagePicker() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                // Two wheels only: the day and the time slot.
                return true;
            }

            @Override
            public List<String> provideFirstData() {
                return weekList;
            }

            /**
             * 设置第二级数据
             *
             * @param firstIndex 第一级选中的位置
             */
            @Override
            public List<String> provideSecondData(int firstIndex) {
                // The same timeList is offered whichever day is selected.
                return timeList;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };

        LinkagePicker picker = new LinkagePicker(this, provider);
        // Both wheels start at their first entries.
        picker.setSelectedIndex(0, 0);
        picker.setSubmitText("确定");
        picker.setCancelTextColor(getResources().getColor(R.color.gray_666));
        picker.setSubmitTextColor(getResources().getColor(R.color.main_color));
        picker.setTopBackgroundColor(getResources().getColor(R.color.white));
        picker.setBackgroundColor(getResources().getColor(R.color.gray_f4f4f4));
        picker.setTopLineColor(getResources().getColor(R.color.gray_f4f4f4));
        picker.setTextColor(getResources().getColor(R.color.gray_333));
        picker.setLineConfig(new WheelView.DividerConfig()
                .setRatio(1.0f)
                .setColor(getResources().getColor(R.color.gray_dddddd)));
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // The label becomes "day time", e.g. "Mon" and "10:00" give "Mon 10:00", which
                // confirm later sends as time.
                tv_peisong_time.setText(first + " " + second);
                // Matches the picked title against the Week objects; with repeated titles the last
                // match wins, and with no match week_value keeps its earlier value.
                for (int i = 0; i < list.size(); i++) {
                    if (first.equals(list.get(i).title)) {
                        week_value = list.get(i).value;
                    }
                }
            }
        });
        picker.show();
    }
}
