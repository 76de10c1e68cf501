/*
 * Reads urls from a data source array whose first slot holds a LinkedHashMap. Lookup by position
 * walks the entries in insertion order, so its cost grows with the index.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data source helpers. dataSourceObjects[0] is a LinkedHashMap of url key to url, as
 * QmzbVideoPlayer.setVideoData builds it.
 */
public class VideoPlayerUtils {

    /**
     * The url at index in insertion order, or null when there is none.
     */
    public static Object getCurrentFromDataSource(Object[] dataSourceObjects, int index) {
        LinkedHashMap<String, Object> map = (LinkedHashMap) dataSourceObjects[0];
        // A null map or an index out of range gives null instead of an exception; for example,
        // three urls and index 3 return null.
        if (map == null || index < 0 || index >= map.size()) {
            return null;
        }
        int i = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (i++ == index) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object object) {
        // A null array gives false here, as does a null map or a null object.
        LinkedHashMap map = dataSourceObjects == null ? null : (LinkedHashMap) dataSourceObjects[0];
        return map != null && object != null && map.containsValue(object);
    }
}
