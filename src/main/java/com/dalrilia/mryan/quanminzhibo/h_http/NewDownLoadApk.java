/*
 * Wraps the FileDownloader library so that one object sets up a download folder, starts URL
 * downloads and forwards their progress to one optional listener. The constructor only stores the
 * context and a subfolder name. initDownLoad must run before startDown, because it initialises the
 * library and registers the internal status listener. Library callbacks arrive on that listener,
 * which logs them and passes preparing, downloading, completed and failed events on as onWaiting,
 * onDowning, onSuccess and onFail. On the first completion the listener unregisters itself, and
 * the callbackStatus flag stops a second success report.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.content.Context;
import android.os.Environment;

import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

/**
 * 使用第三方的 下载
 */
public class NewDownLoadApk {
    /**
     * Read only in initDownLoad, where it is handed to the library's configuration builder.
     */
    private Context context;
    private String mCaptureDir;
    private NewDownLoaderApkLitener newDownLoaderApkLitener;
    /**
     * Starts false and becomes true after the first completed event. Nothing resets it, so an
     * instance reports onSuccess at most once.
     */
    private boolean callbackStatus;
    /**
     * 初始化
     *
     * @param captureDir 文件夹名字 截图什么的
     */
    public NewDownLoadApk(Context context, String captureDir) {
        this.context = context;
        mCaptureDir = captureDir;
    }

    /**
     * 配置
     */
    public void initDownLoad() {
        // 获取文件保存的目录
        File sdcartDir = new File(Environment.getExternalStorageDirectory(), "com.torrofen.qmvideo");
        // A subfolder name of "apk" gives the path external-storage-root/com.torrofen.qmvideo/apk,
        // which becomes the library's download directory.
        File captureFile = new File(sdcartDir.getAbsolutePath(), mCaptureDir);
        // new一个配置类的构造者
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);
        // 配置下载文件缓存保存的文件夹
        builder.configFileDownloadDir(captureFile.getAbsolutePath());
        // 配置同时下载任务数量
        builder.configDownloadTaskSize(3);
        // 配置失败时尝试重试的次数
        builder.configRetryDownloadTimes(5);
        // 开启调试模式，方便查看日志等调试相关
        builder.configDebugMode(true);
        // 配置连接网络超时时间
        builder.configConnectTimeout(25_000);
        // 使用配置文件初始化FileDownloader
        FileDownloadConfiguration configuration = builder.build();
        FileDownloader.init(configuration);
        // Registration only happens here, so no status events reach this object unless
        // initDownLoad has been called.
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
    }

    //开始下载
    public void startDown(String urlPath) {
        // Progress for this URL reaches the caller only through the listener set with
        // setNewDownLoaderApkLitener.
        FileDownloader.start(urlPath);
    }

    /**
     * May stay unset or be set to null; every forwarding callback checks for null first.
     */
    public void setNewDownLoaderApkLitener(NewDownLoaderApkLitener newDownLoaderApkLitener) {
        this.newDownLoaderApkLitener = newDownLoaderApkLitener;
    }

    private OnFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

            LogUtil.i("NewDownLoadApk","onFileDownloadStatusPreparing" );

            // The library's preparing state is what callers see as onWaiting; its own waiting and
            // retrying states are not forwarded.
            if (newDownLoaderApkLitener!=null){
                newDownLoaderApkLitener.onWaiting(downloadFileInfo);
            }

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

            LogUtil.i("NewDownLoadApk","onFileDownloadStatusPrepared" );
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo,
                                                    float downloadSpeed,
                                                    long remainingTime) {

            LogUtil.i("NewDownLoadApk","downloadSpeed"+downloadSpeed+ "remainingTime"+remainingTime+"=====>");

            if (newDownLoaderApkLitener!=null){
                newDownLoaderApkLitener.onDowning(downloadFileInfo,downloadSpeed,remainingTime);
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            // Unregistering on the first completion means events for any later downloads no longer
            // reach this object.
            FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
            LogUtil.i("NewDownLoadApk","onFileDownloadStatusCompleted" );
            // The flag is checked before it is set below, so only the first completion builds a
            // File from the reported path and calls onSuccess.
            if (!callbackStatus&&newDownLoaderApkLitener!=null){

                File downFile = new File(downloadFileInfo.getFilePath());
                newDownLoaderApkLitener.onSuccess(downFile);
            }

            callbackStatus=true;
        }


        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                // Unlike completion, failures do not unregister the listener, so every failure is
                // forwarded.
                if(newDownLoaderApkLitener!=null){
                    newDownLoaderApkLitener.onFail(url,downloadFileInfo, failReason);
                }

            failReason.getType();
            failReason.getUrl();
            failReason.getCause();
            failReason.getMessage();


        }
    };

    /**
     * Callback contract for users of this class: onSuccess gets the downloaded file, while the
     * other methods pass the library's own DownloadFileInfo and failure reason unchanged.
     */
    public interface NewDownLoaderApkLitener {
        //准备下载
        void onWaiting(DownloadFileInfo downloadFileInfo);
        // 下载中
        void onDowning(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);
        // 成功
        void onSuccess(File file);
        //失败
        void onFail(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason);
    }
}
