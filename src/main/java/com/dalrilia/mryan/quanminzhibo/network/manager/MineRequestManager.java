/*
 * Lazily created singleton around a MineService proxy. getTrends posts the given fields to the
 * my-dynamic endpoint on a new thread, then delivers on the main thread through a BaseSubscriber
 * that parses data directly into MineTrendsList.
 */
package com.dalrilia.mryan.quanminzhibo.network.manager;

import com.dalrilia.mryan.quanminzhibo.bean.MineTrendsList;
import com.dalrilia.mryan.quanminzhibo.network.CommonHelper;
import com.dalrilia.mryan.quanminzhibo.network.api.MineService;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseSubscriber;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 我的页面的请求的管理类
 */

public class MineRequestManager {
    private static MineRequestManager instance = null;
    /**
     * Created with the singleton and shared by all getTrends calls.
     */
    private MineService mineService = CommonHelper.createApi(MineService.class);

    public static MineRequestManager getInstance() {
        if (instance == null) {
            synchronized (MineRequestManager.class) {
                instance = new MineRequestManager();
            }
        }
        return instance;
    }

    private MineRequestManager() {
    }


    /**
     * 查询自己的所有动态
     */
    public void getTrends(Map<String, Object> params, NetworkCallback<MineTrendsList> networkCallback){
        // The TypeToken names MineTrendsList, so Gson builds typed objects for data; the
        // callback's type parameter must match or the unchecked cast in BaseSubscriber breaks.
        mineService.getTrends(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseSubscriber<MineTrendsList>(networkCallback, new TypeToken<BaseResponse<MineTrendsList>>() {}));
    }


}
