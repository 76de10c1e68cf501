/*
 * Wraps one page of VideoBean results with a hasNextPage flag. The flag is false and the list is
 * null until each is set.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.util.List;

public class FindVideoBeanResp {
    private boolean hasNextPage;
    private List<VideoBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<VideoBean> getList() {
        return list;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }
}
