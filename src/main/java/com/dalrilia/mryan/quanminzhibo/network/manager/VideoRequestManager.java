/*
 * Singleton for video requests, backed by two clients: ApiService from Api.getDefault serves the
 * paged list, and the VideoService proxy serves the like endpoint. Both methods run the call on a
 * new thread, deliver on the main thread, and parse the body as BaseResponse of HotVideoList
 * before calling the callback.
 */
package com.dalrilia.mryan.quanminzhibo.network.manager;

import com.dalrilia.mryan.quanminzhibo.api.ApiService;
import com.dalrilia.mryan.quanminzhibo.bean.main.HotVideoList;
import com.dalrilia.mryan.quanminzhibo.network.CommonHelper;
import com.dalrilia.mryan.quanminzhibo.network.api.VideoService;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseSubscriber;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.google.gson.reflect.TypeToken;
import com.fennevel.network.api.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 视频的请求的管理类
 */

public class VideoRequestManager {
    /**
     * Created without locking on the first getInstance call.
     */
    private static VideoRequestManager insatnce =null;
    VideoService videoService = CommonHelper.createApi(VideoService.class);
    /**
     * A second client built through Api with the common host type, separate from the CommonHelper
     * proxy above.
     */
    ApiService apiService = Api.getDefault(ApiService.class,Api.HostType.common);

    public static VideoRequestManager getInstance(){
        if(insatnce ==null){
            insatnce = new VideoRequestManager();
        }
        return insatnce;
    }

    private VideoRequestManager(){


    }

    /**
     * 得到视频的列表
     */
    public void getVideoList(int pageNum,int pageSize,NetworkCallback<HotVideoList> networkCallback){
        // pageNum and pageSize are passed straight to ApiService.getVideo, whose stream must emit
        // ResponseBody because BaseSubscriber subscribes to raw bodies.
        apiService.getVideo(pageNum,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseSubscriber<HotVideoList>(networkCallback, new TypeToken<BaseResponse<HotVideoList>>() {}));
    }


    /**
     * 得到推荐视频的列表
     */
    public void getVideoLike(Map<String, Object> params,NetworkCallback<HotVideoList> networkCallback){
        // Parses the result as HotVideoList, like the paged list, but sends the request through
        // VideoService to the video-like path using the caller's form fields.
        videoService.getVideoLike(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseSubscriber<HotVideoList>(networkCallback, new TypeToken<BaseResponse<HotVideoList>>() {}));
    }

}
