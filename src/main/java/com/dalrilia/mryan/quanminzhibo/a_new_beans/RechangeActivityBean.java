/*
 * Serializable holder for one int ratio, which starts at 0 and is never checked for range.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;

public class RechangeActivityBean implements Serializable {
    private int ratio;

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
