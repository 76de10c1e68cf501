/*
 * Helpers for subclasses that check JSON reply bodies from HTTP requests. Each method parses the
 * raw text with fastjson, treats code 200 as success, and turns other replies into user-facing
 * text, several of them by showing a toast directly. Most helpers call isJson first and then parse
 * the body a second time, so an unparsable body shows isJson's own toast in addition to whatever
 * the caller does.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.text.TextUtils;

import cn.qqtheme.framework.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.fennevel.base.util.ToastUtils;
import com.yanzhenjie.nohttp.rest.Response;

abstract class BaseHttps {


		/**
		 * Returns true only for a JSON body whose code reads as the string "200". An empty body, a
		 * non-JSON body or any other code returns false, and the server's message is shown as a
		 * toast when present.
		 */
		boolean isNormal(String result) {
        boolean isNormal = false;
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast(App.getContext(), "获取数据为空");
        } else if (isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                isNormal = true;
            } else {
                if (jsonObject.containsKey("message")) {
                    ToastUtils.showToast(App.getContext(), jsonObject.getString("message"));
                }
            }

        }
        return isNormal;
    }

    /**
     * Compares code as an int; a missing code reads as 0 and counts as an error. Unlike isNormal,
     * it shows no message toast for a non-200 code.
     */
    boolean isError(String result) {
        boolean isError = true;
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast(App.getContext(), "获取数据为空");
        } else if (isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            int code = jsonObject.getIntValue("code");
            if (code == 200) {
                isError = false;
            }
        }
        return isError;
    }

    /**
     * Code 1000 gets a fixed text, and other codes use the server message when present. A missing
     * code and a non-JSON body each map to their own fixed text.
     */
    String getErrorMessage(String result) {
        String errorMessage = "";
        if (isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.containsKey("code")) {
                int code = jsonObject.getIntValue("code");
                if (code == 1000) {
                    errorMessage = "活动结束";
                } else if (jsonObject.containsKey("message")) {
                    errorMessage = jsonObject.getString("message");
                } else {
                    errorMessage = "未知错误";
                }
            } else {
                errorMessage = "错误码缺失";
            }
        } else {
            errorMessage = "数据结构异常";
        }
        return errorMessage;
    }


    /**
     * A null parse result and a JSONException both count as "not JSON", each with its own toast.
     */
    boolean isJson(String result) {
        boolean isJson = false;
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject == null) {
                isJson = false;
                ToastUtils.showToast(App.getContext(), "解析数据为空");
            } else {
                isJson = true;
            }
        } catch (JSONException e) {
            isJson = false;
            ToastUtils.showToast(App.getContext(), "解析数据异常");
        }
        return isJson;
    }

    /**
     * Logs an error when the response has no Authorization header.
     */
    void setAuthorization(Response<String> response) {
        if (response.getHeaders().containsKey("Authorization")) {
            String authorize = response.getHeaders().getValue("Authorization");
        } else {
            LogUtils.error("Authorization is null");
        }
    }

    /**
     * Joins code and message with a space. {"code":500,"message":"x"} gives "500 x"; a missing
     * code gives 0, and a missing message is concatenated as "null".
     */
    String getErrorMessageToastContent(String result) {
        String errorMessage = "";
        if (isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            int code = jsonObject.getIntValue("code");
            String message = jsonObject.getString("message");
            errorMessage = code + " " + message;
        } else {
            errorMessage = "数据结构异常";
        }
        return errorMessage;
    }
}
