/*
 * Serializable holder of a description, an integer status and an icon URL, behind lowercase-v
 * accessors that match the field names.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.io.Serializable;

public class VIdentificationResVoBean implements Serializable{


    /**
     * This fixed id keeps serialized copies readable across compatible changes; MyUserInfoBean
     * uses the same number for its own class.
     */
    private static final long serialVersionUID = -7370909438225653390L;
    private String vDesc;
    private int status;//状态

    public String getvDesc() {
        return vDesc;
    }

    public void setvDesc(String vDesc) {
        this.vDesc = vDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getvIconUrl() {
        return vIconUrl;
    }

    public void setvIconUrl(String vIconUrl) {
        this.vIconUrl = vIconUrl;
    }

    private String vIconUrl;
}
