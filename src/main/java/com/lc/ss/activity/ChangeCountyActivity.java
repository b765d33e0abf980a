/*
 * Shows the districts of the city named by the "cname" extra in a grid and hands the chosen one to
 * the home screen. onCreate reads the extra, builds the grid over the shared list, then requests
 * the districts. When the request succeeds, a "全部" entry with an empty region_id goes in ahead of
 * the server's rows, so grid position 0 stands for the whole city. Tapping a cell passes a name
 * and id to HomeFragment.home.editCity and closes the screen.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.adapter.ChangeCountyAdapter;
import com.lc.ss.conn.GetCity;
import com.lc.ss.fragment.HomeFragment;
import com.lc.ss.model.City;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChangeCountyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The default is overwritten in onCreate by the extra; if the intent carries no "cname",
     * getStringExtra returns null and the title reads "当前城市-null".
     */
    private String cname = "哈尔滨市";
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private GridView county_gridview;
    private ChangeCountyAdapter adapter;
    /**
     * Backs the adapter by reference, so adding rows and calling notifyDataSetChanged is enough to
     * redraw the grid.
     */
    public List<City> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_county);
        cname = getIntent().getStringExtra("cname");
        // initView must run before getData, because the success callback calls
        // adapter.notifyDataSetChanged and the adapter is only created in initView.
        initView();
        getData();
    }

    private void getData() {
        new GetCity(cname, new AsyCallBack<GetCity.CityInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetCity.CityInfo cityInfo) throws Exception {
                super.onSuccess(toast, type, cityInfo);
                City city = new City();
                // The empty id marks the whole-city choice. On tap, position 0 sends cname as the
                // name together with this empty id.
                city.region_id = "";
                city.region_name = "全部";
                // Added only on success and before the server rows, so the list holds nothing
                // until the reply arrives.
                list.add(city);
                list.addAll(cityInfo.list);
                adapter.notifyDataSetChanged();
            }
        }).execute(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("当前城市-" + cname);
        county_gridview = (GridView) findViewById(R.id.county_gridview);
        adapter = new ChangeCountyAdapter(this, list);
        county_gridview.setAdapter(adapter);
        county_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The home screen is reached through a static reference that may be unset, so this
                // screen closes whether or not the choice was delivered. "全部" hands on the city.
                if (HomeFragment.home != null) {
                    HomeFragment.home.editCity(position == 0 ? cname : list.get(position).region_name, list.get(position).region_id);
                }
                finish();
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
