/*
 * Base for request callbacks: onSucceed logs the body, parses it as JSON and, on a "code" of "401"
 * or "403", logs the user out through App and shows the server's "message". Subclasses that
 * override onSucceed skip this check unless they call super. Failures are only logged, and the
 * other callbacks do nothing.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.fennevel.base.util.ToastUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 网络请求的回调接口
 */

public abstract class OnHttpResultListener implements OnResponseListener<String> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Logs the raw body before parsing, so even unparseable replies are recorded.
        Log.e("访问接口成功回调" + response.get());
        try {
            JSONObject jsonObject = JSON.parseObject(response.get());
            if (jsonObject != null) {
                if (jsonObject.containsKey("code")) {
                    String code = jsonObject.getString("code");
                    // Compares the codes as strings, so a numeric 401 or 403 in the JSON also
                    // matches.
                    if (code.equals("403") || code.equals("401")) {
                        //掉线了
                        App.getContext().logout();
                        ToastUtils.showToast(App.getContext(), jsonObject.getString("message"));
                    }
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON ends up here, and the user only sees a generic toast.
            ToastUtils.showToast(App.getContext(), "亲，小的算错了");
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        Log.e("访问接口失败回调" + response.get());
        System.out.println("response" + response.get());
    }

    @Override
    public void onFinish(int what) {
    }

    public void onDefault(int respCode, Response<String> response, int requestCode) {

    }
}
