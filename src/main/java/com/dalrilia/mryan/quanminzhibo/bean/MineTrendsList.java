/*
 * Holds a list of trend beans; the setter for that list is named setData, not setList.
 */
package com.dalrilia.mryan.quanminzhibo.bean;

import java.util.List;

public class MineTrendsList {
    private List<MineTrendsBean> list;

    public List<MineTrendsBean> getList() {
        return list;
    }

    public void setData(List<MineTrendsBean> list) {
        this.list = list;
    }
}
