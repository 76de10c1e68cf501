// Stand-in for the AMap location SDK com.amap.api.location (the served jar locates through AMap's cloud, which cannot be had here): plain stand-in, only the members this app calls, answering with the device's own position.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
