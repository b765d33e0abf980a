/*
 * Confirms redeeming an item, identified by the "gid" extra, for a delivery address. getData loads
 * the default address and the item list through GetConfirmCash into the list header and the
 * adapter, and the static confirmExchange hook lets another screen replace username, mobile and
 * address. Tapping confirm_exchange_duihuan requires a non-empty username, then sends GetCashGood.
 * On success a dialog offers two choices, and both run successExchange, which refreshes the
 * IntegralMallActivity and SignActivity hooks and finishes this screen and ExchangeDetailActivity;
 * the right-hand choice also opens ExchangeRecordActivity.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.ConfirmExchangeAdapter;
import com.lc.ss.conn.GetCashGood;
import com.lc.ss.conn.GetConfirmCash;
import com.lc.ss.dialog.CurrencyDialog;
import com.lc.ss.util.AppManager;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认兑换
 */
public class ConfirmExchangeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout, get_address_layout, no_address_layout;
    private RelativeLayout change_address_layout;
    private TextView tv_address_name, tv_address_phone, tv_address, title_bar_text, confirm_exchange_duihuan;
    private ListView confirm_exchange_listview;
    private ConfirmExchangeAdapter adapter;

    private View headerView;

    /**
     * username doubles as the address-chosen flag: confirmExchange refuses to send while it is "".
     */
    private String gid = "", username = "", mobile = "", address = "";
    private List<GetConfirmCash.CashGood> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_confirm_exchange);
        initView();
        gid = getIntent().getStringExtra("gid");
        getData();
        // The same object goes to the public static field and the private one; onDestroy compares
        // the two.
        confirmExchange = ownConfirmExchange = new ConfirmExchange() {
            @Override
            public void changeAddre(String phone, String name, String addressStr) {
                username = name;
                mobile = phone;
                address = addressStr;
                // Switches the header from the no-address layout to the filled one and shows the
                // new values.
                visitableAddr();
            }
        };
    }

    private void visitableAddr() {
        no_address_layout.setVisibility(View.GONE);
        get_address_layout.setVisibility(View.VISIBLE);
        tv_address_name.setText(username);
        tv_address_phone.setText(mobile);
        tv_address.setText(address);
    }

    private void getData() {
        new GetConfirmCash(BaseApplication.BasePreferences.readUID(), gid, new AsyCallBack<GetConfirmCash.ConfirmCashInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetConfirmCash.ConfirmCashInfo confirmCashInfo) throws Exception {
                super.onSuccess(toast, type, confirmCashInfo);
                // type "1" means an address came back; its parts are joined with no separator. Any
                // other type shows the no-address layout and leaves username "", so confirming
                // stays blocked until changeAddre runs.
                if (confirmCashInfo.type.equals("1")) {
                    username = confirmCashInfo.username;
                    mobile = confirmCashInfo.mobile;
                    address = confirmCashInfo.province + confirmCashInfo.city + confirmCashInfo.county + confirmCashInfo.address;
                    visitableAddr();
                } else {
                    no_address_layout.setVisibility(View.VISIBLE);
                    get_address_layout.setVisibility(View.GONE);
                }
                // The adapter was built on this same list, so notifying it shows the appended
                // items.
                list.addAll(confirmCashInfo.list);
                adapter.notifyDataSetChanged();
            }
        }).execute(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("确认兑换");
        confirm_exchange_duihuan = (TextView) findViewById(R.id.confirm_exchange_duihuan);
        confirm_exchange_duihuan.setOnClickListener(this);
        confirm_exchange_listview = (ListView) findViewById(R.id.confirm_exchange_listview);
        adapter = new ConfirmExchangeAdapter(this, list);
        // Inflated without a parent and scaled by ScaleScreenHelperFactory before its children are
        // looked up; it is added as a header before setAdapter, which older ListView versions
        // require.
        headerView = LayoutInflater.from(this).inflate(R.layout.comfirm_exchange_header_layout, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerView);
        change_address_layout = (RelativeLayout) headerView.findViewById(R.id.change_address_layout);
        change_address_layout.setOnClickListener(this);
        no_address_layout = (LinearLayout) headerView.findViewById(R.id.no_address_layout);
        get_address_layout = (LinearLayout) headerView.findViewById(R.id.get_address_layout);
        tv_address_name = (TextView) headerView.findViewById(R.id.tv_address_name);
        tv_address_phone = (TextView) headerView.findViewById(R.id.tv_address_phone);
        tv_address = (TextView) headerView.findViewById(R.id.tv_address);
        confirm_exchange_listview.addHeaderView(headerView);
        confirm_exchange_listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.confirm_exchange_duihuan:
                confirmExchange();
                break;
            case R.id.change_address_layout:
                // No result is requested; a new address arrives only through
                // confirmExchange.changeAddre.
                startActivity(new Intent(this, AddressActivity.class).putExtra("type", "3"));
                break;
        }
    }

    private void confirmExchange() {
        // Blocks the request until an address is set, either from the server default or from
        // changeAddre.
        if (username.equals("")) {
            UtilToast.show("请填写地址");
        } else {
            new GetCashGood(BaseApplication.BasePreferences.readUID(), gid, username, mobile, address, new AsyCallBack<GetCashGood.CashGoodInfo>() {
                @Override
                public void onSuccess(String toast, int type, GetCashGood.CashGoodInfo cashGoodInfo) throws Exception {
                    super.onSuccess(toast, type, cashGoodInfo);
                    // Refreshes the sign screen as soon as the exchange succeeds, before the
                    // dialog choice; successExchange refreshes it again.
                    if (SignActivity.sign != null) {
                        SignActivity.sign.refresh();
                    }
                    CurrencyDialog dialog = new CurrencyDialog(ConfirmExchangeActivity.this) {
                        @Override
                        protected void onRight() {
                            // successExchange finishes this activity, and the record screen is
                            // then started from it.
                            successExchange();
                            dismiss();
                            startActivity(new Intent(ConfirmExchangeActivity.this, ExchangeRecordActivity.class));
                        }

                        @Override
                        protected void onLeft() {
                            successExchange();
                            dismiss();
                            AppManager.getAppManager().finishActivity(ExchangeDetailActivity.class);
                        }
                    };
                    dialog.setTitle("兑换成功");
                    dialog.setContent("可到兑换记录中查看");
                    dialog.setLeftText("知道了");
                    dialog.setRightText("查看");
                    dialog.show();
                }
            }).execute(this);
        }
    }

    /**
     * Refreshes the mall and sign screens through their static hooks when set, then closes this
     * screen and ExchangeDetailActivity.
     */
    private void successExchange() {
        if (IntegralMallActivity.mall != null) {
            IntegralMallActivity.mall.refresh();
        }
        if (SignActivity.sign != null) {
            SignActivity.sign.refresh();
        }
        finish();
        AppManager.getAppManager().finishActivity(ExchangeDetailActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later confirm screen may have set its own hook by now; only this screen's is cleared.
        if (confirmExchange == ownConfirmExchange) {
            confirmExchange = null;
        }
    }

    /**
     * Static hook other screens call to hand back an address; it is null when no confirm screen
     * has set it.
     */
    public static ConfirmExchange confirmExchange;
    private ConfirmExchange ownConfirmExchange;

    public interface ConfirmExchange {
        void changeAddre(String phone, String name, String addressStr);
    }
}
