/*
 * Builds a two-column city chooser from a bundled JSON file. getData copies the picker library's
 * province, city and county entities into the app's Province, Shi and Area models, and
 * checkProvince fills the right-hand column from the chosen province. Both adapters read the
 * activity's list and shiList fields directly, so any change to those lists needs a
 * notifyDataSetChanged to show. The order in onCreate matters: initView must create both adapters
 * before getData calls checkProvince, which notifies them.
 */
package com.lc.ss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lc.ss.R;
import com.lc.ss.model.Area;
import com.lc.ss.model.Province;
import com.lc.ss.model.Shi;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * City chooser opened from the home screen's city button. The provinces and their cities come from
 * the assets' city.json (the address picker's file); the chosen province is marked with isCheck and
 * its cities are listed beside it. A chosen city opens ChangeCountyActivity with its name as
 * "cname"; that screen reports the district to the home screen and closes itself, so this one
 * closes as soon as it has started it.
 */
public class ProvinceActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    private ListView province_listview;
    private ListView shi_listview;
    private ProvinceAdapter provinceAdapter;
    private ShiAdapter shiAdapter;
    /**
     * Every province in file order; a row's position in the left list is its index here.
     */
    private List<Province> list = new ArrayList<>();
    /**
     * The chosen province's cities. This list object is cleared and refilled rather than replaced,
     * and ShiAdapter reads it for every count and row.
     */
    private List<Shi> shiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        initView();
        // Must follow initView, because checkProvince calls notifyDataSetChanged on
        // provinceAdapter and shiAdapter, which are still null before initView runs.
        getData();
    }

    private void getData() {
        try {
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            // Only area names are copied, so a title is the only data each level has on this
            // screen; counties are kept in each city's list though only two levels are shown.
            for (cn.qqtheme.framework.entity.Province p : JSON.parseArray(json, cn.qqtheme.framework.entity.Province.class)) {
                Province province = new Province();
                province.title = p.getAreaName();
                for (City c : p.getCities()) {
                    Shi shi = new Shi();
                    shi.title = c.getAreaName();
                    for (County county : c.getCounties()) {
                        Area area = new Area();
                        area.title = county.getAreaName();
                        shi.list.add(area);
                    }
                    province.list.add(shi);
                }
                list.add(province);
            }
        } catch (Exception e) {
            UtilToast.show(e.toString());
        }
        // An empty list (nothing parsed) leaves both columns empty with nothing chosen; otherwise
        // the first province is chosen so the city column is filled on open.
        if (list.size() > 0) {
            checkProvince(0);
        }
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("选择城市");
        province_listview = (ListView) findViewById(R.id.province_listview);
        provinceAdapter = new ProvinceAdapter();
        province_listview.setAdapter(provinceAdapter);
        province_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkProvince(position);
            }
        });
        shi_listview = (ListView) findViewById(R.id.shi_listview);
        shiAdapter = new ShiAdapter();
        shi_listview.setAdapter(shiAdapter);
        shi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the city name is passed on. This screen finishes right after, so going back
                // from ChangeCountyActivity skips it.
                startActivity(new Intent(ProvinceActivity.this, ChangeCountyActivity.class).putExtra("cname", shiList.get(position).title));
                finish();
            }
        });
    }

    // Marks the province at position as the only chosen one and lists its cities.
    private void checkProvince(int position) {
        // Every flag is rewritten, so exactly one province is marked; e.g. position 2 of 3 gives
        // false, false, true.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isCheck = i == position;
        }
        // Copies the province's cities into shiList, so clearing shiList on the next choice leaves
        // the province's own list intact.
        shiList.clear();
        shiList.addAll(list.get(position).list);
        provinceAdapter.notifyDataSetChanged();
        shiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    // Both lists use the same one-line row.
    private View itemView(View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_province, null);
            // Scaling runs once, when a row is first inflated; recycled rows are already scaled.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
        }
        return convertView;
    }

    private class ProvinceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both colour branches below set background and text, because a recycled row may still
            // carry the other state's colours.
            convertView = itemView(convertView);
            TextView title = (TextView) convertView.findViewById(R.id.item_province_title);
            title.setText(list.get(position).title);
            // The chosen province shows white with the main colour, the others grey.
            if (list.get(position).isCheck) {
                title.setBackgroundColor(getResources().getColor(R.color.white));
                title.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                title.setBackgroundColor(getResources().getColor(R.color.gray_f4f4f4));
                title.setTextColor(getResources().getColor(R.color.gray_333));
            }
            return convertView;
        }
    }

    private class ShiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shiList.size();
        }

        @Override
        public Object getItem(int position) {
            return shiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // City rows never set colours. Each ListView recycles only its own rows, so they keep
            // the layout's defaults.
            convertView = itemView(convertView);
            TextView title = (TextView) convertView.findViewById(R.id.item_province_title);
            title.setText(shiList.get(position).title);
            return convertView;
        }
    }
}
