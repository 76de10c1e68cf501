package com.dalrilia.mryan.quanminzhibo.h_http;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.AboutBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.SendVideoGiftBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.TopicBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.BindStatusBean;
import com.dalrilia.mryan.quanminzhibo.d_im_util.UserInfoUtils;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;

public class Https extends BaseHttps {
    private static ToastUtils toastUtils;
    private Http http;

    /**
     * 获取绑定状态
     */
    public void getBindStatus(final HttpsCallback.OnResponseCallback<BindStatusBean>
                                             callBack) {
        this.http = new Http(NewUrl.GET_BIND_STATUS);
        this.http.put("userId", UserData.getUid());
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("账号绑定状态：" + response.get());
                if (isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    BindStatusBean statusBean = JSON.parseObject(data, BindStatusBean.class);
                    callBack.onSucceed(statusBean);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callBack.onFinish();
            }
        });
    }

    /**
     * 绑定的手机号注册
     */
    public void register(String secretCard, final String mobile, String registerCode, final String password,
                                final HttpsCallback.OnResponseCallback<Void> callback) {
        this.http = new Http(NewUrl.USER_REGISTER);
        this.http.put("secretCard", secretCard);
        this.http.put("deviceToken", AppUtils.getUniqueId());
        this.http.put("registId", UserData.getRegistrationId());
        this.http.put("mobile", mobile);
        this.http.put("password", MD5.getStringMD5(password));
        this.http.put("smsCode", registerCode);
        this.http.put("clientType", 2);
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject object = JSON.parseObject(response.get());
                String code = object.getString("code");
                if (!code.equals("200")) {
                    toastUtils.showToast(object.getString("message"));
                    setError("1", mobile, code, response.get(), object.getString("message"));
                } else {
                    if (isNormal(response.get())) {
                        System.out.println("注册：" + response.get());
                        FTLog.i(Tag.Https, "onSucceed response:" + response);
                        JSONObject data = object.getJSONObject("data");
                        UserData.setUid(data.getLongValue("id"));
                        UserData.setToken(data.getString("token"));
                        UserData.setImAccount(data.getString("imAccid"));
                        UserData.setImToken(data.getString("imToken"));
                        callback.onSucceed(null);
                    }
                }

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }

            @Override
            public void onDefault(int what, Response<String> response, int code) {
                super.onDefault(what, response, code);
                setError("1", mobile, "" + response.responseCode(), "", response
                        .get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                FTLog.i(Tag.Https, "register onFailed response:" + response.get());
                if (!TextUtils.isEmpty(response.get())) {
                    ToastUtils.showToast(App.getContext(), response.get());
                }
                setError("1", mobile, "" + response.responseCode(), "", response
                        .get());
            }
        });
    }

    /**
     * 验证码登录
     */
    public void authCodeLogin(String secretCard, final String mobile, final String authCode, String imgAuthCode,
                                     final HttpsCallback.OnResponseErrorCallback<Void> callback) {
        this.http = new Http(NewUrl.USER_LOGIN);
        this.http.put("secretCard", secretCard);
        this.http.put("deviceToken", AppUtils.getUniqueId());
        this.http.put("mobile", mobile);
        this.http.put("smsCode", authCode);
        this.http.put("registId", UserData.getRegistrationId());
        this.http.put("clientType", 2);
        this.http.put("validateCode", imgAuthCode);
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject object = JSON.parseObject(response.get());
                String code = object.getString("code");
                if (!code.equals("200")) {
                    toastUtils.showToast(object.getString("message"));
                    setError("1", mobile, code, response.get(), object.getString("message"));
                } else {
                    if (authCode.equals("0")) {
                        System.out.println("刷新图形验证码");
                        if (isJson(response.get())) {
                            if (object != null && object.containsKey("data")) {
                                String data = object.getString("data");
                                callback.onError(data);
                            }
                        }
                    } else {
                        System.out.println("短信登录：" + response.get());
                        if (isNormal(response.get())) {
                            UserInfoUtils.getInstance().initUserInfo(response.get());
                            callback.onSucceed(null);
                        } else {
                            if (isJson(response.get())) {
                                if (object.containsKey("data")) {
                                    String data = object.getString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        callback.onError(data);
                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }

            @Override
            public void onDefault(int what, Response<String> response, int code) {
                super.onDefault(what, response, code);
                setError("1", mobile, "" + response.responseCode(), "", response
                        .get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (!TextUtils.isEmpty(response.get())) {
                    ToastUtils.showToast(App.getContext(), response.get());
                }
                setError("1", mobile, "" + response.responseCode(), "", response
                        .get());
            }
        });
    }


    /**
     * 绑定手机
     */
    public void mobileBind(final String mobile, final String authCode, String imgAuthCode,
                                  final HttpsCallback.OnResponseErrorCallback<Void> callback) {
        this.http = new Http(NewUrl.USER_MOBILE_BIND);
        this.http.put("userId", UserData.getUid());
        this.http.put("mobile", mobile);
        this.http.put("smsCode", authCode);
        this.http.put("validateCode", imgAuthCode);
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (authCode.equals("0")) {
                    System.out.println("刷新图形验证码");
                    if (isJson(response.get())) {
                        JSONObject object = JSON.parseObject(response.get());
                        if (object != null && object.containsKey("data")) {
                            String data = object.getString("data");
                            callback.onError(data);
                        }
                    }
                } else {
                    System.out.println("绑定手机：" + response.get());
                    if (isNormal(response.get())) {
                        callback.onSucceed(null);
                    } else {
                        if (isJson(response.get())) {
                            JSONObject object = JSON.parseObject(response.get());
                            if (object.containsKey("data")) {
                                String data = object.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    callback.onError(data);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    public void service(final Activity activity) {
        http = new Http(NewUrl.SERVICE);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("服务协议" + response.get());
                if (isNormal(response.get())) {
                    String content = JSON.parseObject(response.get()).getJSONObject("data")
                            .getString("content");
                    AboutBean bean = new AboutBean();
                    bean.setTitle("全民短视频使用协议");
                    bean.setContent(content);
                    if (!activity.isFinishing()) {
                        ActivityLauncher.startContentActivity(activity, bean);
                    }
                }
            }
        });
    }

    /**
     * 密码登录
     */
    public void passwordLogin(final String mobile, String password, final HttpsCallback
            .OnResponseCallback<Void> callback) {
        this.http = new Http(NewUrl.PASSWORD_LOGIN);
        this.http.put("mobile", mobile);
        this.http.put("password", MD5.getStringMD5(password));
        this.http.put("clientType", 2);
        this.http.put("registId", UserData.getRegistrationId());
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https, "passwordLogin onSucceed:" + response.get());
                JSONObject object = JSON.parseObject(response.get());
                String code = object.getString("code");
                if (!code.equals("200")) {
                    toastUtils.showToast(object.getString("message"));
                    setError("1", mobile, code, response.get(), object.getString("message"));
                } else {

                    if (isNormal(response.get())) {
                        JSONObject data = object.getJSONObject("data");
                        UserData.setUid(data.getLongValue("id"));
                        UserData.setImAccount(data.getString("imAccid"));
                        UserData.setImToken(data.getString("imToken"));
                        UserData.setToken(data.getString("token"));
                        callback.onSucceed(null);
                    }
                }


            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }

            @Override
            public void onDefault(int what, Response<String> response, int code) {
                super.onDefault(what, response, code);
                setError("1", mobile, "" + response.responseCode(), "", response
                        .get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                FTLog.i(Tag.Https, "passwordLogin onFailed:" + response.get());
                if (!TextUtils.isEmpty(response.get())) {
                    ToastUtils.showToast(App.getContext(), response.get());
                }
                setError("1", mobile, "" + response.responseCode(), "", response
                        .get());
            }
        });
    }

    /**
     * 修改密码
     */
    public void changePassword(String mobile, String password, String authCode, final
    HttpsCallback
            .OnResponseCallback<Void> callback) {
        this.http = new Http(NewUrl.FORGET_PASSWORD);
        this.http.put("registId", UserData.getRegistrationId());
        this.http.put("mobile", mobile)
        .put("newPassword", MD5.getStringMD5(password))
        .put("clientType", 2)
        .put("smsCode", authCode)
        .start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("修改密码：" + response.get());
                if (isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    UserData.setUid(data.getLongValue("id"));
                    UserData.setToken(data.getString("token"));
                    UserData.setImAccount(data.getString("imAccid"));
                    UserData.setImToken(data.getString("imToken"));
                    callback.onSucceed(null);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                callback.onFinish();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    /**
     * 微博登录
     */
    public void weiboLogin(final String token, final HttpsCallback.OnResponseCallback<String> callback) {
        this.http = new Http(NewUrl.WEIBO_LOGIN);
        this.http.put("clientType", 2);
        this.http.put("accessToken", token);
        this.http.put("registId", UserData.getRegistrationId());
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("微博登录：" + response.get());
                if (isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    String code = object.getString("code");
                    if (!code.equals("200")) {
                        setError("4", token, code, response
                                .get(), object.getString("message"));
                    } else {
                        JSONObject data = object.getJSONObject("data");
                        UserData.setUid(data.getLongValue("id"));
                        UserData.setToken(data.getString("token"));
                        UserData.setImAccount(data.getString("imAccid"));
                        UserData.setImToken(data.getString("imToken"));
                        callback.onSucceed(response.get());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (!TextUtils.isEmpty(response.get())) {
                    ToastUtils.showToast(App.getContext(), response.get());
                }
                setError("4", token, "" + response.responseCode(), "", response
                        .get());

                callback.onFinish();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }

            @Override
            public void onDefault(int what, Response<String> response, int code) {
                super.onDefault(what, response, code);
                setError("4", token, "" + response.responseCode(), "", response
                        .get());
            }
        });
    }

    public void getVideoTopicList(int page, final HttpsCallback.OnPageCallback<ArrayList<TopicBean>> callBack) {
        http = new Http(Url.VIDEO_TOPIC_LIST);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频话题列表：", response.get());
                if (isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<TopicBean> beanList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        beanList.add(JSON.parseObject(list.getString(i), TopicBean.class));
                    }
                    if (callBack != null) {
                        callBack.onSucceed(beanList, hasNextPage, false);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    /**
     * 小视频举报
     */
    public void videoReport(long id, int type, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        http = new Http(Url.VIDEO_REPORT);
        http.put("video_id", id).put("fd_type", type).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频举报：", response.get());
                if (isNormal(response.get())) {
                    int resultCode = JSON.parseObject(response.get()).getIntValue("code");
                    if (resultCode == 200 && callBack != null) {
                        callBack.onSucceed(true);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    /**
     * 小视频送礼
     */
    public void sendVideoGift(long toUserId, long videoId, String giftId, int amount,
                                     final HttpsCallback
            .OnResponseCallback<SendVideoGiftBean> callBack) {
        this.http = new Http(NewUrl.VIDEO_SEND_GIFT);
        this.http.put("userId", UserData.getUid());
        this.http.put("toUserId", toUserId);
        this.http.put("videoId",
                videoId).put("giftId", giftId).put("amount", amount).start(new
                OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        LogUtil.e("小视频送礼：", response.get());
                        if (isNormal(response.get())) {
                            JSONObject json = JSON.parseObject(response.get());
                            String data = json.getString("data");
                            if (json.getString("code").equals("200")) {
                                SendVideoGiftBean giftBean = JSON.parseObject(data,
                                        SendVideoGiftBean.class);
                                if (callBack != null) {
                                    callBack.onSucceed(giftBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        if (callBack != null) {
                            callBack.onFinish();
                        }
                    }
                });
    }

    /**
     * 删除小视频
     */
    public void deleteVideo(long id, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        Http http = new Http(NewUrl.DELETE_VIDEO);
        http.setToken().put("videoId", id).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("删除小视频：", response.get());
                if (isNormal(response.get())) {
                    JSONObject json = JSON.parseObject(response.get());
                    if (json.getString("code").equals("200")) {
                        boolean isDelete = json.getBoolean("data");
                        if (callBack != null) {
                            callBack.onSucceed(isDelete);
                        }
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }
}
