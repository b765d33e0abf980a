/*
 * Runs the order confirmation screen. onCreate reads the source kind and fires one of three reused
 * requests: GetDirect, GetCartbuy or GetCombobuy. Their callbacks fill the shared address fields,
 * the goods list behind SureOrderAdapter and the three price doubles. The static confirmAddress
 * hook lets code outside the class push a new address, a note or a reload into this instance.
 * Submitting needs a non-empty username, then either posts the order at once (paytype "1" or "2")
 * or first runs GetCheckBalance and a pay-password check (paytype "3"); postData serialises the
 * list into PostCartconfirm, whose success callback closes the screen and starts the chosen
 * payment.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.SureOrderAdapter;
import com.lc.ss.alipay.PayAction;
import com.lc.ss.conn.GetCartbuy;
import com.lc.ss.conn.GetCheckBalance;
import com.lc.ss.conn.GetCombobuy;
import com.lc.ss.conn.GetDirect;
import com.lc.ss.conn.GetPayPwd;
import com.lc.ss.conn.PostCartconfirm;
import com.lc.ss.dialog.EmptyDialog;
import com.lc.ss.dialog.PayDialog;
import com.lc.ss.fragment.CarFragment;
import com.lc.ss.fragment.HomeFragment;
import com.lc.ss.fragment.MyFragment;
import com.lc.ss.model.CheckBalanceInfo;
import com.lc.ss.model.Good;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order confirmation screen. The "types" extra picks the source: "1" buys one item directly from
 * the goods_* extras, "2" buys the cart rows in "idarr" and "3" the set meal "cid". The extra must
 * be present, because equals is called on it.
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.sure_order_yaddress)
    private LinearLayout sure_order_yaddress;
    @BoundView(R.id.sure_order_waddress)
    private LinearLayout sure_order_waddress;
    @BoundView(R.id.sure_order_name)
    private TextView sure_order_name;
    @BoundView(R.id.sure_order_mobile)
    private TextView sure_order_mobile;
    @BoundView(R.id.sure_order_address)
    private TextView sure_order_address;
    @BoundView(R.id.sure_order_address_layout)
    private RelativeLayout sure_order_address_layout;
    @BoundView(R.id.sure_order_listView)
    private AppAdaptList sure_order_listView;

    /**
     * Filled by the load callbacks or by confirmAddress. username also acts as the "address
     * chosen" flag, since submit is refused while it is empty.
     */
    private String username = "";
    private String mobile = "";
    private String address = "";
    private String province = "";
    private String city = "";
    private String county = "";

    private SureOrderAdapter adapter;
    /**
     * Backing list shared with SureOrderAdapter, so it is changed in place and followed by
     * notifyDataSetChanged. postData later turns these same rows into the goods JSON.
     */
    private List<Good> list = new ArrayList<>();

    @BoundView(R.id.sure_order_content_tv)
    private TextView sure_order_content_tv;
    @BoundView(R.id.sure_order_content_layout)
    private RelativeLayout sure_order_content_layout;
    @BoundView(R.id.sure_order_toprice)
    private TextView sure_order_toprice;
    @BoundView(R.id.sure_order_freigt)
    private TextView sure_order_freigt;
    @BoundView(R.id.sure_order_shifu)
    private TextView sure_order_shifu;
    @BoundView(R.id.sure_order)
    private TextView sure_order;
    @BoundView(R.id.sure_order_freigt_q)
    private TextView sure_order_freigt_q;
    @BoundView(R.id.sure_order_weixin_img)
    private ImageView sure_order_weixin_img;
    @BoundView(R.id.sure_order_weixin_layout)
    private RelativeLayout sure_order_weixin_layout;

    @BoundView(R.id.sure_order_zhifubao_img)
    private ImageView sure_order_zhifubao_img;
    @BoundView(R.id.sure_order_zhifubao_layout)
    private RelativeLayout sure_order_zhifubao_layout;

    @BoundView(R.id.sure_order_yue_img)
    private ImageView sure_order_yue_img;
    @BoundView(R.id.sure_order_yue_layout)
    private RelativeLayout sure_order_yue_layout;

    @BoundView(R.id.sure_order_yue_money)
    private TextView sure_order_yue_money;
    @BoundView(R.id.sure_order_yue_pin)
    private TextView sure_order_yue_pin;

    /**
     * Order note, set through confirmAddress.changeContent and sent as the message; it is also
     * handed to WordActivity when the note row is tapped.
     */
    private String content = "";
    private String goods_id, number, picUrl, price, title, attr;// 直接单独买有用
    private String idarr;// 从购物车来买有用
    /**
     * Source kind from the "types" extra. refresh and postData branch on it again, so it must keep
     * the value set in onCreate.
     */
    private String types = "";
    /**
     * Read once when the activity object is built, so the load requests and postData use this
     * value, while getCheckBalance and GetPayPwd read the UID again.
     */
    private String member_id = BaseApplication.BasePreferences.readUID();
    /**
     * Selected payment: "1" goes through PayAction, "2" through BaseApplication.WeiXinPay, "3"
     * through GetCheckBalance and a pay password. Starts as "3".
     */
    private String paytype = "3";

    /**
     * One request object reused for each direct-buy load. getData1 replaces its empty constructor
     * values field by field before execute.
     */
    private GetDirect getDirect = new GetDirect("", "", "", "", "", "", "", new AsyCallBack<GetDirect.Info>() {
        public void onSuccess(String toast, int type, GetDirect.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // address_status "1" means the response carries a saved address. Any other value shows
            // the empty-address card and clears username, which blocks submit.
            if (info.address_status.equals("1")) {
                sure_order_yaddress.setVisibility(View.VISIBLE);
                sure_order_waddress.setVisibility(View.GONE);
                username = info.name;
                sure_order_name.setText(username);
                mobile = info.mobile;
                sure_order_mobile.setText(mobile);
                province = info.province;
                city = info.city;
                county = info.county;
                address = info.address;
                // The parts are joined with no separator, e.g. "A", "B", "C", "D" show as "ABCD";
                // postData sends the same joined text.
                sure_order_address.setText(province + city + county + address);
            } else {
                sure_order_yaddress.setVisibility(View.GONE);
                sure_order_waddress.setVisibility(View.VISIBLE);
                username = "";
            }
            // A type of 0 replaces the rows; any other type appends to what is already shown.
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            // These doubles are kept for postData and the balance check, not only displayed;
            // total_price is the amount charged.
            goods_price = info.goods_price;
            freight = info.freight;
            total_price = info.total_price;
            sure_order_toprice.setText(BaseApplication.changeMoneydouble(goods_price));
            sure_order_freigt.setText(BaseApplication.changeMoneydouble(freight));
            sure_order_shifu.setText(BaseApplication.changeMoneydouble(total_price));
        }
    });

    /**
     * Same handling as the direct-buy callback, for the cart rows named by shop_ids.
     */
    private GetCartbuy getCartbuy = new GetCartbuy("", "", new AsyCallBack<GetCartbuy.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetCartbuy.Info info) throws Exception {
            super.onSuccess(toast, type, info);

            if (info.address_status.equals("1")) {
                sure_order_yaddress.setVisibility(View.VISIBLE);
                sure_order_waddress.setVisibility(View.GONE);
                username = info.name;
                mobile = info.mobile;
                province = info.province;
                city = info.city;
                county = info.county;
                address = info.address;
                sure_order_name.setText(username);
                sure_order_mobile.setText(mobile);
                sure_order_address.setText(province + city + county + address);
            } else {
                sure_order_yaddress.setVisibility(View.GONE);
                sure_order_waddress.setVisibility(View.VISIBLE);
                username = "";
            }
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            goods_price = info.goods_price;
            freight = info.freight;
            total_price = info.total_price;
            sure_order_toprice.setText(BaseApplication.changeMoneydouble(goods_price));
            sure_order_freigt.setText(BaseApplication.changeMoneydouble(freight));
            sure_order_shifu.setText(BaseApplication.changeMoneydouble(total_price));
        }
    });

    /**
     * Reused request for a set meal. The address comes as a name, mobile and full address line.
     */
    private GetCombobuy getCombobuy = new GetCombobuy("", "", new AsyCallBack<GetCombobuy.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetCombobuy.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // hasaddr plays the role of address_status here. The address arrives as one line, and
            // province, city and county are not set, so postData puts their current values (empty
            // unless confirmAddress filled them) in front of it.
            if (info.hasaddr.equals("1")) {
                sure_order_yaddress.setVisibility(View.VISIBLE);
                sure_order_waddress.setVisibility(View.GONE);
                username = info.username;
                mobile = info.mobile;
                address = info.address;
                sure_order_name.setText(username);
                sure_order_mobile.setText(mobile);
                sure_order_address.setText(address);
            } else {
                sure_order_yaddress.setVisibility(View.GONE);
                sure_order_waddress.setVisibility(View.VISIBLE);
                username = "";
            }
            // Unlike the other two loads, this always replaces the list whatever the type.
            list.clear();
            list.addAll(info.list);
            adapter.notifyDataSetChanged();
            goods_price = info.toprice;
            freight = info.freigt;
            total_price = info.tomoney;
            sure_order_toprice.setText(BaseApplication.changeMoneydouble(goods_price));
            sure_order_freigt.setText(BaseApplication.changeMoneydouble(freight));
            sure_order_shifu.setText(BaseApplication.changeMoneydouble(total_price));
        }
    });

    /**
     * Last goods JSON built by postData. If building throws, the previous value (empty at first)
     * is sent instead.
     */
    private String data = "";

    /**
     * Order submission. On success the screen finishes before payment starts; the payment outcome
     * is then handled by the PayAction callbacks set in onCreate or by the WeiXinPay flow.
     */
    private PostCartconfirm postCartconfirm = new PostCartconfirm(new AsyCallBack<PostCartconfirm.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostCartconfirm.Info info) throws Exception {
            super
                    .onSuccess(toast, type, info);
            finish();
            // These static hooks belong to other screens and may be null, hence the checks.
            if (MyFragment.refreshMyListener != null) {
                MyFragment.refreshMyListener.refreshMy();
            }
            if (CarFragment.shopCar != null) {
                CarFragment.shopCar.refreshCar();
            }
            if (paytype.equals("1")) {
                payAction.pay("http://shop.example/api/alipay/notifyurl", "示例商城", "2", info.ordernumber, total_price
                        + "");
            } else if (paytype.equals("2")) {
                // Sets the shared WXPC flag to "1" before the payment call.
                BaseApplication.WXPC = "1";
                // The amount goes in hundredths as a whole number: total_price 12.34 becomes
                // "1234". Rounding rather than truncating keeps a product such as 1233.9999… from
                // becoming 1233.
                BaseApplication.WeiXinPay.setNotifyUrl("http://shop.example/api/wx_pay/notifyurl").pay("示例商城", "2",
                        info.ordernumber, Math.round(total_price * 100) + "");
            } else if (paytype.equals("3")) {
                // With paytype "3" nothing else is charged here, so the order list opens directly
                // with state "2", the same state PayAction.onSuccess opens.
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("state", "2"));
                if (HomeFragment.home != null) {
                    HomeFragment.home.refreshData();
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super
                    .onEnd(toast, type);
            // The server toast is shown whether the request succeeded or failed.
            UtilToast.show(toast);
        }
    });
    private PayAction payAction;
    private double goods_price, freight, total_price;

    /**
     * Pre-check for paytype "3". postData is reached only after code 200, a set pay password and
     * GetPayPwd answering "1".
     */
    private GetCheckBalance getCheckBalance = new GetCheckBalance(new
            AsyCallBack<CheckBalanceInfo>() {
                @Override
                public void onSuccess(final String toast, int type, Object o, CheckBalanceInfo
                        checkBalanceInfo) throws Exception {
                    super.onSuccess(toast, type, o, checkBalanceInfo);
                    if (checkBalanceInfo.code == 200) {
                        // A stored pay-password flag of "0" opens SetPayPwdActivity instead of
                        // asking for the password, and the order is not submitted.
                        if (BaseApplication.BasePreferences.readPayPwd().equals("0")) {
                            startVerifyActivity(SetPayPwdActivity.class);
                        } else {
                            PayDialog dialog = new PayDialog(context) {
                                @Override
                                protected void OnYes(final String pwd) {
                                    new GetPayPwd(BaseApplication.BasePreferences.readUID(), pwd, new AsyCallBack() {
                                        @Override
                                        public void onSuccess(String toast, int type, Object o) throws Exception {
                                            super.onSuccess(toast, type, o);
                                            // Any other answer leaves the order unsent; onEnd
                                            // shows the server toast either way.
                                            if (o.equals("1")) {
                                                postData();
                                            }
                                        }

                                        @Override
                                        public void onEnd(String toast, int type) throws Exception {
                                            super.onEnd(toast, type);
                                            UtilToast.show(toast);
                                        }
                                    }).execute(context);
                                }
                            };
                            dialog.show();
                        }

                    } else {
                        // Any code other than 200 offers ChongZhiActivity on the right button; the
                        // left button runs no code of its own.
                        EmptyDialog emptyDialog = new EmptyDialog(context) {
                            @Override
                            protected void onRight() {
                                startVerifyActivity(ChongZhiActivity.class);
                            }

                            @Override
                            protected void onLeft() {

                            }
                        };
                        emptyDialog.setTitle("余额不足，需要充值吗？");
                        emptyDialog.setRightText("确定");
                        emptyDialog.show();
                    }
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    UtilToast.show(toast);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sure_order);
        // Both outcomes finish this screen and open MyOrderActivity, with state "2" after success
        // and "1" otherwise.
        payAction = new PayAction(this) {

            @Override
            protected void onSuccess() {
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("state", "2"));
                finish();
            }

            @Override
            protected void onEnd() {
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("state", "1"));
                finish();
            }
        };
        // initView must run before any load request, because the callbacks call
        // notifyDataSetChanged on the adapter it creates.
        initView();
        Intent intent = getIntent();
        types = intent.getStringExtra("types");
        // An unknown types value loads nothing, leaving the list empty and the totals at zero.
        if (types.equals("1")) {
            goods_id = intent.getStringExtra("goods_id");
            number = intent.getStringExtra("number");
            picUrl = intent.getStringExtra("picUrl");
            price = intent.getStringExtra("price");
            title = intent.getStringExtra("title");
            attr = intent.getStringExtra("attr");
            getData1();
        } else if (types.equals("2")) {
            idarr = intent.getStringExtra("idarr");
            getData2();
        } else if (types.equals("3")) {
            // Only cid is set here and getData3 fills uid, so a refresh for types "3" reuses this
            // cid.
            getCombobuy.cid = intent.getStringExtra("cid");
            getData3();
        }
        // Assigned after the first load starts. Each new instance overwrites the static hook, so
        // the newest screen receives the calls.
        confirmAddress = new ConfirmAddress() {
            @Override
            public void changeAddre(String name, String mobile1, String province1, String city1, String county1, String
                    address1) {
                // An empty name shows the "no address" card and empties username, so the order
                // cannot be submitted until an address is chosen.
                if (name.equals("")) {
                    sure_order_yaddress.setVisibility(View.GONE);
                    sure_order_waddress.setVisibility(View.VISIBLE);
                    username = "";
                } else {
                    sure_order_yaddress.setVisibility(View.VISIBLE);
                    sure_order_waddress.setVisibility(View.GONE);
                    username = name;
                    mobile = mobile1;
                    province = province1;
                    city = city1;
                    county = county1;
                    address = address1;
                    sure_order_name.setText(username);
                    sure_order_mobile.setText(mobile);
                    sure_order_address.setText(province + city + county + address);
                }
            }

            @Override
            public void changeContent(String con) {
                content = con;
                sure_order_content_tv.setText(content);
            }

            @Override
            public void refresh() {
                if (types.equals("1")) {
                    getData1();
                } else if (types.equals("2")) {
                    getData2();
                } else if (types.equals("3")) {
                    getData3();
                }
            }
        };
    }

    /**
     * Static so code outside this instance can reach it; it keeps referring to this screen after
     * it finishes, until another instance reassigns it.
     */
    public static ConfirmAddress confirmAddress;

    /**
     * Callbacks into this screen: a new address (an empty name means none), a new order note, or a
     * full reload.
     */
    public interface ConfirmAddress {
        void changeAddre(String name, String mobile, String province, String city, String county, String address);

        void changeContent(String con);

        void refresh();
    }

    /**
     * Copies the direct-buy extras into the reused request. getData1 runs only for types "1", the
     * branch that reads these extras.
     */
    private void getData1() {
        getDirect.member_id = member_id;
        getDirect.goods_id = goods_id;
        getDirect.attr = attr;
        getDirect.number = number;
        getDirect.price = price;
        getDirect.picUrl = picUrl;
        getDirect.title = title;
        getDirect.execute(context);
    }

    /**
     * idarr is passed through unchanged and reused as shop_ids in postData.
     */
    private void getData2() {
        getCartbuy.member_id = member_id;
        getCartbuy.shop_ids = idarr;
        getCartbuy.execute(context);
    }

    /**
     * Set meal (types "3", the combo id in "cid"): the server gives its goods, address and totals.
     */
    private void getData3() {
        getCombobuy.uid = member_id;
        getCombobuy.execute(context);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("确认订单");
        // The adapter holds the same list instance the callbacks fill.
        adapter = new SureOrderAdapter(this, list);
        sure_order_listView.setAdapter(adapter);
        sure_order_address_layout.setOnClickListener(this);
        sure_order_content_layout.setOnClickListener(this);
        sure_order_weixin_layout.setOnClickListener(this);
        sure_order_zhifubao_layout.setOnClickListener(this);
        sure_order_yue_layout.setOnClickListener(this);
        sure_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.sure_order:
                // Only username is checked; mobile and address are not.
                if (username.equals("")) {
                    UtilToast.show("请先选择地址");
                    return;
                }
                // Both external payment types submit first, because the order number in the
                // response is what gets paid.
                if (paytype.equals("1")) {
                    postData();
                } else if (paytype.equals("2")) {
                    postData();
                } else if (paytype.equals("3")) {
                    getCheckBalance.member_id = BaseApplication.BasePreferences.readUID();
                    // Sent as the double's string form, e.g. 12.5 becomes "12.5".
                    getCheckBalance.total_price = total_price + "";
                    getCheckBalance.execute(SureOrderActivity.this);
                }
                break;
            case R.id.sure_order_address_layout:
                startActivity(new Intent(context, AddressActivity.class).putExtra("type", "2"));
                break;
            case R.id.sure_order_content_layout:
                startActivity(new Intent(context, WordActivity.class).putExtra("content", content));
                break;
            case R.id.sure_order_weixin_layout:
                // Each payment row sets paytype and marks only its own image as selected.
                paytype = "2";
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                sure_order_yue_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.sure_order_yue_layout:
                paytype = "3";
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                sure_order_yue_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                break;
            case R.id.sure_order_zhifubao_layout:
                paytype = "1";
                sure_order_weixin_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                sure_order_zhifubao_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                sure_order_yue_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the reused request from the current screen state and submits it.
     */
    private void postData() {
        postCartconfirm.member_id = member_id;
        postCartconfirm.address_name = username;
        postCartconfirm.address_phone = mobile;
        postCartconfirm.address_area = province + city + county + address;
        postCartconfirm.freight = freight + "";
        postCartconfirm.total_price = total_price + "";
        postCartconfirm.message = content;
        if (paytype.equals("1")) {
            postCartconfirm.way = "支付宝";
        } else if (paytype.equals("2")) {
            postCartconfirm.way = "微信";
        } else if (paytype.equals("3")) {
            postCartconfirm.way = "余额";
        }
        // Only cart orders send shop ids; direct and set-meal orders send "" and carry their goods
        // in the JSON only.
        if (types.equals("1")) {
            postCartconfirm.shop_ids = "";
        } else if (types.equals("2")) {
            postCartconfirm.shop_ids = idarr;
        } else if (types.equals("3")) {
            postCartconfirm.shop_ids = "";
        }

        try {
            JSONArray jsonArray = new JSONArray();
            // One object per row, in list order, with keys goods_id, title, price, thumb_img
            // (taken from picUrl), number and attr. An empty list gives "[]".
            for (int i = 0; i < list.size(); i++) {
                JSONObject good_json = new JSONObject();
                Good good = list.get(i);
                good_json.put("goods_id", good.goods_id);
                good_json.put("title", good.title);
                good_json.put("price", good.price);
                good_json.put("thumb_img", good.picUrl);
                good_json.put("number", good.number);
                good_json.put("attr", good.attr);
                jsonArray.put(good_json);
            }
            data = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        postCartconfirm.goods = data;
        postCartconfirm.api_new = "1";
        postCartconfirm.execute(context);
    }
}
