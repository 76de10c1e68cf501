/*
 * Formats counts for display: negatives become "0", values under 10000 print unchanged, and larger
 * values are shown in units of 10000 with one decimal and a "w" suffix.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

public class NumberConvertUtils {

    public static String convertToString(int number) {
        String result;
        if (number < 0) {
            result = "0";
        } else if (number >= 10000) {
            // The decimal is cut, not rounded: 12999 gives 1.2999, which becomes "1.2w".
            String str = number / 10000f + "";
            int index = str.indexOf(".");
            str = str.substring(0, index + 2) + "w";
            result = str;
        } else {
            result = number + "";
        }
        return result;
    }

    public static String convertToString(long number) {
        String result;
        if (number < 0) {
            result = "0";
        } else if (number >= 10000) {
            String str = number / 10000f + "";
            int index = str.indexOf(".");
            str = str.substring(0, index + 2) + "w";
            result = str;
        } else {
            result = number + "";
        }
        return result;
    }
}
