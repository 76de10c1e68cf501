/*
 * Keeps one shared Observable for network observers to register with. getInstance creates it
 * lazily under the class lock, and the notifyObservers override makes every call reach all
 * registered observers.
 */
package com.dalrilia.mryan.quanminzhibo.broadcast;

import java.util.Observable;

/**
 * Passes network events from NetMonitorBroadcast (e.g. "netNoUse") on to its observers.
 */
public class NetMonitorObservable extends Observable {
    private static NetMonitorObservable netMonitorObservable;

    public static synchronized NetMonitorObservable getInstance() {
        if (netMonitorObservable == null) {
            netMonitorObservable = new NetMonitorObservable();
        }
        return netMonitorObservable;
    }

    /**
     * Marks the state as changed first, since Observable only notifies after setChanged.
     */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
