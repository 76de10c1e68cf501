// Stand-in for the AMap location SDK com.amap.api.location (the served jar locates through AMap's cloud, which cannot be had here): plain stand-in, only the members this app calls, answering with the device's own position.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

/** A fix of the device with the names its geocoder gives, or an error code and text as the SDK reports them. */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String poiName = "";
    private String aoiName = "";

    AMapLocation(Location fix, Address address) {
        super(fix);
        if (address != null) {
            province = address.getAdminArea();
            city = address.getLocality();
            poiName = address.getFeatureName();
            aoiName = address.getPremises();
        }
    }

    AMapLocation(int errorCode, String reason, String detail) {
        super("");
        this.errorCode = errorCode;
        errorInfo = reason + " 请到http://lbs.amap.com/api/android-location-sdk/guide/utilities/errorcode/查看错误码说明,错误详细信息:" + detail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
