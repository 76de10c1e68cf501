// Stand-in for the AMap search SDK com.amap.api.services (the served jar searches through AMap's web service, which cannot be had here): plain stand-in, only the members this app calls, answering with the places the device's own geocoder gives.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
