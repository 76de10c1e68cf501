/*
 * Declares one form-encoded Retrofit POST to the my-dynamic path; map entries become form fields
 * and the raw body is returned as a Flowable for later parsing.
 */
package com.dalrilia.mryan.quanminzhibo.network.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MineService {




    //查询自己的所有动态
    @FormUrlEncoded
    @POST("/video/video/getMyDynamic")
    Flowable<ResponseBody> getTrends(@FieldMap Map<String, Object> params);






}
