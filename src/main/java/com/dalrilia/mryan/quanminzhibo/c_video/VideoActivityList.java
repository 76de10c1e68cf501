package com.dalrilia.mryan.quanminzhibo.c_video;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Process-wide list of activities in the video flow. Entries that are finishing are dropped when
 * another activity is added, and finish() empties the list.
 */
public class VideoActivityList {

    private static VideoActivityList mVideoActivityList;
    private ArrayList<Activity> mArrayList = new ArrayList();

    public static VideoActivityList getInstance() {
        if (mVideoActivityList == null) {
            mVideoActivityList = new VideoActivityList();
        }
        return mVideoActivityList;
    }

    public void addActivity(Activity activity) {
        for (int i = mArrayList.size() - 1; i >= 0; i--) {
            if (mArrayList.get(i).isFinishing()) {
                mArrayList.remove(i);
            }
        }
        mArrayList.add(activity);
    }

    public void finish() {
        for (Activity activity : mArrayList) {
            activity.finish();
        }
        mArrayList.clear();
    }
}
