package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.AboutBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ContributorListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FansListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.HelpListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nim.uikit.chatroom.viewholder.MessageSystemInfo;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds one request, parses the JSON body in the listener and hands typed results to
 * the given callback. The shared http field is replaced on every call through it, so it only ever
 * refers to the most recently started of those requests.
 */
public class Https extends BaseHttps {
    private Http http;

    /**
     * Binds the current user's account using the given code. Reports true only when the body's
     * code is "200"; otherwise shows the server message and reports false. The callback must be
     * non-null, because onFinish calls it without a check.
     */
    public void bindWeChat(String code, final HttpsCallback.OnResponseCallback<Boolean> callback) {
        this.http = new Http(NewUrl.BIND_WECHAT);
        this.http.put("userId", UserData.getUid()).put("code", code).start(1059, new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("绑定微信：" + response.get());
                if (Https.this.isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    // The code field must be present. A missing one makes getString return null
                    // and the equals call throw.
                    if (object.getString("code").equals("200")) {
                        if (callback != null) {
                            callback.onSucceed(true);
                        }
                    } else {
                        ToastUtils.showToast(App.getContext(), object.getString("message"));
                        if (callback != null) {
                            callback.onSucceed(false);
                        }
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    
	/**
	 * Loads one page of the given user's videos, with the page size fixed at 20. An empty list
	 * still reaches onSucceed as an empty ArrayList.
	 */
	public void getUserVideoList(int page, String userId, final HttpsCallback.OnPageCallback<ArrayList<VideoBean>> callBack) {
        this.http = new Http(NewUrl.GET_VIDEO);
        this.http.put("userId", userId);
        this.http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("小视频列表" + response.get());
                LogUtil.e("用户小视频列表：", response.get());
                if (Https.this.isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    // getBoolean returns a boxed Boolean, so a body without hasNextPage fails on
                    // unboxing here.
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<VideoBean> beanList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Each element is re-serialised to a string and parsed again as a bean.
                        beanList.add(JSON.parseObject(list.getString(i), VideoBean.class));
                    }
                    if (callBack != null) {
                        callBack.onSucceed(beanList, hasNextPage, false);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    /**
     * Validates an SMS code for mobile binding, sending the token with the request. Any body whose
     * code is not "200" shows the server message and reports false. onFinish does not reach the
     * callback.
     */
    public void checkSms(String mobile, String code, final HttpsCallback.OnResponseCallback<Boolean> callback) {
        Http http = new Http(NewUrl.MOBILE_BIND_VALIDATE);
        http.setToken().put("mobile", mobile).put("smsCode", code).start(1064, new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // This body is parsed directly, without the isNormal check the other methods use
                // first.
                JSONObject object = JSON.parseObject(response.get());
                if (object.getString("code").equals("200")) {
                    if (callback != null) {
                        callback.onSucceed(true);
                    }
                } else {
                    ToastUtils.showToast(App.getContext(), object.getString("message"));
                    if (callback != null) {
                        callback.onSucceed(false);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }
    
	
	/**
	 * Logs out the current user using the token. Only onSucceed can reach the callback; failure
	 * and finish go no further than the base listener.
	 */
	public void userLogout(final HttpsCallback.OnResponseErrorCallback<Boolean> callback) {
        Http http = new Http(NewUrl.USER_LOGOUT);
        http.setToken().put("userId", UserData.getUid()).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (Https.this.isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    if (object.getString("code").equals("200")) {
                        if (callback != null) {
                            callback.onSucceed(true);
                        }
                    } else {
                        ToastUtils.showToast(App.getContext(), object.getString("message"));
                        if (callback != null) {
                            callback.onSucceed(false);
                        }
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
            }

            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    
	/**
	 * Fetches the storage token. On success the whole raw body is passed on, not just its data
	 * field, so the caller does the parsing.
	 */
	public void getOssToken(final HttpsCallback.OnResponseErrorCallback<String> callback) {
        this.http = new Http(NewUrl.OSS_TOKEN);
        this.http.put("userId", UserData.getUid()).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https, "getOssToken onSucceed what:" + what + " response:" + response.get());
                // An error body shows a toast and ends the request without calling onSucceed.
                if (Https.this.isError(response.get())) {
                    callback.onFinish();
                    ToastUtils.showToast(App.getContext(), Https.this.getErrorMessageToastContent(response.get()));
                    return;
                }
                callback.onSucceed(response.get());
            }

            // onError receives the raw body of the failed response.
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                FTLog.i(Tag.Https, "getOssToken onFailed what:" + what + " response:" + response.get());
                callback.onError(response.get());
            }

            public void onFinish(int what) {
                super.onFinish(what);
                FTLog.i(Tag.Https, "getOssToken onFinish");
                callback.onFinish();
            }
        });
    }

    /**
     * Recommended videos, 20 per page, requested with the current user's id sent as anchorId. The
     * callback must be non-null, since every path calls it unguarded.
     */
    public void getRecmmentVideoList(int page, final HttpsCallback.OnPageNextCallback<List<VideoBean>> callback) {
        this.http = new Http(NewUrl.RECOMMENT_VIDEO_LIST);
        this.http.put("anchorId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        this.http.start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Parsing continues on any body that isError rejects, rather than requiring
                // isNormal.
                if (!Https.this.isError(response.get())) {
                    System.out.println("推荐视频" + response.get());
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<VideoBean> userInfoList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        VideoBean videoBean = JSON.parseObject(list.getString(i), VideoBean.class);
                        userInfoList.add(videoBean);
                    }
                    callback.onSucceed(userInfoList, hasNextPage);
                }
            }

            // A failed request ends the callback without any onSucceed.
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                callback.onFinish();
            }

            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    
	/**
	 * System push messages come as a JSON array directly under data, with no paging. onFinish does
	 * not reach the callback.
	 */
	public void getSystemPush(final HttpsCallback.OnResponseCallback<ArrayList<MessageSystemInfo>> callBack) {
        Http http = new Http(NewUrl.JGPUSH_LIST);
        http.start(1707, new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("系统消息推送：", response.get());
                if (Https.this.isNormal(response.get())) {
                    JSONArray data = JSON.parseObject(response.get()).getJSONArray("data");
                    ArrayList<MessageSystemInfo> systemInfos = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        systemInfos.add(JSON.parseObject(data.getString(i), MessageSystemInfo.class));
                    }
                    if (callBack != null) {
                        callBack.onSucceed(systemInfos);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }
    

    
	/**
	 * Hot help topics, 20 per page.
	 */
	public void helpList(int page, final HttpsCallback.OnPageCallback<ArrayList<HelpListBean>> callBack) {
        this.http = new Http(NewUrl.HELP_HOT_LIST);
        this.http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("帮助与反馈：", response.get());
                if (Https.this.isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<HelpListBean> beanList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        beanList.add(JSON.parseObject(list.getString(i), HelpListBean.class));
                    }
                    if (callBack != null) {
                        callBack.onSucceed(beanList, hasNextPage, false);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    
	/**
	 * Help entries filtered by type, 20 per page.
	 */
	public void getHelpByType(int type, int page, final HttpsCallback.OnPageCallback<ArrayList<HelpListBean>> callBack) {
        this.http = new Http(NewUrl.HELP_TYPE_LIST);
        this.http.put("type", type).put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("问题列表", response.get());
                if (Https.this.isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<HelpListBean> beanList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        beanList.add(JSON.parseObject(list.getString(i), HelpListBean.class));
                    }
                    if (callBack != null) {
                        callBack.onSucceed(beanList, hasNextPage, false);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    
	/**
	 * Submits feedback for the current user. The data field is passed on as a plain string,
	 * whatever its JSON shape.
	 */
	public void feedBackCreate(int type, String content, final HttpsCallback.OnResponseCallback<String> callBack) {
        this.http = new Http(NewUrl.FEEDBACK_CREATE);
        this.http.put("type", type).put("userId", UserData.getUid()).put("content", content).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("问题列表", response.get());
                if (Https.this.isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    if (callBack != null) {
                        callBack.onSucceed(data);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    
	/**
	 * The user id comes from the caller rather than from UserData, so it can differ from the
	 * signed-in user. All four values are sent along with the token.
	 */
	public void goUserCertificat(String target_id, String auth_code, String result_code, String user_id, final HttpsCallback.OnResponseCallback<String> callBack) {
        this.http = new Http(NewUrl.PAY_GETUSER_AUTH);
        this.http.setToken().put("userId", user_id).put("authCode", auth_code).put("targetId", target_id).put("resultCode", result_code).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("一键认证", response.get());
                if (Https.this.isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    if (callBack != null) {
                        callBack.onSucceed(data);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    
	/**
	 * Requests the auth base for the current user. The data field is passed back as an unparsed
	 * string.
	 */
	public void getUserAuthBase(final HttpsCallback.OnResponseCallback<String> callBack) {
        this.http = new Http(NewUrl.PAY_GETAUTHBASE);
        this.http.setToken().put("userId", UserData.getUid()).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("一键认证", response.get());
                if (Https.this.isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    if (callBack != null) {
                        callBack.onSucceed(data);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    /**
     * Loads the signed-in user's own profile. The callback must be non-null, because both
     * onSucceed and onFinish call it unguarded.
     */
    public void getMyUserInfo(final HttpsCallback.OnResponseCallback<MyUserInfoBean> callBack) {
        this.http = new Http(NewUrl.USER_MY_INFO);
        this.http.put("userId", UserData.getUid());
        this.http.setToken().start(1004, new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("本人用户信息：" + response.get());
                if (Https.this.isNormal(response.get())) {
                    // The data field is read as a string and then parsed into the bean, so a
                    // missing data field gives the bean parser null.
                    String data = JSON.parseObject(response.get()).getString("data");
                    MyUserInfoBean userInfo = JSON.parseObject(data, MyUserInfoBean.class);
                    callBack.onSucceed(userInfo);
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                callBack.onFinish();
            }
        });
    }

    /**
     * Contribution ranking for the given anchor id, 20 per page, sent with the token.
     */
    public void getContributorList(long userId, int page, final HttpsCallback.OnPageCallback<ArrayList<ContributorListBean>> callBack) {
        this.http = new Http(NewUrl.CONTRIBUTION_LIST);
        this.http.setToken().put("anchorUserId", userId).put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // This logs response.toString() instead of the body text.
                LogUtil.e("粉丝贡献榜 == ", response.toString());
                if (Https.this.isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<ContributorListBean> beanList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        beanList.add(JSON.parseObject(list.getString(i), ContributorListBean.class));
                    }
                    if (callBack != null) {
                        callBack.onSucceed(beanList, hasNextPage, false);
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    
	/**
	 * The About list is accepted only when both isNormal passes and code is "200". Any other body
	 * leaves onSucceed uncalled.
	 */
	public void getAboutUs(final HttpsCallback.OnResponseCallback<ArrayList<AboutBean>> callBack) {
        this.http = new Http(NewUrl.ABOUT_LIST);
        this.http.start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("关于我们 == ", response.toString());
                if (Https.this.isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    if (object.getString("code").equals("200")) {
                        JSONArray data = object.getJSONArray("data");
                        ArrayList<AboutBean> aboutBeen = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            aboutBeen.add(JSON.parseObject(data.getString(i), AboutBean.class));
                        }
                        if (callBack != null) {
                            callBack.onSucceed(aboutBeen);
                        }
                    }
                }
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    
	/**
	 * Fans of the current user, who is sent as anchorUserId, 20 per page.
	 */
	public void listFans(int page, final HttpsCallback.OnPageNextCallback<ArrayList<FansListBean>> callBack) {
        this.http = new Http(NewUrl.FANS_FANS_LIST);
        this.http.put("anchorUserId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        this.http.start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("我的粉丝", response.toString());
                // An error body ends the request early. Any other body is parsed, so it must carry
                // data, list and hasNextPage.
                if (Https.this.isError(response.get())) {
                    // The callback must be non-null here and at onSucceed below, even though
                    // onFinish checks for null.
                    callBack.onFinish();
                    return;
                }
                JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                ArrayList<FansListBean> fansListBeanList = new ArrayList<>();
                boolean hasNextPage = data.getBoolean("hasNextPage");
                for (int i = 0; i < list.size(); i++) {
                    fansListBeanList.add(JSON.parseObject(list.getString(i), FansListBean.class));
                }
                callBack.onSucceed(fansListBeanList, hasNextPage);
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    
	/**
	 * Accounts the current user follows, sent as userId, 20 per page. Items are parsed into the
	 * same bean type that the fans list uses.
	 */
	public void listFollow(int page, final HttpsCallback.OnPageNextCallback<ArrayList<FansListBean>> callBack) {
        this.http = new Http(NewUrl.FANS_FOLLOW_LIST);
        this.http.put("userId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        this.http.start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("我的关注" + response.get());
                LogUtil.e("我的粉丝", response.toString());
                // An error body ends the request and shows getErrorMessage, not the toast-content
                // variant used by getOssToken.
                if (Https.this.isError(response.get())) {
                    callBack.onFinish();
                    ToastUtils.showToast(App.getContext(), Https.this.getErrorMessage(response.get()));
                    return;
                }
                JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                ArrayList<FansListBean> fansListBeanList = new ArrayList<>();
                boolean hasNextPage = data.getBoolean("hasNextPage");
                for (int i = 0; i < list.size(); i++) {
                    fansListBeanList.add(JSON.parseObject(list.getString(i), FansListBean.class));
                }
                callBack.onSucceed(fansListBeanList, hasNextPage);
            }

            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }
}
