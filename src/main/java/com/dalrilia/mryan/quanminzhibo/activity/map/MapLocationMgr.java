/*
 * Holds one process-wide location record: callers share a single lazily created instance, where
 * one caller stores a location and others read it back; it is null until first set.
 */
package com.dalrilia.mryan.quanminzhibo.activity.map;

import com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo;

public class MapLocationMgr {
    private static MapLocationMgr instance;

    public static MapLocationMgr getInstance() {
        if (instance == null) {
            instance = new MapLocationMgr();
        }
        return instance;
    }

    public MyLocInfo getMyLocInfo() {
        return this.myLocInfo;
    }

    public void setMyLocInfo(MyLocInfo myLocInfo) {
        this.myLocInfo = myLocInfo;
    }
    private MyLocInfo myLocInfo;
}
