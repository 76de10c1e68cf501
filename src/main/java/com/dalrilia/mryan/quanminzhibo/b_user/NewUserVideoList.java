/*
 * Keeps one shared, growable list of VideoBean items, created on the first getInstance call and
 * then reused by every caller until the process ends.
 */
package com.dalrilia.mryan.quanminzhibo.b_user;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;

import java.util.ArrayList;

public class NewUserVideoList {

    private ArrayList<VideoBean> mArrayList;
    private static NewUserVideoList mVideoList;

    public static NewUserVideoList getInstance() {
        if (mVideoList == null) {
            mVideoList = new NewUserVideoList();
        }
        return mVideoList;
    }

    private NewUserVideoList() {
        mArrayList = new ArrayList<>();
    }

    public void addData(VideoBean list) {
        mArrayList.add(list);
    }

    /**
     * Returns the live list rather than a copy, so a caller can clear it or add to it directly.
     */
    public ArrayList<VideoBean> getData() {
        return mArrayList;
    }

    public VideoBean getData(int position) {
        return mArrayList.get(position);
    }

}
