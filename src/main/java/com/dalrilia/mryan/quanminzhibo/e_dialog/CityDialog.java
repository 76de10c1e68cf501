/*
 * Builds a province and city picker from the asset "city_full.json" when constructed. The county
 * column is hidden and no title is set, so there are only two levels. show() displays it and
 * setOnAddressPickListener() passes on the selection.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;

import java.util.ArrayList;

public class CityDialog {
    private Context context;
    private AddressPicker picker;

    public CityDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * If loading, parsing or the Activity cast fails, the error is only printed and picker stays
     * null. Calling setOnAddressPickListener() or show() afterwards would then throw.
     */
    private void init() {
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = AppUtils.jsonFormAssets(context,"city_full.json");
            data.addAll(JSON.parseArray(json, Province.class));
            // The cast requires the context to be an Activity.
            picker = new AddressPicker((Activity) context, data);
            picker.setShadowVisible(false);
            picker.setHideProvince(false);
            // Hiding counties leaves the province and city columns only.
            picker.setHideCounty(true);
            picker.setTopLineColor(ContextCompat.getColor(context, R.color.line_color_1));
            picker.setCancelTextColor(ContextCompat.getColor(context, R.color.text_color_1));
            picker.setSubmitTextColor(ContextCompat.getColor(context, R.color.text_color_6));
            picker.setTextColor(ContextCompat.getColor(context, R.color.text_color_5));
        } catch (Exception e) {
            System.out.println(LogUtils.toStackTraceString(e));
        }
    }

    public void setOnAddressPickListener(AddressPicker.OnAddressPickListener onAddressPickListener) {
        picker.setOnAddressPickListener(onAddressPickListener);
    }

    /**
     * The animation style is set after the picker has been shown.
     */
    public void show() {
        picker.show();
        picker.setAnimationStyle(R.style.myDialogStyle);
    }
}
