/*
 * Lets the user pick a place on a map and returns it to the calling activity. On creation the map
 * container is made square, the map is set to zoom 17.5, and a location client starts polling
 * every 2 seconds; the first successful fix centers the map, starts a nearby POI search and stops
 * polling. Each time the camera stops moving, a new POI search around the map center refills
 * poiList, which the list adapter shares. Tapping a POI packs its coordinates and title into
 * locInfo and finishes with RESULT_OK under the extra "loc".
 */
package com.dalrilia.mryan.quanminzhibo.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.adapter.map.MapLocationPoiAdapter;
import com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo;
import com.dalrilia.mryan.quanminzhibo.c_video.cutmusic.ScreenUtil;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.List;

public class MapLocationActivity extends BarActivity {
    @BindView(R.id.map)
    MapView mapview;
    @BindView(R.id.iv_map_center_loc)
    ImageView iv_map_loc;
    @BindView(R.id.iv_map_locaiton)
    ImageView iv_map_location;
    @BindView(R.id.rv_poi_data)
    RecyclerView rv_poi_data;
    @BindView(R.id.rl_map_layout)
    RelativeLayout rl_map_layout;
    private MapLocationPoiAdapter mAdapter;
    private AMap mAmap;
    private Tag TAG = Tag.MapLocationActivity;
    /**
     * Shared with mAdapter by reference, so search results are written into this list in place and
     * then announced with notifyDataSetChanged.
     */
    private List<PoiItem> poiList = new ArrayList<>();
    /**
     * Created on the first location fix or POI tap and reused after that; the returned value
     * carries lat, lon and addr_name.
     */
    private MyLocInfo locInfo;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location_view);
        ButterKnife.bind(this);
        // The MapView must receive the activity's lifecycle calls; this call and the lifecycle
        // overrides below forward them.
        mapview.onCreate(savedInstanceState);
        initView();
        initAMap();
        initLocation();
    }

    private void initView() {
        int mapW = ScreenUtil.getScreenWidth(this);
        // Width and height both equal the screen width, so the map area is a square.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(mapW, mapW);
        rl_map_layout.setLayoutParams(mParams);
        rv_poi_data.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_poi_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MapLocationPoiAdapter(this, poiList, itemClickListener);
        rv_poi_data.setAdapter(mAdapter);
    }

    MapLocationPoiAdapter.ItemClickListener itemClickListener = new MapLocationPoiAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Coordinates from the tapped POI replace any from the location fix, and its title
            // becomes addr_name.
            PoiItem mPoiItem = poiList.get(position);
            if (locInfo == null) {
                locInfo = new MyLocInfo();
            }
            locInfo.lat = mPoiItem.getLatLonPoint().getLatitude();
            locInfo.lon = mPoiItem.getLatLonPoint().getLongitude();
            locInfo.addr_name = mPoiItem.getTitle();
            Intent intent = new Intent();
            // Putting MyLocInfo as an extra requires it to be Parcelable or Serializable.
            intent.putExtra("loc", locInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Centers the marker horizontally and puts its bottom edge at the map's vertical center.
        // For a 1080 x 1080 map and a 60 x 80 icon, the left margin is 540 - 30 = 510 and the top
        // margin is 540 - 80 = 460. This runs on each focus change, after the views have been
        // measured.
        int mLocW = mapview.getWidth() / 2 - iv_map_loc.getWidth() / 2;
        int mLocH = mapview.getHeight() / 2 - iv_map_loc.getHeight();
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) iv_map_loc.getLayoutParams();
        mParams.setMargins(mLocW, mLocH, 0, 0);
        iv_map_loc.setLayoutParams(mParams);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    private void initAMap() {
        // Fetches the map only once; later calls reuse it.
        if (mAmap == null) {
            mAmap = mapview.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.iv_map_location_icon));
        mAmap.setMyLocationStyle(myLocationStyle);
        // The built-in my-location layer stays off; the fixed center marker shows the point being
        // picked.
        mAmap.setMyLocationEnabled(false);
        myLocationStyle.myLocationType(1);
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(17.5f));
        // Camera-finish events drive every later POI search.
        mAmap.setOnCameraChangeListener(mapChangeListener);
        mAmap.getUiSettings().setZoomControlsEnabled(false);
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         * 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
         * 设置定位模式为AMapLocationMode.Device_Sensors，仅设备模式。
         */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);//设置是否需要显示地址信息
        /**
         * 设置是否只定位一次,默认为false
         */
        mLocationOption.setOnceLocation(false);
        /**
         * 设置是否强制刷新WIFI，默认为强制刷新
         */
        mLocationOption.setWifiActiveScan(true);
        /**
         * 设置是否允许模拟位置,默认为false，不允许模拟位置
         */
        mLocationOption.setMockEnable(false);
        /**
         * 设置定位间隔,单位毫秒,默认为2000ms，2s
         */
        mLocationOption.setInterval(2000);
        /**
         * 给定位客户端对象设置定位参数
         */
        mLocationClient.setLocationOption(mLocationOption);
        // Polling starts right away; mLocationListener stops it after the first successful fix.
        startLocation();
    }

    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 获取附近地址列表
     */
    private void poiSearch(double lat, double lng) {
        // Searches for up to 20 POIs within a 10000 m radius of the given point; results arrive
        // asynchronously in poiSearchListener.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 10000));
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    AMap.OnCameraChangeListener mapChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Searches around the new camera center each time the camera finishes moving; a
            // missing position is only logged.
            if (cameraPosition != null && cameraPosition.target != null) {
                poiSearch(cameraPosition.target.latitude, cameraPosition.target.longitude);
            } else {
                FTLog.d(TAG, "onCameraChangeFinish error");
            }
        }
    };

    AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // A fix with a nonzero error code is only logged and polling continues, so the
                // client retries at the 2-second interval until a fix succeeds.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    if (locInfo == null) {
                        locInfo = new MyLocInfo();
                    }
                    //定位成功
                    locInfo.lon = aMapLocation.getLongitude();
                    locInfo.lat = aMapLocation.getLatitude();
                    LatLng latLng = new LatLng(locInfo.lat, locInfo.lon);
                    // Changes only the camera center, keeping the 17.5 zoom.
                    mAmap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    poiSearch(locInfo.lat, locInfo.lon);
                    // Polling stops after one good fix; the locate button restarts it.
                    stopLocation();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    FTLog.d(TAG, "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    @OnClick({R.id.iv_map_locaiton, R.id.iv_title_back})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_map_locaiton:
                // Restarts polling; the next successful fix recenters the map, searches again and
                // stops polling.
                startLocation();
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * POI搜索回调监听
     */
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // 1000 is the SDK's success code (AMapException.CODE_AMAP_SUCCESS).
            if (i != 1000 || poiResult == null) {
                FTLog.d(TAG, "poi search error, code:" + i);
                return;
            }
            // The list is replaced rather than appended to, so it holds only the latest search's
            // results.
            poiList.clear();
            poiList.addAll(poiResult.getPois());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        // mLocationClient is used here without a null check, which relies on initLocation having
        // run in onCreate.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
