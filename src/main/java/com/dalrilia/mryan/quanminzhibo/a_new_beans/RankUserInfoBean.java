/*
 * Public-field holder for one user's ranking data; no accessors, no logic.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class RankUserInfoBean {
    public long userId;
    public String icon;
    public String nickName;
    public long totalAmount;
    public int gender;
    public int level;

}
