/*
 * Holds a phone number and five binding flags as mutable strings, with one getter and setter per
 * field and no logic between them; every field stays null until its setter runs.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

public class BindStatusBean {
    private String mobile;
    /**
     * The flags are Strings, not booleans, so callers decide what text counts as bound; compare
     * them with equals rather than ==, and expect null when a value was never set.
     */
    private String isBindMobile;
    private String isBindPassWord;
    private String isBindWb;
    private String isBindWx;
    private String isBindQq;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(String isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public String getIsBindPassWord() {
        return isBindPassWord;
    }

    public void setIsBindPassWord(String isBindPassWord) {
        this.isBindPassWord = isBindPassWord;
    }

    public String getIsBindWb() {
        return isBindWb;
    }

    public void setIsBindWb(String isBindWb) {
        this.isBindWb = isBindWb;
    }

    public String getIsBindWx() {
        return isBindWx;
    }

    public void setIsBindWx(String isBindWx) {
        this.isBindWx = isBindWx;
    }

    public String getIsBindQq() {
        return isBindQq;
    }

    public void setIsBindQq(String isBindQq) {
        this.isBindQq = isBindQq;
    }
}
