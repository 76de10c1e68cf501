// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework; not served by Maven Central in a fitting version): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/** Linked province, city and county wheels over the given provinces. */
public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** The county wheel is left out and the listener gets a null county. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    protected void makeCenterView(LinearLayout row) {
        // Each wheel here is a platform NumberPicker, whereas AndroidPicker draws its own
        // WheelView.
        provinceWheel = addWheel(row);
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        cityWheel = addWheel(row);
        countyWheel = addWheel(row);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        fill(provinceWheel, names(provinces), 0);
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas == null ? 0 : areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    private static <T> T at(List<T> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private Province province() {
        return at(provinces, provinceWheel.getValue());
    }

    private City city() {
        Province province = province();
        return province == null ? null : at(province.getCities(), cityWheel.getValue());
    }

    private void fillCities() {
        Province province = province();
        fill(cityWheel, names(province == null ? null : province.getCities()), 0);
        fillCounties();
    }

    private void fillCounties() {
        City city = city();
        fill(countyWheel, names(city == null ? null : city.getCounties()), 0);
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener != null) {
            City city = city();
            County county = hideCounty || city == null ? null : at(city.getCounties(), countyWheel.getValue());
            onAddressPickListener.onAddressPicked(province(), city, county);
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
