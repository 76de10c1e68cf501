package com.dalrilia.mryan.quanminzhibo.a_new_beans;

/**
 * moneyView is 1 for an amount and 2 for other information. 0 matches neither.
 */
public class ReceiveDistributionBean {
    public String info;
    /**
     * 帐户查看返回类型 type:1 金额 2:其它信息
     */
    public int moneyView;
}
