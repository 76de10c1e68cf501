// Stand-in for the AMap search SDK com.amap.api.services (the served jar searches through AMap's web service, which cannot be had here): plain stand-in, only the members this app calls, answering with the places the device's own geocoder gives.
package com.amap.api.services.core;

import android.location.Address;

/** A place as the device's geocoder names it: its name as title, its address line as snippet, its district as business area. */
public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String businessArea;

    public PoiItem(Address address) {
        point = new LatLonPoint(address.getLatitude(), address.getLongitude());
        title = address.getFeatureName();
        snippet = address.getAddressLine(0);
        businessArea = address.getSubLocality();
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getBusinessArea() {
        return businessArea;
    }
}
