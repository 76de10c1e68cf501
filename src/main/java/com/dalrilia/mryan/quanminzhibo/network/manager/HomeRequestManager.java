/*
 * Lazily created singleton around a HomeService proxy. getHomePicture posts the given fields to
 * the user-info endpoint on a new thread, then delivers on the main thread through a
 * BaseSubscriber parsing BaseResponse of Object.
 */
package com.dalrilia.mryan.quanminzhibo.network.manager;

import com.dalrilia.mryan.quanminzhibo.network.CommonHelper;
import com.dalrilia.mryan.quanminzhibo.network.api.HomeService;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseSubscriber;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 首页的请求的管理类
 */

public class HomeRequestManager {
    private static HomeRequestManager instance = null;
    /**
     * The proxy is created during construction, so the first getInstance call triggers the
     * CommonHelper setup.
     */
    private HomeService homeService = CommonHelper.createApi(HomeService.class);

    public static HomeRequestManager getInstance() {
        if (instance == null) {
            synchronized (HomeRequestManager.class) {
                instance = new HomeRequestManager();
            }
        }
        return instance;
    }

    private HomeRequestManager() {
    }




    /**
     * 请求首页数据（用户信息）
     */
    public void getHomePicture(Map<String, Object> params, NetworkCallback<Object> networkCallback){
        // The request runs on a fresh thread and the callback fires on the main thread; data
        // arrives untyped as Object.
        homeService.getUserInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseSubscriber<Object>(networkCallback, new TypeToken<BaseResponse<Object>>() {}));
    }



}
