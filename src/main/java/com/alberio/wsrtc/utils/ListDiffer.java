/*
 * Computes which elements were added and removed between two lists, matching equal elements one to
 * one. The results stay in addList and deleteList until the next diff or clear.
 */
package com.alberio.wsrtc.utils;

import java.util.LinkedList;
import java.util.List;

/**
 * @ingroup utils
 *
 * @brief 列表比较，比较类，用于比较新列表和旧列表的差异。
 */
public class ListDiffer<E> {


    private List<E> addList;
    private List<E> deleteList;


    public ListDiffer() {
        this.addList = new LinkedList<E>();
        this.deleteList = new LinkedList<E>();
    }

    /**
     * 列表比较
     * @param oldList 旧列表
     * @param newList 新列表
     * @return 比较结果记录值
     */
    public int diff(List<E> oldList, List<E> newList) {
        int result = 0;

        addList.clear();
        deleteList.clear();

        List<E> oldListTemp = new LinkedList<E>();

        for (int i = oldList.size() - 1; i > -1; i--) {
            oldListTemp.add(oldList.get(i));
        }

        // Matched elements are removed from the caller's newList, so it must be mutable and
        // afterwards holds only the added elements; duplicates match once each. Example: old [a,
        // b] and new [b, c] leave add [c] and delete [a], and the call returns 3.
        for (int i = newList.size() - 1; i > -1; i--) {
            E e = newList.get(i);
            boolean isFind =false;

            for (int j = oldListTemp.size() - 1; j > -1; j--) {
                if (e.equals(oldListTemp.get(j))) {
                    isFind = true;
                    newList.remove(i);
                    oldListTemp.remove(j);
                    break;
                }
            }

            if (!isFind) {
                addList.add(e);
            }
        }

        // deleteList is replaced, not refilled, so a list obtained earlier from getDeleteList does
        // not show later results.
        deleteList = oldListTemp;

        result = continueCompare();
        return result;
    }

    private int continueCompare() {
        int results = 0;
        // Bit 1 marks additions and bit 2 marks deletions; 0 means both lists hold the same
        // elements.
        if (addList.size() > 0) {
            results |= 1;
        }

        if (deleteList.size() > 0) {
            results |= 2;
        }

        ALog.i("ListComparator", "changeFlag = " + results + ", addList = " + addList + " ,deleteList = " + deleteList);

        return results;
    }

    public List<E> getAddList() {
        return addList;
    }


    public List<E> getDeleteList() {
        return deleteList;
    }


    public void clear() {
        addList.clear();
        deleteList.clear();
    }
}
