/*
 * Fetches one page of the music list for the picker, filtered by name, category and a hot flag,
 * through the common-host ApiService.
 */
package com.dalrilia.mryan.quanminzhibo.model;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.api.ApiService;
import com.dalrilia.mryan.quanminzhibo.contract.SelectMusicContract;
import com.fennevel.base.bean.BaseRespose;
import com.fennevel.base.rx.RxSchedulers;
import com.fennevel.network.api.Api;

import io.reactivex.Observable;

import java.util.List;

public class SelectMusicModel implements SelectMusicContract.Model {

    @Override
    public Observable<BaseRespose<List<VideoMusic>>> getMusicList(String name, long categoryId, int hot, int pageNum) {
        // Page size is fixed at 20, and arguments are reordered to match the endpoint: page number
        // and size first, then name, category id and hot flag.
        return Api.getDefault(ApiService.class, Api.HostType.common)
                .getVideoList(pageNum, 20, name, categoryId, hot)
                .compose(RxSchedulers.io_main());
    }
}
