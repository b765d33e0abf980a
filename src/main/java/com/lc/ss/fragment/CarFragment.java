/*
 * Shows the user's shopping cart and lets them select, re-count, delete and check out items. A
 * PostCarList request fills carList (a reply of type 1 replaces the list and any other type
 * appends), renumbers each item's position to its index and refreshes the adapter. When the
 * request ends, the screen switches between the list and the empty layout and pushes a count to
 * MainActivity.main. Selection lives in each item's isCheck flag plus the isAllCheck field, and
 * each selection change ends in JiSuan, which totals the checked items and shows how far they are
 * from free shipping. Other code reaches this screen through the static shopCar hook set in
 * onCreateView.
 */
package com.lc.ss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.activity.MainActivity;
import com.lc.ss.activity.SureOrderActivity;
import com.lc.ss.adapter.CarAdapter;
import com.lc.ss.conn.GetDelAllCart;
import com.lc.ss.conn.GetDeleteCar;
import com.lc.ss.conn.GetUpdateCar;
import com.lc.ss.conn.PostCarList;
import com.lc.ss.dialog.EmptyDialog;
import com.lc.ss.model.Car;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 */

public class CarFragment extends AppV4Fragment implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private XRecyclerView car_listview;

    //清空购物车
    private LinearLayout right_layout;
    private TextView right_text;
    //全选
    private LinearLayout all_change_layout;
    private ImageView all_change_img;
    //合计
    private TextView car_heji_tv;
    //差多少钱
    private TextView car_cha_money_tv;

    //没有数据的页面
    private LinearLayout no_data_layout;
    private LinearLayout car_bottom;

    private LinearLayout jiesuan_layout;
    private TextView to_buy_tv;
    /**
     * Backing list shared with CarAdapter. The positions that jiajianHao and delete receive are
     * used as indexes here, so each item's position field is kept equal to its index after every
     * change.
     */
    private List<Car> carList = new ArrayList<>();
    private CarAdapter adapter;
    /**
     * True only while every item counts as checked; it drives the select-all icon and checkAll
     * copies it onto the items.
     */
    private boolean isAllCheck = false;
    /**
     * Set by JiSuan to say whether at least one item is checked.
     */
    private boolean isOneCheck = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Free-shipping threshold from the latest list reply; JiSuan compares the checked total
     * against it.
     */
    private double refreight = 0;
    /**
     * Reset to 1 on refresh and increased after each load-more request.
     */
    private int page = 1;
    /**
     * Size of the latest reply's list only, not of carList; onEnd sends this to
     * MainActivity.main.setCarCount.
     */
    private int total = 0;
    /**
     * Latest reply; null until the first load succeeds, and onLoadMore reads its allpage.
     */
    private PostCarList.CarListInfo info;
    /**
     * Created with an empty member id; member_id is set from the stored UID before every execute.
     */
    private PostCarList postCarList = new PostCarList("", new AsyCallBack<PostCarList.CarListInfo>() {
        @Override
        public void onSuccess(String toast, int type, PostCarList.CarListInfo carListInfo) throws Exception {
            super.onSuccess(toast, type, carListInfo);
            info = carListInfo;
            refreight = carListInfo.refreight;
            total = carListInfo.list.size();
            // getData passes type 1, so a refresh replaces the list; the load-more call passes 0
            // and appends.
            if (type == 1) {
                carList.clear();
            }
            carList.addAll(carListInfo.list);
            // Renumbers every item, not only the new ones, so position still matches the index
            // after appending.
            for (int i = 0; i < carList.size(); i++) {
                carList.get(i).position = i;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            if (carList.size() > 0) {
                isDataLayout(true);
            } else {
                isDataLayout(false);
            }
            // Both indicators are stopped because one listener serves pull-to-refresh and
            // load-more.
            car_listview.refreshComplete();
            car_listview.loadMoreComplete();
            if (MainActivity.main != null) {
                MainActivity.main.setCarCount(total + "");
            }
        }
    });
    /**
     * Not reassigned in this class; deleteGood's parameter of the same name shadows it.
     */
    private boolean isAllClear = true;
    private View view;
    /**
     * Amount still missing to reach refreight, written by JiSuan; 0 once free shipping is reached
     * or nothing is checked.
     */
    private double cha = 0.0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated here by hand, which is why layoutId returns 0.
        view = inflater.inflate(R.layout.fragment_car, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        // Replaced on every onCreateView, so the static hook points at the newest cart view and
        // works on that instance's carList and views.
        shopCar = new ShopCar() {
            @Override
            public void checkTotal() {
                isAllCheck();
            }

            @Override
            public void jiajianHao(final int position, final int num) {
                // The new quantity goes to the server first; the local num and the totals change
                // only on success, so a failed request leaves the item's num as it was.
                new GetUpdateCar(BaseApplication.BasePreferences.readUID(), "" + num, carList.get(position).id, new AsyCallBack<Object>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        carList.get(position).num = num;
                        adapter.notifyDataSetChanged();
                        isAllCheck();
                    }
                }).execute(getActivity());
            }

            @Override
            public void delete(final String id, final int position) {
                // Confirmation dialog; only the right button deletes, and the left one does
                // nothing.
                EmptyDialog dialog = new EmptyDialog(getActivity()) {
                    @Override
                    protected void onRight() {
                        deleteGood(id, position, false);
                    }

                    @Override
                    protected void onLeft() {

                    }
                };
                dialog.setTitle("确定要删除吗？");
                dialog.setRightText("确定");
                dialog.show();
            }

            @Override
            public void refreshCar() {
                // getData is asynchronous, so the reset below takes effect at once and the reply
                // then replaces the list.
                page = 1;
                getData();
                isAllCheck = false;
                all_change_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                car_heji_tv.setText("¥0.00");
                car_cha_money_tv.setVisibility(View.GONE);
            }
        };
        // First load when the view is created; member_id must be set before execute.
        postCarList.member_id = BaseApplication.BasePreferences.readUID();
        postCarList.execute(getActivity());
        return view;
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    /**
     * Recomputes isAllCheck from the items: the flag is set true for each checked item and the
     * loop stops with false at the first unchecked one, e.g. checks [true, false, true] give false
     * at the second item. An empty cart shows the empty layout and clears the flag. It always ends
     * with JiSuan.
     */
    private void isAllCheck() {
        if (carList.size() > 0) {
            for (int i = 0; i < carList.size(); i++) {
                if (!carList.get(i).isCheck) {
                    isAllCheck = false;
                    break;
                } else {
                    isAllCheck = true;
                }
            }
        } else {
            isDataLayout(false);
            isAllCheck = false;
        }
        if (isAllCheck) {
            all_change_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
        } else {
            all_change_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
        }
        JiSuan();
    }

    /**
     * Static hook to the current cart screen; set in onCreateView and not cleared in this class.
     */
    public static ShopCar shopCar;

    /**
     * Callbacks into the cart for re-deriving select-all and totals, changing a quantity, deleting
     * one item after confirmation, and reloading from page 1 with selection cleared.
     */
    public interface ShopCar {
        void checkTotal();

        //刷新购物车
        void refreshCar();

        void jiajianHao(int position, int num);

        void delete(String id, int position);
    }

    /**
     * true shows the list, bottom bar and clear button; false shows the empty layout. The clear
     * button becomes INVISIBLE rather than GONE, so it keeps its space in the title bar.
     */
    private void isDataLayout(boolean flag) {
        if (flag) {
            car_bottom.setVisibility(View.VISIBLE);
            car_listview.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.VISIBLE);
        } else {
            car_bottom.setVisibility(View.GONE);
            car_listview.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        left_layout.setVisibility(View.GONE);
        title_bar_text = (TextView) view.findViewById(R.id.title_bar_text);
        title_bar_text.setText(R.string.car);

        //清空购物车
        right_layout = (LinearLayout) view.findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        right_text = (TextView) view.findViewById(R.id.right_text);
        right_text.setText(R.string.qingkong);
        //全选
        all_change_layout = (LinearLayout) view.findViewById(R.id.all_change_layout);
        all_change_layout.setOnClickListener(this);
        all_change_img = (ImageView) view.findViewById(R.id.all_change_img);
        //合计
        car_heji_tv = (TextView) view.findViewById(R.id.car_heji_tv);
        //没有数据的页面
        no_data_layout = (LinearLayout) view.findViewById(R.id.no_data_layout);
        //底部布局
        car_bottom = (LinearLayout) view.findViewById(R.id.car_bottom);
        //去结算
        jiesuan_layout = (LinearLayout) view.findViewById(R.id.jiesuan_layout);
        jiesuan_layout.setOnClickListener(this);
        //差多少钱
        car_cha_money_tv = (TextView) view.findViewById(R.id.car_cha_money_tv);
        //去购买
        to_buy_tv = (TextView) view.findViewById(R.id.to_buy_tv);
        to_buy_tv.setOnClickListener(this);

        car_listview = (XRecyclerView) view.findViewById(R.id.car_listview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        car_listview.setLayoutManager(linearLayoutManager);
        car_listview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        car_listview.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        car_listview.setHasFixedSize(true);
        car_listview.setPullRefreshEnabled(true);
        // Load-more starts disabled; a pull-to-refresh turns it on, and onLoadMore turns it off
        // once no pages remain.
        car_listview.setLoadingMoreEnabled(false);
        adapter = new CarAdapter(getActivity(), carList);
        car_listview.setAdapter(adapter);
        car_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                car_listview.setLoadingMoreEnabled(true);
                getData();
                // Clears the checks on the list currently shown, before the new reply arrives.
                noCheck(false);
            }

            @Override
            public void onLoadMore() {
                // With allpage 3, requests go out while page is 1 and 2; at page 3 load-more is
                // disabled.
                if (info != null && page < info.allpage) {
                    postCarList.member_id = BaseApplication.BasePreferences.readUID();
                    // Type 0 makes onSuccess append rather than replace.
                    postCarList.execute(getActivity(), false, 0);
                    // Keeps select-all applied by re-checking the items currently in the list.
                    if (isAllCheck) {
                        noCheck(true);
                    }
                    page++;
                } else {
                    car_listview.setLoadingMoreEnabled(false);
                }
            }
        });
    }

    /**
     * Reloads with type 1, so the reply replaces carList.
     */
    private void getData() {
        postCarList.member_id = BaseApplication.BasePreferences.readUID();
        postCarList.execute(getActivity(),false,1);
    }

    /**
     * The flag is copied to every item and to the select-all icon, and the totals are recomputed.
     */
    private void noCheck(boolean flag) {
        isAllCheck = flag;
        all_change_img.setImageResource(flag ? R.mipmap.chongzhi_xuanzhong : R.mipmap.chongzhi_weixuanzhong);
        checkAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_change_layout:
                // Toggles the flag and icon, then checkAll copies the flag to every item.
                if (isAllCheck) {
                    isAllCheck = false;
                    all_change_img.setImageResource(R.mipmap.chongzhi_weixuanzhong);
                } else {
                    all_change_img.setImageResource(R.mipmap.chongzhi_xuanzhong);
                    isAllCheck = true;
                }
                checkAll();
                break;
            case R.id.right_layout:
                EmptyDialog dialog = new EmptyDialog(getActivity()) {
                    @Override
                    protected void onRight() {
                        // The dialog is dismissed explicitly after either button.
                        deleteCar();
                        dismiss();
                    }

                    @Override
                    protected void onLeft() {
                        dismiss();
                    }
                };
                dialog.setTitle("确定要清空购物车？");
                dialog.setLeftText("取消");
                dialog.setRightText("确定");
                dialog.show();
                break;
            case R.id.jiesuan_layout:
                jiesuan();
                break;
            case R.id.to_buy_tv:
                // setBottom(0) is called only when MainActivity.main exists.
                if (MainActivity.main != null) {
                    MainActivity.main.setBottom(0);
                }
                break;
        }
    }

    /**
     * Joins the ids of checked items with commas and drops the trailing comma, so ids 3 and 7 give
     * "3,7," and then "3,7". With nothing checked, a toast is shown and no screen opens.
     */
    private void jiesuan() {
        String ids = "";
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isCheck) {
                ids += carList.get(i).id + ",";
            }
        }
        if (!ids.equals("")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (!ids.equals("")) {
            // The extras types "2" and idarr carry the selection to SureOrderActivity.
            startActivity(new Intent(getActivity(), SureOrderActivity.class)
                    .putExtra("types", "2")
                    .putExtra("idarr", ids));
        } else {
            UtilToast.show("亲 你还没有选中商品哦");
        }
    }

    private void deleteCar() {
        String ids = "";
        if (isAllClear) {
            for (int i = 0; i < carList.size(); i++) {
                ids += carList.get(i).id + ",";
            }
        } else {
            for (int i = 0; i < carList.size(); i++) {
                if (carList.get(i).isCheck) {
                    ids += carList.get(i).id + ",";
                }
            }
        }
        if (!ids.equals("")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        // The request carries only the user's id. On success page 1 is reloaded, and onEnd shows
        // the server's message whether or not the request succeeded.
        new GetDelAllCart(BaseApplication.BasePreferences.readUID(), new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                super.onSuccess(toast, type, o, o2);
                page = 1;
                getData();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(getActivity());
    }

    /**
     * Removes one item on the server. On success the same index is dropped locally, the items are
     * renumbered, the badge is set from carList.size(), and select-all and the totals are
     * recomputed.
     */
    private void deleteGood(String id, final int position, boolean isAllClear) {
        new GetDeleteCar(BaseApplication.BasePreferences.readUID(), id, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                // position is an index into carList, so it has to match after earlier removals;
                // the renumbering below keeps it matched.
                carList.remove(position);
                for (int i = 0; i < carList.size(); i++) {
                    carList.get(i).position = i;
                }
                adapter.notifyDataSetChanged();
                if (MainActivity.main != null) {
                    MainActivity.main.setCarCount(carList.size() + "");
                }
                isAllCheck();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(getActivity());
    }

    /**
     * Writes isAllCheck into every item, then redraws and totals.
     */
    private void checkAll() {
        for (int i = 0; i < carList.size(); i++) {
            carList.get(i).isCheck = isAllCheck;
        }
        adapter.notifyDataSetChanged();
        JiSuan();
    }

    /**
     * Sums price × num over the checked items. Example: with refreight 99 and checked items 30 × 2
     * and 15 × 1, the total is 75, shown as "¥75.00", and cha is 24, shown as "( 还差¥24.00免运费 )".
     * At 99 or more, cha is 0 and "( 免运费 )" is shown.
     */
    private void JiSuan() {
        double allmoney = 0.00;
        double freight = 0.00;
        for (int i = 0; i < carList.size(); i++) {
            //如果集合中第i个下标的shop对象的Flag==true
            if (carList.get(i).isCheck) {
                int num = carList.get(i).num;
                double price = carList.get(i).price;
                allmoney = allmoney + price * num;
                freight += carList.get(i).freight;
            }
        }
        // isOneCheck becomes true at the first checked item; on an empty list the loop does not
        // run and isOneCheck keeps its previous value.
        for (int i = 0; i < carList.size(); i++) {
            //如果集合中第i个下标的shop对象的Flag==true
            if (carList.get(i).isCheck) {
                isOneCheck = true;
                break;
            } else {
                isOneCheck = false;
            }
        }

        // The pattern gives at least one integer digit and exactly two decimals, e.g. 0.5 becomes
        // "0.50".
        DecimalFormat fnum = new DecimalFormat("######0.00");
        car_heji_tv.setText("¥" + fnum.format(allmoney));
        if (isOneCheck) {
            //满多少免运费
            if (allmoney < refreight) {
                cha = refreight - allmoney;
            } else {
                cha = 0;
            }
            car_cha_money_tv.setVisibility(View.VISIBLE);
            if (cha == 0) {
                car_cha_money_tv.setText("( 免运费 )");
            } else {
                car_cha_money_tv.setText("( 还差¥" + fnum.format(cha) + "免运费 " + ")");
            }
        } else {
            // With nothing checked, the hint is hidden and cha is reset.
            cha = 0;
            car_cha_money_tv.setVisibility(View.GONE);
        }
    }

}
