/*
 * Mutable pair of a label and a flag, both settable after construction; ReportUserAdapter reads
 * them on each redraw, so a change shows only after its notifyDataSetChanged.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

/**
 * One report reason in ReportUserActivity: its label and whether it is the selected one.
 */
public class ReportUserBean {
    private String name;
    private boolean click;

    public ReportUserBean(String name, boolean click) {
        this.name = name;
        this.click = click;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
