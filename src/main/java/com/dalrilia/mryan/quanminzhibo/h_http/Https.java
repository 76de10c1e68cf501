package com.dalrilia.mryan.quanminzhibo.h_http;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_beans.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.HotBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.NewRankBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.NewestBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.BannerListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FollowVideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.util.SPUtils;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;

/**
 * Singleton that starts each list request, checks the reply with isNormal, parses "data" into
 * beans and hands them to the caller's callback. Results arrive only through callbacks, never as
 * return values.
 */
public class Https extends BaseHttps {

    /**
     * Every request method except getMyFollowVideoListData replaces this field, so it always
     * refers to the most recently started request. The listeners never read it.
     */
    private Http http;
    private static Https mHttps;
    private static ToastUtils toastUtils;

    /**
     * The instance is created under the class lock after a second null check. toastUtils is built
     * in the same block, so it is set once, together with the first instance.
     */
    public static Https getInstance() {
        if (mHttps == null) {
            synchronized (Https.class) {
                if (mHttps == null) {
                    mHttps = new Https();
                    toastUtils = new ToastUtils(App.getContext());
                }
            }
        }
        return mHttps;
    }

    private static final String KEY_TYPE_ID = "type_id";// 类型id
    private static final String KEY_DATA = "data";// 数据
    private static final String KEY_LIST = "list";// 列表
    private static final String KEY_HASNEXTPAGE = "hasNextPage";// 是否有下一页
    private static final String KEY_PAGE = "pageNum";// 页码
    private static final String KEY_PAGE_SIZE = "pageSize";// 每页数量
    private static final String KEY_TYPE = "type";// 类型
    private static final String KEY_ISSEEDING = "isSeeding";

    /**
     * 热度列表
     *
     * @param page
     */
    public void roomHot(int page, String removeIds, final HttpsCallback.OnPageCallback<ArrayList<HotBean>> onPageCallback) {
        // This list pages with "page" and "page_size", 20 rows per page. The typed overload below
        // sends "pageNum" and "pageSize" to the same URL instead.
        http = new Http(Url.ROOM_HOT);
        http.put("removeIds", removeIds);
        http.put("page", page).put("page_size", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("热度列表：" + response.get());
                // When isNormal fails, no data callback is made, so onFinish below is the caller's
                // only signal. Loading state must end there.
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    // fastjson's getBoolean returns a Boolean. If "hasNextPage" or "isSeeding" is
                    // absent, unboxing into boolean throws and the data callback is skipped.
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    boolean isSeeding = dataOBJ.getBoolean(KEY_ISSEEDING);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                    ArrayList<HotBean> list = new ArrayList<>();
                    for (int i = 0; i < listArr.size(); i++) {
                        list.add(JSON.parseObject(listArr.getString(i), HotBean.class));
                    }
                    onPageCallback.onSucceed(list, hasNextPage, isSeeding);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onPageCallback.onFinish();
            }
        });
    }

    /**
     * 房间类型详情列表
     *
     * @param page
     */
    public void roomHot(long typeId, int page, String removeIds, final HttpsCallback.OnPageTagCallback<ArrayList<ClassifyBean>> onPageCallback) {
        // typeId is not sent to the server. It is only handed back in onSucceed so the caller can
        // tell which type the page belongs to.
        http = new Http(Url.ROOM_HOT);
        http.put("removeIds", removeIds);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("房间类型详情列表：",response.get());
                if (isNormal(response.get())) {
                        JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                        boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                        boolean isSeeding = dataOBJ.getBoolean(KEY_ISSEEDING);
                        JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                        ArrayList<ClassifyBean> list = new ArrayList<>();
                        for (int i = 0; i < listArr.size(); i++) {
                            list.add(JSON.parseObject(listArr.getString(i), ClassifyBean.class));
                        }
                        if (onPageCallback != null)
                        onPageCallback.onSucceed(typeId,list, hasNextPage, isSeeding);

                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onPageCallback.onFinish();
            }
        });
    }

    /**
     * 最新列表
     *
     * @param page
     */
    public void newestList(int page, String idJson, final HttpsCallback.OnPageCallback<ArrayList<NewestBean>> onPageCallback) {
        // Only "page" is sent here, so the page size is left to the server.
        http = new Http(Url.ROOM_NEW_LIST);
        http.put("removeIds", idJson);
        http.put("page", page).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("最新列表：" + response.get());
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    boolean isSeeding = dataOBJ.getBoolean(KEY_ISSEEDING);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                    ArrayList<NewestBean> list = new ArrayList<>();
                    for (int i = 0; i < listArr.size(); i++) {
                        list.add(JSON.parseObject(listArr.getString(i), NewestBean.class));
                    }
                    onPageCallback.onSucceed(list, hasNextPage, isSeeding);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onPageCallback.onFinish();
            }
        });
    }

    /**
     * 小视频精选列表
     *
     * @param page
     */
    public void getFeaturedList(int page, final HttpsCallback.OnPageCallback<ArrayList<VideoBean>> callBack) {
        http = new Http(NewUrl.GET_SELECT_VIDEO_LIST);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频精选列表：",response.get());
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);

                        ArrayList<VideoBean> list = new ArrayList<>();
                        for (int i = 0; i < listArr.size(); i++) {
                            list.add(JSON.parseObject(listArr.getString(i), VideoBean.class));
                        }
                        // This list never reports seeding, so false is always passed for
                        // isSeeding.
                        if (callBack != null)
                        callBack.onSucceed(list, hasNextPage, false);

                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null)
                    callBack.onFinish();
            }
        });
    }

    /**
     * 小视频精选列表
     *
     * @param page
     */
    public void getSmallFeaturedList(int page, final HttpsCallback.OnSmallPageCallback<ArrayList<VideoBean>> callBack) {
        http = new Http(NewUrl.GET_SELECT_VIDEO_LIST);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https,"getSmallFeaturedList 小视频精选列表 response.get():" + response.get());
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    // shakeOpen is read as a string and passed through unchanged; it is null when
                    // the server omits it.
                    String shakeOpen = dataOBJ.getString("shakeOpen");
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);

                    ArrayList<VideoBean> list = new ArrayList<>();
                    for (int i = 0; i < listArr.size(); i++) {
                        list.add(JSON.parseObject(listArr.getString(i), VideoBean.class));
                    }
                    // The raw array is cached only after every element parsed, so a bad element
                    // leaves the previous cache in place.
                    App.getContext().mAcache.put("small_video_cache",listArr.toString());
                    if (callBack != null)
                        callBack.onSucceed(list, hasNextPage, false, shakeOpen);

                }
            }
            // On failure, onError receives the response's toString text rather than parsed data.
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callBack != null)
                    callBack.onError(response.toString());
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                FTLog.i(Tag.Https,"onFinish what:" + what);
                if (callBack != null)
                    callBack.onFinish();
            }
        });
    }


    /**
     * 小视频列表
     *
     * @param page
     * @param callBack
     */
    public void getFindVideoList(String url, int page, final HttpsCallback.OnPageErrorCallback<ArrayList<VideoBean>> callBack) {
        // The URL comes from the caller, but every URL writes the same "find_video_cache" key, so
        // the last successful list from any URL replaces it.
        http = new Http(url);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频列表：",response.get());
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                        ArrayList<VideoBean> list = new ArrayList<>();
                        for (int i = 0; i < listArr.size(); i++) {
                            list.add(JSON.parseObject(listArr.getString(i), VideoBean.class));
                        }
                    App.getInstance().mAcache.put("find_video_cache",listArr.toString());
                        if (callBack != null)
                        callBack.onSucceed(list, hasNextPage, false);

                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callBack != null)
                    callBack.onError(response.toString());
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null)
                    callBack.onFinish();
            }
        });
    }


    public void getRankListData(String type, int useType, int page, final HttpsCallback.OnPageNextCallback<ArrayList<NewRankBean>> onPageNextCallback) {
        // Only "user", "anchor" and "fans" map to a URL. Any other type leaves url empty, so no
        // request starts and neither callback method is ever called. A null type throws
        // NullPointerException at the switch.
        String url = "";
        switch (type) {
            case "user":// 用户
                url = Url.USER_NEW_LOCAL_TYRANT_RANK_LIST;
                break;
            case "anchor":// 主播
                url = Url.ANCHOR_ORDER_NEW_TICKET;
                break;
            case "fans":// 粉丝团
                url = Url.FANS_NEW_FANS_RANK_LIST;
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            http = new Http(url);
            // useType is sent as "status", along with the token and a fixed page size of 20.
            http.setToken().put("pageNum", page).put("pageSize", 20).put("status", useType).start(new OnHttpResultListener() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    System.out.println("榜单数据：" + response.get());
                    if (isNormal(response.get())) {
                        JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                        boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                        JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                        ArrayList<NewRankBean> list = new ArrayList<>();
                        for (int i = 0; i < listArr.size(); i++) {
                            list.add(JSON.parseObject(listArr.getString(i), NewRankBean.class));
                        }
                        if (onPageNextCallback != null)
                            onPageNextCallback.onSucceed(list, hasNextPage);
                    }
                }

                @Override
                public void onFinish(int what) {
                    super.onFinish(what);
                    if (onPageNextCallback != null)
                        onPageNextCallback.onFinish();
                }

                // A failure is reported only through onFinish, so the caller gets neither a list
                // nor error text.
                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);
                    if (onPageNextCallback != null)
                        onPageNextCallback.onFinish();
                }
            });
        }
    }


    public void recommendData(final HttpsCallback.OnRoomHomeCallback onRoomHomeCallback) {
        http = new Http(Url.ROOM_HOME);
        http.setToken();
        http.put("page_size", 20);
        http.put("page", 1);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("首页推荐：" + response.get());
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    // getIntValue yields 0 when the key is missing, so a missing flag takes the
                    // hotList branch. With isSeeding 1 the "notice" text is passed as list; with 0
                    // or 2 the "hotList" text is passed.
                    int isSeeding = dataOBJ.getIntValue(KEY_ISSEEDING);
                    String sensitiveWords = dataOBJ.getString("sensitiveWords");
                    // The sensitive words are saved to the "user" preferences before the callback
                    // runs, so the callback can already read them there.
                    SPUtils.with("user").putString("sensitiveWords", sensitiveWords);

                    //底线
                    String bottomLine = dataOBJ.getString("bottomLine");
                    // list holds raw JSON text rather than parsed beans, and parsing is left to
                    // the callback.
                    String list;
                    if (isSeeding == 1) {
                        list = dataOBJ.getString("notice");
                    } else {
                        list = dataOBJ.getString("hotList");
                    }
                    String focus_list = dataOBJ.getString("focus_list");
                    onRoomHomeCallback.onRecommend(focus_list, isSeeding, bottomLine, list);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onRoomHomeCallback.onFinish();
            }
        });
    }

    /**
     * 获取小视频直播轮播图接口
     *
     * @param callBack
     */
    public void getFocusList(int type, final HttpsCallback.OnResponseErrorCallback<ArrayList<BannerListBean>> callBack) {
        http = new Http(NewUrl.GET_FOCUS_LIST);
        http.put("type", type);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频轮播图：", response.get());
                if (isNormal(response.get())) {
                    // Here "data" is itself the array, not an object holding "list" and
                    // "hasNextPage", so banners arrive in one response without paging.
                    JSONArray dataOBJ = JSON.parseObject(response.get()).getJSONArray(KEY_DATA);
                        ArrayList<BannerListBean> list = new ArrayList<>();
                        for (int i = 0; i < dataOBJ.size(); i++) {
                            list.add(JSON.parseObject(dataOBJ.getString(i), BannerListBean.class));
                        }
                    App.getInstance().mAcache.put("banner_cache",dataOBJ.toString());
                        if (callBack != null)
                        callBack.onSucceed(list);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (callBack != null)
                    callBack.onError(response.toString());
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callBack != null)
                    callBack.onFinish();
            }
        });
    }

    /**
     * 获取我的关注小视频列表接口
     *
     * @param page
     * @param onPageNextCallback
     */
    public void getMyFollowVideoListData(int page, final HttpsCallback.OnPageNextErrorCallback<ArrayList<FollowVideoBean>> onPageNextCallback) {
        String url = NewUrl.GET_MY_FOLLOW_VIDEO_LIST;
        // This local variable shadows the field, so this request leaves the shared field
        // unchanged.
        Http http = new Http(url);
        http.put("pageNum", page);
        http.put("userId", UserData.getUid());
        http.put("pageSize", 20);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("关注列表" + response.get());
                System.out.println("关注列表：" + response.get());
                boolean hasNextPage = false;
                ArrayList<FollowVideoBean> list = new ArrayList<>();
                // Unlike the other methods, this one parses the envelope with org.json and each
                // item with fastjson, all inside one try. If isNormal fails, the return leaves
                // onSucceed and no data callback is made. Any exception is swallowed, and the
                // callback still gets what was parsed so far. For example, a failure at the third
                // item gives two beans; a missing "hasNextPage" gives an empty list with
                // hasNextPage false.
                try {
                    if (!isNormal(response.get())) {
                        return;
                    }
                    org.json.JSONObject dataOBJ = new org.json.JSONObject(response.get()).getJSONObject(KEY_DATA);
                    hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    org.json.JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                    for (int i = 0; i < listArr.length(); i++) {
                        // 将字符串数据先转为JSONObject
                        org.json.JSONObject jsonObject = listArr.getJSONObject(i);
                        FollowVideoBean mFollowVideoBean = JSON.parseObject(jsonObject.toString(), FollowVideoBean.class);
                        list.add(mFollowVideoBean);
                    }

                    // The cache is written only when every item parsed, so a failing item leaves
                    // the previous cached list in place.
                    App.getInstance().mAcache.put("follow_video_cache",listArr.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onPageNextCallback != null)
                    onPageNextCallback.onSucceed(list, hasNextPage);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (onPageNextCallback != null)
                    onPageNextCallback.onError(response.toString());
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (onPageNextCallback != null)
                    onPageNextCallback.onFinish();
            }
        });
    }

    /**
     * 查询直播间类型列表
     *
     * @param onResponseCallback
     */
    public void getRoomType(final HttpsCallback.OnResponseCallback<ArrayList<RoomTypeBean>> onResponseCallback) {
        http = new Http(NewUrl.GET_ROOM_TYPE);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("房间类型：" + response.get());
                if (isNormal(response.get())) {
                    // "data" is a plain array, so every room type comes back in one response with
                    // no paging.
                    JSONArray data = JSON.parseObject(response.get()).getJSONArray(KEY_DATA);
                    ArrayList<RoomTypeBean> beanList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        RoomTypeBean roomTypeBean = JSON.parseObject(data.getString(i), RoomTypeBean.class);
                        beanList.add(roomTypeBean);
                    }
                    onResponseCallback.onSucceed(beanList);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    /**
     * 查询直播间类型详情列表
     *
     * @param typeId
     * @param page
     * @param callback
     */
    public void getRoomTypeList(long typeId, final int page, String removeIds, final HttpsCallback.OnPageTagCallback<ArrayList<ClassifyBean>> callback) {
        System.out.println("查询类型ID：" + typeId);
        http = new Http(Url.GET_NEW_TYPE_LIST);
        http.put("removeIds", removeIds);
        // typeId is sent as "type_id" and also echoed back in onSucceed, so the caller can match
        // the page to its type.
        http.put("type_id", typeId).put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("房间类型详情列表：",response.get());
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    boolean isSeeding = dataOBJ.getBoolean(KEY_ISSEEDING);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                    ArrayList<ClassifyBean> list = new ArrayList<>();
                    for (int i = 0; i < listArr.size(); i++) {
                        ClassifyBean classifyBean = JSON.parseObject(listArr.getString(i), ClassifyBean.class);
                        // Each bean's icon URL is blanked before it reaches the callback, so any
                        // icon the server sends is discarded.
                        classifyBean.setIconUrl("");
                        list.add(classifyBean);
                    }
                    if (callback != null)
                    callback.onSucceed(typeId, list, hasNextPage, isSeeding);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (callback != null)
                callback.onFinish();
            }
        });
    }

}
