/*
 * Uploads a local image to an OSS bucket with STS credentials and hands back the object's public
 * URL. Each startUpload call builds a key from a folder name, the user id and a time stamp, then
 * runs an asynchronous put. On completion it reports either the URL or an error message to
 * OnUploadCallback, which must be set before the upload finishes. Unlike the video uploader, this
 * class sends no server callback and keeps no task handle to cancel.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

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
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.tencent.mars.xlog.FTLog;
import com.tencent.mm.opensdk.utils.Log;

public class AliUploadImg {
    private String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    private String bucketName = "";

    /**
     * The credential fields are static and shared by every instance; each constructor replaces
     * them for all instances.
     */
    private static String accessKeyId = "";
    private static String SecretKeyId = "";
    private static String SecurityToken = "";

    private OSS oss;

    private OnUploadCallback onUploadCallback;
    private String mImgUrl;

    public AliUploadImg(String accessKeyId, String accessKeySecret, String securityToken, String bucketName) {
        this.accessKeyId = accessKeyId;
        SecretKeyId = accessKeySecret;
        this.SecurityToken = securityToken;
        this.bucketName = bucketName;
        init();
    }

    /**
     * This client allows five concurrent requests and two retries, with 15-second connect and read
     * timeouts.
     */
    public void init() {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, SecretKeyId, SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        oss = new OSSClient(App.getContext(), endpoint, credentialProvider, conf);
    }

    public void startUpload(String uploadImgPath, String type) {
        // For type "avatar", uid 42 and stamp 1000, the key is "avatar/42_1000.jpg".
        String objectKey = type + "/" + UserData.getUid() + "_" + TimeUtils.getUnixStamp() + ".jpg";//命名规则为：<目录>/<用户id>_<时间戳>.jpg
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadImgPath);
        // Progress is only logged and is not forwarded to the callback.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                FTLog.i(Tag.AliUploadImg, "uploadimg onSuccess");
                // The URL is built from the bucket and the key of this upload, and mImgUrl keeps
                // only the latest one. The callback runs on the SDK's callback thread.
                mImgUrl = oss.presignPublicObjectURL(bucketName, objectKey);
                onUploadCallback.onSuccess(mImgUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                FTLog.i(Tag.AliUpload, "uploadimg onFailure");
                // A client error takes precedence. Otherwise the service exception is reported as
                // "<status> <code> <message>".
                if (clientException != null) {
                    FTLog.d(Tag.AliUploadImg, "clientException.getMessage:" + clientException.getMessage());
                    onUploadCallback.onFailure(clientException.getMessage());
                } else {
                    FTLog.d(Tag.AliUploadImg, "serviceException.getErrorCode:" + serviceException.getErrorCode()
                            + " serviceException.getMessage:" + serviceException.getMessage() + " serviceException.getStatusCode:"
                            + serviceException.getStatusCode());
                    onUploadCallback.onFailure(serviceException.getStatusCode() + " " + serviceException.getErrorCode()
                            + " " + serviceException.getMessage());
                }
            }
        });
    }

    public void setOnUploadCallback(OnUploadCallback onUploadCallback) {
        this.onUploadCallback = onUploadCallback;
    }

    public interface OnUploadCallback {
        void onSuccess(String imgUrl);

        void onFailure(String message);
    }
}
