/*
 * Plain holder of one gift message: the sender's accid, uid, nickname, head icon and level, plus
 * the gift id, count and price.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class GiftMsgBean {
    private String accid;
    /**
     * gift_count and price are primitive ints and read 0 when absent.
     */
    private int gift_count;
    /**
     * The gift id is text, matching the String giftId of GiftBean.
     */
    private String gift_id;
    private String head_icon;
    private int level;
    private String nick_name;
    /**
     * price is an int here, while GiftBean keeps price as a String.
     */
    private int price;
    /**
     * uid is a long while accid is text, so the sender has two ids of different types.
     */
    private long uid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getHead_icon() {
        return head_icon;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
