/*
 * Holds a process-wide, lazily created list of PlayerBean items in insertion order. Callers add
 * items, read them by index, and call init to start a fresh empty list.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;

import java.util.ArrayList;

public class PlayerArrayList {
    private static PlayerArrayList mPlayerArrayList;
    private ArrayList<PlayerBean> mArrayList = new ArrayList<>();

    public static PlayerArrayList getInstance() {
        if (mPlayerArrayList == null) {
            mPlayerArrayList = new PlayerArrayList();
        }
        return mPlayerArrayList;
    }

    private PlayerArrayList() {

    }

    public void addData(PlayerBean playerBean) {
        mArrayList.add(playerBean);
    }

    public int size() {
        return mArrayList.size();
    }

    public void init() {
        mArrayList = new ArrayList<>();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= position < size().
     */
    public PlayerBean getItem(int position) {
        return mArrayList.get(position);
    }
}
