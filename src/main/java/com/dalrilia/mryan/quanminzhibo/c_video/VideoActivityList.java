package com.dalrilia.mryan.quanminzhibo.c_video;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Process-wide list of activities in the video flow. Entries are never removed, so finish() also
 * reaches activities already closed.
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

        mArrayList.add(activity);
    }

    public void finish() {
        for (Activity activity : mArrayList) {
            activity.finish();
        }
    }
}
