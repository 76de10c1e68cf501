/*
 * Keeps a single NoHttp request queue for the whole process, created together with the instance on
 * the first getInstance call, and lets callers add typed requests to it with a listener.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * Holds the one NoHttp request queue that every Http request goes through.
 */
public class CallServer {
    private static CallServer callServer;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * The method is synchronized so that two threads asking at once cannot each build their own
     * instance and queue.
     */
    public synchronized static CallServer getInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * what comes back unchanged in every listener callback, so one listener can tell its requests
     * apart.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        requestQueue.add(what, request, listener);
    }
}
