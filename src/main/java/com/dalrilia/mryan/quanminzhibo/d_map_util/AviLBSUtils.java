/*
 * Wraps an AMap location client that asks for one high-accuracy fix per startLocation.
 * onLocationChanged releases the client and then reports an error to both optional listeners, or
 * it stores the coordinates in UserData and passes a MyLocInfo to OnLocNewListener. Until a fix
 * supplies a non-empty province, each successful fix also searches the bundled city_full.json for
 * the province and city names. It hands their area IDs to OnLocationListener.
 */
package com.dalrilia.mryan.quanminzhibo.d_map_util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;

public class AviLBSUtils implements AMapLocationListener {

    /**
     * Set from the first successful fix while still empty; as long as it stays empty, each fix
     * reruns the area lookup.
     */
    private String province;
    private String city;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationListener mLocationListener = null;

    private OnLocationListener onLocationListener;
    private OnLocNewListener newLocListener;
    private Context context;

    /**
     * Text of the area table, read once in the constructor. It is read as an array of provinces,
     * each with areaName, areaId and a cities array that has the same two fields.
     */
    private String cityJson;

    /**
     * One instance is reused for every fix, so each onLocSuccess call receives the same object
     * with updated fields.
     */
    private MyLocInfo myLocInfo;

    /**
     * Loads the table and builds the client at once, so startLocation can be called right after
     * construction.
     */
    public AviLBSUtils(Context context) {
        this.context = context;
        cityJson = jsonForm();
        myLocInfo = new MyLocInfo();
        init();
    }

    /**
     * Builds the options here but hands them to the client only in startLocation;
     * setOnceLocation(true) makes each start deliver a single fix.
     */
    public void init() {
        mLocationListener = this;
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
    }

    public void startLocation() {
        // The client is null after destroyLocation, which runs on every delivered fix, so each
        // later start rebuilds both the client and its options.
        if (mLocationClient == null) {
            init();
        }
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Does nothing when the client is already released.
     */
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // One-shot mode gives one answer per start, so the client is released here; the next
        // startLocation makes a new one.
        destroyLocation();
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                initAMapLocation(aMapLocation);
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // Keeps only the text before the first "请" in the SDK's error info, so "A请B" is
                // reported as "A". split drops trailing empty strings, so error text made only of
                // "请" yields an empty array and falls through to the fixed message below.
                String[] splitSong = aMapLocation.getErrorInfo().split("请");
                if (splitSong.length > 0) {
                    if (onLocationListener != null) {
                        onLocationListener.onError(splitSong[0]);
                    }
                    if (newLocListener != null) {
                        newLocListener.onError(splitSong[0]);
                    }
                } else {
                    if (onLocationListener != null) {
                        onLocationListener.onError("定位失败,请检查网络!");
                    }
                    if (newLocListener != null) {
                        newLocListener.onError("定位失败,请检查网络!");
                    }
                }
            }
        }
    }

    private void initAMapLocation(AMapLocation aMapLocation) {
        System.out.println("定位结果 - " + aMapLocation.getProvince());
        System.out.println("定位结果 - " + aMapLocation.getCity());
        System.out.println("定位结果 - " + aMapLocation.getAoiName());
        System.out.println("定位结果 - " + aMapLocation.getPoiName());
        // Coordinates reach UserData before any listener runs, so a listener reading UserData sees
        // the new fix.
        UserData.setLatlong(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        //定位成功回调信息，设置相关消息

        myLocInfo.lat = aMapLocation.getLatitude();
        myLocInfo.lon = aMapLocation.getLongitude();
        myLocInfo.addr_name = aMapLocation.getPoiName();

        if (newLocListener != null) {
            newLocListener.onLocSuccess(myLocInfo);
        }
        // After a non-empty province is stored, later fixes update only the coordinates and never
        // call onLocationCallback again, even if the first lookup matched nothing.
        if (TextUtils.isEmpty(province)) {
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            provinceCode();
        }
    }

    private void provinceCode() {
        // Reparses the whole table on each lookup; a province with no matching areaName ends the
        // loop with no callback.
        JSONArray jsonArray = JSON.parseArray(cityJson);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            System.out.println(object.toJSONString());
            if (object.getString("areaName").equals(province)) {
                cityCode(object);
                break;
            }
        }
    }

    private void cityCode(com.alibaba.fastjson.JSONObject object) {
        String pCode = object.getString("areaId");
        JSONArray cities = object.getJSONArray("cities");
        // There is no break after a match, so every city entry with the same name calls
        // initCityCode; no match means no callback.
        for (int i = 0; i < cities.size(); i++) {
            JSONObject object1 = cities.getJSONObject(i);
            if (object1.getString("areaName").equals(city)) {
                initCityCode(pCode, object1);
            }
        }
    }

    private void initCityCode(String pCode, com.alibaba.fastjson.JSONObject cities) {
        System.out.println("initCityCode - " + province + city);
        String cityCode = cities.getString("areaId");
        // Only OnLocationListener receives the area IDs; OnLocNewListener hears only about
        // coordinates and errors.
        if (onLocationListener != null) {
            System.out.println("onLocationListener != null - " + province + city);
            onLocationListener.onLocationCallback(province, pCode, city, cityCode);
        }
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }


    /**
     * Receives the province and city names with their area IDs from the table, or the trimmed
     * error text.
     */
    public interface OnLocationListener {
        void onLocationCallback(String p, String pCode, String c, String cCode);

        void onError(String info);
    }

    private String jsonForm() {
        return AppUtils.jsonFormAssets(context, "city_full.json");
    }

    public void setOnLocNewListener(OnLocNewListener locNewListener) {
        this.newLocListener = locNewListener;
    }

    /**
     * Receives the shared MyLocInfo on each successful fix, or the same error text that
     * OnLocationListener gets.
     */
    public interface OnLocNewListener {
        void onLocSuccess(MyLocInfo loc);

        void onError(String info);
    }


}
