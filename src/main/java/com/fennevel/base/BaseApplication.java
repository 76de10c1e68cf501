/*
 * Abstract application base that stores the running instance and its application context in static
 * fields during onCreate, then registers a process-wide receiver for connectivity changes.
 * Subclasses supply the base URLs, and the static getters return null until onCreate has run.
 */
package com.fennevel.base;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fennevel.base.netState.NetStateReceiver;

public abstract class BaseApplication extends Application {
    private static BaseApplication mInstance;
    private static Context appContext;

    /**
     * web端网址根路径
     **/
    public abstract String getCommonBaseUrl();


    public abstract  String getLogBaseUrl();
    /**
     * These are mutable public statics with defaults "" and 0, and nothing in this class assigns
     * them.
     */
    public static  String versionName="";
    public static  int cnid=0;
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        appContext = getApplicationContext();
        registerNetReceiver();
    }

    public static BaseApplication getmInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return appContext;
    }


    private void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver comes from NetStateReceiver.getReceiver() and is cast, so whatever object
        // that returns is what gets registered.
        NetStateReceiver receiver = (NetStateReceiver) NetStateReceiver.getReceiver();
        registerReceiver(receiver, intentFilter);
    }

}
