// Stand-in for the AMap search SDK com.amap.api.services (the served jar searches through AMap's web service, which cannot be had here): plain stand-in, only the members this app calls, answering with the places the device's own geocoder gives.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places around a point: those android.location.Geocoder gives for it that have a
 * position within the bound's radius, at most a page of them, answered on the main thread with
 * code 1000 (the SDK's success). No geocoding service or no place gives the SDK's empty result.
 * Keywords, types and city are not searched by (the app sends none).
 */
public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // search() runs inside this posted Runnable, so the geocoder lookup blocks the
                // main thread, where the SDK's asynchronous search works off it and only delivers
                // the answer there.
                listener.onPoiSearched(new PoiResult(search()), 1000);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        double lat = bound.centre.getLatitude();
        double lng = bound.centre.getLongitude();
        try {
            List<Address> found = new Geocoder(context).getFromLocation(lat, lng, query.pageSize);
            for (Address address : found == null ? new ArrayList<Address>() : found) {
                if (!address.hasLatitude() || !address.hasLongitude()) continue;
                float[] metres = new float[1];
                Location.distanceBetween(lat, lng, address.getLatitude(), address.getLongitude(), metres);
                if (metres[0] <= bound.radius) pois.add(new PoiItem(address));
            }
        } catch (IOException e) {
            // No geocoding service: no place, as the SDK's empty result.
        }
        return pois;
    }

    public static class Query {
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;

        public SearchBound(LatLonPoint centre, int radius) {
            this.centre = centre;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
