package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lc.ss.R;
import com.lc.ss.model.Province;
import com.lc.ss.model.Shi;
import com.zcx.helper.bound.BoundView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the city the home screen shows: the provinces of city.json, then the cities of the tapped
 * one. A city opens its districts (ChangeCountyActivity), which tells the home screen the choice.
 */
public class ProvinceActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.left_layout)
    private LinearLayout left_layout;
    @BoundView(R.id.title_bar_text)
    private TextView title_bar_text;
    @BoundView(R.id.province_listview)
    private ListView province_listview;

    private List<Province> provinces = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    // The province whose cities are listed; null while the provinces are listed.
    private Province province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        left_layout.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, R.layout.item_province, names);
        province_listview.setAdapter(adapter);
        province_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (province == null) {
                    showCities(provinces.get(position));
                } else {
                    startActivity(new Intent(ProvinceActivity.this, ChangeCountyActivity.class)
                            .putExtra("cname", province.list.get(position).title));
                    finish();
                }
            }
        });
        load();
        showCities(null);
    }

    private void load() {
        try {
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            for (cn.qqtheme.framework.entity.Province p : JSON.parseArray(json, cn.qqtheme.framework.entity.Province.class)) {
                Province item = new Province();
                item.title = p.getAreaName();
                for (City c : p.getCities()) {
                    Shi shi = new Shi();
                    shi.title = c.getAreaName();
                    item.list.add(shi);
                }
                provinces.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lists the cities of that province, or the provinces for null.
    private void showCities(Province p) {
        province = p;
        names.clear();
        if (p == null) {
            title_bar_text.setText("选择省份");
            for (Province item : provinces) {
                names.add(item.title);
            }
        } else {
            title_bar_text.setText(p.title);
            for (Shi shi : p.list) {
                names.add(shi.title);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (province != null) {
            showCities(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                onBackPressed();
                break;
        }
    }
}
