/*
 * Turns a raw HTTP body into a typed BaseResponse and routes the result to a NetworkCallback.
 * onNext reads the body as a string, parses it with Gson using the TypeToken given at
 * construction, and calls onSuccess only when the parsed code is 200. An empty body, unparseable
 * JSON or any other code all end in onError with a NullPointerException, while a failed body read
 * passes its IOException on.
 */
package com.dalrilia.mryan.quanminzhibo.network.base;

import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class BaseSubscriber<T> implements Subscriber<ResponseBody>{
    private NetworkCallback<T> mNetworkCallback;
    private TypeToken typeToken;
    public BaseSubscriber(NetworkCallback<T> networkCallback, TypeToken typeToken){
        this.mNetworkCallback = networkCallback;
        this.typeToken = typeToken;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Asks for every item at once, so the Flowable never waits on backpressure requests.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // string() consumes the body, so it can be read only once; this same text is later
            // handed to onSuccess as the second argument.
            String responseStr = responseBody.string();
            Log.e("我的数据"+responseStr);
            if(!TextUtils.isEmpty(responseStr)){
                // json2Obj returns null rather than throwing on bad JSON, which falls into the
                // null branch below; the cast is unchecked, so the TypeToken must describe
                // BaseResponse of T.
                BaseResponse<T> baseResponse = (BaseResponse<T>) json2Obj(responseStr, typeToken.getType());
                Log.e("baseResponse"+baseResponse);
                if(baseResponse != null){ //这里可以做一次数据的解析及返回
                    if(baseResponse.code == 200){
                        Log.e("点赞的数据"+mNetworkCallback);
                        if(mNetworkCallback != null){
                            mNetworkCallback.onSuccess(baseResponse,responseStr);
                        }
                    }else {
                        // A non-200 code reaches the callback as a bare NullPointerException,
                        // carrying neither the code nor the body.
                        onError(new NullPointerException());
                    }
                }else {
                    onError(new NullPointerException());
                }
            }else {
                onError(new NullPointerException());
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(e);

        }
    }

    @Override
    public void onError(Throwable t) {
        Log.e("2222"+t);
        if(mNetworkCallback != null){//此处预留数据错误的判断 这个可以根据接口定制具体的操作
            mNetworkCallback.onError(t);
        }

    }

    @Override
    public void onComplete() {
    }



    /**
     * Catches any Gson exception, prints its stack trace and returns null, so callers must check
     * the result for null.
     */
    private Object json2Obj(String json, Type type){
        Object object = null;
        try {
            object = new Gson().fromJson(json, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }


}
