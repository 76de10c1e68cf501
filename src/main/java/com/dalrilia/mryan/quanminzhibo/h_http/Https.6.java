package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.CreateRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningLevelBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ExChageListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ReChangeBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalListBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.util.ToastUtils;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;

public class Https extends BaseHttps {
    /**
     * Holds the request most recently started by the methods that assign it; getVideoReviewList,
     * createRoom and userReport build a local Http instead and leave this field untouched.
     */
    private Http http;

    //分享收益入口
    public void getDistributionInfo(final HttpsCallback.OnResponseCallback<EarningInfoBean> callBack) {

        // Every call here tags the request with the current user from UserData.getUid() at the
        // time of the call.
        http = new Http(NewUrl.RETAIL_STORE_RELATION_INFO);
        http.put("userId", UserData.getUid());

        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("分享收益", response.toString());
                // On error, the server message from getErrorMessage is shown as a toast, and the
                // caller gets onFinish but no onSucceed.
                if (!isError(response.get())) {
                    //成功
                    String data = JSON.parseObject(response.get()).getString("data");
                    // Only the data field is mapped to the bean; the outer code and message are
                    // dropped.
                    EarningInfoBean earningInfoBean = JSONObject.parseObject(data, EarningInfoBean.class);
                    callBack.onSucceed(earningInfoBean);
                } else {
                    callBack.onFinish();
                    ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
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

    //获取二级分销详情数据或者获取一级分销详情
    public void getDistributionContacts(int page, long level, final HttpsCallback.OnPageNextCallback<ArrayList<EarningLevelBean>> callBack) {
        http = new Http(NewUrl.RETAIL_STORE_RELATION_LEVEL_INFO);
        http.put("userId", UserData.getUid());
        // The page size is fixed at 20 and pageNum is sent as given; level picks which tier of
        // contacts is returned.
        http.put("level", level).put("pageNum", page).put("pageSize", 20);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("二级分销人脉", response.toString());
                if (!isError(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    // hasNextPage is passed with each page so the caller can decide whether to ask
                    // for page + 1.
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    ArrayList<EarningLevelBean> earningLevelBeen = new ArrayList<>();
                    // Each entry is turned back into a string and parsed into a bean, and the list
                    // keeps the server's order.
                    for (int i = 0; i < list.size(); i++) {
                        EarningLevelBean earningInfoBean = JSON.parseObject(list.getString(i), EarningLevelBean.class);
                        earningLevelBeen.add(earningInfoBean);
                    }
                    callBack.onSucceed(earningLevelBeen, hasNextPage);
                } else {
                    callBack.onFinish();
                    ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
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

    //获取二级人脉兑换记录
    public void distributionSwapList(final HttpsCallback.OnPageNextCallback<ArrayList<ExChageListBean>> callBack) {
        // No pageNum or pageSize is sent here, so the server picks the page, yet hasNextPage is
        // still passed on.
        http = new Http(NewUrl.RETAIL_STORE_RELATION_SWAP_LIST);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("获取二级人脉兑换记录", response.toString());
                if (!isError(response.get())) {
                    //成功
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    ArrayList<ExChageListBean> earningLevelBeen = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ExChageListBean exChageListBean = JSON.parseObject(list.getString(i), ExChageListBean.class);
                        earningLevelBeen.add(exChageListBean);
                    }
                    callBack.onSucceed(earningLevelBeen, hasNextPage);
                } else {
                    callBack.onFinish();
                    ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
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

    //获取二级人脉提现记录
    public void distributionWithdrawalsList(final HttpsCallback.OnPageNextCallback<ArrayList<WithdrawalListBean>> callBack) {
        // Like distributionSwapList, this sends only userId and no paging fields.
        http = new Http(NewUrl.RETAIL_STORE_RELATION_WITHDRAW_LIST);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("获取二级人脉提现记录", response.toString());
                if (!isError(response.get())) {
                    //成功
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    ArrayList<WithdrawalListBean> withdrawalListBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        WithdrawalListBean withdrawalListBean = JSON.parseObject(list.getString(i), WithdrawalListBean.class);
                        withdrawalListBeanArrayList.add(withdrawalListBean);
                    }
                    callBack.onSucceed(withdrawalListBeanArrayList, hasNextPage);
                } else {
                    ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
                }
                callBack.onFinish();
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

    //保存二级人脉兑换记录
    public void saveDistributionSwap(long ticket, final HttpsCallback.OnResponseCallback<String> callBack) {
        http = new Http(NewUrl.RETAIL_STORE_RELATION_SWAP);
        // The ticket argument is sent as swapAmount.
        http.put("userId", UserData.getUid()).put("swapAmount", ticket);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("分享收益兑换", response.toString());
                if (!isError(response.get())) {
                    //兑换成功，不处理
                    callBack.onSucceed(null);
                } else {
                    callBack.onFinish();
                    ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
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

    //小视频点赞，取消点赞
    public void videoLike(long videoId, final int type, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        http = new Http(NewUrl.VIDEO_LIKE);
        http.put("userId", UserData.getUid());
        http.put("videoId", videoId);
        http.put("type", type).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // type 0 is logged as cancelling a like and 1 as liking; any other value logs
                // nothing but is still sent.
                if (type == 0) {
                    LogUtil.e("取消点赞:==", response.get());
                }
                if (type == 1) {
                    LogUtil.e("点赞:==", response.get());
                }
                JSONObject object = JSON.parseObject(response.get());
                // The code field is compared as the string "200", so success depends on the exact
                // text, not on a number.
                if (object.getString("code").equals("200")) {
                    boolean isFollow = object.getBoolean("data");
                    if (callBack != null) {
                        callBack.onSucceed(isFollow);
                    }
                    if (type == 1) {
                        // The shake task check runs only after a successful like (type 1), never
                        // after a cancel (type 0), and only when code is "200".
                        ShakeManager.INSTANCE.checkTaskIsComplete();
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

            // onFailed also ends the request for the caller, so a network failure still ends with
            // onFinish.
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }


    //获取小视频评论列表
    public void getVideoReviewList(long videoId, int page, final HttpsCallback.OnCommentCallback<ArrayList<VideoReviewBean>> callBack) {
        Http http = new Http(NewUrl.SMALL_VIDEO_REVIEW_LIST);
        // This request sends a token and no userId, unlike the other calls in this class.
        http.setToken().put("videoId", videoId).put("pageNum", page).put("pageSize", 20);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频评论列表 == ", response.toString());
                // Two checks guard this branch: isNormal on the raw body, then code "200"; if
                // either fails, no onSucceed is sent and only the finish callbacks run.
                if (isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    if (object.getString("code").equals("200")) {
                        JSONObject data = object.getJSONObject("data");
                        boolean hasNextPage = data.getBoolean("hasNextPage");
                        JSONArray list = data.getJSONArray("list");

                        ArrayList<VideoReviewBean> beanList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            beanList.add(JSON.parseObject(list.getString(i), VideoReviewBean.class));
                        }
                        if (callBack != null) {
                            callBack.onSucceed(beanList, hasNextPage);
                            // onExtendInfo gets the whole data object after the list is delivered,
                            // so fields beyond list and hasNextPage still reach the caller.
                            callBack.onExtendInfo(data);
                        }
                    }
                }
            }

            // On failure, onFinish is called with no null check, so a caller must pass a callback
            // to this method.
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                callBack.onFinish();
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

    // 小视频发表评论
    public void createReview(long videoId, long parentId, String content, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        http = new Http(NewUrl.SMALL_VIDEO_PUBLISH_REVIEW);
        http.put("userId", UserData.getUid());
        http.put("videoId", videoId);
        // A parentId of 0 sends no parentId field at all, so 0 is how a caller asks for a comment
        // without a parent.
        if (parentId != 0) {
            http.put("parentId", parentId);
        }
        http.put("content", content);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("发表小视频评论 == ", response.toString());
                if (isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    if (object.getString("code").equals("200")) {
                        boolean data = object.getBoolean("data");
                        if (callBack != null)
                            callBack.onSucceed(data);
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

    // 创建直播间
    public void createRoom(String topic, long roomTypeId, String pid, String cid, final HttpsCallback.OnResponseCallback<CreateRoomBean> callBack) {
        Http http = new Http(NewUrl.ROOM_CREATE);
        http.put("anchorUserId", UserData.getUid());
        http.put("topic", topic);
        http.put("roomTypeId", roomTypeId);
        http.put("provinceId", pid);
        http.put("cityId", cid);
        // getLatlong() is read as latitude at index 0 and longitude at index 1, so the two puts
        // swap the order on purpose.
        http.put("longitude", UserData.getLatlong()[1]);
        http.put("latitude", UserData.getLatlong()[0]);

        http.start(1003, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("创建房间 == ", response.toString());

                if (isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    // data is turned back into JSON text before it is mapped, so CreateRoomBean is
                    // filled from the same field names the server uses.
                    CreateRoomBean bean = JSON.parseObject(data.toJSONString(), CreateRoomBean.class);
                    if (callBack != null)
                        callBack.onSucceed(bean);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callBack != null) {
                    callBack.onFinish();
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

    // 离开房间
    public void leaveRoom(long roomId, final HttpsCallback.OnResponseCallback<String> callBack) {
        http = new Http(NewUrl.ROOM_LIVE_FINISH);
        // The raw response body, not a parsed value, is handed to onSucceed.
        http.put("userId", UserData.getUid()).put("roomId", roomId).start(1021, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("结束直播 == ", response.toString());
                if (isNormal(response.get())) {
                    if (callBack != null)
                        callBack.onSucceed(response.get());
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

    //主播 直播人举报
    public void userReport(String toUserId, int reportTypeId, String content, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        Http http = new Http(NewUrl.REPORT_USER);
        http.put("fromUserId", UserData.getUid());
        http.put("toUserId", toUserId)
                .put("reportType", reportTypeId)
                .put("content", content);
        http.start(1401, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("用户举报 == ", response.toString());
                if (isNormal(response.get())) {
                    String code = JSON.parseObject(response.get()).getString("code");
                    // Any code other than "200" is reported as onSucceed(false), so the caller
                    // sees a rejected report as a normal result, not as a failure.
                    if (code.equals("200")) {
                        if (callBack != null)
                            callBack.onSucceed(true);
                    } else {
                        callBack.onSucceed(false);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Here callBack is used with no null check, so a callback is required.
                callBack.onFinish();
            }
        });

    }

    // 主播心跳
    public void anchorHeartBeat(String roomId, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        http = new Http(NewUrl.ROOM_LIVE_ONLINE);
        // The heartbeat sends only roomId, here a String, and no user id.
        http.put("roomId", roomId);
        http.start(7777, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("直播心跳 == ", response.toString());

                if (isNormal(response.get())) {
                    // data is read as a boolean and passed through unchanged.
                    boolean heart = JSON.parseObject(response.get()).getBoolean("data");
                    if (callBack != null) {
                        callBack.onSucceed(heart);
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

    // 获取红包配置
    public void getRedBagConfig(final HttpsCallback.OnResponseCallback<String> callBack) {
        http = new Http(NewUrl.GET_REDBAG_CONFIG);
        // configType is fixed at 1; the whole raw body goes to the caller, which must parse it
        // itself.
        http.put("configType", 1);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("红包参数：" + response.get());
                if (isNormal(response.get())) {
                    if (callBack != null) {
                        callBack.onSucceed(response.get());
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


    //充值记录
    public void rechargeList(String url, int page, final HttpsCallback.OnPageNextCallback<ArrayList<ReChangeBean>> callBack) {
        // The endpoint comes from the caller, so one parser serves every record list whose data
        // holds list and hasNextPage.
        http = new Http(url);
        http.put("userId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("充值记录", response.toString());
                if (!isError(response.get())) {
                    //成功
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    ArrayList<ReChangeBean> reChangeBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ReChangeBean reChangeBean = JSON.parseObject(list.getString(i), ReChangeBean.class);
                        reChangeBeanArrayList.add(reChangeBean);
                    }
                    callBack.onSucceed(reChangeBeanArrayList, hasNextPage);
                } else {
                    ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
                }
                callBack.onFinish();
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

    //兑换记录
    public void getRetailStoreRelationSwapList(String url, int page, final HttpsCallback.OnPageNextCallback<ArrayList<ReChangeBean>> callBack) {
        // Same body as rechargeList apart from the log label; the caller's url decides which
        // records come back.
        http = new Http(url);
        http.put("userId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("兑换记录", response.toString());
                if (!isError(response.get())) {
                    //成功
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    ArrayList<ReChangeBean> reChangeBeanArrayList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ReChangeBean reChangeBean = JSON.parseObject(list.getString(i), ReChangeBean.class);
                        reChangeBeanArrayList.add(reChangeBean);
                    }
                    callBack.onSucceed(reChangeBeanArrayList, hasNextPage);
                } else {
                    ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
                }
                callBack.onFinish();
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
