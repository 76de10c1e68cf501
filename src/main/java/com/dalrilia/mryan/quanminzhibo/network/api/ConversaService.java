/*
 * Declares one form-encoded Retrofit POST to the same follow-list path that CommService uses,
 * sending the map as form fields and returning the raw body as a Flowable.
 */
package com.dalrilia.mryan.quanminzhibo.network.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConversaService {
    //获取私信列表
    @FormUrlEncoded
    @POST("/video/video/getFollowList")
    Flowable<ResponseBody> setKit(@FieldMap Map<String, Object> params);
}
