/*
 * Process-wide singleton holding two growing video lists, one of VideoBean and one of nearby
 * recommendations. Each add method skips entries already present by equals, and the getters return
 * the lists themselves, so callers see later additions.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoList {

    private static VideoList mVideoList;
    private ArrayList<VideoBean> mArrayList = new ArrayList();
    private ArrayList<NearbyRecommendedVideoBean> mList = new ArrayList();


    private VideoList() {
    }

    public static VideoList getInstance() {
        if (mVideoList == null) {
            mVideoList = new VideoList();
        }
        return mVideoList;
    }

    public void addData(VideoBean videoBean) {
        if (videoBean != null && !mArrayList.contains(videoBean))
            mArrayList.add(videoBean);
    }

    public void addNearbyData(NearbyRecommendedVideoBean videoBean) {
        if (videoBean != null && !mList.contains(videoBean))
            mList.add(videoBean);
    }

    public ArrayList<VideoBean> getData() {
        return mArrayList;
    }

    public ArrayList<NearbyRecommendedVideoBean> getDataNearby() {
        return mList;
    }

    public VideoBean getData(int index) {

        return mArrayList.get(index);
    }

    public NearbyRecommendedVideoBean getNearbyData(int index) {

        return mList.get(index);
    }

    public void addData(List<VideoBean> arrayList) {
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                // Each element is checked against the whole list, so a repeated page adds nothing
                // twice; a null element is not filtered and can be added once.
                if (!mArrayList.contains(arrayList.get(i)))
                    mArrayList.add(arrayList.get(i));
            }
        }
    }

    public void addNearbyData(List<NearbyRecommendedVideoBean> arrayList) {
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (!mList.contains(arrayList.get(i)))
                    mList.add(arrayList.get(i));
            }
        }
    }


    /**
     * Counts pages of 20 from the VideoBean list only, rounding up: 40 items give 2, 41 items give
     * 2 plus 1 for the remainder, and 0 give 0.
     */
    public int getCurrentPage() {
        int i = mArrayList.size() % 20;
        int page = mArrayList.size() / 20; //当前页数
        if (i > 0) {
            page += 1;
        }
        return page;
    }
}
