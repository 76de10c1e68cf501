/*
 * Lazily created singleton that remembers every int passed to record, so callers can ask contain
 * before acting on a number again. Nothing is ever removed.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import java.util.ArrayList;

public class RedWarsRecord {
    private static RedWarsRecord mRedWarsRecord;
    private ArrayList<Integer> mArrayList = new ArrayList<>();

    public static RedWarsRecord getInstance() {
        if (mRedWarsRecord == null) {
            mRedWarsRecord = new RedWarsRecord();
        }
        return mRedWarsRecord;
    }

    private RedWarsRecord() {

    }

    public void record(int number) {
        mArrayList.add(number);
    }

    /**
     * Linear scan. Each Integer is unboxed before ==, so values are compared by value, not by
     * identity.
     */
    public boolean contain(int number) {
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i) == number) {
                return true;
            }
        }
        return false;
    }
}
