/*
 * Wraps a list of VideoBean items; the setter keeps the given list reference itself, so later
 * changes to that list show through getList.
 */
package com.dalrilia.mryan.quanminzhibo.bean.main;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;

import java.util.List;

public class HotVideoList {
    private List<VideoBean> list;

    public List<VideoBean> getList() {
        return list;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }
}
