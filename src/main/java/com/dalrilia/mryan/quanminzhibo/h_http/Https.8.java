package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_beans.ShakeGrabRedBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.ShakeInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.ShakeWinnRecordBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationMgr;
import com.dalrilia.mryan.quanminzhibo.bean.VideoNumVo;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedUserBean;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Https extends BaseHttps {

    private Http http;

    //region  ====================================摇一摇============================================
    //TODO 摇一摇------------------------------------------------------------------------------------
    public void getShakeInfo(final HttpsCallback.OnResponseCallback<ShakeInfoBean> callback){
        http = new Http(NewUrl.INIT_RESOURCE);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https,"摇一摇初始化 response.get():" + response.get());
                if (isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    ShakeInfoBean bean = JSON.parseObject(data, ShakeInfoBean.class);
                    callback.onSucceed(bean);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    public void getShakeWinnRecord(final HttpsCallback.OnResponseCallback<List<ShakeWinnRecordBean>> callback){
        http = new Http(NewUrl.GET_WINNINGRESULTS);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.i("获取中奖信息记录:",response.get());
                if (isNormal(response.get())) {
                    JSONArray dataArray = JSON.parseObject(response.get()).getJSONArray("data");
                    ArrayList<ShakeWinnRecordBean> shakeWinnRecordBeans = new ArrayList<>();
                    if (dataArray == null){
                        if (callback != null) callback.onSucceed(shakeWinnRecordBeans);
                    } else {
                        for (int i = 0; i < dataArray.size();i++) {
                            String string = dataArray.getString(i);
                            ShakeWinnRecordBean shakeWinnRecordBean = JSON.parseObject(string, ShakeWinnRecordBean.class);
                            shakeWinnRecordBeans.add(shakeWinnRecordBean);
                        }
                        if (callback != null) callback.onSucceed(shakeWinnRecordBeans);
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

    public void getShakeGrabRed(final HttpsCallback.OnResponseCallback<ShakeGrabRedBean> callback){
        http = new Http(NewUrl.GET_SHAKERESULT);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("shake","抢红包结果="+response.get());
                if (isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    ShakeGrabRedBean bean = JSON.parseObject(data, ShakeGrabRedBean.class);
                    callback.onSucceed(bean);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }
    //endregion

    //region  ======================================= 日志 =========================================
    //TODO 日志  ------------------------------------------------------------------------------------
    /**
     * 获取日志开启状态
     */
    public void requestLogSwitch() {
        http = new Http("http://log.service.example/log/isOpen");
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject jsonObject = JSON.parseObject(response.get());
                UserData.setLogIsOpen(jsonObject.getString("isOpen").equals("1"));
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    /**
     * 日志上传
     */
    public void reportLogMsg(String uid,String logInfo,String fileName) {
        // Built as a JSON object so quotes or line breaks in the log text stay escaped
        JSONObject logJson = new JSONObject(true);
        logJson.put("userId", uid + " ");
        logJson.put("log", logInfo);
        logJson.put("number", fileName);
        String jsonStr = logJson.toJSONString();
        android.util.Log.i("logreport","jsonStr:" +  jsonStr);
        http = new Http("http://log.service.example/log/report");
        http.put("json",jsonStr);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject jsonObject = JSON.parseObject(response.get());
                android.util.Log.i("logreport","reportLogMsg:" + jsonObject.toJSONString());
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                android.util.Log.i("logreport","reportLogMsg:onFailed:" + response.getException().getMessage());
            }
        });
    }
    //endregion

    //region  =================================== 上报，搜索，初始化 ===========================
    public void sendVideoScanTime(final String videoId,final String videoType,final int watchedTime,final HttpsCallback.OnResponseCallback callback) {
        this.http = new Http(NewUrl.SEEND_VIDEO_SCAN_TIME);
        http.put("videoId",videoId);
        http.put("videoType",videoType);
        http.put("watchedTime",watchedTime);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.i("上传短视频浏览时长:",response.get());
                if (isNormal(response.get())) {
                    JSONObject jsonObject = JSON.parseObject(response.get());
                    int code = jsonObject.getIntValue("code");
                    Boolean b = jsonObject.getBoolean("data");
                    if (callback != null && code == 200 && b) callback.onSucceed(jsonObject);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    /**
     * 获取搜索推荐视频
     */
    public void getSearchRecommendVideo(final HttpsCallback.OnPageCallback<ArrayList<VideoBean>> callBack) {
        http = new Http(NewUrl.GET_SEARCH_RECOMMEND_VIDEO);
        http.put("pageNum",1)
                .put("pageSize",9)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        FTLog.i(Tag.Https,"getSearchRecommendVideo 获取搜索推荐视频 response.get():" + response.get());
                        if (isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
                            boolean hasNextPage = jsonObject.getBoolean("hasNextPage");
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            ArrayList<VideoBean> list = new ArrayList<>();
                            for (int i=0; i<jsonArray.size(); i++){
                                String string = jsonArray.getString(i);
                                VideoBean vo = JSON.parseObject(string, VideoBean.class);
                                list.add(vo);
                            }
                            if (callBack != null){
                                callBack.onSucceed(list,hasNextPage,false);
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        FTLog.i(Tag.Https,"onFinish what:" + what);
                        if (callBack != null){
                            callBack.onFinish();
                        }
                    }
                });
    }

    /**
     * 获取top10搜索
     */
    public void getTop10Search(final HttpsCallback.OnResponseErrorCallback callback){
        http = new Http(NewUrl.GET_TOP_10_SEARCH);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https,"获取top10搜索 onSucceed:" + response.get());
                if (isNormal(response.get())) {
                    JSONObject jsonObject = JSON.parseObject(response.get());
                    int code = jsonObject.getIntValue("code");
                    List<String> list = JSONArray.parseArray(jsonObject.getString("data"),String.class);
                    if (callback != null && code == 200){
                        callback.onSucceed(list);
                    } else if (callback != null) {
                        callback.onError(response.get());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                FTLog.i(Tag.Https,"获取top10搜索 onFailed:" + response.get());
                if (callback != null){
                    callback.onError(response.get());
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * 获取初始化数据
     */
    public void getInitData(final HttpsCallback.OnResponseCallback<String> callback) {
        http = new Http(NewUrl.INITDATA);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("initdata","初始化initdata = "+response.get());
                if (isNormal(response.get())) {
                    callback.onSucceed(response.get());
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }
    //endregion

    //region  ======================================== 监控 ========================================
    //TODO 监控  ------------------------------------------------------------------------------------
    /**
     * 直播视频监控
     */
    public void liveReport(Map<String,String> h) {
        Http http = new Http(NewUrl.LIVE_LOG_REPORT);
        Set<Map.Entry<String, String>> entries = h.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            http.put(key,value);
        }
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 网络质量监控
     */
    public void netStatusMonitorReport(Map<String,String> h) {
        Http http = new Http(NewUrl.NET_STATUS_MONITOR_LOG_REPORT);
        Set<Map.Entry<String, String>> entries = h.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            http.put(key,value);
        }
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 视频日志上传
     */
    public void videoUpload(Map<String,String> h) {
        Http http = new Http(NewUrl.VIDEO_ERROR_LOG_REPORT);
        Set<Map.Entry<String, String>> entries = h.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            http.put(key,value);
        }
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 登录日志上传
     */
    public void reportLoginError(Map<String,String> h) {
        Http http = new Http(NewUrl.LOGIN_ERROR_LOG_REPORT);
        Set<Map.Entry<String, String>> entries = h.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            http.put(key,value);
        }
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 播放日志上传
     */
    public void loadVideoReport(Map<String,String> h) {
        Http http = new Http(NewUrl.SAVE_LOOK_VIDEO_LOG);
        Set<Map.Entry<String, String>> entries = h.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            http.put(key,value);
        }
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    public void uploadTryStartTime(long roomId,String getPullTime,String createTime) {
        http = new Http(NewUrl.UPLOAD_TRY_START_TIME);
        http.put("userId",UserData.getUid());
        http.put("roomId",roomId);
        http.put("getPullTime",getPullTime);
        http.put("createTime",createTime);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.d(Tag.Https,"uploadTryStartTime onSucceed:" + response.get());
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 发送快速过滤视频列表
     */
    public void uploadSkipIds(final String type,final String ids,final HttpsCallback.OnResponseCallback callback){
        this.http = new Http(NewUrl.UPLOAD_SKIP_IDS);
        http.put("videoType",type);
        http.put("videoIdList",ids);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.i("上报精选快速滑过的视频id:",response.get());
                if (isNormal(response.get())) {
                    JSONObject jsonObject = JSON.parseObject(response.get());
                    int code = jsonObject.getIntValue("code");
                    Boolean b = jsonObject.getBoolean("data");
                    if (callback != null && code == 200 && b) callback.onSucceed(jsonObject);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }
    //endregion

    //region ====================================== pk视频记录 ======================================
    public void getUserPkVideoList(final int statusType,final int pkDraType,int pageNum, int pageSize, final HttpsCallback.OnPageNextErrorCallback<List<VideoNumVo>> callBack){
        Http http = new Http(NewUrl.USER_PK_VIDOE_LIST);
        http.put("userId",UserData.getUid());
        http.put("typeStatus",statusType);
        http.put("pkDraType",pkDraType);
        http.put("pageNum",pageNum);
        http.put("pageSize",pageSize);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (isNormal(response.get())) {
                    JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
                    boolean hasNextPage = jsonObject.getBoolean("hasNextPage");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<VideoNumVo> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++){
                        String string = jsonArray.getString(i);
                        VideoNumVo vo = JSON.parseObject(string, VideoNumVo.class);
                        list.add(vo);
                    }
                    if (callBack != null) callBack.onSucceed(list, hasNextPage);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callBack != null) callBack.onError(response.toString());
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null) callBack.onFinish();
            }
        });
    }
    //endregion

    //region  ======================================= 附近 =========================================
    //TODO 附近，  ----------------------------------------------------------------------------------
    public void getNearbyRecommendedUser(final HttpsCallback.OnResponseListErrorCallback<ArrayList<NearbyRecommendedUserBean>> callback){
        this.http = new Http(NewUrl.NEARBY_RECOMMENDED_USERS);
        http.put("userId",UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.d(Tag.Https,"getNearbyRecommendedUser onSucceed:" + response.get());
                if (isNormal(response.get())) {
                    JSONObject dataObject = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray jsonArray = dataObject.getJSONArray("list");
                    ArrayList<NearbyRecommendedUserBean> list = new ArrayList<>();
                    for (int i=0; i < jsonArray.size(); i++) {
                        String string = jsonArray.getString(i);
                        NearbyRecommendedUserBean bean = JSON.parseObject(string, NearbyRecommendedUserBean.class);
                        list.add(bean);
                    }
                    if (callback != null){
                        callback.onSucceed(list);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callback != null){
                    callback.onFinish();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callback != null){
                    callback.onError(response.toString());
                }
            }
        });
    }

    public void getNearbyRecommendedVideoList(final int type, final long dataTime, final String searchCode, final HttpsCallback.OnNearResponseListErrorCallback<ArrayList<NearbyRecommendedVideoBean>> callback){
        this.http = new Http(NewUrl.NEARBY_RECOMMENDED_VIDEO_LIST);
        if (MapLocationMgr.getInstance().getMyLocInfo() != null){
            http.put("longitude", MapLocationMgr.getInstance().getMyLocInfo().lon);
            http.put("latitude",MapLocationMgr.getInstance().getMyLocInfo().lat);
        }
        http.put("userId",UserData.getUid());
        if (type == 1){
            http.put("searchCode",searchCode);
        }
        http.put("dataTime",dataTime);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.d(Tag.Https,"getNearbyRecommendedVideoList onSucceed:" + response.get());
                if (isNormal(response.get())){
                    JSONObject dataObject = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray jsonArray = dataObject.getJSONArray("list");
                    String mSearchCode = dataObject.getString("searchCode");
                    long mDataTime = dataObject.getLong("dataTime");
                    ArrayList<NearbyRecommendedVideoBean> list = new ArrayList<>();
                    for (int i=0; i < jsonArray.size(); i++) {
                        String string = jsonArray.getString(i);
                        NearbyRecommendedVideoBean bean = JSON.parseObject(string, NearbyRecommendedVideoBean.class);
                        list.add(bean);
                    }
                    if (callback != null){
                        callback.onSucceed(list,mSearchCode,mDataTime);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }

            @Override
            public void onDefault(int respCode, Response<String> response, int requestCode) {
                super.onDefault(respCode, response, requestCode);
                if (callback != null){
                    callback.onError("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callback != null){
                    callback.onError("");
                }
            }
        });
    }
    //endregion
}
