/*
 * Inflates a header holding six province shortcuts and a "more" entry, and handles their clicks
 * itself. A shortcut click takes the clicked TextView's text, looks up a matching area id in the
 * city_full.json asset, and passes the name and id to OnCityListener. "more" calls onMore instead.
 * Until a listener is set, clicks do nothing.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;

public class CityHeaderView implements View.OnClickListener {

    private Context context;
    private View view;

    /**
     * The id from the most recent shortcut lookup. It is null until the first click, and
     * setAtParentVis reads it.
     */
    private String pid;
    private TextView atParent;
    private OnCityListener onCityListener;

    public CityHeaderView(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with no parent. The caller adds getView() to an adapter as a header.
        view = LayoutInflater.from(context).inflate(R.layout.view_city_header, null);
        view.findViewById(R.id.view_city_beijing).setOnClickListener(this);
        atParent = ((TextView)view.findViewById(R.id.tv_atparent));
        view.findViewById(R.id.view_city_shanghai).setOnClickListener(this);
        view.findViewById(R.id.view_city_tianjin).setOnClickListener(this);
        view.findViewById(R.id.view_city_chongqing).setOnClickListener(this);
        view.findViewById(R.id.view_city_shanxi).setOnClickListener(this);
        view.findViewById(R.id.view_city_liao).setOnClickListener(this);
        view.findViewById(R.id.view_city_more).setOnClickListener(this);
    }

    public View getView(){
        return view;
    }

    public void setOnCityListener(OnCityListener onCityListener) {
        this.onCityListener = onCityListener;
    }

    @Override
    public void onClick(View v) {
        if (onCityListener != null) {
            switch (v.getId()) {
                case R.id.view_city_more:
                    onCityListener.onMore();
                    break;
                default:
                    // Every view except "more" is cast to TextView, so each shortcut view must be
                    // a TextView.
                    pid = getPid(((TextView) v).getText().toString());
                    onCityListener.onCity(((TextView)v).getText().toString(), pid);
                    break;
            }
        }
    }

    //按名称在city_full.json中查找省份id，找不到时默认北京
    private String getPid(String gotName) {
        // Returned unchanged when no entry in the asset matches the name.
        String areaId = "110000";
        // The asset is read and parsed again on every click.
        String citys = AppUtils.jsonFormAssets(context, "city_full.json");
        JSONArray array = JSON.parseArray(citys);
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Matching uses contains, and the loop stops at the first hit. For example, a label
            // that appears inside two area names gets the id of the one listed first in the file.
            if (obj.getString("areaName").contains(gotName)) {
                areaId = obj.getString("areaId");
                break;
            }
        }
        return areaId;
    }

    public void setAtParentVis() {
        // Only an exact "110000" shows atParent. Null or any other id hides it.
        if("110000".equals(pid)){
            atParent.setVisibility(View.VISIBLE);
        }else {
            atParent.setVisibility(View.GONE);
        }
    }

    public interface OnCityListener {
        void onCity(String name, String pid);

        void onMore();
    }
}
