/*
 * Groups callback interfaces that hand a parsed result of type T back to callers, together with
 * paging flags or extra values. Most pair onSucceed with onFinish, and the variants with Error in
 * their names add an onError message. The class itself declares only these interfaces and holds no
 * state or behavior.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

public class HttpsCallback {

    /**
     * Adds a long total ahead of the result and the two paging flags.
     */
    public interface OnPageTagCallback<T> {
        void onSucceed(long total, T t, boolean loadNext, boolean pullToRefresh);

        void onFinish();
    }

    /**
     * Reports a single hasNext flag instead of the loadNext and pullToRefresh pair.
     */
    public interface OnPageNextCallback<T> {
        void onSucceed(T t, boolean hasNext);

        void onFinish();
    }

    public interface OnPageNextErrorCallback<T> {
        void onSucceed(T t, boolean hasNext);

        void onFinish();

        void onError(String msg);

    }

    /**
     * 访求根据每次请求偏移量的结果
     *
     * @param <T> The type parameter
     */
    public interface OnPageCallback<T> {
        void onSucceed(T t, boolean loadNext, boolean pullToRefresh);

        void onFinish();
    }

    public interface OnPageErrorCallback<T> {
        void onSucceed(T t, boolean loadNext, boolean pullToRefresh);

        void onFinish();

        void onError(String errorMessage);
    }

    /**
     * The only non-generic interface here: it has two separate success paths, onRecommend and
     * onSucceed, each with fixed parameter types.
     */
    public interface OnRoomHomeCallback {
        void onRecommend(String word, int codeZero, String Status, String userId);

        void onSucceed(String nickname, int status, String logo);

        void onFinish();
    }

    /**
     * Passes an extra String named after alongside the paging flags.
     */
    public interface OnSmallPageCallback<T> {
        void onSucceed(T t, boolean loadNext, boolean pullToRefresh, String after);

        void onFinish();

        void onError(String errorMessage);
    }

    /**
     * Passes two BigDecimal values with the result.
     */
    public interface OnDistributionCallback<T> {
        void onSucceed(T t, BigDecimal divide, BigDecimal divide2);

        void onFinish();

        void onError(String errorMessage);
    }

    public interface OnResponseCallback<T> {
        void onSucceed(T t);

        void onFinish();
    }

    public interface OnFollowResponseListErrorCallback<T> {
        void onSucceed(T t, String count);

        void onFinish();

        void onError(String errorMessage);
    }

    public interface OnNearResponseListErrorCallback<T> {
        void onSucceed(T t, String count, long timestamp);

        void onFinish();

        void onError(String errorMessage);
    }

    public interface OnResponseListErrorCallback<T> {
        void onSucceed(T t);

        void onFinish();

        void onError(String errorMessage);
    }

    public interface OnResponseErrorCallback<T> {
        void onSucceed(T t);

        void onFinish();

        void onError(String errorMessage);
    }

    /**
     * Keeps onFail with a String apart from onError, so a caller can handle the two cases
     * differently.
     */
    public interface OnResponseFailCallback<T> {
        void onSucceed(T t);

        void onFail(String count);

        void onError(String errorMessage);

        void onFinish();
    }

    /**
     * Delivers a fastjson JSONObject through onExtendInfo, separately from the result and hasNext.
     */
    public interface OnCommentCallback<T> {
        void onSucceed(T t, boolean hasNext);

        void onExtendInfo(JSONObject extendInfo);

        void onFinish();
    }
}
