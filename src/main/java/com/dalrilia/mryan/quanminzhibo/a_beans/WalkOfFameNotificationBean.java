/*
 * Pairs a String bean with a long end. end is stored as given, and nothing here compares it with a
 * clock.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class WalkOfFameNotificationBean {
    private String bean;
    private long end;

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
