/*
 * Generic presenter base holding a context, a model and a view, plus an RxManager that collects
 * request subscriptions so that clear() can cancel them together.
 */
package com.fennevel.base.mvp;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.fennevel.base.rx.RxManager;

public class BasePresenter<M, V> implements GenericLifecycleObserver {
    public Context mContext;
    public M mModel;
    public V mView;

    public RxManager mRxManager = new RxManager();

    public void setVM(M m, V v) {
        mModel = m;
        mView = v;

    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

    }

    /**
     * BaseActivity.onDestroy calls this; it disposes every subscription that BaseObserver
     * registered here.
     */
    public void clear() {
        mRxManager.clear();

    }
}
