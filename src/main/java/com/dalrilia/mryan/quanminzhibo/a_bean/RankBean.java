/*
 * Holds one ranking-list row with identity, profile and amount fields. Several fields are aliases
 * that their setters keep in step. Any of setImAccid, setIm_accid or setAccid writes all three
 * account fields, setNickName and setNick_name write both name fields, and setUid and setId write
 * both id fields. Whichever setter in a group runs last sets the whole group, so the object can be
 * filled under either naming scheme and read back under the other.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import com.dalrilia.mryan.quanminzhibo.a_app.Beans;

import java.math.BigDecimal;

//排行榜实体
public class RankBean extends Beans{
    private String icon;
    private int type;
    private String nickName;

    private String id;
    private String uid;
    private int gender;//性别
    private int level;//等级
    private String im_accid;
    private String imAccid;
    private long num;
    private String nick_name;
    /**
     * Contribution and ticketTotal use BigDecimal, so they keep exact decimal amounts; spend and
     * num are plain longs.
     */
    private BigDecimal contribution;
    private long spend;
    private int top;
    private BigDecimal ticketTotal;

    public String getImAccid() {
        return imAccid;
    }

    /**
     * For example, setImAccid("x") followed by setAccid("y") leaves getImAccid, getIm_accid and
     * getAccid all returning "y".
     */
    public void setImAccid(String imAccid) {
        this.imAccid = imAccid;
        this.im_accid = imAccid;
        this.accid = imAccid;
    }

    public String getNickName() {
        return nickName;
    }

    public BigDecimal getTicketTotal() {
        return ticketTotal;
    }

    public void setTicketTotal(BigDecimal ticketTotal) {
        this.ticketTotal = ticketTotal;
    }

    /**
     * Also writes nick_name, so getNick_name matches getNickName afterwards.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        this.nick_name = nickName;
    }

    /**
     * Third alias of the account id, declared among the methods but written by the same three
     * setters as imAccid and im_accid.
     */
    private String accid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.imAccid = accid;
        this.im_accid = accid;
        this.accid = accid;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public void setIm_accid(String im_accid) {
        this.imAccid = im_accid;
        this.im_accid = im_accid;
        this.accid = im_accid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        this.id = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        this.uid = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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
        this.nickName = nick_name;
        this.nick_name = nick_name;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSpend() {
        return spend;
    }

    public void setSpend(long spend) {
        this.spend = spend;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public BigDecimal getContribution() {
        return contribution;
    }

    public void setContribution(BigDecimal contribution) {
        this.contribution = contribution;
    }
}
