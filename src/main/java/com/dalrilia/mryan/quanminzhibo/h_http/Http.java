/*
 * Builds a signed NoHttp string request for the app's server and routes its result to a caller's
 * listener. A constructor creates the request; the url-only one goes through post, which adds auth
 * and client headers. The put overloads add parameters and also record each key and value in keys
 * and map. start adds login fields, calls defaultParams to append a timestamp and an MD5 sign over
 * the sorted recorded values, and queues the request with CallServer. The response handler saves a
 * new Authorization, logs the user out on a 401 (HTTP status or JSON code), and forwards other
 * outcomes.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.fennevel.base.cache.BaseHttp;
import com.fennevel.base.util.SPUtils;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Http extends BaseHttp {
    Tag TAG = Tag.ServerHttp;
    private Request<String> request;
    private String url;
    private OnHttpResultListener onHttpResultListener;
    /**
     * keys keeps insertion order and can repeat a key, while map keeps only the latest value per
     * key; together they feed the sign.
     */
    private List<String> keys;
    private Map<String, Object> map;

    public Http(String url) {
        this.url = url;
        // post runs before keys and map exist, which works because it touches only request.
        post();
        keys = new ArrayList<>();
        map = new HashMap<>();
    }

    public Http(String url, RequestMethod requestMethod) {
        this.url = url;
        // Unlike the url-only constructor, this one adds no headers.
        this.request = NoHttp.createStringRequest(url, requestMethod);
        keys = new ArrayList<>();
        map = new HashMap<>();
    }

    public Http get() {
        // Call this before any put: it replaces request with a new GET that has neither the
        // headers post adds nor parameters added earlier.
        this.request = NoHttp.createStringRequest(url, RequestMethod.GET);
        return this;
    }

    public Http post() {
        this.request = NoHttp.createStringRequest(url, RequestMethod.POST);

        // The Authorization header is sent only when a stored value exists; successful responses
        // in start refresh that stored value.
        if (!TextUtils.isEmpty(UserData.getAuthorization())) {
            this.request.addHeader("Authorization", UserData.getAuthorization());
        }
        request.addHeader("clientType", "2");
        request.addHeader("version", App.versionName);
        this.request.addHeader("selfUserId", "" + UserData.getUid());
        this.request.addHeader("appName", "shortVideo");
        this.request.addHeader("cnid", "1006");
        return this;
    }

    /**
     * 传值 add
     */
    public Http put(String key, int value) {
        request.add(key, value);
        keys.add(key);
        map.put(key, value);
        return this;
    }

    /**
     * 传值 add
     */
    public Http put(String key, String value) {
        request.add(key, value);
        keys.add(key);
        map.put(key, value);
        return this;
    }

    /**
     * 传值 add
     */
    public Http put(String key, EditText editText) {
        request.add(key, editText.getText().toString());
        keys.add(key);
        map.put(key, editText.getText().toString());
        return this;
    }

    /**
     * 传值 add
     */
    public Http put(String key, File file) {
        // Files go only into the request, not into keys or map, so they take no part in the sign.
        request.add(key, file);
        return this;
    }

    /**
     * 传值 add
     */
    public Http put(String key, double value) {
        request.add(key, value);
        keys.add(key);
        map.put(key, value);
        return this;
    }

    /**
     * 传值 add
     */
    public Http put(String key, long value) {
        request.add(key, value);
        keys.add(key);
        map.put(key, value);
        return this;
    }

    public Http setToken() {
        // These two parameters go into the sign like any other put; start adds them only when they
        // are still missing.
        put("login_uid", UserData.getUid());
        put("login_token", UserData.getToken());
        return this;
    }

    public void start(OnHttpResultListener onHttpResultListener) {
        // Delegates with a fixed request code, which the response callbacks receive back as what.
        start(202020, onHttpResultListener);
    }

    public void start2(OnHttpResultListener onHttpResultListener) {

    }

    public void start(final int requestCode, final OnHttpResultListener listener) {
        // The anonymous listener reads this field, not the parameter, so a later start on the same
        // instance sends the callbacks of an earlier request still in flight to the newer
        // listener.
        this.onHttpResultListener = listener;
        if (!request.getParamKeyValues().containsKey("login_uid"))
            put("login_uid", UserData.getUid());
        if (!request.getParamKeyValues().containsKey("login_token"))
            put("login_token", UserData.getToken());
        System.out.println("请求参数 - " + request.getCacheKey());
        // Must run after every put, because parameters added later are not covered by the sign.
        defaultParams();

        /*
        key值，what ; value(对象)，同request：int类型的值，来表示这个请求，这个what同时会在结果的回调中返回；request：请求对象；onResponseListener：服务器响应监听。
         */
        CallServer.getInstance().add(requestCode, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                if (onHttpResultListener != null)
                    onHttpResultListener.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // With no listener, responses are ignored entirely, including the Authorization
                // update and the 401 logout.
                if (onHttpResultListener != null) {
                    switch (response.responseCode()) {
                        case 200:
//                            把头里面的 Authorization 取出来
                            if (response.getHeaders().containsKey("Authorization")) {
                                // Any Authorization header on a 200 replaces the stored value
                                // before the body is examined.
                                String authorization = response.getHeaders().getValue("Authorization");
                                FTLog.d(TAG, "authorization updated");
                                UserData.setAuthorization(authorization);
                            }
                            try {
                                // An empty body, or one that fails JSON parsing, reaches no
                                // listener method. A body whose "code" is "401" shows a toast and
                                // logs out instead of calling onSucceed.
                                if (!TextUtils.isEmpty(response.get())) {
                                    JSONObject jsonObject = JSON.parseObject(response.get());
                                    if ("401".equals(jsonObject.getString("code"))) {
                                        FTLog.e(TAG, "http start>> server response 401 what== " + what + ">>url == " + url);
                                        ToastUtils.showToast(App.getContext(), "登录已过期，请重新登录。");
                                        App.getContext().logout();
                                    } else
                                        onHttpResultListener.onSucceed(what, response);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // An HTTP 401 logs out with no toast and no listener call.
                            FTLog.e(TAG, "http start>> header 401 what== " + what + ">>url == " + url);
                            App.getContext().logout();
                            break;
                        default:
                            FTLog.e(TAG, "http start>> default error what== " + what + ">>url == " + url + ":" + response.responseCode());
                            ToastUtils.showToast(App.getContext(), "请求错误：" + response.responseCode());

                            // Any other status shows a toast, then reaches onDefault with the
                            // status, the response and the request code given to start.
                            onHttpResultListener.onDefault(response.responseCode(), response, requestCode);
                            break;
                    }
                }
            }

            //调用失败重载接口；
            @Override
            public void onFailed(int what, Response response) {
                // onFailed and onFinish are forwarded whenever a listener exists, apart from the
                // status handling above.
                FTLog.e(TAG, "http onFailed>>" + url + ">>what==" + what + "errorResponse>>" + response.get());
                if (onHttpResultListener != null) {
                    onHttpResultListener.onFailed(what, response);
                }
            }

            @Override
            public void onFinish(int what) {
                if (onHttpResultListener != null) {
                    onHttpResultListener.onFinish(what);
                }
            }
        });
    }

    private void defaultParams() {
        // The time is the Unix stamp plus an offset saved in the "app_data" store, so a stamp of
        // 1000 with an offset of -5 gives 995.
        long time = TimeUtils.getUnixStamp() + SPUtils.with("app_data").getLong("time_difference");
        // Sorting makes the sign independent of put order: put("b", 2) then put("a", "x")
        // concatenates to "x2". A key put twice appears twice in keys and adds map's latest value
        // twice.
        Collections.sort(keys);
//        拼接所有 字符串
        String str = "";
        for (int i = 0; i < keys.size(); i++) {
            str += map.get(keys.get(i));
        }
        // The sign is the MD5 of the values, then the time, then a constant suffix. The time and
        // sign fields are added after hashing, so they are not part of it.
        str = md5(str + String.valueOf(time) + "SIGN_SALT_PLACEHOLDER");
        request.add("time", time);
        request.add("sign", str);
    }

    /**
     * Signs the same way as defaultParams(), but looks values up in the given map while the key
     * order still comes from the keys field. A key missing from the argument adds the text "null".
     */
    private void defaultParams(Map<String, Object> map) {
        long time = TimeUtils.getUnixStamp() + SPUtils.with("app_data").getLong("time_difference");
        Collections.sort(keys);
//        拼接所有 字符串
        String str = "";
        for (int i = 0; i < keys.size(); i++) {
            str += map.get(keys.get(i));
        }
        str = md5(str + String.valueOf(time) + "SIGN_SALT_PLACEHOLDER");

        request.add("time", time);
        request.add("sign", str);
    }


    /**
     * Each digest byte becomes two lowercase hex digits, so 0x0a gives "0a" and 0xff gives "ff",
     * for 32 characters in all. Any exception makes it return null.
     */
    private static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                if ((aHash & 0xFF) < 0x10)
                    hex.append("0");
                hex.append(Integer.toHexString(aHash & 0xFF));
            }
            return hex.toString();
        } catch (Exception ignored) {
            return null;
        }
    }
}
