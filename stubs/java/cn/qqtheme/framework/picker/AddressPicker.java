// Stand-in for the AndroidPicker library (not served by any registry): province, city and county
// wheels over the given provinces; changing one reloads the wheels after it.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final ArrayList<Province> provinces;
    private int provinceIndex, cityIndex;
    private WheelView provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setSelectedIndex(int provinceIndex, int cityIndex) {
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    private List<City> cities() {
        int p = provinceWheel.getSelectedIndex();
        return p < 0 ? new ArrayList<City>() : provinces.get(p).getCities();
    }

    private List<County> counties() {
        int c = cityWheel.getSelectedIndex();
        return c < 0 ? new ArrayList<County>() : cities().get(c).getCounties();
    }

    @Override
    protected List<WheelView> makeWheels() {
        provinceWheel = newWheel();
        cityWheel = newWheel();
        countyWheel = newWheel();
        provinceWheel.setItems(names(provinces), provinceIndex);
        cityWheel.setItems(names(cities()), cityIndex);
        countyWheel.setItems(names(counties()), 0);
        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                cityWheel.setItems(names(cities()), 0);
                countyWheel.setItems(names(counties()), 0);
            }
        });
        cityWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                countyWheel.setItems(names(counties()), 0);
            }
        });
        return Arrays.asList(provinceWheel, cityWheel, countyWheel);
    }

    @Override
    protected void onSubmit() {
        provinceIndex = provinceWheel.getSelectedIndex();
        cityIndex = cityWheel.getSelectedIndex();
        int county = countyWheel.getSelectedIndex();
        if (listener != null && provinceIndex >= 0 && cityIndex >= 0) {
            listener.onAddressPicked(provinces.get(provinceIndex), cities().get(cityIndex),
                    county < 0 ? null : counties().get(county));
        }
    }
}
