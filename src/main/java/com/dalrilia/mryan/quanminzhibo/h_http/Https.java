/*
 * Wraps the app's server endpoints as one-call methods on a lazily created singleton: each method
 * fills a Http request from its arguments and from UserData values such as the current uid, then
 * starts it with an OnHttpResultListener. Most listeners test the body with isNormal or isError
 * from BaseHttps, map the data field onto beans with fastjson and pass them to an HttpsCallback,
 * and the listener's onFinish usually closes that callback. Some handlers also write shared state:
 * login data in UserData, list caches in the App cache, shared preferences, push tags and the
 * ShakeManager state. Login handlers send failures through setError to LoginReportManager. Results
 * arrive only through callbacks, so nothing is available when a method returns, and getInstance
 * must run first because it also creates the toast helper.
 */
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
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.BankInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.AlipayCardBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalStatusBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushUtils;
import com.dalrilia.mryan.quanminzhibo.h_http_callback.SendGiftCallback;
import java.util.LinkedHashSet;
import java.util.Set;
import android.app.Activity;
import com.dalrilia.mryan.quanminzhibo.a_bean.AboutBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.SendVideoGiftBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.TopicBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.BindStatusBean;
import com.dalrilia.mryan.quanminzhibo.d_im_util.UserInfoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.netease.nim.uikit.common.util.string.MD5;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareLag;
import com.dalrilia.mryan.quanminzhibo.a_beans.InterestListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserSearchInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LoginReportManager;
import java.util.List;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ContributorListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FansListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.HelpListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyUserInfoBean;
import com.netease.nim.uikit.chatroom.viewholder.MessageSystemInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.CreateRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningLevelBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ExChageListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ReChangeBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalListBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.RechargeRecordBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyLiveBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RecommendRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomAdminBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.ShakeGrabRedBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.ShakeInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.ShakeWinnRecordBean;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationMgr;
import com.dalrilia.mryan.quanminzhibo.bean.VideoNumVo;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedUserBean;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import java.util.Iterator;
import java.util.Map;
import com.dalrilia.mryan.quanminzhibo.a_bean.VideoChainsInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RankUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ReceiveDistributionBean;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.FindFollowBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeShakeBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeStatusBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeTaskBean;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;

/**
 * isNormal, isError, isJson, getErrorMessage and getErrorMessageToastContent are inherited from
 * BaseHttps, so what counts as a good or failed body is decided there; the handlers below only
 * choose which test to apply and what to do on each side of it.
 */
public class Https extends BaseHttps {

    /**
     * Shared by the request methods that assign it, so it refers to the most recently started of
     * those requests. Methods that declare a local Http instead (for example
     * getMyFollowVideoListData, createBonusPackage, getVideoReviewList, createRoom, quiteRoom and
     * the log reports) leave it untouched. The listeners never read it.
     */
    private Http http;
    /**
     * The one shared instance, built by the first getInstance call and returned on every later
     * call.
     */
    private static Https mHttps;
    /**
     * Assigned only inside getInstance, at the same moment as the instance, using the application
     * context; register, authCodeLogin and passwordLogin show server messages through it, so they
     * depend on getInstance having created it.
     */
    private static ToastUtils toastUtils;

    /**
     * Creates the instance on first use under the class lock; the second null check inside the
     * lock stops a thread that was waiting on the lock from building a second instance after the
     * first thread has finished.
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

    /**
     * Field names shared by the list parsers: a paged reply is read as data.list for the items,
     * data.hasNextPage for the paging flag and, for room lists, data.isSeeding.
     */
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
        // Requests one page of the hot room list, 20 rooms per page; removeIds is sent exactly as
        // the caller passes it, and page and page_size are the paging keys here, unlike pageNum
        // and pageSize in most other lists.
        http = new Http(Url.ROOM_HOT);
        http.put("removeIds", removeIds);
        http.put("page", page).put("page_size", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("热度列表：" + response.get());
                // Only a body that isNormal accepts is parsed; any other body skips the callback's
                // onSucceed, so the caller learns of the request's end only through onFinish.
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    // Both flags must be present in the data object: getBoolean returns a Boolean,
                    // and a null cannot unbox into the primitive boolean locals.
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    boolean isSeeding = dataOBJ.getBoolean(KEY_ISSEEDING);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                    ArrayList<HotBean> list = new ArrayList<>();
                    // Each element is turned back into JSON text with getString and mapped onto
                    // HotBean, so the list keeps the server's order.
                    for (int i = 0; i < listArr.size(); i++) {
                        list.add(JSON.parseObject(listArr.getString(i), HotBean.class));
                    }
                    // The three values reach the callback together, with isSeeding in the third
                    // slot.
                    onPageCallback.onSucceed(list, hasNextPage, isSeeding);
                }
            }

            // The listener's onFinish runs after both success and failure, so this is the one
            // signal the caller always gets; the callback is used here without a null check.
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
        // Unlike the other overload, typeId is not put into the request; it only travels back
        // through onSucceed beside the page, and the paging keys here are pageNum and pageSize.
        http = new Http(Url.ROOM_HOT);
        http.put("removeIds", removeIds);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("房间类型详情列表：",response.get());
                // Same parsing as the first overload, but items map onto ClassifyBean.
                if (isNormal(response.get())) {
                        JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                        boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                        boolean isSeeding = dataOBJ.getBoolean(KEY_ISSEEDING);
                        JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                        ArrayList<ClassifyBean> list = new ArrayList<>();
                        for (int i = 0; i < listArr.size(); i++) {
                            list.add(JSON.parseObject(listArr.getString(i), ClassifyBean.class));
                        }
                        // onSucceed is reached only for a non-null callback; the list order
                        // matches the server array.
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
        // Newest-room list with the same reply shape as roomHot; idJson is sent under removeIds
        // and only page is sent for paging, with no page size.
        http = new Http(Url.ROOM_NEW_LIST);
        http.put("removeIds", idJson);
        http.put("page", page).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("最新列表：" + response.get());
                // A rejected body leads straight to onFinish without onSucceed.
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
        // Featured short videos, 20 per page; the isSeeding slot of OnPageCallback gets the
        // literal false because this reply carries no such flag.
        http = new Http(NewUrl.GET_SELECT_VIDEO_LIST);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频精选列表：",response.get());
                // hasNextPage must be present, for the same unboxing reason as in roomHot.
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);

                        ArrayList<VideoBean> list = new ArrayList<>();
                        for (int i = 0; i < listArr.size(); i++) {
                            list.add(JSON.parseObject(listArr.getString(i), VideoBean.class));
                        }
                        if (callBack != null)
                        callBack.onSucceed(list, hasNextPage, false);

                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Both callback calls here are guarded, so a null callback simply makes the
                // request silent.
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
        // Same endpoint and paging as getFeaturedList, but it also reads shakeOpen, caches the raw
        // list and reports transport failures through onError.
        http = new Http(NewUrl.GET_SELECT_VIDEO_LIST);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https,"getSmallFeaturedList 小视频精选列表 response.get():" + response.get());
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    // shakeOpen is read as a string and handed to the callback untouched;
                    // getString gives null when the key is absent.
                    String shakeOpen = dataOBJ.getString("shakeOpen");
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);

                    ArrayList<VideoBean> list = new ArrayList<>();
                    for (int i = 0; i < listArr.size(); i++) {
                        list.add(JSON.parseObject(listArr.getString(i), VideoBean.class));
                    }
                    // The raw list JSON is stored under small_video_cache, replacing whatever that
                    // key held, so the cache keeps only the most recent page that parsed.
                    App.getContext().mAcache.put("small_video_cache",listArr.toString());
                    if (callBack != null)
                        callBack.onSucceed(list, hasNextPage, false, shakeOpen);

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
        // The caller chooses the endpoint through url, so one parser serves every feed that
        // returns the paged data.list and data.hasNextPage shape of VideoBean items.
        http = new Http(url);
        http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频列表：",response.get());
                // A rejected body skips both the callback and the cache write.
                if (isNormal(response.get())) {
                    JSONObject dataOBJ = JSON.parseObject(response.get()).getJSONObject(KEY_DATA);
                    boolean hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                        ArrayList<VideoBean> list = new ArrayList<>();
                        for (int i = 0; i < listArr.size(); i++) {
                            list.add(JSON.parseObject(listArr.getString(i), VideoBean.class));
                        }
                    // Cached under find_video_cache; the key does not depend on url, so pages from
                    // different feeds loaded through this method replace one another in the cache.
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


    /**
     * type picks the ranking endpoint: user, anchor or fans. Any other string leaves url empty, so
     * no request is sent and the callback is never called, not even onFinish. type must not be
     * null, because a switch on a null String throws.
     */
    public void getRankListData(String type, int useType, int page, final HttpsCallback.OnPageNextCallback<ArrayList<NewRankBean>> onPageNextCallback) {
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
            // useType travels as status; for example useType 1 with page 2 sends pageNum 2,
            // pageSize 20 and status 1, together with the token that setToken adds.
            http.setToken().put("pageNum", page).put("pageSize", 20).put("status", useType).start(new OnHttpResultListener() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    System.out.println("榜单数据：" + response.get());
                    // The list maps onto NewRankBean in server order; the callback receives it
                    // with hasNextPage only, as OnPageNextCallback has no isSeeding slot.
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

                // A transport failure calls onFinish rather than an error method, so the caller
                // cannot tell a failure from an empty finish.
                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);
                    if (onPageNextCallback != null)
                        onPageNextCallback.onFinish();
                }
            });
        }
    }


    /**
     * Loads the home page content: always page 1 with 20 entries, sent with the token.
     */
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
                    // getIntValue yields 0 when isSeeding is absent, so a missing flag takes the
                    // hotList branch below.
                    int isSeeding = dataOBJ.getIntValue(KEY_ISSEEDING);
                    String sensitiveWords = dataOBJ.getString("sensitiveWords");
                    // The sensitive word list is written to the user preferences on every
                    // successful load, overwriting the previously stored value.
                    SPUtils.with("user").putString("sensitiveWords", sensitiveWords);

                    //底线
                    String bottomLine = dataOBJ.getString("bottomLine");
                    String list;
                    // isSeeding 1 sends the notice string as the list; any other value sends
                    // hotList. Both are passed on as raw JSON text.
                    if (isSeeding == 1) {
                        list = dataOBJ.getString("notice");
                    } else {
                        list = dataOBJ.getString("hotList");
                    }
                    String focus_list = dataOBJ.getString("focus_list");
                    // focus_list, the flag, bottomLine and the chosen list reach the callback
                    // unparsed, so the caller does its own mapping.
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
        // Banner list for the given type and the current uid; here data is a plain array, not a
        // paged object.
        http = new Http(NewUrl.GET_FOCUS_LIST);
        http.put("type", type);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频轮播图：", response.get());
                if (isNormal(response.get())) {
                    JSONArray dataOBJ = JSON.parseObject(response.get()).getJSONArray(KEY_DATA);
                        ArrayList<BannerListBean> list = new ArrayList<>();
                        // Each array element maps onto BannerListBean in server order.
                        for (int i = 0; i < dataOBJ.size(); i++) {
                            list.add(JSON.parseObject(dataOBJ.getString(i), BannerListBean.class));
                        }
                    // The raw array is cached under banner_cache; the key ignores type, so banners
                    // of different types replace one another in the cache.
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
        // Uses a local Http, so the shared http field is left as it was. Parsing walks the list
        // with org.json and maps each element with fastjson.
        String url = NewUrl.GET_MY_FOLLOW_VIDEO_LIST;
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
                // These defaults are what the callback receives if parsing throws partway: an
                // empty or partly filled list and hasNextPage as last assigned, since the catch
                // below does not return.
                boolean hasNextPage = false;
                ArrayList<FollowVideoBean> list = new ArrayList<>();
                try {
                    // The return leaves onSucceed entirely, so a rejected body skips the
                    // callback's onSucceed and the cache write alike.
                    if (!isNormal(response.get())) {
                        return;
                    }
                    org.json.JSONObject dataOBJ = new org.json.JSONObject(response.get()).getJSONObject(KEY_DATA);
                    // org.json's getBoolean throws when the key is missing or not a boolean, which
                    // lands in the catch and leaves hasNextPage false.
                    hasNextPage = dataOBJ.getBoolean(KEY_HASNEXTPAGE);
                    org.json.JSONArray listArr = dataOBJ.getJSONArray(KEY_LIST);
                    for (int i = 0; i < listArr.length(); i++) {
                        // 将字符串数据先转为JSONObject
                        org.json.JSONObject jsonObject = listArr.getJSONObject(i);
                        // The element is turned back into text so fastjson can map it onto
                        // FollowVideoBean.
                        FollowVideoBean mFollowVideoBean = JSON.parseObject(jsonObject.toString(), FollowVideoBean.class);
                        list.add(mFollowVideoBean);
                    }

                    // Reached only when the whole page parsed; the raw list replaces the previous
                    // follow_video_cache entry.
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
                // Failure text is response.toString(); onFinish follows from the listener.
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
        // Room type list; data is an unpaged array, and each element maps onto RoomTypeBean.
        http = new Http(NewUrl.GET_ROOM_TYPE);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("房间类型：" + response.get());
                if (isNormal(response.get())) {
                    JSONArray data = JSON.parseObject(response.get()).getJSONArray(KEY_DATA);
                    ArrayList<RoomTypeBean> beanList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        RoomTypeBean roomTypeBean = JSON.parseObject(data.getString(i), RoomTypeBean.class);
                        beanList.add(roomTypeBean);
                    }
                    // The callback is used without a null check here and in onFinish.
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
        // typeId is sent as type_id and also returned with the page through onSucceed, so the
        // caller can match the reply to the tab it asked for.
        System.out.println("查询类型ID：" + typeId);
        http = new Http(Url.GET_NEW_TYPE_LIST);
        http.put("removeIds", removeIds);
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
                        // Every parsed room has its icon URL overwritten with an empty string
                        // before it reaches the callback, whatever the server sent for it.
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

    /**
     * Creates a red envelope in roomId from a local Http: num becomes totalCount and sum becomes
     * totalAmount, so num 5 and sum 100 send totalCount 5 and totalAmount 100. It starts with code
     * 1042.
     */
    public void createBonusPackage(long num, long sum, long roomId, final HttpsCallback.OnResponseCallback<String> onResponseCallback) {
        Http http = new Http(NewUrl.CREATE_BONUS_PACKAGE);
        http.put("userId", UserData.getUid());
        http.put("totalCount", num).put("totalAmount", sum).put("roomId", roomId)
                .start(1042, new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        LogUtil.e("创建红包:==", response.get());
                        Log.e("请求地址" + response.get());
                        // The whole body is passed to the callback unparsed, so the caller reads
                        // the new envelope's fields itself.
                        if (isNormal(response.get())) {
                            onResponseCallback.onSucceed(response.get());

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
     * Claims the envelope bonusId in roomId for the current user, with the token and code 1043;
     * isError, not isNormal, decides between onSucceed and onError.
     */
    public void getBonus(String bonusId, String roomId, final HttpsCallback.OnResponseErrorCallback<Long> onResponseCallback) {
        Http http = new Http(NewUrl.GET_BONUS);
        http.setToken().put("redEnvelopeId", bonusId);
        http.put("roomId", roomId);
        http.put("userId", UserData.getUid());
        http.start(1043, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("抢红包：" + response.get());
                if (!isError(response.get())) {
                    // getLongValue yields 0 when price is missing, so the callback can receive 0
                    // without any error being reported.
                    Long aLong = JSON.parseObject(response.get()).getJSONObject("data").getLongValue("price");
                    onResponseCallback.onSucceed(aLong);
                } else {
                    // On error the text comes from getErrorMessage applied to the body.
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }


    public void getBankListData(final HttpsCallback.OnResponseErrorCallback<ArrayList<BankInfo>> onResponseCallback) {
        // Bank list for withdrawal forms; isError gates the parse and each element maps onto
        // BankInfo in server order.
        http = new Http(NewUrl.GET_BANK_LIST);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("银行列表:" + response.get());
                if (!isError(response.get())) {
                    com.alibaba.fastjson.JSONArray jsonArray = JSON.parseObject(response.get()).getJSONArray("data");
                    ArrayList<BankInfo> bankInfosLists = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        BankInfo bankInfosList = JSON.parseObject(jsonArray.getString(i), BankInfo.class);
                        bankInfosLists.add(bankInfosList);
                    }
                    onResponseCallback.onSucceed(bankInfosLists);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
                onResponseCallback.onFinish();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    public void sendGift(final String toUid, final GiftBean giftBean, final int amount, final int type, String
            roomKey, final HttpsCallback.OnResponseCallback<SendGiftCallback> callback) {
        // Sends amount of giftBean to toUid; roomKey is sent under roomId and the request starts
        // with code 1604. The type argument is not sent.
        http = new Http(NewUrl.GIFT_SEND);
        http.put("userId", UserData.getUid()).put("toUserId", toUid).put("giftId", giftBean.getId()).put("amount", amount).put("roomId", roomKey)
                .start(1604, new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        LogUtil.e("发送礼物: ==", response.get());
                        if (isNormal(response.get())) {
                            JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                            // The result joins the caller's GiftBean and amount with the server's
                            // diamond and level fields; getBigDecimal keeps diamond exact, and
                            // getIntValue gives level 0 when it is absent.
                            SendGiftCallback sendGiftCallback = new SendGiftCallback();
                            sendGiftCallback.setGiftBean(giftBean);
                            sendGiftCallback.setDiamond(data.getBigDecimal("diamond"));
                            sendGiftCallback.setLevel(data.getIntValue("level"));
                            sendGiftCallback.setAmount(amount);
                            callback.onSucceed(sendGiftCallback);
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        callback.onFinish();
                    }
                });
    }


    public void getUserInfo(String userId, final HttpsCallback.OnResponseCallback<UserInfoBean> callback) {
        // Profile of any user by id, started with code 1402; data is mapped onto UserInfoBean.
        http = new Http(NewUrl.INFO_USER);
        http.put("userId", userId);
        http.start(1402, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("获取用户信息:" + response.get());
                Log.e("用户信息" + response.get());
                if (isNormal(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    UserInfoBean userInfo = JSON.parseObject(data, UserInfoBean.class);
                    callback.onSucceed(userInfo);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }


    public void sendEventGift(final String receiveUserId, final String roomKey) {
        // Fire and forget: one gift of type 1 from the current user to receiveUserId in roomKey,
        // with no callback, so the caller cannot see success or failure.
        http = new Http(Url.ACTIVITY_SEND_GIFT);
        http.put("sendUserId", UserData.getUid());
        http.put("receiveUserId", receiveUserId);
        http.put("giftType", 1);
        http.put("giftNum", 1);
        http.put("roomKey", roomKey);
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


    public void authenticationStatus(final HttpsCallback.OnPageCallback<Integer> callback) {
        // Verification status for the current user, started with code 1017.
        http = new Http(NewUrl.USER_AUTHENTICATION_STATUS);
        http.put("userId", UserData.getUid());
        http.start(1017, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    LogUtil.e("HomeActivity response == ", response.get());
                    JSONObject data = object.getJSONObject("data");
                    // getIntValue gives 0 for a missing authenticationStatus.
                    int status = data.getIntValue("authenticationStatus");
                    // The flag is true when the server's isBroadcast is 0; a missing field also
                    // reads as 0 and so gives true.
                    boolean isBroadcast = data.getIntValue("isBroadcast") == 0;
                    // The OnPageCallback slots are reused for a non-list result: status first, a
                    // fixed false second and the broadcast flag third.
                    callback.onSucceed(status, false, isBroadcast);
                }
            }


            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    public void giftList(final HttpsCallback.OnResponseCallback<JSONObject> callback) {
        // Gift catalogue, started with code 0.
        http = new Http(NewUrl.GIFT_LIST);
        http.start(0, new OnHttpResultListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (isNormal(response.get())) {
                    // Strip backslashes and spaces from the raw response before parsing
                    String str = response.get().replace("\\", "").replace(" ", "");
                    System.out.println("礼物JSON：" + str);
                    // After the stripping above, the data object is handed on whole as a
                    // JSONObject.
                    JSONObject data = JSON.parseObject(str).getJSONObject("data");
                    callback.onSucceed(data);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    public void getAddNewCardData(String cardNum, final HttpsCallback.OnResponseErrorCallback<String> onResponseCallback) {
        // Adds cardNum for the current user with type 1, sending the token, through a local Http
        // that leaves the shared field alone.
        Http http = new Http(NewUrl.ADD_NEW_CARD);
        http.setToken();
        http.put("cardNum", cardNum).put("userId", UserData.getUid()).put("type", 1);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("添加卡号状态:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    // The data field is passed on as a string.
                    onResponseCallback.onSucceed(data);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    public void fansAttention(final String account, final long anchorUid, final int attention, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        // attention 1 follows anchorUid and 0 unfollows it; account is never sent and is used only
        // to name the push tag.
        http = new Http(NewUrl.FANS_ATTENTION);
        http.put("userId", UserData.getUid());
        http.put("anchorUserId", anchorUid).put("type", attention)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        System.out.println("关注、取消关注：attention:" + attention + "  " + response.get());
                        if (isNormal(response.get())) {
                            // The callback receives the server's boolean data, not the requested
                            // attention value.
                            final boolean isAttention = JSON.parseObject(response.get()).getBoolean("data");
                            // Unfollowing removes the push tag named after account.
                            if (attention == 0) {
                                Set<String> tagSet = new LinkedHashSet<>();
                                tagSet.add(account);
                                JPushUtils.deleteTag(tagSet);
                            }
                            // Following adds that tag, raises the locally stored follow count by
                            // one, for example from 9 to 10, and asks ShakeManager to re-check its
                            // tasks; any other attention value changes no local state.
                            if (attention == 1) {
                                Set<String> tagSet = new LinkedHashSet<>();
                                tagSet.add(account);
                                JPushUtils.addTags(tagSet);
                                int count = UserData.getFollowCount();
                                UserData.setFollowCount(++count);
                                ShakeManager.INSTANCE.checkTaskIsComplete();
                            }
                            if (callBack != null) {
                                callBack.onSucceed(isAttention);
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

    public void getFollowHim(long anchorUid, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        // Asks whether the current user follows anchorUid by passing the current uid as the
        // follower.
        getFollow(UserData.getUid(), anchorUid, callBack);
    }

    public void getHimFollowMe(long userId, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        // Asks whether userId follows the current user; the roles passed to getFollow are the
        // reverse of getFollowHim.
        getFollow(userId, UserData.getUid(), callBack);
    }


    public void getFollow(long userId, long anchorUserId, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        // userId is the follower and anchorUserId the one followed; the boolean data field is the
        // answer.
        http = new Http(NewUrl.GET_FOLLOW_HIM);
        http.put("userId", userId);
        http.put("anchorUserId", anchorUserId).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("查询是否关注：" + response.get());
                if (isNormal(response.get())) {
                    final boolean isAttention = JSON.parseObject(response.get()).getBoolean("data");
                    if (callBack != null) {
                        callBack.onSucceed(isAttention);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // onFinish here calls the callback without the null check used in onSucceed.
                callBack.onFinish();

            }
        });
    }

    public void getAlipayCardListData(int type, final HttpsCallback.OnResponseErrorCallback<ArrayList<AlipayCardBean>> onResponseCallback) {
        // Card list of the given type for the current uid, from a local Http; isError gates the
        // parse and elements map onto AlipayCardBean.
        Http http = new Http(NewUrl.GET_ALIPAY_CARD_LIST);
        http.put("userId", UserData.getUid()).put("type", type).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("支付宝列表:" + response.get());
                if (!isError(response.get())) {
                    com.alibaba.fastjson.JSONArray jsonArray = JSON.parseObject(response.get()).getJSONArray("data");
                    ArrayList<AlipayCardBean> cardListBeanArrayLists = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        AlipayCardBean alipayCardListBean = JSON.parseObject(jsonArray.getString(i), AlipayCardBean.class);
                        cardListBeanArrayLists.add(alipayCardListBean);
                    }
                    onResponseCallback.onSucceed(cardListBeanArrayLists);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
                onResponseCallback.onFinish();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    public void deleteAlipayByIdData(String cardNum, final HttpsCallback.OnResponseErrorCallback<String> onResponseCallback) {
        // Deletes the entry identified by cardNum; no uid or token is sent, and the data string is
        // returned as is.
        Http http = new Http(NewUrl.DELETE_ALIPAY_BYID);
        http.put("cardNum", cardNum);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("删除支付宝:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    onResponseCallback.onSucceed(data);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    public void getUserStatusData(final HttpsCallback.OnResponseErrorCallback<WithdrawalStatusBean> onResponseCallback) {
        // Status for the current uid, mapped from data onto WithdrawalStatusBean; isError decides
        // between onSucceed and onError.
        Http http = new Http(NewUrl.GET_USER_STATUS);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("查询实名认证状态:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    WithdrawalStatusBean withdrawalStatusBean = JSON.parseObject(data, WithdrawalStatusBean.class);
                    onResponseCallback.onSucceed(withdrawalStatusBean);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    public void sendSmsCode(String mobile, final HttpsCallback.OnResponseCallback<Void> callback) {
        // Asks the server to send an SMS code to mobile, started with code 1008; success carries
        // no value, so onSucceed receives null.
        http = new Http(NewUrl.SMS_SEND);
        http.put("mobile", mobile).start(1008, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (isNormal(response.get())) {
                    callback.onSucceed(null);
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                callback.onFinish();
            }
        });
    }

    public void getPayMessageData(final HttpsCallback.OnResponseErrorCallback<RechangeActivityBean> onResponseCallback) {
        // Recharge rate data for the current uid, mapped onto RechangeActivityBean; isError gates
        // the parse.
        Http http = new Http(NewUrl.GET_ACTIVITY_RECHANRGE_INFO);
        http.put("userId", UserData.getUid());
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("活动充值比例:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    RechangeActivityBean rechangeActivityBean = JSON.parseObject(data, RechangeActivityBean.class);
                    onResponseCallback.onSucceed(rechangeActivityBean);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }

    public void getWithDrawarMessageData(final HttpsCallback.OnResponseErrorCallback<WithdrawalActivityBean> onResponseCallback) {
        // Withdrawal rate and limit data for the current uid, mapped onto WithdrawalActivityBean;
        // errors reach onError through getErrorMessage.
        Http http = new Http(NewUrl.GET_ACTIVITY_WITHDRAWALS_INFO);
        http.put("userId", UserData.getUid()).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("获取提现比例和信息以及用户活动提现额度接口:" + response.get());
                if (!isError(response.get())) {
                    String data = JSON.parseObject(response.get()).getString("data");
                    WithdrawalActivityBean withdrawalActivityBean = JSON.parseObject(data, WithdrawalActivityBean.class);
                    onResponseCallback.onSucceed(withdrawalActivityBean);
                } else {
                    onResponseCallback.onError(getErrorMessage(response.get()));
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                onResponseCallback.onFinish();
            }
        });
    }


    public void bindSina(final String uid, final String accessToken, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        // Binds using the uid argument rather than the stored UserData uid, started with code
        // 1065.
        http = new Http(NewUrl.BIND_SINA);
        http.put("userId", uid).put("accessToken", accessToken).start(1065,
                new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        System.out.println("绑定微博：" + response.get());
                        if (isNormal(response.get())) {
                            JSONObject object = JSON.parseObject(response.get());
                            // Even after isNormal passes, code must be 200; any other code shows
                            // the server message and reports false, and getIntValue reads a
                            // missing code as 0.
                            if (object.getIntValue("code") == 200) {
                                if (callBack != null) {
                                    callBack.onSucceed(true);
                                }
                            } else {
                                ToastUtils.showToast(App.getContext(), object.getString("message"));
                                if (callBack != null) {
                                    callBack.onSucceed(false);
                                }
                            }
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
     * 获取绑定状态
     */
    public void getBindStatus(final HttpsCallback.OnResponseCallback<BindStatusBean>
                                             callBack) {
        // Reads which third-party accounts are bound for the current uid; data is mapped onto
        // BindStatusBean.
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
        // Registers by SMS code; the password is sent only as its MD5 digest, with the device id,
        // the push registration id and clientType 2.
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
                // The body must be JSON, because it is parsed before isNormal is consulted.
                JSONObject object = JSON.parseObject(response.get());
                String code = object.getString("code");
                // Any code other than the string 200 shows the server message and reports the
                // attempt through setError as login type 1, with the mobile number as its id.
                if (!"200".equals(code)) {
                    toastUtils.showToast(object.getString("message"));
                    setError("1", mobile, code, response.get(), object.getString("message"));
                } else {
                    if (isNormal(response.get())) {
                        System.out.println("注册：" + response.get());
                        FTLog.i(Tag.Https, "onSucceed response:" + response.responseCode());
                        JSONObject data = object.getJSONObject("data");
                        // The uid, token and both IM credentials are stored before onSucceed, so
                        // the callback can read them from UserData at once.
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
                // An empty body shows no toast, but the failure is still reported.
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
        // Logs in with an SMS code; the image code travels as validateCode, and the device id,
        // registration id and clientType 2 are sent too.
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
                // As in register, a non-200 code toasts the server message and reports login type
                // 1.
                if (!"200".equals(code)) {
                    toastUtils.showToast(object.getString("message"));
                    setError("1", mobile, code, response.get(), object.getString("message"));
                } else {
                    // authCode 0 does not log in: after a 200 reply the data field is handed to
                    // onError rather than onSucceed.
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
                            // A normal body is passed whole to UserInfoUtils.initUserInfo before
                            // onSucceed, so stored user data is ready when the callback runs.
                            UserInfoUtils.getInstance().initUserInfo(response.get());
                            callback.onSucceed(null);
                        } else {
                            // Otherwise a non-empty data string reaches onError; an empty one
                            // leads only to onFinish.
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
        // Binds mobile to the current uid. Unlike authCodeLogin there is no code check first: both
        // the authCode 0 branch and the isNormal test read the body directly.
        this.http = new Http(NewUrl.USER_MOBILE_BIND);
        this.http.put("userId", UserData.getUid());
        this.http.put("mobile", mobile);
        this.http.put("smsCode", authCode);
        this.http.put("validateCode", imgAuthCode);
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // authCode 0 hands the data field to onError, the same convention as
                // authCodeLogin.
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
        // Fetches the service agreement and opens it in the content screen; there is no callback
        // and no failure handling.
        http = new Http(NewUrl.SERVICE);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("服务协议" + response.get());
                if (isNormal(response.get())) {
                    String content = JSON.parseObject(response.get()).getJSONObject("data")
                            .getString("content");
                    // The screen gets a fixed title with the server's content text.
                    AboutBean bean = new AboutBean();
                    bean.setTitle("全民短视频使用协议");
                    bean.setContent(content);
                    // The screen opens only if the activity is not finishing when the reply
                    // arrives, since the request may outlive it.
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
        // Password login; the password is sent as its MD5 digest with clientType 2 and the
        // registration id, but no device id, unlike register.
        this.http = new Http(NewUrl.PASSWORD_LOGIN);
        this.http.put("mobile", mobile);
        this.http.put("password", MD5.getStringMD5(password));
        this.http.put("clientType", 2);
        this.http.put("registId", UserData.getRegistrationId());
        this.http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https, "passwordLogin onSucceed:" + response.responseCode());
                JSONObject object = JSON.parseObject(response.get());
                String code = object.getString("code");
                // A non-200 code toasts the server message and reports login type 1 with the
                // mobile number.
                if (!"200".equals(code)) {
                    toastUtils.showToast(object.getString("message"));
                    setError("1", mobile, code, response.get(), object.getString("message"));
                } else {

                    if (isNormal(response.get())) {
                        // Same four UserData fields as register, stored before the callback.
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
        // Resets the password by SMS code: the new password goes out as MD5 under newPassword, and
        // the reply carries login data.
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
                    // On success the uid, token and IM credentials are stored just as a login
                    // would store them.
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
        // Weibo login with the access token; isNormal is checked before the code here, the reverse
        // of the phone logins.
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
                    // code must be present, since equals is called on it; any value other than 200
                    // is reported as login type 4 with the token as the id.
                    if (!code.equals("200")) {
                        setError("4", token, code, response
                                .get(), object.getString("message"));
                    } else {
                        JSONObject data = object.getJSONObject("data");
                        UserData.setUid(data.getLongValue("id"));
                        UserData.setToken(data.getString("token"));
                        UserData.setImAccount(data.getString("imAccid"));
                        UserData.setImToken(data.getString("imToken"));
                        // The callback receives the whole body after the UserData fields are
                        // stored.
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
                // Transport failures are reported as login type 4 too, with the HTTP status code.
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
        // Topic list, 20 per page; items map onto TopicBean and the isSeeding slot gets false.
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
        // Reports video id with fd_type set to type.
        http = new Http(Url.VIDEO_REPORT);
        http.put("video_id", id).put("fd_type", type).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频举报：", response.get());
                if (isNormal(response.get())) {
                    // true reaches the callback only when code is 200; any other code gives
                    // nothing but onFinish.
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
        // Sends amount of giftId from the current user to toUserId on video videoId.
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
                            // The data string is mapped onto SendVideoGiftBean only when code is
                            // the string 200.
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
        // Deletes a video by id with the token, through a local Http.
        Http http = new Http(NewUrl.DELETE_VIDEO);
        http.setToken().put("videoId", id).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("删除小视频：", response.get());
                if (isNormal(response.get())) {
                    JSONObject json = JSON.parseObject(response.get());
                    if (json.getString("code").equals("200")) {
                        // The callback gets the data boolean as the deletion result; a code other
                        // than 200 gives only onFinish.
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

	/**
	 * 小视频兴趣话题列表
	 */
	public void getTopicVideoList(int page,final HttpsCallback.OnPageCallback<ArrayList<InterestListBean>> callBack){
		// Interest topics using page and page_size as the paging keys; items map onto
		// InterestListBean.
		http = new Http(Url.TOPIC_VIDEO_LIST);
		http.put("page",page).put("page_size",20).start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what,response);
				System.out.println("小视频兴趣列表："+response.get());
				if (isNormal(response.get())){
					JSONObject jsonObject=JSON.parseObject(response.get());
					JSONObject data=jsonObject.getJSONObject("data");
					boolean hasNextPage=data.getBoolean("hasNextPage");
					JSONArray jsonArray=data.getJSONArray("list");
					ArrayList<InterestListBean> beanList=new ArrayList<>();
					for (int i=0;i<jsonArray.size();i++){
						InterestListBean bean=JSON.parseObject(jsonArray.getString(i),InterestListBean.class);
						beanList.add(bean);
					}
					if (callBack!=null){
						callBack.onSucceed(beanList,hasNextPage,false);
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if (callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/**
	 * 小视频兴趣话题列表(点击获取话题列表)
	 */
	public void getInterestTopicList(int page,String topicId,final HttpsCallback.OnPageCallback<ArrayList<VideoBean>> callBack){
		// Videos of topicId, 20 per page with page and page_size keys; items map onto VideoBean
		// and the third callback slot is false.
		http = new Http(Url.VIDEO_LIST_BY_TOPIC);
		http.put("page",page).put("page_size",20).put("topicId",topicId).start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what,response);
				System.out.println("小视频兴趣话题列表："+response.get());
				if (isNormal(response.get())){
					JSONObject jsonObject=JSON.parseObject(response.get());
					JSONObject data=jsonObject.getJSONObject("data");
					boolean hasNextPage=data.getBoolean("hasNextPage");
					JSONArray jsonArray=data.getJSONArray("list");
					ArrayList<VideoBean> beanList=new ArrayList<>();
					for (int i=0;i<jsonArray.size();i++){
						VideoBean bean=JSON.parseObject(jsonArray.getString(i),VideoBean.class);
						beanList.add(bean);
					}
					if (callBack!=null){
						callBack.onSucceed(beanList,hasNextPage,false);
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if (callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/*更换手机号*/
	public void getMoblieUpdataData(final String mobile, final String code , final HttpsCallback.OnResponseCallback<Void> callBack){
		// Changes the bound mobile of the current uid using an SMS code; success carries no value,
		// so onSucceed receives null.
		http = new Http(NewUrl.MOBILE_BIND_UPDATA);
		http.put("userId", UserData.getUid());
		http.put("mobile",mobile);
		http.put("smsCode",code);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("更换手机号："+response.get());
				if(isNormal(response.get())){
					callBack.onSucceed(null);
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callBack.onFinish();
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				callBack.onFinish();
			}
		});
	}

	/*分享语*/
	public void  getShareLagData(final HttpsCallback.OnResponseErrorCallback<List<ShareLag>> onResponseCallback){
		// Share slogans with the token; data is an unpaged array mapped onto ShareLag, and isError
		// decides between onSucceed and onError.
		Http http = new Http(NewUrl.SHARE_LABEL_LIST);
		http.setToken();
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("分享语："+response.get());
				if (!isError(response.get())){
					JSONArray dataArray = JSON.parseObject(response.get()).getJSONArray("data");
					List<ShareLag> shareLagList = new ArrayList<>();
					for (int i = 0; i <dataArray.size() ; i++) {
						ShareLag shareLag = JSON.parseObject(dataArray.getString(i),ShareLag.class);
						shareLagList.add(shareLag);
					}
					onResponseCallback.onSucceed(shareLagList);
				}else{
					onResponseCallback.onError(getErrorMessage(response.get()));
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				onResponseCallback.onFinish();
			}
		});
	}

	/*更改支付密码*/
	public void getMobileUpdataPayPass(final String mobile, final String passWord, final String aotuCode, final HttpsCallback.OnResponseErrorCallback<Void> onResponseCallback){
		// Sends payPass, mobile and smsCode with the token; success carries no value and errors
		// reach onError through getErrorMessage.
		Http http = new Http(NewUrl.MOBILE_UPDATA_PAY_PASS);
		http.setToken();
		http.put("payPass",passWord).put("mobile",mobile).put("smsCode",aotuCode);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("修改支付密码接口："+response.get());
				if (!isError(response.get())){
					onResponseCallback.onSucceed(null);
				}else{
					onResponseCallback.onError(getErrorMessage(response.get()));
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				onResponseCallback.onFinish();
			}
		});
	}

	/*开始连麦记录时间*/
	 public void startLinkMic(String roomId,String uid){
		 // Reports the start of a link-mic session for uid in roomId; the reply is only logged and
		 // there is no callback.
		 http =new Http(NewUrl.START_LINK_MIC);
		 http.put("roomId",roomId);
		 http.put("userId",uid);
		 http.start(new OnHttpResultListener() {
			 @Override
			 public void onSucceed(int what, Response<String> response) {
				 super.onSucceed(what, response);
				 LogUtil.e("开始连麦记录时间：==",response.get());
			 }

			 @Override
			 public void onFinish(int what) {
				 super.onFinish(what);
			 }
		 });
	 }

	 /*申请连麦*/
	public void applyLinkMic(String roomId, String uid, final HttpsCallback.OnResponseErrorCallback callback){
		// Outcome depends only on the code field: 200 gives onSucceed(null) and anything else
		// onError with the server message. A body that isJson rejects gives neither, only
		// onFinish.
		http =new Http(NewUrl.APPLY_LINK_MIC);
		http.put("roomId",roomId);
		http.put("userId",uid);
		http.start(new OnHttpResultListener() {
			 @Override
			 public void onSucceed(int what, Response<String> response) {
				 super.onSucceed(what, response);
				 LogUtil.e("申请连麦：==",response.get());
				 if (isJson(response.get())){
					 JSONObject jsonObject = JSON.parseObject(response.get());
                    if("200".equals(jsonObject.getString("code"))){
						callback.onSucceed(null);
					}else{
						callback.onError(jsonObject.getString("message"));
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

	/*结束连麦*/
      public void endLinkMic(String roomId,String uid){
		  // Reports the end of the session for uid in roomId; the reply is only logged.
		  http =new Http(NewUrl.END_LINK_MIC);
		  http.put("roomId",roomId);
		  http.put("userId",uid);
		  http.start(new OnHttpResultListener() {
			  @Override
			  public void onSucceed(int what, Response<String> response) {
				  super.onSucceed(what, response);
				  LogUtil.e("结束连麦的记录时间：==",response.get());
			  }

			  @Override
			  public void onFinish(int what) {
				  super.onFinish(what);
			  }
		  });
	  }

	/*QQ授权登录*/
	public void qqLogin(final String openId, String accessToken, JSONObject object, final HttpsCallback.OnResponseCallback<String> callback){
		// QQ login: the profile object from the QQ SDK supplies the nickname, avatar and gender
		// sent with openId and the access token.
		http = new Http(NewUrl.LOGIN_QQ);
		int gender;
		// object must carry gender, since equals is called on it; the value 男 sends 1 and any
		// other value sends 2.
		if (object.getString("gender").equals("男")){
			gender = 1;
		}else{
			gender = 2;
		}

		// The avatar is taken from figureurl_qq_2 of the profile, and clientType is 2 as in the
		// other logins.
		http.put("openId",openId)
			.put("nickName",object.getString("nickname"))
			.put("gender",gender)/*用户性别*/
			.put("registId",UserData.getRegistrationId())
			.put("figureurl",object.getString("figureurl_qq_2"))
			.put("clientType",2)
			.put("accessToken",accessToken);
			http.start(new OnHttpResultListener() {
				@Override
				public void onSucceed(int what, Response<String> response) {
					super.onSucceed(what, response);
					// the response body carries login tokens, so only the status is printed
					System.out.println("QQ登录："+response.responseCode());
					JSONObject jsonObject = JSON.parseObject(response.get());
					// data is read before the code check, so it can be null on a failure reply; it
					// is used only on the 200 path.
					JSONObject data=jsonObject.getJSONObject("data");
					String code =jsonObject.getString("code");
					String msgServer =jsonObject.getString("message");
					// A non-200 code is reported as login type 2 with openId as the id and the
					// server message.
					if (!"200".equals(code)){
						setError("2",openId,code,response.get(),msgServer);
					}else{
						if (isNormal(response.get())) {
							UserData.setUid(data.getLongValue("id"));
							UserData.setToken(data.getString("token"));
							UserData.setImAccount(data.getString("imAccid"));
							UserData.setImToken(data.getString("imToken"));
							// Besides the four login fields, the bindMobile flag is stored, so the
							// caller can see whether a mobile number must still be bound.
							UserData.setMobileBind(data.getBoolean("bindMobile"));
							callback.onSucceed(response.get());
						}
					}
				}

				@Override
				public void onFailed(int what, Response<String> response) {
					super.onFailed(what, response);
					if (!TextUtils.isEmpty(response.get())){
						ToastUtils.showToast(App.getContext(),response.get());
					}
					// Transport failures toast a non-empty body and report login type 2 with the
					// HTTP status code.
					setError("2",openId,response.responseCode()+"","",response.get());
					callback.onFinish();
				}

				@Override
				public void onFinish(int what) {
					super.onFinish(what);
					callback.onFinish();
				}

				@Override
				public void onDefault(int code, Response<String> response, int what) {
					// Only response is read here, so the order of the two int parameters does not
					// matter.
					super.onDefault(code, response, what);
					setError("2",openId,response.responseCode()+"",(""+response.get()),"");
				}
			});
		}
	public void setError(String loginType,String threadid, String code, String jsonMsg, String mesage){
		// Forwards one login failure to LoginReportManager: loginType, the id used for the
		// attempt, the status code, the raw body and the message. In this class type 1 comes from
		// the phone logins, 2 from qqLogin, 3 from weChatLogin and 4 from weiboLogin.
		LoginReportManager.getInstance().startUpload(loginType,threadid,code,jsonMsg,mesage);
	}

	/*用户搜索*/
	public void searchUser(String keyWord, int pageNum, final HttpsCallback.OnPageNextCallback<List<UserSearchInfo>> callback){
		http = new Http(NewUrl.USER_SEARCH);
		// User search by keyWord for the current uid, 20 per page.
		http.put("keyword",keyWord).put("pageNum",pageNum).put("pageSize",20).put("userId",UserData.getUid()).start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("用户搜索： ==",response.get());
				if (!isError(response.get())){
					JSONObject dataObj = JSON.parseObject(response.get()).getJSONObject("data");
					ArrayList<UserSearchInfo> userInfoList = new ArrayList<>();
					// A missing data object is treated as no results: an empty list with
					// hasNextPage false.
					if(dataObj==null){
						callback.onSucceed(userInfoList,false);
					}else{
						boolean hasNextPage = dataObj.getBoolean("hasNextPage");
						JSONArray dataArray = dataObj.getJSONArray("list");
						for (int i = 0; i <dataArray.size() ; i++) {
							UserSearchInfo userInfo = JSON.parseObject(dataArray.getString(i), UserSearchInfo.class);
							userInfoList.add(userInfo);
						}
						callback.onSucceed(userInfoList,hasNextPage);
					}
				}else{
					// On error onFinish runs first and then the message from getErrorMessage is
					// toasted.
					callback.onFinish();
					ToastUtils.showToast(App.getContext(),getErrorMessage(response.get()));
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

	/*短视频音乐列表*/
	public void videoMusic(String name, long categoryId, int hot , int pageNum, final HttpsCallback.OnPageNextCallback<List<VideoMusic>> callback){
		http = new Http(NewUrl.VIDEO_MUSIC_LIST);
		// Music list; the filters below are optional and each is sent only when set.
		http.put("pageNum",pageNum).put("pageSize",20);
		// Only hot 1 is sent; for example hot 0, an empty name and categoryId -1 send just pageNum
		// and pageSize.
		if(hot==1){
			http.put("hot",hot);
		}
		if(!TextUtils.isEmpty(name)){
			http.put("name",name);
		}
		// -1 means no category filter, so it is never sent.
		if(categoryId!=-1){
			http.put("categoryId",categoryId);
		}
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				if (!isError(response.get())) {
					FTLog.i(Tag.Https, "videoMusic onSucceed response.get():" + response.get());
					JSONObject dataObj = JSON.parseObject(response.get()).getJSONObject("data");
					boolean hasNextPage = dataObj.getBoolean("hasNextPage");
					JSONArray dataArray = dataObj.getJSONArray("list");
					ArrayList<VideoMusic> userInfoList = new ArrayList<>();
					for (int i = 0; i < dataArray.size(); i++) {
						VideoMusic videoMusic = JSON.parseObject(dataArray.getString(i), VideoMusic.class);
						userInfoList.add(videoMusic);
					}
					callback.onSucceed(userInfoList, hasNextPage);
				} else {
					// On error only a toast is shown here; onFinish follows from the listener.
					ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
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

	/*
	 * 更新用户信息
	 * */
	public void updateUserInfo(final int code, String key, String value, String cityKey, String cityValue, final HttpsCallback.OnResponseCallback<String> callBack){
		// Updates one profile field of the current uid, with the uid sent as a string; code
		// becomes the request code and comes back through the callback.
		final Http http = new Http(NewUrl.USER_INFO_UPDATE);
		http.put("userId",String.valueOf(UserData.getUid()));
		// The city pair is added only when both key and value are non-empty, so a city can change
		// together with the main field.
		if (!TextUtils.isEmpty(cityKey)&&!TextUtils.isEmpty(cityValue)) {
			http.put(cityKey, cityValue);
		}
		http.put(key, value).start(code,new OnHttpResultListener() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("更新用户信息："+response.get());
				if (isNormal(response.get())){
					// The callback gets the request code as a string, so a caller that starts
					// several updates can tell which one succeeded.
					callBack.onSucceed(String.valueOf(what));
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if (callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	/*QQ绑定*/
	public void bindQQ(String openid,String accessToken, final HttpsCallback.OnResponseCallback<Boolean> callBack){
		// Binds a QQ account to the current uid through a local Http, started with code 1060.
		Http http = new Http(NewUrl.BIND_QQ);
		http.put("userId",UserData.getUid());
		http.put("openId",openid);
		http.put("accessToken",accessToken);
		http.start(1060,new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("绑定QQ："+response.get());
				if (isNormal(response.get())){
					JSONObject object = JSON.parseObject(response.get());
					// A code other than 200 shows the server message and reports false.
					if (object.getString("code").equals("200")) {
						if (callBack!=null){
							callBack.onSucceed(true);
						}
					}else{
						ToastUtils.showToast(App.getContext(),object.getString("message"));
						if (callBack!=null){
							callBack.onSucceed(false);
						}
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callBack.onFinish();
			}
		});
	}

	/*解绑账户*/
	public void unBindAccount(String url, final int code, final HttpsCallback.OnResponseCallback<String> callBack){
		// Unbinds through the endpoint in url for the current uid; code is the request code.
		Http http = new Http(url);
		http.put("userId",UserData.getUid());
		http.start(code, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("unChainAccount  ",response.get());
				if (isNormal(response.get())){
					JSONObject object = JSON.parseObject(response.get());
					// Both branches call onSucceed with the request code; a non-200 code only adds
					// a toast of the server message first.
					if (object.getString("code").equals("200")) {
						if (callBack!=null){
							callBack.onSucceed(String.valueOf(what));
						}
					}else{
						ToastUtils.showToast(App.getContext(),object.getString("message"));
						if (callBack!=null){
							callBack.onSucceed(String.valueOf(what));
						}
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callBack.onFinish();
			}
		});
	}

	/*微信登录*/
	public void weChatLogin(final String code,final HttpsCallback.OnResponseErrorCallback<String> callback){
		// WeChat login by authorisation code, started with code 1033, with clientType 2 and the
		// registration id.
		Http http = new Http(NewUrl.LOGIN_WECHAT);
		http.put("code",code);
		http.put("clientType", 2);
		http.put("registId",UserData.getRegistrationId());
		http.start(1033, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				// the response body carries login tokens, so only the status is printed
				System.out.println("微信登录："+response.responseCode());
				String responseMessage;
				JSONObject object = JSON.parseObject(response.get());
				// Inside onSucceed this local code is the server status and hides the method's
				// code parameter; the onFailed and onDefault overrides below see the parameter.
				String code=object.getString("code");
				// A non-200 reply is reported as login type 3.
				if (!"200".equals(code)){
					responseMessage=object.getString("message");
					setError("3",code,code,response.get(),responseMessage);
				}else{
						if (isNormal(response.get())) {
							JSONObject data=object.getJSONObject("data");
							UserData.setUid(data.getLongValue("id"));
							UserData.setToken(data.getString("token"));
							UserData.setImAccount(data.getString("imAccid"));
							UserData.setImToken(data.getString("imToken"));
							// The bindMobile flag is stored with the login fields, as in qqLogin.
							UserData.setMobileBind(data.getBoolean("bindMobile"));
							callback.onSucceed(response.get());
						}

				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				// The body is toasted even when empty, then the failure is reported with the
				// authorisation code as the id.
				ToastUtils.showToast(App.getContext(),response.get());
				setError("3",code,response.responseCode()+"","",response.get());
				super.onFailed(what, response);
			}

			@Override
			public void onDefault(int respCode, Response<String> response, int what) {
				super.onDefault(respCode, response, what);
				setError("3",code,response.responseCode()+"","",response.get());
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callback.onFinish();
			}
		});
	}

    public void bindWeChat(String code, final HttpsCallback.OnResponseCallback<Boolean> callback) {
        // Binds a WeChat account to the current uid by authorisation code, started with code 1059.
        this.http = new Http(NewUrl.BIND_WECHAT);
        this.http.put("userId", UserData.getUid()).put("code", code).start(1059, new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("绑定微信：" + response.get());
                if (Https.this.isNormal(response.get())) {
                    JSONObject object = JSON.parseObject(response.get());
                    // A code other than 200 shows the server message and reports false.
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

    
	public void getUserVideoList(int page, String userId, final HttpsCallback.OnPageCallback<ArrayList<VideoBean>> callBack) {
        // Videos of userId, 20 per page; items map onto VideoBean and the third callback slot is
        // false.
        this.http = new Http(NewUrl.GET_VIDEO);
        this.http.put("userId", userId);
        this.http.put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("小视频列表" + response.get());
                LogUtil.e("用户小视频列表：", response.get());
                if (Https.this.isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<VideoBean> beanList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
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
     * code is not "200" shows the server message and reports false.
     */
    public void checkSms(String mobile, String code, final HttpsCallback.OnResponseCallback<Boolean> callback) {
        Http http = new Http(NewUrl.MOBILE_BIND_VALIDATE);
        // Started with code 1064; the body is parsed without isNormal, so any JSON whose code is
        // 200 counts as a valid code.
        http.setToken().put("mobile", mobile).put("smsCode", code).start(1064, new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject object = JSON.parseObject(response.get());
                if ("200".equals(object.getString("code"))) {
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
                if (callback != null) callback.onFinish();
            }
        });
    }
    
	
	public void userLogout(final HttpsCallback.OnResponseErrorCallback<Boolean> callback) {
        Http http = new Http(NewUrl.USER_LOGOUT);
        // Logs out the current uid with the token. The listener's onFinish does not reach the
        // callback, so the caller hears only onSucceed with true or false after isNormal passes.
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

    
	public void getOssToken(final HttpsCallback.OnResponseErrorCallback<String> callback) {
        this.http = new Http(NewUrl.OSS_TOKEN);
        // Requests upload credentials for the current uid; the whole body is the value passed on.
        this.http.put("userId", UserData.getUid()).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                FTLog.i(Tag.Https, "getOssToken onSucceed what:" + what + " responseCode:" + response.responseCode());
                // On error onFinish runs first, then the toast text from
                // getErrorMessageToastContent, and the return skips onSucceed.
                if (Https.this.isError(response.get())) {
                    callback.onFinish();
                    ToastUtils.showToast(App.getContext(), Https.this.getErrorMessageToastContent(response.get()));
                    return;
                }
                callback.onSucceed(response.get());
            }

            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                FTLog.i(Tag.Https, "getOssToken onFailed what:" + what + " response:" + response.get());
                // A transport failure passes the body, which may be empty, to onError.
                callback.onError(response.get());
            }

            public void onFinish(int what) {
                super.onFinish(what);
                FTLog.i(Tag.Https, "getOssToken onFinish");
                callback.onFinish();
            }
        });
    }

    public void getRecmmentVideoList(int page, final HttpsCallback.OnPageNextCallback<List<VideoBean>> callback) {
        // Recommended videos, 20 per page; the current uid is sent as anchorId.
        this.http = new Http(NewUrl.RECOMMENT_VIDEO_LIST);
        this.http.put("anchorId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        this.http.start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Items map onto VideoBean; on error nothing is shown and only onFinish follows.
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

    
	public void getSystemPush(final HttpsCallback.OnResponseCallback<ArrayList<MessageSystemInfo>> callBack) {
        // System push messages through a local Http, started with code 1707. The listener's
        // onFinish does not call the callback, so a rejected body leaves the caller with no
        // signal.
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
    

    
	public void helpList(int page, final HttpsCallback.OnPageCallback<ArrayList<HelpListBean>> callBack) {
        // Popular help entries, 20 per page, mapped onto HelpListBean.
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

    
	public void getHelpByType(int type, int page, final HttpsCallback.OnPageCallback<ArrayList<HelpListBean>> callBack) {
        // Help entries of the given type, 20 per page.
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

    
	public void feedBackCreate(int type, String content, final HttpsCallback.OnResponseCallback<String> callBack) {
        // Sends feedback of type with content for the current uid; the data string is passed on.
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

    
	public void goUserCertificat(String target_id, String auth_code, String result_code, String user_id, final HttpsCallback.OnResponseCallback<String> callBack) {
        // Sends the result of an external verification with the token; user_id is sent as given
        // rather than read from UserData.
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

    
	public void getUserAuthBase(final HttpsCallback.OnResponseCallback<String> callBack) {
        // Reads verification base data for the current uid with the token; the data field is
        // passed on as a string.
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

    public void getMyUserInfo(final HttpsCallback.OnResponseCallback<MyUserInfoBean> callBack) {
        // Own profile with the token, started with code 1004; data maps onto MyUserInfoBean.
        this.http = new Http(NewUrl.USER_MY_INFO);
        this.http.put("userId", UserData.getUid());
        this.http.setToken().start(1004, new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                System.out.println("本人用户信息：" + response.get());
                if (Https.this.isNormal(response.get())) {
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

    public void getContributorList(long userId, int page, final HttpsCallback.OnPageCallback<ArrayList<ContributorListBean>> callBack) {
        this.http = new Http(NewUrl.CONTRIBUTION_LIST);
        // Contribution list of anchor userId with the token, 20 per page, mapped onto
        // ContributorListBean.
        this.http.setToken().put("anchorUserId", userId).put("pageNum", page).put("pageSize", 20).start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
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

    
	public void getAboutUs(final HttpsCallback.OnResponseCallback<ArrayList<AboutBean>> callBack) {
        // About entries; even after isNormal passes, code must be 200 before the data array is
        // mapped onto AboutBean.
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

    
	public void listFans(int page, final HttpsCallback.OnPageNextCallback<ArrayList<FansListBean>> callBack) {
        // Fans of the current uid, 20 per page.
        this.http = new Http(NewUrl.FANS_FANS_LIST);
        this.http.put("anchorUserId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        this.http.start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("我的粉丝", response.toString());
                // A rejected body ends with onFinish only, without a toast, while listFollow also
                // toasts the server message.
                if (Https.this.isError(response.get())) {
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

    
	public void listFollow(int page, final HttpsCallback.OnPageNextCallback<ArrayList<FansListBean>> callBack) {
        // Accounts the current uid follows, 20 per page, in the same FansListBean shape as
        // listFans.
        this.http = new Http(NewUrl.FANS_FOLLOW_LIST);
        this.http.put("userId", UserData.getUid()).put("pageNum", page).put("pageSize", 20);
        this.http.start(new OnHttpResultListener() {
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("我的关注" + response.get());
                LogUtil.e("我的粉丝", response.toString());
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

    //分享收益入口
    public void getDistributionInfo(final HttpsCallback.OnResponseCallback<EarningInfoBean> callBack) {

        // Share earnings summary for the current uid; data maps onto EarningInfoBean.
        http = new Http(NewUrl.RETAIL_STORE_RELATION_INFO);
        http.put("userId", UserData.getUid());

        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("分享收益", response.toString());
                if (!isError(response.get())) {
                    //成功
                    String data = JSON.parseObject(response.get()).getString("data");
                    EarningInfoBean earningInfoBean = JSONObject.parseObject(data, EarningInfoBean.class);
                    callBack.onSucceed(earningInfoBean);
                } else {
                    // On error onFinish runs before the toast of the server message.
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
        // Contacts at the given level for the current uid, 20 per page; level is sent as given and
        // items map onto EarningLevelBean.
        http = new Http(NewUrl.RETAIL_STORE_RELATION_LEVEL_INFO);
        http.put("userId", UserData.getUid());
        http.put("level", level).put("pageNum", page).put("pageSize", 20);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("二级分销人脉", response.toString());
                if (!isError(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    boolean hasNextPage = data.getBoolean("hasNextPage");
                    ArrayList<EarningLevelBean> earningLevelBeen = new ArrayList<>();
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
        // Swap records of the current uid; no paging keys are sent, but the reply is read in the
        // paged shape with hasNextPage.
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
        // Withdrawal records of the current uid, read in the paged shape and mapped onto
        // WithdrawalListBean.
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
        // Swaps ticket, sent as swapAmount, for the current uid; success carries no value, so
        // onSucceed receives null.
        http = new Http(NewUrl.RETAIL_STORE_RELATION_SWAP);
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
        // type 1 likes videoId and type 0 removes the like.
        http = new Http(NewUrl.VIDEO_LIKE);
        http.put("userId", UserData.getUid());
        http.put("videoId", videoId);
        http.put("type", type).start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (type == 0) {
                    LogUtil.e("取消点赞:==", response.get());
                }
                if (type == 1) {
                    LogUtil.e("点赞:==", response.get());
                }
                JSONObject object = JSON.parseObject(response.get());
                // Parsed without isNormal; only code 200 calls back, with the data boolean.
                if ("200".equals(object.getString("code"))) {
                    boolean isFollow = object.getBoolean("data");
                    if (callBack != null) {
                        callBack.onSucceed(isFollow);
                    }
                    // Only a like, not an unlike, asks ShakeManager to re-check its tasks.
                    if (type == 1) {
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
        // Comments of videoId with the token, 20 per page, through a local Http.
        Http http = new Http(NewUrl.SMALL_VIDEO_REVIEW_LIST);
        http.setToken().put("videoId", videoId).put("pageNum", page).put("pageSize", 20);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("小视频评论列表 == ", response.toString());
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
                            // The list goes out first, then the whole data object through
                            // onExtendInfo, so the caller can read extra fields such as totals
                            // from it.
                            callBack.onSucceed(beanList, hasNextPage);
                            callBack.onExtendInfo(data);
                        }
                    }
                }
            }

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
        // Posts content on videoId for the current uid.
        http = new Http(NewUrl.SMALL_VIDEO_PUBLISH_REVIEW);
        http.put("userId", UserData.getUid());
        http.put("videoId", videoId);
        // parentId 0 means a top-level comment, so the key is left out; any other value makes it a
        // reply.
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
                        // The callback gets the data boolean, and only when code is 200.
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
        // Creates a live room for the current uid with topic, type and region ids, through a local
        // Http.
        Http http = new Http(NewUrl.ROOM_CREATE);
        http.put("anchorUserId", UserData.getUid());
        http.put("topic", topic);
        http.put("roomTypeId", roomTypeId);
        http.put("provinceId", pid);
        http.put("cityId", cid);
        // getLatlong holds latitude at index 0 and longitude at index 1, so the indexes are
        // swapped here on purpose.
        http.put("longitude", UserData.getLatlong()[1]);
        http.put("latitude", UserData.getLatlong()[0]);

        // Started with code 1003; data maps onto CreateRoomBean.
        http.start(1003, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("创建房间 == ", response.toString());

                if (isNormal(response.get())) {
                    JSONObject data = JSON.parseObject(response.get()).getJSONObject("data");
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
        // Ends the live session of the current uid in roomId, started with code 1021; the whole
        // body is passed on.
        http = new Http(NewUrl.ROOM_LIVE_FINISH);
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
        // Reports toUserId with reportTypeId and content, from the current uid, started with code
        // 1401.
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
                    // Code 200 reports true and any other code false; the false branch calls the
                    // callback without a null check.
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
                callBack.onFinish();
            }
        });

    }

    // 主播心跳
    public void anchorHeartBeat(String roomId, final HttpsCallback.OnResponseCallback<Boolean> callBack) {
        // Room heartbeat for roomId, started with code 7777; the data boolean is passed on.
        http = new Http(NewUrl.ROOM_LIVE_ONLINE);
        http.put("roomId", roomId);
        http.start(7777, new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtil.e("直播心跳 == ", response.toString());

                if (isNormal(response.get())) {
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
        // Red envelope settings, requested with configType 1; the whole body is passed on.
        http = new Http(NewUrl.GET_REDBAG_CONFIG);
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
        // Recharge records from the endpoint in url for the current uid, 20 per page, mapped onto
        // ReChangeBean.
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
        // Same shape as rechargeList against the swap record endpoint in url.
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

    /*
     * Builds one Http request per endpoint, adds the current uid from UserData where the endpoint
     * needs it, and turns the result into HttpsCallback calls.
     */
	///////////////////////////////////SETTING////////////////////////////////////////////////////
	/**
	 * 申请提现
	 * @param url 请求地址
	 * @param changes 提现数量
	 * @param userNickName 收款人姓名
	 * @param bankName 银行名称
	 * @param bankCardNum 银行卡号码
	 */
	public void withdrawals(String url,String changes,String userNickName,String remark,
							String bankName,String bankCardNum,int cardType,String bankBranch,
							String bankCode,String areaCode,String payPass,
							final HttpsCallback.OnResponseCallback<String> callBack){
		// Sends one withdrawal request to url, with the amount, payee, bank details and payPass as
		// given, plus the current uid.
		http = new Http(url);
		http.put("changes",changes).put("userNickName",userNickName).put("remark",remark).put("userId",UserData.getUid());
		http.put("bankName",bankName).put("bankCardNum",bankCardNum).put("cardType",cardType).put("bankBranch",bankBranch);
		http.put("bankCode",bankCode).put("areaCode",areaCode).put("payPass",payPass);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("分享收益兑换",response.toString());
				// The body is passed on without any isNormal or isError check, so the caller must
				// read the result from it.
				callBack.onSucceed(response.get());
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	/**
	 * 提现记录
	 */
	public void withdrawalsList(int page,final HttpsCallback.OnPageNextCallback<ArrayList<RechargeRecordBean>> callBack){
		// Withdrawal records for the current uid, 20 per page, mapped onto RechargeRecordBean.
		http = new Http(NewUrl.WITHDRAWALS_LIST);
		http.put("userId",UserData.getUid()).put("pageNum",page).put("pageSize",20);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
                LogUtil.e("提现记录",response.toString());
                if(!isError(response.get())) {
                    JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
                    JSONArray data = jsonObject.getJSONArray("list");
                    boolean hasNextPage = jsonObject.getBoolean("hasNextPage");
                    ArrayList<RechargeRecordBean> reChangeBeanArrayList = new ArrayList<>();
                    for (int i = 0; i <data.size() ; i++) {
                        RechargeRecordBean rechargeRecordBean = JSON.parseObject(data.getString(i), RechargeRecordBean.class);
                        reChangeBeanArrayList.add(rechargeRecordBean);
                    }
                    callBack.onSucceed(reChangeBeanArrayList, hasNextPage);
                }else{
                    ToastUtils.showToast(App.getContext(),getErrorMessage(response.get()));
                }
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	///////////////////////////////////ROOM_INFO//////////////////////////////////////////////////
	/**
	 * 加入房间
	 * @param roomId
	 */
	public void joinRoom(String roomId,final HttpsCallback.OnResponseErrorCallback<String> callBack){
		// Joins roomId as the current uid; the body is passed on without any check.
		http = new Http(NewUrl.ROOM_JOIN);
		http.put("userId", UserData.getUid()).put("roomId",roomId).
				start(new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						System.out.println("加入房间："+response.get());
						if(callBack!=null)
						callBack.onSucceed(response.get());
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						super.onFailed(what, response);
						FTLog.i(Tag.Https,"response:"+response+"  what:"+what);
						if(callBack!=null)
							callBack.onError(response.toString());
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
						if(callBack!=null)
							callBack.onFinish();
					}
				});
	}
	////////////////////////////////////////ADMIN/////////////////////////////////////
	/**
	 * 添加、删除场控
	 * @param isAdmin
	 * @param adminUserId
	 * @param roomId
	 */
	public void createRoomAdmin(boolean isAdmin,String adminUserId,String roomId,
												final HttpsCallback.OnResponseCallback<Boolean> callBack){
		// isAdmin true selects DELETE_ADMIN with code 1031, and false selects CREATE_ADMIN with
		// code 1030.
		String url = isAdmin?NewUrl.DELETE_ADMIN:NewUrl.CREATE_ADMIN;
		http = new Http(url);
		http.put("adminUserId",adminUserId).put("roomId",roomId)
				.start(isAdmin ? 1031 : 1030, new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						System.out.println("添加、删除场控："+response.get());
						if(isNormal((response.get()))){
							JSONObject object = JSON.parseObject(response.get());
							if(object.getString("code").equals("200")){
								boolean data = object.getBoolean("data");
								if(callBack!=null)
								callBack.onSucceed(data);
							}else{
								// The listener's onFinish does not call the callback, so a non-200
								// code reaches the caller only through this explicit onFinish, and
								// a rejected body reaches it not at all.
								if(callBack!=null)
								callBack.onFinish();
							}
						}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}
				});
	}


	/**
	 * 添加场控
	 * @param adminUserId
	 * @param roomId
	 *
	 */
	public void AddRoomAdmin(String adminUserId, String roomId, final HttpsCallback.OnResponseErrorCallback<Boolean> callback){
		// Adds adminUserId as admin of roomId with code 1030; the log line records the stored room
		// id next to the one passed in.
		FTLog.i(Tag.Https,"createRoomAdmin adminUserId:"+adminUserId+" roomId:"+roomId+" UserData.getRoomId():"+UserData.getRoomId());
		http = new Http(NewUrl.CREATE_ADMIN);
		http.put("adminUserId",adminUserId).put("roomId",roomId)
				.start(1030, new OnHttpResultListener(){
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						FTLog.i(Tag.Https,"添加场控："+response.get());
						if(isNormal(response.get())){
							JSONObject object= JSON.parseObject(response.get());
							if(object.getString("code").equals("200")){
								boolean data = object.getBoolean("data");
								if(callback!=null){
									callback.onSucceed(data);
								}
							}else{
								// A non-200 code or a rejected body both end in onFinish; a
								// transport failure goes to onError with the body.
								if(callback!=null)
								callback.onFinish();
							}
						}else{
							if(callback!=null)
							callback.onFinish();
						}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						super.onFailed(what, response);
						if(callback!=null)
							callback.onError(response.get());
					}
				});
	}

	/**
	 * 删除场控
	 * @param adminUserId
	 * @param roomId
	 */
	public void deleteRoomAdmin(String adminUserId,String roomId,final HttpsCallback.OnResponseErrorCallback<Boolean> callback){
		// Removes adminUserId from roomId with code 1031, following the same branch rules as
		// AddRoomAdmin.
		FTLog.i(Tag.Https,"deleteRoomAdmin adminUserId:"+adminUserId+" roomId:"+roomId+" UserData.getRoomId():"+UserData.getRoomId());

		http = new Http(NewUrl.DELETE_ADMIN);
		http.put("adminUserId",adminUserId).put("roomId",roomId)
				.start(1031, new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						FTLog.i(Tag.Https,"删除场控："+response.get());
						if(isNormal((response.get()))){
							JSONObject object = JSON.parseObject(response.get());
							if(object.getString("code").equals("200")){
								boolean data = object.getBoolean("data");
								if(callback!=null)
								callback.onSucceed(data);
							}else{
								if(callback!=null)
								callback.onFinish();
							}
						}else{
							if(callback!=null)
							callback.onFinish();
						}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						super.onFailed(what, response);
						if(callback!=null)
							callback.onError(response.get());
					}
				});
	}


	///////////////////////////////////////USER///////////////////////////////////////////////////////
	/**
	 * 踢人
	 * @param adminUserId
	 * @param userId
	 * @param roomId
	 */
	public void setKick(String adminUserId,String userId,String roomId,final HttpsCallback.OnResponseCallback<String> callBack){
		// Removes userId from roomId on behalf of adminUserId; all three ids are sent as given.
		http = new Http(NewUrl.KICKING);
		http.put("adminUserId",adminUserId);
		http.put("userId",userId);
		http.put("roomId",roomId);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("发送弹幕：==",response.get());
				// The whole body is passed on once isNormal accepts it.
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	/**
	 * 退出房间
	 * @param roomId
	 */
	public void quiteRoom(String roomId){
		// Leaves roomId as the current uid through a local Http; the reply is not used.
		Http http = new Http(NewUrl.QUIT_ROOM);
		http.put("userId", UserData.getUid()).put("roomId",roomId).
				start(new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						if(!isNormal((response.get()))) {}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}
				});
	}
	/////////////////////////////////////MESSAGE//////////////////////////////////////////////
	/**
	 * 发送弹幕
	 * @param roomId
	 * @param toUserId
	 * @param content
	 * @param callBack
	 */
	public void sendWords(String roomId,String toUserId,String content,final HttpsCallback.OnResponseCallback<String> callBack){
		// Sends content as a paid message with amount 1 to toUserId in roomId, started with code
		// 1047.
		http = new Http(NewUrl.GIFT_WORDS);
		http.put("userId",UserData.getUid());
		http.put("roomId",roomId);
		http.put("toUserId",toUserId);
		http.put("amount",1);
		http.put("content",content);
		http.start(1047,new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("发送弹幕：==",response.get());
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/////////////////////////////////////////CHARGE//////////////////////////////////////////////
	/**
	 * 提现比例
	 */
	public void withdrawalsProportion(final HttpsCallback.OnResponseCallback<String> callBack){
		// Reads the withdrawal rate; only data.proportion is passed on, as a string.
		http = new Http(NewUrl.WITHDRAW_PROPORTION);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("充值记录",response.toString());
				if(!isError(response.get())) {
					JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
					String proportion = jsonObject.getString("proportion");
					callBack.onSucceed(proportion);
				}else{
					ToastUtils.showToast(App.getContext(),getErrorMessage(response.get()));
				}
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	//////////////////////////////////USER_INFO/////////////////////////////////////////////////////
	/**
	 * 获取房间管理员列表
	 * @param callBack
	 */
	public void getRoomAdmin(final HttpsCallback.OnResponseCallback<ArrayList<RoomAdminBean>> callBack){
		// Admins of the current uid's room, started with code 1032; code must be 200 before the
		// data array is mapped onto RoomAdminBean.
		http = new Http(NewUrl.ADMIN_LIST);
		http.put("anchorUserId", UserData.getUid());
		http.start(1032, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);

				LogUtil.e("获取场控列表 == ",response.toString());
				if(isNormal((response.get()))){
					JSONObject object= JSON.parseObject(response.get());
					if(object.getString("code").equals("200")){
						JSONArray array = object.getJSONArray("data");
						ArrayList<RoomAdminBean> beanList = new ArrayList<>();
						for (int i = 0; i <array.size() ; i++) {
							beanList.add(JSON.parseObject(array.getString(i), RoomAdminBean.class));
						}
						if(callBack!=null)
						callBack.onSucceed(beanList);
					}
                }
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null)
				callBack.onFinish();
			}
		});
	}
	////////////////////////////////////////////INFO///////////////////////////////////////
	/**
	 * 获取自己的直播信息
	 * @param callBack
	 */
	public void getMyLiveInfo(long roomId,final HttpsCallback.OnResponseCallback<MyLiveBean> callBack){
		// Live info of the current uid for roomId.
		http = new Http(NewUrl.GET_MY_LIVE_INFO);
		http.put("userId", UserData.getUid());
		http.put("roomId",roomId);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("获取个人直播的信息",response.toString());
				if(isNormal((response.get()))){
					JSONObject object= JSON.parseObject(response.get());
					if(object.getString("code").equals("200")){
						String data = object.getString("data");
						MyLiveBean myLiveBean = JSON.parseObject(data, MyLiveBean.class);
						if(callBack!=null){
							callBack.onSucceed(myLiveBean);
						}
					}
					// This onFinish runs for any normal body, even when code is not 200, so the
					// caller always hears it here as well as from the listener.
					callBack.onFinish();
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null)
					callBack.onFinish();
			}
		});
	}
	////////////////////////////////////////////INFO///////////////////////////////////////
	/**
	 * 获取指定小视频的信息
	 * @param callBack
	 */
	public void getMyVideoInfo(long roomId,final HttpsCallback.OnResponseCallback<VideoBean> callBack){
		// The roomId argument is sent as videoId; data maps onto VideoBean when code is 200.
		http = new Http(NewUrl.GET_MY_VIDEO_INFO);
		http.put("userId", UserData.getUid());
		http.put("videoId",roomId);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("获取id小视频的信息",response.toString());
				if(isNormal((response.get()))){
					JSONObject object= JSON.parseObject(response.get());
					if(object.getString("code").equals("200")){
						String data = object.getString("data");
						VideoBean videoBean= JSON.parseObject(data, VideoBean.class);
						if(callBack!=null){
							callBack.onSucceed(videoBean);
						}
					}
					callBack.onFinish();
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null)
					callBack.onFinish();
			}
		});
	}
	/////////////////////////////////////////////CHARGE/////////////////////////////////////////////
	/**
	 * 门票兑换钻石
	 * @param diamond 门票数
	 */
	public void ticketSwapDiamond(long diamond,final HttpsCallback.OnResponseCallback<String> callBack){
		// Swaps diamond for the current uid; the body is passed on without any check.
		http = new Http(NewUrl.TICKET_SWAP);
		http.put("diamond",diamond).put("userId",UserData.getUid());
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("兑换",response.toString());
				callBack.onSucceed(response.get());
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/**
	 * 私信通知
	 * @param isChecked true 表示开启通知,false表示关闭
	 */
	public void noticPrivate(boolean isChecked, final HttpsCallback.OnResponseCallback<String> callBack){
		// isChecked true sends status 0 and false sends status 1; the body is passed on once
		// isNormal accepts it.
		http = new Http(NewUrl.NOTIC_PRIVATE);
		http.put("userId",UserData.getUid());
		http.put("status",isChecked?0:1).start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("私信通知",response.toString());
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/**
	 * 推送通知
	 * @param isChecked  true 表示开启通知,false表示关闭
	 */
	public void noticBroadcast(boolean isChecked, final HttpsCallback.OnResponseCallback<String> callBack){
		// Same mapping as noticPrivate: true sends status 0 and false sends 1.
		http = new Http(NewUrl.NOTIC_BROADCAST);
		http.put("userId",UserData.getUid());
		http.put("status",isChecked?0:1).start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("推送通知",response.toString());
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	////////////////////////////////////////////VERSION//////////////////////////////////
	/**
	 * 检查更新
	 * @param callback
	 */
	public void uploadAPK(final HttpsCallback.OnResponseErrorCallback callback){
		// Checks for an app update, started with code 666; the whole body is passed on when
		// isNormal accepts it.
		http = new Http(NewUrl.UPLOAD_APK);
		http.start(666, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("检查更新："+response.get());
				if(isNormal((response.get())))
					if(callback!=null)
						callback.onSucceed(response.get());
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				if(callback!=null)
					callback.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callback!=null)
					callback.onFinish();
			}
		});
	}
	////////////////////////////////////
	public void getRecommendRoom(int page,final HttpsCallback.OnPageNextCallback<ArrayList<RecommendRoomBean>> callBack){
		// Recommended rooms, 20 per page. The listener's onFinish does not call the callback, so
		// only a normal body produces any callback call.
		http = new Http(NewUrl.GET_RECOMMEND_ROOM_LIST);
		http.put("pageNum",page);
		http.put("pageSize",20);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("获取推荐直播间：==",response.get());
				if(isNormal((response.get())))
				{
					JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
					JSONArray data = jsonObject.getJSONArray("list");
					boolean hasNextPage = jsonObject.getBoolean("hasNextPage");
					ArrayList<RecommendRoomBean> beanList = new ArrayList<>();
					for (int i = 0; i < data.size(); i++) {
						beanList.add(JSON.parseObject(data.getString(i), RecommendRoomBean.class));
					}
					if(callBack!=null)
					callBack.onSucceed(beanList,hasNextPage);
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
			}
		});

	}
	///////////////////////////////////////////////////////////////////////////////////////////
	public void payMoney(String money, int type, final HttpsCallback.OnResponseErrorCallback<String> callback){
		// money must parse as a number, since Double.valueOf throws before the request is built;
		// for example 12.50 is sent as 12.5, with the payment type and appPlatformType 2.
		http = new Http(NewUrl.PAY_ALIPAY);
		http.put("userId",UserData.getUid()).put("money",Double.valueOf(money).doubleValue()).put("paymentType",type)
				.put("appPlatformType",2).start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				if(!isError(response.get())) {
					JSONObject object = JSON.parseObject(response.get());
					callback.onSucceed(object.getString("data"));
				}else{
					callback.onError(getErrorMessage(response.get()));
				}
				// onFinish is called only from onSucceed, so a transport failure leaves the
				// callback without any call.
				callback.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
			}
		});

	}


    //region  ====================================摇一摇============================================
    //TODO 摇一摇------------------------------------------------------------------------------------
    public void getShakeInfo(final HttpsCallback.OnResponseCallback<ShakeInfoBean> callback){
        // Shake feature setup data; data maps onto ShakeInfoBean.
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

    /**
     * Shake prize records.
     */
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
                    // A missing data array still yields onSucceed, with an empty list.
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
        // Result of a shake grab for the current uid; data maps onto ShakeGrabRedBean.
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
        // Reads the remote log switch from a fixed log service endpoint, with no callback.
        http = new Http("http://log.service.example/log/isOpen");
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject jsonObject = JSON.parseObject(response.get());
                // Logging is turned on only when isOpen is the string 1; any other value turns it
                // off, and a missing key makes equals throw.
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
        // Keys keep their insertion order because the object is built ordered; a space is appended
        // to uid, so uid 7 is sent as 7 followed by a space.
        logJson.put("userId", uid + " ");
        logJson.put("log", logInfo);
        logJson.put("number", fileName);
        String jsonStr = logJson.toJSONString();
        android.util.Log.i("logreport","jsonStr:" +  jsonStr);
        http = new Http("http://log.service.example/log/report");
        // The whole JSON text goes out as the single form field json.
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
                // The log line reads the exception's message, so it assumes the failed response
                // carries an exception.
                android.util.Log.i("logreport","reportLogMsg:onFailed:" + response.getException().getMessage());
            }
        });
    }
    //endregion

    //region  =================================== 上报，搜索，初始化 ===========================
    public void sendVideoScanTime(final String videoId,final String videoType,final int watchedTime,final HttpsCallback.OnResponseCallback callback) {
        // Reports watchedTime for videoId of videoType.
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
                    // onSucceed gets the whole parsed object only when code is 200 and data is
                    // true; the callback's onFinish below is called without a null check.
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
        // Always the first page with 9 videos; the third callback slot is false.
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
        // Top search words; data is parsed as a list of strings.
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
                    // Code 200 sends the list to onSucceed, and any other code sends the whole
                    // body to onError.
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
        // Startup data; the whole body is passed on once isNormal accepts it.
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
        // Each map entry becomes one request field under its own key, in the map's iteration
        // order; the reply is not used.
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
        // Network quality report built the same way, from one field per map entry.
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
        // Video error report built the same way.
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
        // Login error report built the same way.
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
        // Playback report built the same way.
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
        // Sends the pull and create times for roomId as given; the reply is only logged.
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
        // Reports the ids in ids for videoType; the callback rule is the same as
        // sendVideoScanTime, code 200 and data true.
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
        // PK video records of the current uid, filtered by statusType and pkDraType; paging values
        // are sent as given.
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
                // Items map onto VideoNumVo; a transport failure sends response.toString() to
                // onError.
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
        // Nearby users recommended to the current uid; data.list maps onto
        // NearbyRecommendedUserBean, with no paging.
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
        // Location is sent only when MapLocationMgr has a fix; without one the request goes out
        // with the uid and dataTime alone.
        if (MapLocationMgr.getInstance().getMyLocInfo() != null){
            http.put("longitude", MapLocationMgr.getInstance().getMyLocInfo().lon);
            http.put("latitude",MapLocationMgr.getInstance().getMyLocInfo().lat);
        }
        http.put("userId",UserData.getUid());
        // searchCode is sent only for type 1, so a later page can continue the search the server
        // began.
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
                    // The reply's searchCode and dataTime go back with the list for the caller to
                    // send on the next call.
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
                // A non-success status and a transport failure both give onError with an empty
                // message; no onFinish reaches the callback.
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

    /**
     * 关注动态列表
     *
     * @param dataTime      分页参数
     * @param pageNum       分页参数
     * @param callback
     */
    public void getFindDynamicList(String dataTime, int pageNum, final HttpsCallback.OnFollowResponseListErrorCallback<ArrayList<FindFollowBean>> callback) {
        // Follow feed for the current uid, with location when available; dataTime and pageNum come
        // from the previous page.
        http = new Http(NewUrl.FIND_DYMANIC_LIST);
        http.put("userId", UserData.getUid());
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

                // A rejected body gives onError with an empty message and returns.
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

                // The returned dataTime is handed to the callback with the list for the next
                // request.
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
        // Video of the PK or draw that videoid started, for userid.
        http = new Http(NewUrl.GETPKTENTBYVIDEOID);
        http.put("userId", userid).
                put("videoId", videoid)
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A missing data object is parsed from an empty string instead of
                            // being dereferenced.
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
        // PK or draw entries for videoid, 12 per page; the list is mapped in one parseArray call.
        http = new Http(NewUrl.GETPKDRATENTLIST);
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
                            boolean hasNextPage = data.getBoolean("hasNextPage");
                            JSONArray jsonArray = data.getJSONArray("list");
                            List<VideoBean> followBeans = JSON.parseArray(jsonArray.toJSONString(), VideoBean.class);
                            // onSucceed is called without a null check here, unlike onFailed and
                            // onFinish.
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
        // Draw entries for videoid by the current uid, 10 per page.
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
        // Draw image entries, 12 per page, mapped onto VideoChainsInfo.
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
        // Shake status for the current uid, which also drives ShakeManager.
        http = new Http(NewUrl.SHAKE_STATUS);
        http.put("userId", UserData.getUid())
                .start(new OnHttpResultListener() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // A rejected body gives onError with the server message, so it must still
                        // be JSON.
                        if (!Https.this.isNormal(response.get())) {
                            JSONObject jsonObject = JSON.parseObject(response.get());
                            String message = jsonObject.getString("message");
                            if (callBack != null) {
                                callBack.onError(message);
                            }
                        } else {
                            // Unlike most methods, the whole body maps onto ShakeStatusBean, whose
                            // getData holds enable and status.
                            ShakeStatusBean shakeStatusBean = JSON.parseObject(response.get(), ShakeStatusBean.class);
                            ShakeManager.INSTANCE.currentStatus = shakeStatusBean;
                            // Disabled shake forces state 0; otherwise the server status becomes
                            // the state.
                            if (!shakeStatusBean.getData().isEnable()) {
                                ShakeManager.INSTANCE.setState(0);
                            } else {
                                ShakeManager.INSTANCE.setState(shakeStatusBean.getData().getStatus());
                            }
                            // State 4 triggers a shake right away, before the callback hears of
                            // the status.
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
        // One shake for the current uid.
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
                            // The whole body maps onto ShakeShakeBean, and the callback runs
                            // before the state below changes.
                            ShakeShakeBean shakeShakeBean = JSON.parseObject(response.get(), ShakeShakeBean.class);
                            if (callBack != null) {
                                callBack.onSucceed(shakeShakeBean);
                            }
                            // canReceive sets state 2, otherwise state 5.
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
        // Takes taskId for the current uid; a success sets ShakeManager state 3 before the
        // callback runs.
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
                            // The whole body maps onto ShakeTaskBean.
                            ShakeTaskBean shakeTaskBean = JSON.parseObject(response.get(), ShakeTaskBean.class);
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
        // Claimable earnings of the current uid for operationType, 10 per page.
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

                // A rejected body gives onError with an empty message and returns.
                if (!Https.this.isNormal(response.get())) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.get());
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray userList = data.getJSONArray("userList");
                ArrayList<EarningBean> earningBeanArrayList = new ArrayList<>();

                //已获门票，已获钻石
                BigDecimal incomeTicket = new BigDecimal(data.getString("incomeTicket"));
                BigDecimal incomeDiamonds = new BigDecimal(data.getString("incomeDiamonds"));

                for (int i = 0; i < userList.size(); i++) {
                    EarningBean earningBean = JSON.parseObject(userList.getString(i), EarningBean.class);
                    earningBeanArrayList.add(earningBean);
                }
                // The callback gets the user list with both rounded totals.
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
        // Claims earnings from toUserId for operationType; data maps onto ReceiveDistributionBean.
        http = new Http(NewUrl.RECEIVE_DISTRIBUTION);
        http.put("userId", UserData.getUid());
        http.put("toUserId", toUserId);
        http.put("operationType", operationType);
        http.start(new OnHttpResultListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                FTLog.d(Tag.Https, "queryDistributionList onSucceed:" + response.get());

                // A rejected body, a non-success status and a transport failure all give onError
                // with an empty message.
                if (!Https.this.isNormal(response.get())) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.get());
                if (callback != null) {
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
        // Runs on a new thread, so both callback methods are called off the main thread and must
        // switch threads before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    connection = url.openConnection();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    // Only the first line is read; the JSON is the text from the first { up to the
                    // first ;, so a line a={"cip":"x"}; yields {"cip":"x"}.
                    String readLine = reader.readLine();
                    int begin = readLine.indexOf("{");
                    int end = readLine.indexOf(";");
                    String json = readLine.substring(begin, end);
                    JSONObject jsonObject = JSON.parseObject(json);
                    // The cip field is passed to onSucceed as the address.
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
        // Ranking of anchorUserId's room; both values are appended to the base URL path, so
        // anchorUserId 42 and type 1 add 42/1.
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

                // data is an array here, mapped onto RankUserInfoBean in server order.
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
                    // A non-success status and a transport failure both give onError with an empty
                    // message; onFinish never reaches the callback.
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
