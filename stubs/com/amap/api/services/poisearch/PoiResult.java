// Stand-in for the AMap search SDK com.amap.api.services (the served jar searches through AMap's web service, which cannot be had here): plain stand-in, only the members this app calls, answering with the places the device's own geocoder gives.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** One page of places found. */
public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
