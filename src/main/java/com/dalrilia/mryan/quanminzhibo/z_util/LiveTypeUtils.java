/*
 * Translates a live-room category, given either as a numeric code 1 to 5 or as one of five Chinese
 * label strings, into a label image resource id; both overloads map to the same five images in the
 * same order.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import com.dalrilia.mryan.quanminzhibo.R;

public class LiveTypeUtils {

    /**
     * Any code outside 1 to 5 returns 0, which callers receive in place of a resource id.
     */
    public static int getTypeRes(int type){
        switch (type) {
            case 1:
                return R.mipmap.label_pretty;
            case 2:
                return R.mipmap.label_art;
            case 3:
                return R.mipmap.label_beauty;
            case 4:
                return R.mipmap.label_dance;
            case 5:
                return R.mipmap.label_man;
            default:
                return 0;
        }
    }

    /**
     * A null type throws NullPointerException from the string switch; unknown strings return 0.
     */
    public static int getTypeRes(String type){
        switch (type) {
            case "颜值":
                return R.mipmap.label_pretty;
            case "才艺":
                return R.mipmap.label_art;
            case "校花":
                return R.mipmap.label_beauty;
            case "舞蹈":
                return R.mipmap.label_dance;
            case "男神":
                return R.mipmap.label_man;
            default:
                return 0;
        }
    }
}
