/*
 * Shows the details of one order. getData puts the order_id from the launching intent and the
 * stored member id into a GetOrderDetail request. onSuccess fills the consignee, amount, delivery
 * and order-number views and refills the goods list, which is shared with OrderDerailAdapter in an
 * AppAdaptList. The order type from the response decides whether the freight row is shown: "1" for
 * delivery, "2" for self-pickup. initView must run before getData, because the callbacks notify
 * the adapter it creates.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.OrderDerailAdapter;
import com.lc.ss.conn.GetOrderDetail;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;

    @BoundView(R.id.order_detail_name)
    private TextView order_detail_name;//收货人姓名
    @BoundView(R.id.order_detail_mobile)
    private TextView order_detail_mobile;//手机号
    @BoundView(R.id.order_detail_address)
    private TextView order_detail_address;//地址


    @BoundView(R.id.order_detail_money)
    private TextView order_detail_money;//商品金额
    @BoundView(R.id.order_detail_yunfei)
    private TextView order_detail_yunfei;//运费
    @BoundView(R.id.order_detail_yunfei_layout)
    private LinearLayout order_detail_yunfei_layout;//运费布局


    @BoundView(R.id.order_detail_shifu)
    private TextView order_detail_shifu;//实付


    @BoundView(R.id.order_detail_ordersn)
    private TextView order_detail_ordersn;//订单编号
    @BoundView(R.id.order_detail_time)
    private TextView order_detail_time;//下单时间
    @BoundView(R.id.order_detail_paytype)
    private TextView order_detail_paytype;//支付方式
    @BoundView(R.id.order_detail_wuliu)
    private TextView order_detail_wuliu;//物流方式
    @BoundView(R.id.order_detail_content)
    private TextView order_detail_content;//订单留言
    @BoundView(R.id.order_detail_listView)
    private AppAdaptList order_detail_listView;

    private OrderDerailAdapter adapter;
    /**
     * Replaced by info.type on every successful load; only "1" and "2" change the freight row.
     */
    private String types = "1";//1正常订单 2 为自提订单
    private List<GetOrderDetail.Good> list = new ArrayList<GetOrderDetail.Good>();
    /**
     * Starts with empty ids; getData sets member_id and order_id on the object before each
     * execute.
     */
    private GetOrderDetail getOrderDetail = new GetOrderDetail("", "", new AsyCallBack<GetOrderDetail.Info>() {

        @Override
        public void onSuccess(String toast, int type, GetOrderDetail.Info info) throws Exception {
            super.onSuccess(toast, type, info);

            order_detail_name.setText(info.address_name);
            order_detail_mobile.setText(info.address_phone);
            order_detail_address.setText(info.address_area);
            // getData always executes with type 0, so the goods list is replaced rather than
            // appended.
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            types = info.type;
            adapter.notifyDataSetChanged();


            // price is the amount paid, including freight. Example: price 25.5 and freight 5 show
            // 20.5 as the goods amount and 25.5 as the amount paid.
            order_detail_money.setText(BaseApplication.changeMoneydouble(info.price - info.freight));//商品金额
            order_detail_shifu.setText(BaseApplication.changeMoneydouble(info.price));// 实付


            // Any other type leaves the freight row as the layout defines it.
            if (types.equals("1")) {//配送
                order_detail_yunfei_layout.setVisibility(View.VISIBLE);
                order_detail_yunfei.setText(BaseApplication.changeMoneydouble(info.freight));//运费

            } else if (types.equals("2")) {//自提
                order_detail_yunfei_layout.setVisibility(View.GONE);
            }

            order_detail_content.setText(info.message);

            order_detail_ordersn.setText(info.order_sn);
            order_detail_time.setText(info.create_time);
            order_detail_paytype.setText(info.pay_way);
            // Carrier name and tracking number are joined with one space.
            order_detail_wuliu.setText(info.express_company + " " + info.express_number);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On a failed type 0 load the goods list is emptied, so no rows from an earlier load
            // stay on screen.
            if (type == 0) {
                list.clear();
            }
            adapter.notifyDataSetChanged();
        }
    });

    private String order_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail);
        // Null if the intent has no extra; the value is passed to the request unchanged.
        order_id = getIntent().getStringExtra("order_id");
        initView();
        getData();
    }

    private void getData() {
        // The member id is read from preferences on each call, so the request uses whichever user
        // is currently stored.
        getOrderDetail.member_id = BaseApplication.BasePreferences.readUID();
        getOrderDetail.order_id = order_id;
        getOrderDetail.execute(context, 0);
    }

    private void initView() {
        left_layout.setOnClickListener(this);
        title_bar_text.setText("订单详情");

        adapter = new OrderDerailAdapter(this, list);
        order_detail_listView.setAdapter(adapter);
    }

}
