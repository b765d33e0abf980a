/*
 * Shows a two-level category screen: a left list of top-level categories, a right grid of their
 * subcategories and an auto-turning banner. getData loads the top-level list, and if it is not
 * empty it fetches subcategories for the first entry. Tapping a left row, or calling the static
 * fenLeiF hook with a title, marks that row checked and refetches for its type_id. One reused
 * GetGoodsTypeTwoList request carries the chosen top_id; its callback tags each subcategory with
 * leftName, refills the grid and replaces the banner pages. Banner taps open a screen chosen by
 * the banner's status string.
 */
package com.lc.ss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lc.ss.R;
import com.lc.ss.activity.BannerWebActivity;
import com.lc.ss.activity.GoodDetailActivity;
import com.lc.ss.activity.HuoDongDetailActivity;
import com.lc.ss.activity.TaoCanActivity;
import com.lc.ss.adapter.FenLeiLeftAdapter;
import com.lc.ss.adapter.FenLeiRightAdapter;
import com.lc.ss.conn.GetGoodsTypeOneList;
import com.lc.ss.conn.GetGoodsTypeTwoList;
import com.lc.ss.model.BannerItem;
import com.lc.ss.model.FenLeiLeft;
import com.lc.ss.model.FenLeiRight;
import com.lc.ss.view.NetworkImageHolderView;
import com.lc.ss.widget.MyGridview;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类fragment
 */

public class FenLeiFragment extends AppV4Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView; its changeFenLei closes over this fragment's lists, adapters and
     * request object.
     */
    public static FenLeiF fenLeiF;
    private View view;
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private ListView left_listview;
    private MyGridview right_gridView;

    public List<BannerItem> bannerList = new ArrayList<>();
    private ConvenientBanner fenlei_banner;
    private FenLeiLeftAdapter leftAdapter;
    private FenLeiRightAdapter rightAdapter;
    private List<FenLeiLeft> leftList = new ArrayList<>();
    private List<FenLeiRight> rightList = new ArrayList<>();
    /**
     * Written only by changeFenLei, and left at its earlier value when no row title matches there.
     */
    private String left_id;
    /**
     * Title of the selected top-level category; it must be set before the subcategory request
     * runs, because the response copies it onto every row.
     */
    private String leftName = "";

    /**
     * Reused for every subcategory load; top_id is reassigned before each execute.
     */
    private GetGoodsTypeTwoList getGoodsTypeTwoList = new GetGoodsTypeTwoList("", new AsyCallBack<GetGoodsTypeTwoList.GoodsTypeTwoInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GetGoodsTypeTwoList.GoodsTypeTwoInfo goodsTypeTwoInfo) throws Exception {
            super.onSuccess(toast, type, o, goodsTypeTwoInfo);
            // Only type 1 clears the grid; selection changes execute with 1, while the first load
            // from getData passes no type argument.
            if (type == 1) {
                rightList.clear();
            }
            for (int i = 0; i < goodsTypeTwoInfo.list.size(); i++) {
                goodsTypeTwoInfo.list.get(i).leftName = leftName;
            }
            rightList.addAll(goodsTypeTwoInfo.list);
            rightAdapter.notifyDataSetChanged();

            // The banner is rebuilt from each subcategory response, so its pages follow the
            // selected category; an empty bannerList leaves no pages.
            bannerList.clear();
            bannerList.addAll(goodsTypeTwoInfo.bannerList);
            fenlei_banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bannerList);
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fenlei, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        initView();
        getData();

        fenLeiF = new FenLeiF() {
            @Override
            public void changeFenLei(String title) {
                // Rows are matched by exact title; with duplicate titles every match is checked
                // and left_id ends on the last one.
                for (int i = 0; i < leftList.size(); i++) {
                    if (leftList.get(i).title.equals(title)) {
                        left_id = leftList.get(i).type_id;
                        leftList.get(i).isCheck = true;
                    } else {
                        leftList.get(i).isCheck = false;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                // leftName takes the given title even when no row matched, and in that case top_id
                // reuses the previous left_id.
                leftName = title;
                getGoodsTypeTwoList.top_id = left_id;
                getGoodsTypeTwoList.execute(getActivity(), 1);
            }
        };
        return view;
    }

    @Override
    protected int layoutId() {
        return 0;
    }

    private void getData() {
        new GetGoodsTypeOneList(new AsyCallBack<GetGoodsTypeOneList.GoodsTypeOneInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetGoodsTypeOneList.GoodsTypeOneInfo goodsTypeOneInfo) throws Exception {
                super.onSuccess(toast, type, o, goodsTypeOneInfo);
                // Appends without clearing; getData is called only from onCreateView.
                leftList.addAll(goodsTypeOneInfo.list);
                leftAdapter.notifyDataSetChanged();
                if (leftList.size() > 0) {
                    // The first category's name and id drive the default subcategory load.
                    leftName = leftList.get(0).title;

                    getGoodsTypeTwoList.top_id = leftList.get(0).type_id;
                    getGoodsTypeTwoList.execute(getActivity());
                }
            }
        }).execute(getActivity());
    }

    private void initView() {
        left_layout = (LinearLayout) view.findViewById(R.id.left_layout);
        // The title bar's left area is hidden on this screen.
        left_layout.setVisibility(View.GONE);
        title_bar_text = (TextView) view.findViewById(R.id.title_bar_text);
        title_bar_text.setText(R.string.fenlei);
        left_listview = (ListView) view.findViewById(R.id.left_listview);
        right_gridView = (MyGridview) view.findViewById(R.id.right_gridView);

        fenlei_banner = (ConvenientBanner) view.findViewById(R.id.fenlei_banner);

        // Pages turn automatically every 3000 ms with a visible dot indicator.
        fenlei_banner.setPageIndicator(new int[]{R.drawable.checked_circle, R.drawable.no_check_circle})
                .setPointViewVisible(true)
                .startTurning(3000L);

        leftAdapter = new FenLeiLeftAdapter(getActivity(), leftList);
        left_listview.setAdapter(leftAdapter);
        rightAdapter = new FenLeiRightAdapter(getActivity(), rightList);
        right_gridView.setAdapter(rightAdapter);

        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped position is marked checked and every other row is cleared, so
                // the adapter shows one selection.
                for (int i = 0; i < leftList.size(); i++) {
                    if (i == position) {
                        leftList.get(i).isCheck = true;
                    } else {
                        leftList.get(i).isCheck = false;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                leftName = leftList.get(position).title;
                getGoodsTypeTwoList.top_id = leftList.get(position).type_id;
                getGoodsTypeTwoList.execute(getActivity(), 1);
            }
        });

        fenlei_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Status "4" opens a web page built from the banner's web id, "1" a goods detail,
                // "3" the package area with all three numbers set to "1", and "2" an activity
                // detail; any other status does nothing.
                if (bannerList.get(position).getStatus().equals("4")) {
                    startActivity(new Intent(getActivity(), BannerWebActivity.class)
                            .putExtra("title", bannerList.get(position).getTitle())
                            .putExtra("linkurl", "http://shop.example/api/web/bannerContent?banner_id=" + bannerList.get(position).getWeb()));
                } else if (bannerList.get(position).getStatus().equals("1")) {//商品
                    startActivity(new Intent(getActivity(), GoodDetailActivity.class)
                            .putExtra("id", bannerList.get(position).getGoodsId())
                            .putExtra("type", 1));
                } else if (bannerList.get(position).getStatus().equals("3")) {//套餐
                    startActivity(new Intent(getActivity(), TaoCanActivity.class)
                            .putExtra("title", "套餐专区")
                            .putExtra("oneNumber", "1")
                            .putExtra("twoNumber", "1")
                            .putExtra("threeNumber", "1"));
                } else if (bannerList.get(position).getStatus().equals("2")) {//活动
                    startActivity(new Intent(getActivity(), HuoDongDetailActivity.class)
                            .putExtra("id", bannerList.get(position).getGoodsId())
                            .putExtra("state", "0"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Lets other code select a top-level category by its title rather than by its position.
     */
    public interface FenLeiF {
        void changeFenLei(String title);
    }
}
