/*
 * Wraps a list of VideoReviewBean items with a totalCount that is set separately, so it need not
 * equal the list size.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.util.List;

public class VideoRevidewResp {
    private List<VideoReviewBean> list;
    private int totalCount;

    public List<VideoReviewBean> getList() {
        return list;
    }

    public void setList(List<VideoReviewBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
