/*
 * Uploads a local video file to an OSS bucket using temporary STS credentials, and asks the
 * storage service to call the app's server with the video's metadata once the object is stored.
 * The constructor stores the credentials and builds the client. The setters fill metadata fields
 * that startUpload copies into the callback variables, so they must be called before startUpload.
 * startUpload builds the object key, attaches the callback body template and its values, and
 * starts an asynchronous put. That put's progress, success and failure are forwarded to the
 * registered OnUploadCallback, and cancelUpload stops the most recently started task.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.tencent.mars.xlog.FTLog;

import java.util.HashMap;
import java.util.Map;

public class AliUpload {
    private String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    private String bucketName = "";

    /**
     * These credentials are static, so every instance shares them: each constructor overwrites the
     * values that any later init() call, on any instance, will read.
     */
    private static String accessKeyId = "";
    private static String SecretKeyId = "";
    private static String SecurityToken = "";

    private OSS oss;
    /**
     * Handle of the last started upload; startUpload overwrites it, so only the newest upload can
     * be cancelled.
     */
    private OSSAsyncTask task;

    private OnUploadCallback onUploadCallback;

    private String topicId = "";
    private String topicName = "";
    /**
     * The value 3 selects the object key form that embeds toVideoId; the value is also sent to the
     * server as text.
     */
    private int typeStatus = 0;
    private String toVideoId = "";
    private String lat;
    private String lon;
    private String place;
    private String title;
    private String info;
    private String image;
    private String song_name;
    private String musicId;

    /**
     * The credentials must be set before init() runs, because init() reads them to build the
     * client.
     */
    public AliUpload(String accessKeyId, String accessKeySecret, String securityToken, String bucketName) {
        this.accessKeyId = accessKeyId;
        this.SecretKeyId = accessKeySecret;
        this.SecurityToken = securityToken;
        this.bucketName = bucketName;
        init();
    }

    /**
     * The client allows one request at a time, retries once, and waits at most 15 seconds to
     * connect or read. Calling init() again replaces oss with a client built from the current
     * shared credentials.
     */
    public void init() {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, SecretKeyId, SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(1);
        conf.setMaxErrorRetry(1);
        OSSLog.enableLog();
        oss = new OSSClient(App.getContext(), endpoint, credentialProvider, conf);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setTypeStatus(int typeStatus) {
        this.typeStatus = typeStatus;
    }

    public void setToVideoId(String toVideoId) {
        this.toVideoId = toVideoId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    /**
     * Null or empty input is stored as "", so the topic callback variable is never null;
     * setTopicName does the same.
     */
    public void setTopicId(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            this.topicId = "";
        } else {
            this.topicId = topicId;
        }
    }

    public void setTopicName(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            this.topicName = "";
        } else {
            this.topicName = topicName;
        }
    }

    /**
     * The object key is built from the user id and a Unix stamp. For uid 42 and stamp 1000 it is
     * "42_1000.mp4". With typeStatus 3 and toVideoId "9" it is "42_9_1000.mp4".
     */
    public void startUpload(String uploadFilePath) {
        String fileName = "";

        if (typeStatus == 3) {
            fileName = UserData.getUid() + "_" + toVideoId + "_" + TimeUtils.getUnixStamp() + ".mp4";
        } else {
            fileName = UserData.getUid() + "_" + TimeUtils.getUnixStamp() + ".mp4";
        }


        PutObjectRequest put = new PutObjectRequest(bucketName, fileName, uploadFilePath);

        Map<String, String> map = new HashMap<String, String>();
        map.put("callbackUrl", NewUrl.OSS_CALLBACK);
        // Each ${x:name} placeholder is replaced by the service with the matching custom variable
        // set below, so every key in callBackMap must match a placeholder name. Note the differing
        // names: introduction carries info, icon carries image, and lng carries lon.
        map.put("callbackBody", "userId=${x:userId}&fileName=${x:fileName}&title=${x:title}&introduction=${x:introduction}&icon=${x:icon}&songName=${x:songName}" +
                "&topicId=${x:topicId}&topicName=${x:topicName}&typeStatus=${x:typeStatus}&toVideoId=${x:toVideoId}" +
                "&lat=${x:lat}&lng=${x:lng}&place=${x:place}&musicId=${x:musicId}");
        put.setCallbackParam(map);

        FTLog.i(Tag.AliUpload, "设置回调：" + "\n"
                + "uid = " + UserData.getUid() + "\n"
                + "fileName = " + fileName + "\n"
                + "title = " + title + "\n"
                + "info = " + info + "\n"
                + "imageUrl = " + image + "\n"
                + "topicId = " + topicId + "\n"
                + "topicName = " + topicName + "\n"
                + "typeStatus = " + typeStatus + "\n"
                + "toVideoId = " + toVideoId + "\n"
                + "lat = " + lat + "\n"
                + "lng = " + lon + "\n"
                + "place = " + place + "\n"
                + "musicId = " + musicId);

        Map<String, String> callBackMap = new HashMap<>();
        callBackMap.put("x:userId", UserData.getUid() + "");
        callBackMap.put("x:fileName", fileName);
        // title, introduction and songName are turned into "" when empty, while icon, lat, lng and
        // place are passed exactly as set and may be null.
        callBackMap.put("x:title", TextUtils.isEmpty(title) ? "" : title);
        callBackMap.put("x:introduction", TextUtils.isEmpty(info) ? "" : info);
        callBackMap.put("x:icon", image);
        callBackMap.put("x:songName", TextUtils.isEmpty(song_name) ? "" : song_name);
        callBackMap.put("x:topicId", topicId);
        callBackMap.put("x:topicName", topicName);
        callBackMap.put("x:typeStatus", typeStatus + "");
        callBackMap.put("x:toVideoId", toVideoId);
        callBackMap.put("x:lat", lat);
        callBackMap.put("x:lng", lon);
        callBackMap.put("x:place", place);
        // musicId is sent only when song_name is non-empty; otherwise the server receives "".
        callBackMap.put("x:musicId", TextUtils.isEmpty(song_name) ? "" : musicId);

        put.setCallbackVars(callBackMap);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Multiplying by 100 before dividing keeps the integer division from truncating to
                // 0: 3000 of 12000 bytes gives 300000 / 12000 = 25.
                int progress = (int) (100 * currentSize / totalSize);

                if (onUploadCallback != null) {
                    onUploadCallback.onProgress(progress, currentSize, totalSize);
                }
            }
        });

        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                FTLog.i(Tag.AliUpload, "上传小视频文件成功");

                // Success is reported on a new thread rather than the SDK's callback thread, so a
                // listener must switch to the main thread before touching views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onUploadCallback.onSuccess();
                    }
                }).start();


            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientExcepion,
                                  final ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    System.out.println("上传文件异常ClientException：" + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    System.out.println("上传文件异常ServiceException：" + serviceException.getMessage());
                }

                // On a new thread, onFailure is called once for each non-null exception. A client
                // error passes only its message; a service error passes "<status> <code>
                // <message>".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FTLog.i(Tag.AliUpload, "uploadimg onFailure");
                        if (clientExcepion != null) {
                            FTLog.d(Tag.AliUploadImg, "clientException.getMessage:" + clientExcepion.getMessage());
                            onUploadCallback.onFailure(clientExcepion.getMessage());
                        }
                        if (serviceException != null) {
                            FTLog.d(Tag.AliUploadImg, "serviceException.getErrorCode:" + serviceException.getErrorCode()
                                    + " serviceException.getMessage:" + serviceException.getMessage() + " serviceException.getStatusCode:"
                                    + serviceException.getStatusCode());
                            onUploadCallback.onFailure(serviceException.getStatusCode() + " " + serviceException.getErrorCode() + " " + serviceException.getMessage());
                        }
                    }
                }).start();

                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // For a service error, onError is also called, directly on the SDK callback
                // thread, so the listener receives both onFailure and onError for the same
                // failure.
                if (serviceException != null) {
                    // 服务异常
                    onUploadCallback.onError(serviceException.getErrorCode(), serviceException.getMessage());
                    FTLog.i(Tag.AliUpload, "上传小视频文件异常ErrorCode：" + serviceException.getErrorCode());
                    FTLog.i(Tag.AliUpload, "上传小视频文件异常RequestId：" + serviceException.getRequestId());
                    FTLog.i(Tag.AliUpload, "上传小视频文件异常HostId：" + serviceException.getHostId());
                    FTLog.i(Tag.AliUpload, "上传小视频文件异常RawMessage：" + serviceException.getRawMessage());

                }
            }
        });
    }

    public void setOnUploadCallback(OnUploadCallback onUploadCallback) {
        this.onUploadCallback = onUploadCallback;
    }

    /**
     * Does nothing if no upload has been started yet.
     */
    public void cancelUpload() {
        if (task != null) {
            task.cancel();
        }
    }


    /**
     * Receives upload events: progress as a 0–100 percentage with byte counts, success after the
     * object is stored, and failure or service error text.
     */
    public interface OnUploadCallback {
        void onProgress(int progress, long currentSize, long totalSize);

        void onSuccess();

        void onFailure(String message);

        void onError(String errorCode, String message);
    }
}
