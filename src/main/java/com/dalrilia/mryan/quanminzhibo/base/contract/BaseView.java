/*
 * A deprecated view contract that holds a presenter of type T.
 */
package com.dalrilia.mryan.quanminzhibo.base.contract;

@Deprecated
public interface BaseView<T> {

    void setPresenter(T presenter);

    T getPresenter();
}
