/*
 * Lazily created singleton around a ConversaService proxy. getPrivate_Letter posts the given
 * fields on a new thread and delivers on the Android main thread through a BaseSubscriber that
 * parses the body as BaseResponse of Object.
 */
package com.dalrilia.mryan.quanminzhibo.network.manager;

import com.dalrilia.mryan.quanminzhibo.network.CommonHelper;
import com.dalrilia.mryan.quanminzhibo.network.api.ConversaService;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseSubscriber;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ConversaRequestManager {
    private static ConversaRequestManager instance = null;
    /**
     * Despite its name, this field holds the ConversaService proxy, created once when the
     * singleton is built.
     */
    private ConversaService homeService = CommonHelper.createApi(ConversaService.class);

    public static ConversaRequestManager getInstance() {
        if (instance == null) {
            synchronized (ConversaRequestManager.class) {
                instance = new ConversaRequestManager();
            }
        }
        return instance;
    }

    private ConversaRequestManager() {
    }


    /**
     * 获取私信列表
     */
    public void getPrivate_Letter(Map<String, Object> params,NetworkCallback<Object> networkCallback){
        // With Object as the payload type, Gson fills data with generic maps and lists, so callers
        // that need typed fields can read the raw JSON string passed alongside it.
        homeService.setKit(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseSubscriber<Object>(networkCallback, new TypeToken<BaseResponse<Object>>() {}));
    }
}
