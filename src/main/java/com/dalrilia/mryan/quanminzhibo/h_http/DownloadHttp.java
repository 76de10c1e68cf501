/*
 * Downloads an APK or music file to external storage through the shared NoHttp download queue and
 * forwards progress, completion and errors to a caller's listener. addFileName sets the target
 * name and folder choice and must run before start. start reports an existing file at once;
 * otherwise it queues a DownloadRequest tagged with what, and on completion it stops the shared
 * queue.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.os.Environment;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

public class DownloadHttp {

    private DownloadRequest request;
    private String url;
    private String fileName;
    private boolean mIsAPK;

    public DownloadHttp(String url) {
        this.url = url;
    }

    public void addFileName(String mFileName, String format, boolean isAPK) {
        // The name is joined with a dot, so ("song", "mp3", false) saves as "song.mp3" in the
        // music folder. Without this call fileName stays null and start throws when building the
        // File.
        this.fileName = mFileName + "." + format;
        mIsAPK = isAPK;
    }

    public void start(final int what, final OnDownloadListener onDownloadListener) {
        File captureDir;
        if (mIsAPK) {
            captureDir = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/apk");
        } else {
            captureDir = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/music");
        }

        // If the folder neither exists nor can be made, start returns without calling the listener
        // at all.
        if (captureDir.exists() || captureDir.mkdirs()) {
            File file = new File(captureDir, fileName);
            if (file.exists()) {
                // A cached file is reported synchronously, before start returns, and no request or
                // progress callback happens.
                onDownloadListener.onFinish(what, file.getAbsolutePath());
            } else {
                request = new DownloadRequest(url, RequestMethod.GET, captureDir.getAbsolutePath(), fileName, false, false);
                //添加到请求队列
                MyDownloadQueue.getInstance().start();
                // The queue is started before each add because a finished download stops the
                // shared queue.
                MyDownloadQueue.getInstance().add(what, request, new DownloadListener() {
                    //开始下载了 第二个参数:是否是断点续传
                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        // Converts bytes per second to whole kilobytes by truncating, so 2560
                        // gives "2KB/s" and anything under 1024 gives "0KB/s".
                        int xKB = (int) speed / 1024;
                        onDownloadListener.onProgress(what, progress, fileCount, xKB + "KB/s");
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        System.out.println("文件路径：" + filePath);
                        onDownloadListener.onFinish(what, filePath);
                        // Stops the one queue instance that every MyDownloadQueue caller shares;
                        // the next start here restarts it before adding.
                        MyDownloadQueue.stop();
                    }

                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        // Errors are forwarded, but onStart and onCancel forward nothing, so a
                        // cancelled download produces no callback.
                        onDownloadListener.onError(what, exception);
                    }

                    @Override
                    public void onCancel(int what) {

                    }
                });
            }
        }

    }

    /**
     * 回调监听
     */
    public interface OnDownloadListener {
        //下载完成
        void onFinish(int what, String path);

        //下载进度
        void onProgress(int what, int progress, long fileSize, String speed);

        //下载异常
        void onError(int what, Exception e);
    }
}
