// Stand-in for the AMap location SDK com.amap.api.location (the served jar locates through AMap's cloud, which cannot be had here): plain stand-in, only the members this app calls, answering with the device's own position.
package com.amap.api.location;

/**
 * The client's options. There is one way to locate here (the device's last fix, GPS else network,
 * named by its geocoder), so the mode, address, Wi-Fi scan and mock settings change nothing.
 */
public class AMapLocationClientOption {
    boolean onceLocation;
    long interval = 2000;

    /**
     * The SDK's enum also has Battery_Saving and Device_Sensors; only Hight_Accuracy is here.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean scan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
