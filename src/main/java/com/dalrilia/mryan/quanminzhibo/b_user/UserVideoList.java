/*
 * Keeps one process-wide, growing list of video beans that callers append to and read by index.
 */
package com.dalrilia.mryan.quanminzhibo.b_user;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class UserVideoList {
    private static UserVideoList mVideoList;
    private ArrayList<VideoBean> mArrayList;

    public static UserVideoList getInstance() {
        // Created lazily on the first call, with no locking.
        if (mVideoList == null) {
            mVideoList = new UserVideoList();
        }
        return mVideoList;
    }

    private UserVideoList() {
        mArrayList = new ArrayList<>();
    }

    public void addData(VideoBean bean){
        mArrayList.add(bean);
    }

    public ArrayList<VideoBean> getData() {
        // Returns the live list, so a change made by one caller is seen by every other user of the
        // singleton.
        return mArrayList;
    }

    public VideoBean getData(int position) {
        // Throws for an index outside the list.
        return mArrayList.get(position);
    }

    public void addAll(List<VideoBean> list) {
        this.mArrayList.addAll(list);
    }
}
