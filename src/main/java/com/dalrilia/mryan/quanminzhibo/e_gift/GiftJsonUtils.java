/*
 * Caches the server gift configuration in the "gift" preference store and answers lookups from it.
 * getJsonData fetches the configuration, then on an io thread saves the version, the full JSON and
 * the "normal" gift array before handing the parsed beans to the zip download queue on the main
 * thread. getGift and getGiftIcon scan the stored "normal" array. The file helpers look under
 * external storage for each gift's resources and start a DownloadGift when something is not there.
 * Readers such as GiftDialog rely on a saved version above zero to mean the list is present.
 */
package com.dalrilia.mryan.quanminzhibo.e_gift;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.download.ZipDownLoadPresenter;
import com.dalrilia.mryan.quanminzhibo.h_http.DownloadGift;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.fennevel.base.util.SPUtils;
import com.tencent.mars.xlog.FTLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class GiftJsonUtils {

    private static GiftJsonUtils giftJsonUtils;
    private OnListener onListener;
    private Tag TAG = Tag.GiftJsonUtils;
    /**
     * Store holding "version", "json" (the whole response) and "normal" (the gift array as a
     * string).
     */
    private SPUtils mSpUtils = SPUtils.with("gift");
    /**
     * Set when the fetch pipeline is subscribed to.
     */
    Disposable disposable;
    private GiftJsonUtils() {

    }

    public static GiftJsonUtils getInstance() {
        return giftJsonUtils = new GiftJsonUtils();
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * 根据giftId返回对应礼物的json
     */
    public String getGift(String giftId) {
        // Returns the matching gift object as a JSON string, or "" when the list is empty, missing
        // or has no match.
        JSONArray array = JSON.parseArray(getGiftList());
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                // An id containing "_" is matched against the "giftId" field; any other id is
                // matched against "id".
                if (giftId.contains("_")) {
                    if (object.getString("giftId").equals(giftId)) {
                        return object.toJSONString();
                    }
                } else {
                    if (object.getString("id").equals(giftId)) {
                        return object.toJSONString();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 检查礼物资源是否存在
     *
     * @return true 已存在
     */
    boolean hasFile(JSONObject giftObj) {
        // Returns true only when <giftId>/<res name>/<res name>_0.png exists under gift/.nomedia,
        // with spaces removed from giftId. Any missing level starts a download.
        String fileName = giftObj.getString("giftId").replace(" ", "");
        File file1 = Environment.getExternalStorageDirectory();
        boolean exists = false;
        File dirFile = new File(file1, "com.dalrilia.mryan.quanminzhibo/gift/.nomedia");
        File file = new File(dirFile, fileName);
        // When the gift folder itself is missing, the result is re-checked right after starting
        // the download, so it is normally false until the download completes.
        if (!file.exists()) {//组合文件夹
            downGift(giftObj);
            System.out.println("是否已有" + giftObj.getString("name") + "资源：" + file.exists());
            return file.exists();
        }
        else {
            JSONObject resObject = giftObj.getJSONObject("res");
            File res = new File(file, resObject.getString("name"));
            if (res.exists()) {
                File pngFile = new File(res, resObject.getString("name") + "_0.png");
                if (pngFile.exists()) {
                    System.out.println("GiftJsonUtils 文件已存在：" + pngFile.getAbsolutePath());
                    return true;
                } else {
                    downGift(giftObj);
                }
            } else {
                downGift(giftObj);
            }
        }
        // Reached only after a download was started for a missing folder or png, so the result
        // here is false.
        return exists;
    }

    /**
     * The gift's "url", "giftId" and res "name" fields set where the download comes from and how
     * the file and its resource are named.
     */
    private void downGift(JSONObject giftObj) {
        DownloadGift downloadGift = new DownloadGift();
        downloadGift.setUrl(giftObj.getString("url"));
        downloadGift.setFileName(giftObj.getString("giftId"));
        downloadGift.setResName(giftObj.getJSONObject("res").getString("name"));
        downloadGift.startDownloader();
    }

    /**
     * 初始化gift json路径中的内容
     */
    public void initGiftFile() {
        // Starts a download only when gift/.nomedia is absent and a configuration has already been
        // cached.
        File dir = Environment.getExternalStorageDirectory();
        File dirFile = new File(dir, "com.dalrilia.mryan.quanminzhibo/gift");
        File file = new File(dirFile, ".nomedia");
        if (!file.exists()) {//整个文件夹不存在
            if (!TextUtils.isEmpty(getGiftJson())) {
                DownloadGift downloadGift = new DownloadGift();
                downloadGift.setUrl(getGiftFullUrl());
                downloadGift.setFileName(".nomedia");
                downloadGift.startDownloader();
            }
        }
    }

    private String getGiftFullUrl() {
        // Reads "imageUrl" from the stored full JSON; initGiftFile calls it only after checking
        // that this JSON is non-empty.
        String imageUrl = JSON.parseObject(SPUtils.with("gift").getString("json")).getString("imageUrl");
        return imageUrl;
    }

    /**
     * 根据giftId返回对应礼物的图标
     */
    public String getGiftIcon(String giftId) {
        JSONArray array = JSON.parseArray(getGiftList());
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (giftId.contains("_")) {
                if (object.getString("giftId").equals(giftId)) {
                    return object.getString("icon");
                }
            } else {
                if (object.getString("id").equals(giftId)) {
                    return object.getString("icon");
                }
            }
        }
        // When the gift list has no match, the single object in the "event" store is checked
        // against its "id" before "" is returned.
        String eventJson = SPUtils.with("event").getString("json");
        if (!TextUtils.isEmpty(eventJson)) {
            JSONObject obj = JSON.parseObject(eventJson);
            if (giftId.equals(obj.getString("id"))) {
                return obj.getString("icon");
            }
        }
        return "";
    }

    /**
     * 获取json数据
     */
    public GiftJsonUtils getJsonData() {
        // Requests the gift configuration; nothing is stored until the response arrives, and the
        // method returns at once.
        Https.getInstance().giftList(new HttpsCallback.OnResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                // onNewest fires before the data is written, because storing happens afterwards on
                // a background thread.
                if (onListener != null) {
                    onListener.onNewest();
                }
                // Saves version, full JSON and the "normal" array on an io thread, then parses
                // "normal" into beans for the download queue.
                Observable<List<GiftBean>> listObservable = Observable.create(new ObservableOnSubscribe<List<GiftBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<GiftBean>> e) throws Exception {
                        mSpUtils.putInt("version", data.getIntValue("version"));
                        setGiftJson(data.toJSONString());
                        setGiftList(data.getString("normal"));
                        String gifts = data.getString("normal");
                        FTLog.d(TAG, "getJsonData>>subscribe>>" + Thread.currentThread().getName());
                        List<GiftBean> giftBeans = JSON.parseArray(gifts, GiftBean.class);
                        e.onNext(giftBeans);

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // The beans are delivered on the main thread, where they are queued for zip
                // download.
                listObservable.subscribe(new Observer<List<GiftBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<GiftBean> giftBeans) {
                        FTLog.d(TAG, "getJsonData>>onNext>>" + Thread.currentThread().getName() + ">>" + giftBeans.size());
                        ZipDownLoadPresenter.getInstance().addDownLoadQueue(giftBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }


            @Override
            public void onFinish() {

            }
        });
        return giftJsonUtils;
    }

    /**
     * 检查礼物资源文件
     */
    private void checkForUpdatedGiftResources(String normal) {
        try {
            if (!TextUtils.isEmpty(normal)) {
                JSONArray array = JSON.parseArray(normal);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject data = array.getJSONObject(i);

                    hasFile(data);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 获取新的礼物资源
     */
    public interface OnListener {
        /**
         * Called when a fresh gift configuration has been received.
         */
        void onNewest();
    }

    /**
     * 保存礼物的json数据
     */
    private void setGiftJson(String string) {
        // Writes to the same "gift" store that mSpUtils reads.
        SPUtils.with("gift").putString("json", string);
    }

    /**
     * 获取礼物json
     */
    public String getGiftJson() {
        return mSpUtils.getString("json");
    }

    /**
     * 获取version
     */
    public int getGiftVersion() {
        // GiftDialog treats a value above zero as proof that a gift list has been cached.
        return mSpUtils.getInt("version");
    }

    /**
     * 放入normal集合
     */
    public void setGiftList(String jsonString) {
        // Overwrites the cached "normal" array that getGift, getGiftIcon and GiftDialog read.
        mSpUtils.putString("normal", jsonString);
    }

    public String getGiftList() {
        return mSpUtils.getString("normal");
    }
}
