/*
 * Holds three independent String fields, reson, closer and accid, each with a plain getter and
 * setter and no validation. Nothing is derived, so an unset field reads as null.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class LiveCloserMsgBean {
    private String reson;
    private String closer;
    private String accid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getCloser() {
        return closer;
    }

    public void setCloser(String closer) {
        this.closer = closer;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }
}
