/*
 * Lists the signed-in member's saved addresses, lets the user mark one as the default and, when
 * the screen is opened to pick an address, hands the tapped address back to the calling screen and
 * closes. GetMyAddrs fills the list that AddressAdapter shows, and its end callback switches
 * between the ListView and the empty placeholder. Setting a default posts GetSetaddr and reloads
 * the list when the reply is "1". A static RefreshAddressListener lets other screens call
 * getData() on this screen while it is alive.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.AddressAdapter;
import com.lc.ss.conn.GetMyAddrs;
import com.lc.ss.conn.GetSetaddr;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    LayoutInflater inflater;
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private ListView address_listview;
    private LinearLayout no_data_img;
    private TextView address_add;

    private List<GetMyAddrs.DataList> list = new ArrayList<>();
    private AddressAdapter adapter;

    /**
     * A request of type 0 is a full reload: the success path clears the list before adding the new
     * rows, so repeated calls to getData() replace the rows instead of appending duplicates.
     */
    private GetMyAddrs getMyAddrs = new GetMyAddrs("", new AsyCallBack<GetMyAddrs.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetMyAddrs.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed reload also clears the list, so old rows are not left showing and onEnd
            // then shows the placeholder.
            if (type == 0) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after success or failure and picks the visible view from the final row count;
            // for example, 3 addresses hide the placeholder and 0 addresses hide the ListView.
            if (list.size() > 0) {
                no_data_img.setVisibility(View.GONE);
                address_listview.setVisibility(View.VISIBLE);
            } else {
                no_data_img.setVisibility(View.VISIBLE);
                address_listview.setVisibility(View.GONE);
            }
        }
    });
    /**
     * Read from the "type" intent extra; for "1", or any value other than "2", "3" or "4", tapping
     * an address does nothing.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_address);
        type = getIntent().getStringExtra("type");
        initView();
        getData();
    }

    /**
     * Reads the stored member id on every call, so each reload uses the current id; type 0 tells
     * the callback to replace the rows.
     */
    private void getData() {
        getMyAddrs.member_id = BaseApplication.BasePreferences.readUID();
        getMyAddrs.execute(context, 0);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("地址管理");
        no_data_img = (LinearLayout) findViewById(R.id.no_data_img);
        address_listview = (ListView) findViewById(R.id.address_listview);
        address_listview.setDivider(null);
        adapter = new AddressAdapter(this, list) {
            @Override
            public void onMoren(int position) {
                // Sends the member id and the tapped row's address_id. Only a result of "1"
                // triggers a reload, so the adapter then shows the new default. onEnd shows the
                // server message whatever the outcome.
                new GetSetaddr(BaseApplication.BasePreferences.readUID(), AddressActivity.this.list.get(position).address_id, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object result) throws Exception {
                        super.onSuccess(toast, type, result);
                        if (result.equals("1")) {
                            getData();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute(AddressActivity.this.context);
            }

            @Override
            public void onChangeAddr(int position) {
                // Types "2" and "4" pass the name, the mobile and the four address parts
                // separately. Type "3" passes the mobile before the name and joins the parts with
                // no separator, so province A, city B, county C and address D become "ABCD". Each
                // branch finishes even when the target screen's static hook is null, in which case
                // nothing is handed back.
                if (!AddressActivity.this.type.equals("1")) {
                    if (AddressActivity.this.type.equals("2")) {//sureOrder确认订单
                        if (SureOrderActivity.confirmAddress != null) {
                            SureOrderActivity.confirmAddress.changeAddre(list.get(position).name, list.get(position).mobile,
                                    list.get(position).province, list.get(position).city, list.get(position).county, list.get(position).address);
                        }
                        finish();
                    } else if (AddressActivity.this.type.equals("3")) {//积分兑换
                        if (ConfirmExchangeActivity.confirmExchange != null) {
                            ConfirmExchangeActivity.confirmExchange.changeAddre(list.get(position).mobile, list.get(position).name, list.get(position).province + list.get(position).city + list.get(position).county + list.get(position).address);
                        }
                        finish();
                    } else if (AddressActivity.this.type.equals("4")) {//购买页面
                        if (ConfirmBuyActivity.confirmBuyA != null) {
                            ConfirmBuyActivity.confirmBuyA.changeAddre(list.get(position).name, list.get(position).mobile,
                                    list.get(position).province, list.get(position).city, list.get(position).county, list.get(position).address);
                        }
                        finish();
                    }
                }
            }
        };
        address_listview.setAdapter(adapter);

        address_add = (TextView) findViewById(R.id.address_add);
        address_add.setOnClickListener(this);
        // RefreshAddressListener is an inner class, so this instance holds a reference to this
        // activity, and its refreshAddress() reloads this screen's list.
        refreshAddressListener = ownRefreshAddressListener = new RefreshAddressListener() {
            @Override
            public void refreshAddress() {
                getData();
            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.address_add:
                BaseApplication.ADDR = "1";
                startVerifyActivity(AddAddressActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later address screen may have set its own hook by now; only this screen's is cleared.
        if (refreshAddressListener == ownRefreshAddressListener) {
            refreshAddressListener = null;
        }
    }

    /**
     * Static, so one value is shared by every AddressActivity instance, and the initView of the
     * most recently created screen overwrites it.
     */
    public static RefreshAddressListener refreshAddressListener;
    private RefreshAddressListener ownRefreshAddressListener;

    public abstract class RefreshAddressListener {
        public abstract void refreshAddress();
    }
}
