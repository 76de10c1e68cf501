/*
 * A deprecated presenter contract whose only operation is onStart.
 */
package com.dalrilia.mryan.quanminzhibo.base.contract;

@Deprecated
public interface BasePresenter {

    void onStart();
}
