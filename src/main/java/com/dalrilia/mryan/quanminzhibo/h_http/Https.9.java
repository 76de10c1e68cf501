package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.VideoChainsInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RankUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ReceiveDistributionBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationMgr;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.FindFollowBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeShakeBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeStatusBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeTaskBean;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method wraps one endpoint. It builds a new Http, adds parameters, starts it, and
 * maps the JSON "data" onto beans for the given callback. isNormal from BaseHttps decides whether
 * a body is parsed at all.
 */
public class Https extends BaseHttps {
    /**
     * Holds only the most recent request. Each method replaces it, and no listener reads it back.
     */
    private Http http;

    /**
     * 关注动态列表
     *
     * @param dataTime      分页参数
     * @param pageNum       分页参数
     * @param callback
     */
    public void getFindDynamicList(String dataTime, int pageNum, final HttpsCallback.OnFollowResponseListErrorCallback<ArrayList<FindFollowBean>> callback) {
        // The user id always comes from UserData rather than from a parameter.
        http = new Http(NewUrl.FIND_DYMANIC_LIST);
        http.put("userId", UserData.getUid());
        // Coordinates are sent only when a location fix exists; otherwise the request carries just
        // the user id and paging values.
        if (MapLocationMgr.getInstance().getMyLocInfo() != null){
            http.put("longitude",MapLocationMgr.getInstance().getMyLocInfo().lon);
            http.put("latitude",MapLocationMgr.getInstance().getMyLocInfo().lat);
        }
        http.put("dataTime", dataTime);
        http.put("pageNum", pageNum);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                FTLog.d(Tag.Https,"getFindDynamicList onSucceed:" +response.get());

                // Every failure route (a body rejected by isNormal, onDefault and onFailed)
                // reports an empty message, so callers cannot tell them apart by text.
                if(!Https.this.isNormal(response.get())) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.get());
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray jsonArray = data.getJSONArray("list");
                ArrayList<FindFollowBean> followBeans = new ArrayList<>();

                // The server's dataTime is handed to the callback along with the list. The request
                // sends the same key as a paging parameter.
                String dataTime = data.getString("dataTime");
                FTLog.d(Tag.Https,"dataTime = " + dataTime);

                for (int i = 0; i < jsonArray.size(); i++) {
                    FindFollowBean fieldBean = JSON.parseObject(jsonArray.getString(i), FindFollowBean.class);
                    followBeans.add(fieldBean);
                }

                if (callback != null) {
                    callback.onSucceed(followBeans,dataTime);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onDefault(int respCode, Response<String> response, int requestCode) {
                super.onDefault(respCode, response, requestCode);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
    }

    /**
     * PK或对抽发起人视频
     *
     * @param userid
     * @param videoid
     * @param callBack
     */
    public void getPkInitiaotrVideo(String userid, String videoid, final HttpsCallback.OnResponseErrorCallback<VideoBean> callBack) {
        http = new Http(NewUrl.GETPKTENTBYVIDEOID);
        // The user id is supplied by the caller here, unlike most methods, which read it from
        // UserData.
        http.put("userId", userid).
                put("videoId", videoid)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // When isNormal rejects the body, neither onSucceed nor onError is called;
                        // only onFinish reaches the caller.
                        if (Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            JSONObject data = jsonObject.getJSONObject("data");
                            // When "data" is absent the empty string is parsed, and fastjson
                            // returns null for empty text, so onSucceed can receive a null
                            // VideoBean.
                            VideoBean videoBean = JSON.parseObject(data == null ? "" : data.toJSONString(), VideoBean.class);
                            if (callBack != null) {
                                callBack.onSucceed(videoBean);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        if (callBack != null) {
                            callBack.onError(response.toString());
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
     * PK或对抽视频列表
     *
     * @param userid
     * @param videoid
     * @param pageNum
     * @param callBack
     */
    public void getPkVideoList(String userid, String videoid, int pageNum, final HttpsCallback.OnPageNextErrorCallback<List<VideoBean>> callBack) {
        http = new Http(NewUrl.GETPKDRATENTLIST);
        // Pages for this list hold 12 entries.
        http.put("userId", userid)
                .put("videoId", videoid)
                .put("pageNum", pageNum)
                .put("pageSize", 12)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            JSONObject data = jsonObject.getJSONObject("data");
                            // getBoolean returns a boxed value, so a response without
                            // "hasNextPage" fails while unboxing. The server's flag, not the list
                            // size, tells the caller whether another page of 12 exists.
                            boolean hasNextPage = data.getBoolean("hasNextPage");
                            JSONArray jsonArray = data.getJSONArray("list");
                            List<VideoBean> followBeans = JSON.parseArray(jsonArray.toJSONString(), VideoBean.class);
                            callBack.onSucceed(followBeans, hasNextPage);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        if (callBack != null) {
                            callBack.onError(response.toString());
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
     * 获取抽若参与精彩列表
     *
     * @param videoid
     * @param pageNum
     * @param callBack
     */
    public void getDraTentList(String videoid, int pageNum, final HttpsCallback.OnPageNextErrorCallback<List<VideoBean>> callBack) {
        http = new Http(NewUrl.GETDRATENTLIST);

        http.put("userId", UserData.getUid())
                .put("videoId", videoid)
                .put("pageNum", pageNum)
                .put("pageSize", 10)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Same paging contract as the PK list, but with pages of 10.
                            // hasNextPage must be present for unboxing to succeed.
                            boolean hasNextPage = data.getBoolean("hasNextPage");
                            JSONArray jsonArray = data.getJSONArray("list");
                            List<VideoBean> followBeans = JSON.parseArray(jsonArray.toJSONString(), VideoBean.class);
                            callBack.onSucceed(followBeans, hasNextPage);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        if (callBack != null) {
                            callBack.onError(response.toString());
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
     * 获取抽若参与图片列表
     *
     * @param videoid
     * @param pageNum
     * @param callBack
     */
    public void getDraImgTentList(String videoid, int pageNum, final HttpsCallback.OnPageNextErrorCallback<List<VideoChainsInfo>> callBack) {
        http = new Http(NewUrl.GETDRAIMGTENTLIST);

        http.put("userId", UserData.getUid())
                .put("videoId", videoid)
                .put("pageNum", pageNum)
                .put("pageSize", 12)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Pages here hold 12 image entries, and the list is mapped to
                            // VideoChainsInfo rather than VideoBean.
                            boolean hasNextPage = data.getBoolean("hasNextPage");
                            JSONArray jsonArray = data.getJSONArray("list");
                            List<VideoChainsInfo> followBeans = JSON.parseArray(jsonArray.toJSONString(), VideoChainsInfo.class);
                            callBack.onSucceed(followBeans, hasNextPage);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        if (callBack != null) {
                            callBack.onError(response.toString());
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
     * 用户摇一摇状态获取
     *
     * @param callBack
     */
    public void getShakeStatus(final HttpsCallback.OnResponseErrorCallback<ShakeStatusBean> callBack) {
        http = new Http(NewUrl.SHAKE_STATUS);
        http.put("userId", UserData.getUid())
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // On a rejected body, the server's "message" field is what reaches
                        // onError. That field can be null if the body lacks it.
                        if (!Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            String message = jsonObject.getString("message");
                            if (callBack != null) {
                                callBack.onError(message);
                            }
                        } else {
                            ShakeStatusBean shakeStatusBean = JSON.parseObject(response.get(), ShakeStatusBean.class);
                            // The status bean and state are stored before the callback runs. When
                            // the server status is 4, clickShakeImg fires here, before onSucceed
                            // reaches the caller.
                            ShakeManager.INSTANCE.currentStatus = shakeStatusBean;
                            // A disabled shake forces state 0 whatever status the server sent.
                            // Only an enabled response copies the server's status number into
                            // ShakeManager.
                            if (!shakeStatusBean.getData().isEnable()) {
                                ShakeManager.INSTANCE.setState(0);
                            } else {
                                ShakeManager.INSTANCE.setState(shakeStatusBean.getData().getStatus());
                            }
                            if (ShakeManager.INSTANCE.getState() == 4) {
                                ShakeManager.INSTANCE.clickShakeImg();//发送摇一摇
                            }
                            if (callBack != null) {
                                callBack.onSucceed(shakeStatusBean);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        if (callBack != null) {
                            callBack.onError(response.get());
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
     * 摇一下接口
     *
     * @param callBack
     */
    public void shakeShake(final HttpsCallback.OnResponseFailCallback<ShakeShakeBean> callBack) {
        http = new Http(NewUrl.SHAKE_SHAKE);
        http.put("userId", UserData.getUid())
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (!Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            String message = jsonObject.getString("message");
                            if (callBack != null) {
                                callBack.onError(message);
                            }
                        } else {
                            // The callback receives the bean before the shake state changes to 2
                            // or 5, so a listener that reads ShakeManager's state inside onSucceed
                            // still sees the previous value.
                            ShakeShakeBean shakeShakeBean = JSON.parseObject(response.get(), ShakeShakeBean.class);
                            if (callBack != null) {
                                callBack.onSucceed(shakeShakeBean);
                            }
                            // canReceive alone picks the next state: 2 when the reward can be
                            // received, 5 when it cannot.
                            if (shakeShakeBean.getData().isCanReceive()) {
                                ShakeManager.INSTANCE.setState(2);
                            } else {
                                ShakeManager.INSTANCE.setState(5);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        if (callBack != null) {
                            callBack.onError(response.toString());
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
     * 摇一摇领取任务
     *
     * @param taskId
     * @param callBack
     */
    public void shakeReceiveTask(int taskId, final HttpsCallback.OnResponseErrorCallback<ShakeTaskBean> callBack) {
        // The task id is passed through unchanged as the taskId parameter.
        http = new Http(NewUrl.SHAKE_TASK);
        http.put("userId", UserData.getUid())
                .put("taskId", taskId)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (!Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            String message = jsonObject.getString("message");
                            if (callBack != null) {
                                callBack.onError(message);
                            }
                        } else {
                            Log.e("com.fennevel>>>>>摇一摇领取任务接口回调", response.get());
                            ShakeTaskBean shakeTaskBean = JSON.parseObject(response.get(), ShakeTaskBean.class);
                            // Here the state is set to 3 before the callback, so the caller's
                            // onSucceed already sees it. This is the reverse of the order in
                            // shakeShake.
                            ShakeManager.INSTANCE.setState(3);
                            if (callBack != null) {
                                callBack.onSucceed(shakeTaskBean);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        if (callBack != null) {
                            callBack.onError(response.get());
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
     * 查詢用戶是否有可領取的鑽石/門票紅包
     *
     * @param callback
     */
    public void queryDistributionList(int pageNum,int operationType, final HttpsCallback.OnDistributionCallback<ArrayList<EarningBean>> callback) {
        // Pages hold 10 users. operationType is sent as is and decides which kind of distribution
        // the server lists.
        http = new Http(NewUrl.QUERY_DISTRIBUTION_LIST);
        http.put("userId", UserData.getUid());
        http.put("pageNum", pageNum);
        http.put("pageSize", 10);
        http.put("operationType", operationType);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                FTLog.d(Tag.Https, "queryDistributionList onSucceed:" + response.get());

                // A rejected body, onDefault and onFailed all report an empty message through
                // onError.
                if (!Https.this.isNormal(response.get())) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.get());
                JSONObject data = jsonObject.getJSONObject("data");
                // Entries are parsed one at a time from their JSON text. An empty "userList"
                // produces an empty list, and the totals are still delivered.
                JSONArray userList = data.getJSONArray("userList");
                ArrayList<EarningBean> earningBeanArrayList = new ArrayList<>();

                //已获门票，已获钻石
                BigDecimal incomeTicket = new BigDecimal(data.getString("incomeTicket"));
                BigDecimal incomeDiamonds = new BigDecimal(data.getString("incomeDiamonds"));

                for (int i = 0; i < userList.size(); i++) {
                    EarningBean earningBean = JSON.parseObject(userList.getString(i), EarningBean.class);
                    earningBeanArrayList.add(earningBean);
                }
                if (callback != null) {
                    callback.onSucceed(earningBeanArrayList, AppUtils.roundDown(incomeTicket)
                            , AppUtils.roundDown(incomeDiamonds));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onDefault(int respCode, Response<String> response, int requestCode) {
                super.onDefault(respCode, response, requestCode);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
    }

    /**
     * 领取红包
     *
     * @param callback
     */
    public void receiveDistribution(long toUserId,int operationType,final HttpsCallback.OnResponseErrorCallback<ReceiveDistributionBean> callback) {
        // The same operationType values as in queryDistributionList select what is received from
        // toUserId.
        http = new Http(NewUrl.RECEIVE_DISTRIBUTION);
        http.put("userId", UserData.getUid());
        http.put("toUserId", toUserId);
        http.put("operationType", operationType);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                FTLog.d(Tag.Https, "queryDistributionList onSucceed:" + response.get());

                if (!Https.this.isNormal(response.get())) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.get());
                if (callback != null) {
                    // "data" is taken as text and parsed again into the bean. A missing "data"
                    // gives null text, and onSucceed then receives null.
                    callback.onSucceed(JSON.parseObject(jsonObject.getString("data"), ReceiveDistributionBean.class));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onDefault(int respCode, Response<String> response, int requestCode) {
                super.onDefault(respCode, response, requestCode);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
    }

    /**
     * 获取本机ip的方法
     */
    public static void getIpShare(final HttpsCallback.OnResponseErrorCallback<String> callback) {
        // The request runs on its own new thread, so both onSucceed and onError reach the callback
        // on that background thread rather than the caller's thread. Callers that touch views must
        // switch threads themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    connection = url.openConnection();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String readLine = reader.readLine();
                    int begin = readLine.indexOf("{");
                    int end = readLine.indexOf(";");
                    String json = readLine.substring(begin, end);
                    JSONObject jsonObject = JSON.parseObject(json);
                    String cip = jsonObject.getString("cip");
                    if (callback != null) {
                        callback.onSucceed(cip);
                    }
                    reader.close();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError("0.0.0.0");
                    }
                    e.printStackTrace();
                } finally {
                    // The reader is closed here again even after the success path has closed it.
                    // Errors from closing are only printed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }


    /**
     * 直播间排行榜
     */
    public void getLivingRoomRankingList(String anchorUserId,int type,final HttpsCallback.OnResponseErrorCallback<ArrayList<RankUserInfoBean>> callback) {
        // Both the anchor id and the type are appended as path segments, for example the base plus
        // "123/1". No query parameters are sent, not even the current user id.
        http = new Http(NewUrl.LIVING_ROOM_RANKING_LIST + anchorUserId+"/"+type);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                FTLog.d(Tag.Https, "queryDistributionList onSucceed:" + response.get());

                if (!Https.this.isNormal(response.get())) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.get());

                // In this response "data" is itself the array of ranked users, not an object with
                // a "list" inside it.
                JSONArray userList = jsonObject.getJSONArray("data");
                ArrayList<RankUserInfoBean> rankUserInfoBeans = new ArrayList<>();

                for (int i = 0; i < userList.size(); i++) {
                    RankUserInfoBean rankUserInfoBean = JSON.parseObject(userList.getString(i), RankUserInfoBean.class);
                    rankUserInfoBeans.add(rankUserInfoBean);
                }
                if (callback != null) {
                    callback.onSucceed(rankUserInfoBeans);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onDefault(int respCode, Response<String> response, int requestCode) {
                super.onDefault(respCode, response, requestCode);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
    }
}
