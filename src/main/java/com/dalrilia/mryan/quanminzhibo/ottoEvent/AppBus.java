/*
 * getInstance builds the Bus on the first call while holding a lock, so every caller gets the same
 * instance.
 */
package com.dalrilia.mryan.quanminzhibo.ottoEvent;

import com.squareup.otto.Bus;

/**
 * The app's one otto event bus; subscribers register on it and events are posted to it.
 */
public class AppBus extends Bus {
    private static AppBus bus;

    public static synchronized AppBus getInstance() {
        if (bus == null) {
            bus = new AppBus();
        }
        return bus;
    }
}
