/*
 * Holds one shared receiver and a static observer list. onReceive reads the network type once and
 * passes it to a snapshot of the list.
 */
package com.fennevel.base.netState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fennevel.base.util.BaseNetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播。BaseApplication 用 getReceiver 注册唯一的实例，页面用 registerObserver 订阅，
 * 每次 CONNECTIVITY_ACTION 到来时按当前网络回调 onNetConnected 或 onNetDisConnect。
 */
public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Created lazily under the class lock, so every caller of getReceiver gets the same instance.
     */
    private static NetStateReceiver mReceiver;
    /**
     * Guarded by its own lock. Registration skips null and duplicates, so each observer is
     * notified once per broadcast.
     */
    private static final List<NetChangeObserver> mObservers = new ArrayList<>();

    public static synchronized BroadcastReceiver getReceiver() {
        if (mReceiver == null) {
            mReceiver = new NetStateReceiver();
        }
        return mReceiver;
    }

    public static void registerObserver(NetChangeObserver observer) {
        synchronized (mObservers) {
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        synchronized (mObservers) {
            // Removing an observer that was never added does nothing.
            mObservers.remove(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The type is read once per broadcast, so all observers see the same value.
        BaseNetUtils.NetType type = BaseNetUtils.getNetType(context);
        // 复制一份再通知，回调里可以注册或注销观察者
        List<NetChangeObserver> observers;
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (NetChangeObserver observer : observers) {
            // Only NONE counts as disconnected; every other type is passed to onNetConnected.
            if (type == BaseNetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
