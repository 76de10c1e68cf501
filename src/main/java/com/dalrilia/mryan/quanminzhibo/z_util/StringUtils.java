/*
 * Utilities for strings: parses a "key=value&key=value" payment-check string into a map, and
 * splits a string by a regular expression.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import java.util.HashMap;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    /**
     * Receives every pair parsed by initPayVerifyString. The method returns this same map object.
     */
    private static HashMap<String, String> payVerifyMap = new HashMap<>();

    /**
     * 解析支付校验串(key=value&key=value)为键值对 *
     */
    public static HashMap<String, String> initPayVerifyString(String string) {
        HashMap<String, String> payVerifyMap = null;
        if (string != null) {
            String[] arrS = string.split("&");
            if (arrS != null && arrS.length > 0) {
                for (int i = 0; i < arrS.length; i++) {
                    String[] splits = arrS[i].split("=");
                    if (splits == null || splits.length <= 0)
                        return payVerifyMap;
                    // Pairs adjacent pieces, so "a=b=c" adds a→b and b→c. A piece with no "=" adds
                    // nothing.
                    for (int j = 0; j < splits.length - 1; j++) {
                        StringUtils.payVerifyMap.put(splits[j], splits[j + 1]);
                    }
                }
                payVerifyMap = StringUtils.payVerifyMap;
            }
        }
        return payVerifyMap;
    }

    /**
     * 字符串分割方法
     */
    public static String[] spiltString(String s, String regex) {
        String[] strings = s.split(regex);
        return strings;
    }
}
