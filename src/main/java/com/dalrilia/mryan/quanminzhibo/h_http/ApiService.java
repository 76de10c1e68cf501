/*
 * Declares a Retrofit POST call whose reply arrives as an RxJava Observable.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.fennevel.base.bean.BaseRespose;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface ApiService {
    @POST
    Observable<BaseRespose<List<Object>>> login();
}
