/*
 * Declares two form-encoded Retrofit POSTs, one to the video-like path and one to the
 * select-video-list path. Each sends its map as form fields and returns the raw body as a
 * Flowable.
 */
package com.dalrilia.mryan.quanminzhibo.network.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoService {
    //获取推荐视频列表
    @FormUrlEncoded
    @POST("/video/videoLike/like")
    Flowable<ResponseBody> getVideoLike(@FieldMap Map<String, Object> params);

    //获取视频列表
    @FormUrlEncoded
    @POST("/video/video/getSelectVideoList")
    Flowable<ResponseBody> getVideo(@FieldMap Map<String, Object> params);
}
