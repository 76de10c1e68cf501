/*
 * Public-field holder for one upper-level user's earnings summary: identity fields, BigDecimal
 * shares for first- and second-level contributions and ticket income, and two booleans flagging
 * unclaimed shares. Callers read and write the fields directly. The BigDecimal fields stay null
 * until they are assigned.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.math.BigDecimal;

public class EarningBean {
    /**
     * 上级用户id
     */
    public long userId;
    /**
     * 安全哒号
     */
    public long number;
    /**
     * 头像url
     */
    public String icon;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 贡献钻石分成
     */
    public BigDecimal unreceivedDiamonds;
    /**
     * 二级用户贡献钻石分成
     */
    public BigDecimal unreceivedSecondLevel;
    /**
     * 贡献钻石分成收益
     */
    public BigDecimal incomeDiamonds;
    /**
     * 贡献钻石分成收益
     */
    public BigDecimal incomeDiamondsSecondLevel;
    /**
     * 贡献门票收益
     */
    public BigDecimal unreceivedTicket;
    /**
     * 是否存在未领贡献钻石分成
     */
    public boolean existenUnreceived;
    /**
     * 是否存在未领贡献钻石分成
     */
    public boolean existenUnreceivedLeve;
}
