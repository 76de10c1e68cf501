/*
 * Holds one page of online users together with the total count.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import java.util.List;

public class OnLineUserBeans {
    private List<OnlineUserBean> data;
    /**
     * The count is text, so it must be parsed before any arithmetic.
     */
    private String userCount;

    public List<OnlineUserBean> getData() {
        return data;
    }

    public void setData(List<OnlineUserBean> data) {
        this.data = data;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }
}
