/*
 * Callback pair for network loss and reconnection; BaseActivity implements it with empty bodies.
 */
package com.fennevel.base.netState;

import com.fennevel.base.util.BaseNetUtils;

public interface NetChangeObserver {

    void onNetDisConnect();

    void onNetConnected(BaseNetUtils.NetType type);
}
