/*
 * Maps integer codes to gift constants and back, with UNKNOWN as the fallback for codes that match
 * no other constant.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

public enum GiftType {

    UNKNOWN(-1),
    ROSE(0),
    CHOCOLATE(1),
    BEAR(2),
    ICECREAM(3);

    private int value;

    private  GiftType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }



    /**
     * Searches the constants in declaration order. For example, 2 gives BEAR, while 7 matches
     * nothing and gives UNKNOWN. An input of -1 matches UNKNOWN itself.
     */
    public static GiftType typeOfValue(int value) {
        for (GiftType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
