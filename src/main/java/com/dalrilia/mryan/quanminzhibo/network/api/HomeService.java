/*
 * Declares one form-encoded Retrofit POST to the user target-info path; the map entries become
 * form fields and the raw response body is emitted through a Flowable.
 */
package com.dalrilia.mryan.quanminzhibo.network.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeService {
    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/user/getTargetInfo")
    Flowable<ResponseBody> getUserInfo(@FieldMap Map<String, Object> params);

}
