/*
 * Holds the sequence number that JPushUtils.setAlias passes to JPush with each alias request.
 */
package com.dalrilia.mryan.quanminzhibo.d_jpush;

public interface JPushConfig {
    int ALIAS = 100;
}
