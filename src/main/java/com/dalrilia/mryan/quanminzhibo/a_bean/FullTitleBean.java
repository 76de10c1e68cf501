/*
 * Groups seven String fields describing a title, a sender and a receiver with their uids, a gift
 * name and a bean value. Each field has a plain getter and setter and none affects another. Unlike
 * several sibling beans, it neither extends Beans nor implements Serializable.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class FullTitleBean {
    private String title;
    private String sendName;
    private String sendUid;
    private String acceptName;
    private String acceptUid;
    private String giftName;
    /**
     * The bean amount is kept as text, so any numeric use needs parsing.
     */
    private String bean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getAcceptUid() {
        return acceptUid;
    }

    public void setAcceptUid(String acceptUid) {
        this.acceptUid = acceptUid;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }
}
