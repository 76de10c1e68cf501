package com.dalrilia.mryan.quanminzhibo.a_bean;

/**
 * The gift object of a received gift message; the same fields, package and download state as
 * GiftBean.
 */
public class ReceiveGiftBean extends GiftBean {
}
