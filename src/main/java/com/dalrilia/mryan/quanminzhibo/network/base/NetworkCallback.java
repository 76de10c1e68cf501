package com.dalrilia.mryan.quanminzhibo.network.base;

/**
 * Called once per request with either the parsed envelope and its raw text, or an error.
 */
public interface NetworkCallback<T>{

    /**
     *
     * @param baseResponse 解析过后的返回值对象
     * @param realResponseStr 包含状态的数据源
     */
    void onSuccess(BaseResponse<T> baseResponse, String realResponseStr);

    void onError(Throwable e);


}
