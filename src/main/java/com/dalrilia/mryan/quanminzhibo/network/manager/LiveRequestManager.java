/*
 * Lazily created singleton around a LiveService proxy. setKit posts the given fields on a new
 * thread and delivers on the Android main thread through a BaseSubscriber that parses the body as
 * BaseResponse of Object.
 */
package com.dalrilia.mryan.quanminzhibo.network.manager;

import com.dalrilia.mryan.quanminzhibo.network.CommonHelper;
import com.dalrilia.mryan.quanminzhibo.network.api.LiveService;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseSubscriber;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 直播间的请求的管理类
 */

public class LiveRequestManager {


    private static LiveRequestManager instance = null;
    /**
     * Built once together with the singleton and reused by every setKit call.
     */
    private LiveService liveService = CommonHelper.createApi(LiveService.class);

    public static LiveRequestManager getInstance() {
        if (instance == null) {
            synchronized (LiveRequestManager.class) {
                instance = new LiveRequestManager();
            }
        }
        return instance;
    }

    private LiveRequestManager() {
    }





    /**
     * 获取评论
     */
    public void setKit(Map<String, Object> params,NetworkCallback<Object> networkCallback){
        // A non-200 code or bad JSON reaches networkCallback.onError; otherwise onSuccess receives
        // the parsed envelope and the raw string.
        liveService.setKit(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseSubscriber<Object>(networkCallback, new TypeToken<BaseResponse<Object>>() {}));
    }

}
