/*
 * Holds an account's binding state: six boolean flags for mobile, password, WeChat, Weibo, QQ and
 * payment password, plus the bound mobile number. Each field sits behind a plain getter and setter
 * with no checks. A flag that was never set reads false, so it looks unbound, and the mobile
 * number reads null until it is set. MyUserInfoBean carries the same six flags under the same
 * accessor names.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class BindStatusBean {

    /**
     * 手机绑定标志
     */
    private boolean bindMobile;
    /**
     * 密码绑定标志
     */
    private boolean bindPassWord;
    /**
     * 微信绑定标志
     */
    private boolean bindWechat;
    /**
     * 微博绑定标志
     */
    private boolean bindSina;
    /**
     * QQ绑定标志
     */
    private boolean bindQQ;
    /**
     * 支付密码绑定标志
     */
    private boolean bindPayPass;
    /**
     * 手机号
     */
    private String mobile;

    /**
     * The mobile number is stored apart from bindMobile, so a number can be present while
     * bindMobile is false, and the reverse.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public boolean isBindSina() {
        return bindSina;
    }

    public void setBindSina(boolean bindSina) {
        this.bindSina = bindSina;
    }

    public boolean isBindPassWord() {
        return bindPassWord;
    }

    public void setBindPassWord(boolean bindPassWord) {
        this.bindPassWord = bindPassWord;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        this.bindQQ = bindQQ;
    }

    public boolean isBindPayPass() {
        return bindPayPass;
    }

    public void setBindPayPass(boolean bindPayPass) {
        this.bindPayPass = bindPayPass;
    }
}
