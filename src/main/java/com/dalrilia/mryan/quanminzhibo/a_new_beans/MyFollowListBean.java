/*
 * Serializable holder for a single imAccid string. No serialVersionUID is declared, so the runtime
 * computes one from the shape of the class.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;

public class MyFollowListBean implements Serializable {
    private String imAccid;

    public String getImAccid() {
        return imAccid;
    }

    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
    }
}
