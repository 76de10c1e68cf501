/*
 * Fetches a gift zip archive into a folder on external storage, unpacks it, and reports the
 * resulting file or folder to one listener. Callers set the url, file name, optional resource name
 * and listener, then call startDownloader. The download runs in DownLoaderTask, whose finish
 * callback passes the archive to decompressionZip, which runs ZipExtractorTask in the archive's
 * folder and reports what it extracts. If the target is already on disk, the listener is called at
 * once and no task starts.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DownloadGift {
    private String url;
    private File captureDir;
    private String fileName;
    private DownLoaderTask downLoaderTask;
    private ZipExtractorTask zipExtractorTask;
    private OnDownLoadListener onDownLoadListener;
    private String resName;


    public void setUrl(String url) {
        System.out.println("设置下载地址：" + url);
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
        this.onDownLoadListener = onDownLoadListener;
    }

    public void startDownloader() {
        // fileName must be set before this call, because a null name throws here. The ".nomedia"
        // name selects the base gift folder, removes a leftover "-1.zip" there, and returns
        // without downloading if that folder can't be created. Any other name uses the gift_folder
        // subfolder, and the result of its mkdirs is not checked.
        if (fileName.equals(".nomedia")) {
            captureDir = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/gift");
            File file = new File(captureDir, "-1.zip");
            if (file.exists() && file.delete()) {
                System.out.println("删除成功");
            }
            if (!captureDir.exists()) {
                if (!captureDir.mkdirs()) {
                    return;
                }
            }
        } else {
            captureDir = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/gift/gift_folder");
            if (!captureDir.exists()) {
                captureDir.mkdirs();
            }
        }
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(captureDir, fileName);
            // With no resName, or resName "--", the named entry existing is enough. Otherwise it
            // must contain a resName subfolder holding resName + "_0.png", so resName "rose" needs
            // fileName/rose/rose_0.png. In both hit cases the listener receives the outer file,
            // not the png.
            if (file.exists()) {
                if (TextUtils.isEmpty(resName) || resName.equals("--")) {
                    System.out.println("文件已存在file：" + file.getAbsolutePath());
                    if (onDownLoadListener != null) {
                        onDownLoadListener.onFile(file);
                    }
                    return;
                }
                File resFile = new File(file, resName);
                if (resFile.exists()) {
                    File mPngFile = new File(resFile, resName + "_0.png");
                    if (mPngFile.exists()) {
                        System.out.println("文件已存在pngFile：" + mPngFile.getAbsolutePath());
                        if (onDownLoadListener != null) {
                            onDownLoadListener.onFile(file);
                        }
                        return;
                    }
                }
            }
        }
        System.out.println("执行下载任务：" + url);
        // The archive is saved into captureDir under whatever name DownLoaderTask chooses;
        // startDownloader returns right after execute, and the rest happens in the callbacks.
        downLoaderTask = new DownLoaderTask(url, captureDir.getAbsolutePath(), null);
        downLoaderTask.setDownloadListener(new DownLoaderTask.DownloadListener() {
            @Override
            public void onFinish(File result, String path) {
                System.out.println("下载完成：" + result.getAbsolutePath());
                decompressionZip(result);
            }
        });
        //启动异步线程
        downLoaderTask.execute();
    }

    /**
     * Extracts beside the downloaded archive (its parent directory) and passes fileName to the
     * extractor. The listener gets the file that ZipExtractorTask reports, not the archive.
     */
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

    /**
     * resName is read only by startDownloader's cache check, so it has to be set before that call
     * to have any effect.
     */
    public void setResName(String resName) {
        this.resName = resName;
    }

    public interface OnDownLoadListener {

        void onFile(File file);
    }
}
