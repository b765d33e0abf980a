/*
 * Shows a two-column, pull-to-refresh grid of fruit goods, paged from the server. One
 * GetFruitGoods request object is kept for the life of the screen: its page field is set before
 * each execute, and a single callback handles every reply. The local page counter moves ahead when
 * a load-more is sent and back when one fails. allpage from the latest reply caps further loading,
 * and onEnd switches between the grid and the empty view.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ss.R;
import com.lc.ss.adapter.TYGoodAdapter;
import com.lc.ss.conn.GetFruitGoods;
import com.lc.ss.model.TYGood;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class FruitGoodActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_layout;
	private TextView title_bar_text;
	private LinearLayout no_data_layout;
	private XRecyclerView ty_xrecyclerView;

	private GridLayoutManager gridLayoutManager;
	private TYGoodAdapter adapter;
	/**
	 * Shared with TYGoodAdapter, which renders whatever this list holds once notifyDataSetChanged
	 * is called.
	 */
	private List<TYGood> list = new ArrayList<>();
	/**
	 * Last page requested; it is copied into the request's page field before each execute.
	 */
	private int page = 1;

	/**
	 * Latest reply; onLoadMore uses its allpage, and while it is null no further page is loaded.
	 */
	private GetFruitGoods.FruitGoodInfo info;
	/**
	 * Built when the activity object is created, but its callback uses adapter and views that are
	 * only set in initView, so onCreate must call initView before the first execute.
	 */
	private GetFruitGoods getFruitGoods = new GetFruitGoods(1,new AsyCallBack<GetFruitGoods.FruitGoodInfo>(){
		@Override
		public void onSuccess(String toast, int type, Object o, GetFruitGoods.FruitGoodInfo infos) throws Exception {
			super.onSuccess(toast, type, o,infos);
			info = infos;
			// Type 1 is what onRefresh passes and replaces the list; other types append. The first
			// load in onCreate fills an empty list, so appending there has the same effect.
			if (type == 1) {
				list.clear();
			}
			list.addAll(infos.list);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			super.onFail(toast, type);
			// A failed load-more steps page back, so the next one asks that page again.
			if (type == 0 && page > 1) {
				page--;
			}
		}

		@Override
		public void onEnd(String toast, int type) throws Exception {
			super.onEnd(toast, type);
			// The empty layout and the grid are shown in turn, then both spinners stop whichever
			// kind of request ended.
			if (list.size() > 0) {
				no_data_layout.setVisibility(View.GONE);
				ty_xrecyclerView.setVisibility(View.VISIBLE);
			} else {
				no_data_layout.setVisibility(View.VISIBLE);
				ty_xrecyclerView.setVisibility(View.GONE);
			}
			ty_xrecyclerView.refreshComplete();
			ty_xrecyclerView.loadMoreComplete();
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ty_good_list);
		initView();
		// The first request asks for page 1.
		getFruitGoods.page = page;
		getFruitGoods.execute(this);
	}

	private void initView() {
		left_layout = (LinearLayout) findViewById(R.id.left_layout);
		left_layout.setOnClickListener(this);

		title_bar_text = (TextView) findViewById(R.id.title_bar_text);
		title_bar_text.setText("鲜果服务");

		no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);

		ty_xrecyclerView = (XRecyclerView) findViewById(R.id.ty_xrecyclerView);
		gridLayoutManager = new GridLayoutManager(this, 2);
		adapter = new TYGoodAdapter(this, list);
		ty_xrecyclerView.setLayoutManager(gridLayoutManager);
		ty_xrecyclerView.setAdapter(adapter);
		ty_xrecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
		// The load-more style is passed as a raw int rather than a ProgressStyle constant.
		ty_xrecyclerView.setLoadingMoreProgressStyle(7);
		//上拉下拉事件
		ty_xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// A pull-down resets paging, re-enables load more and asks for page 1 with type 1,
				// which makes onSuccess clear the list.
				page = 1;
				ty_xrecyclerView.setLoadingMoreEnabled(true);
				getFruitGoods.page=page;
				getFruitGoods.execute(FruitGoodActivity.this, false, 1);
			}

			@Override
			public void onLoadMore() {
				// Example: with allpage 4 and page 2, page 3 is requested and page becomes 3; if
				// that request fails, onFail moves page back to 2. Once page reaches allpage, only
				// the spinners are stopped.
				if (info != null && page < info.allpage) {
					getFruitGoods.page = page+1;
					getFruitGoods.execute(FruitGoodActivity.this, false);
					page++;
				} else {
					ty_xrecyclerView.refreshComplete();
					ty_xrecyclerView.loadMoreComplete();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;
		}
	}
}
