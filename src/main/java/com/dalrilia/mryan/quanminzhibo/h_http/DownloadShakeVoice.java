/*
 * Fetches a shake voice clip from a URL into a fixed folder on external storage and hands the
 * resulting file to a listener. Call setUrl before startDownloader, because setUrl stores the URL
 * and derives the cache name that startDownloader checks. If a matching .mp3 is already in the
 * folder, it is reported at once and nothing is downloaded. Otherwise a DownLoaderTask is started
 * and its finished file is passed to the same listener.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DownloadShakeVoice {
    private String fileName;
    private File captureDir;
    /**
     * Optional callback, checked for null before each use; it receives either the cached file or
     * the downloaded one.
     */
    private OnDownLoadListener onDownLoadListener;
    private String url;
    private DownLoaderTask downLoaderTask;
    private ZipExtractorTask zipExtractorTask;

    public void setUrl(String url) {
        System.out.println("设置下载地址：" + url);
        this.url = url;
        // Recomputed on every setUrl, so the cache name follows the latest URL.
        fileName = sqliteFileName(url);
    }

    private String sqliteFileName(String path) {
        String mFileName;
        if (TextUtils.isEmpty(path)) {
            mFileName = "";
        } else {
            int start = path.lastIndexOf("/");
            int end = path.lastIndexOf(".");
            if (start != -1 && end != -1) {
                mFileName = path.substring(start + 1, end);
            } else {
                mFileName = "";
            }
        }
        return mFileName;
    }

    public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
        this.onDownLoadListener = onDownLoadListener;
    }

    public void startDownloader() {
        captureDir = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/shake/voice");
        if (!captureDir.exists()) {
            captureDir.mkdirs();
        }

        // An empty name skips the cache check and always downloads.
        if (!TextUtils.isEmpty(fileName)) {
            // The cache lookup assumes an .mp3 extension whatever the URL's extension is.
            File mFile = new File(captureDir, fileName + ".mp3");
            if (mFile.exists()) {
                if (onDownLoadListener != null) {
                    onDownLoadListener.onFile(mFile);
                }
                System.out.println("文件已存在file：" + mFile.getAbsolutePath());
                return;
            }
        }
        System.out.println("执行下载任务：" + url);
        downLoaderTask = new DownLoaderTask(url, captureDir.getAbsolutePath(), null);
        downLoaderTask.setDownloadListener(new DownLoaderTask.DownloadListener() {
            @Override
            public void onFinish(File result, String path2) {
                System.out.println("下载完成：" + result.getAbsolutePath());
                if (onDownLoadListener != null) {
                    onDownLoadListener.onFile(result);
                }
            }
        });
        //启动异步线程
        downLoaderTask.execute();
    }


    private void decompressionZip(File file) {
        //解压文件
        zipExtractorTask = new ZipExtractorTask(file.getAbsolutePath(), file.getParent(), fileName, null, false);
        zipExtractorTask.setOnZipListener(new ZipExtractorTask.OnZipListener() {
            @Override
            public void onZip(File unZipFile) {
                System.out.println("解压完成" + unZipFile.getAbsolutePath());
                if (onDownLoadListener != null) {
                    onDownLoadListener.onFile(unZipFile);
                }
            }
        });
        zipExtractorTask.execute();

    }


    public interface OnDownLoadListener {

        void onFile(File file);
    }

}
