/*
 * Lazily created singleton around a CommService proxy. getCommList posts the given fields on a new
 * thread, delivers on the Android main thread, and hands the body to a BaseSubscriber that parses
 * it as BaseResponse of Object before calling the callback.
 */
package com.dalrilia.mryan.quanminzhibo.network.manager;

import com.dalrilia.mryan.quanminzhibo.network.CommonHelper;
import com.dalrilia.mryan.quanminzhibo.network.api.CommService;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseSubscriber;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 评论的请求的管理类
 */

public class CommRequestManager {
    private static CommRequestManager instance = null;
    private CommService commService = CommonHelper.createApi(CommService.class);

    /**
     * Builds the instance on the first call; later calls return that same object.
     */
    public static CommRequestManager getInstance() {
        if (instance == null) {
            synchronized (CommRequestManager.class) {
                instance = new CommRequestManager();
            }
        }
        return instance;
    }

    private CommRequestManager() {
    }




    /**
     * 获取评论列表
     */
    public void getCommList(Map<String, Object> params,NetworkCallback<Object> networkCallback){
        // subscribeOn places the network call on a new thread wherever it sits in the chain, while
        // observeOn moves the callbacks to the main thread.
        commService.setComm(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseSubscriber<Object>(networkCallback, new TypeToken<BaseResponse<Object>>() {}));
    }

}
