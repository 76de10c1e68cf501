/*
 * Data access for the discovery screen, returning a video list and a banner list for one type
 * value. Both methods call the common-host ApiService and apply the io_main transformer to the
 * Observable before returning it.
 */
package com.dalrilia.mryan.quanminzhibo.model;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.BannerListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FindVideoBeanResp;
import com.dalrilia.mryan.quanminzhibo.api.ApiService;
import com.dalrilia.mryan.quanminzhibo.contract.FindContract;
import com.fennevel.base.bean.BaseRespose;
import com.fennevel.base.rx.RxSchedulers;
import com.fennevel.network.api.Api;

import io.reactivex.Observable;

import java.util.List;

public class FindModel implements FindContract.Model {

    @Override
    public Observable<BaseRespose<FindVideoBeanResp>> getFindVideoList(int type) {
        // The type value is the only filter; unlike the banner call, no user id is sent.
        return Api.getDefault(ApiService.class, Api.HostType.common)
                .getVideoList(type)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseRespose<List<BannerListBean>>> getFocusList(int type) {
        // Adds the current user id from UserData, so banner results can depend on who is logged
        // in.
        return Api.getDefault(ApiService.class, Api.HostType.common)
                .getBannerList(type, UserData.getUid())
                .compose(RxSchedulers.io_main());
    }
}
