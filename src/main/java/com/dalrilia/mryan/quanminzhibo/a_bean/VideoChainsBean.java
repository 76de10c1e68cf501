/*
 * Holds one page of video results: the items, whether another page exists, and the current page
 * number, which starts at 1.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.io.Serializable;
import java.util.List;

//视频数据实体
public class VideoChainsBean implements Serializable{
    private boolean hasNextPage;
    /**
     * Starts at 1, not 0, so a fresh object already points at the first page; the list stays null
     * until setList runs.
     */
    private int currPage = 1;

    private List<VideoChainsInfo> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<VideoChainsInfo> getList() {
        return list;
    }

    public void setList(List<VideoChainsInfo> list) {
        this.list = list;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }
}
