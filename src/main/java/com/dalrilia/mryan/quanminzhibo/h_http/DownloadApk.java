/*
 * Downloads an APK through the system DownloadManager into a folder on external storage, then
 * opens the package installer when the download completes. addFileName must be called before
 * start, since start uses fileName both for the local File and for the download destination. start
 * enqueues the request and registers a broadcast receiver. The receiver ignores completions of
 * other downloads, unregisters itself, queries this download's status and installs the file on
 * success.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

public class DownloadApk {
    private Context mContext;
    private long mTaskId;
    private DownloadManager downloadManager;
    private String fileName;
    private String versionUrl;
    private File file;
    private DownloadRequest request;

    /**
     * Completion broadcasts arrive for every download, so the id check filters for this task.
     * Unregistering makes the receiver act only once.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mTaskId) {
                return;
            }
            mContext.unregisterReceiver(this);
            checkDownloadStatus();
        }
    };

    public DownloadApk(Context context, String url) {
        this.mContext = context;
        this.versionUrl = url;
    }

    /**
     * Looks up this task by id; only STATUS_SUCCESSFUL triggers installation, and other statuses
     * are just logged.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    System.out.println(">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    System.out.println(">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    System.out.println(">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    System.out.println(">>>下载完成");
                    installAPK(file);
                    break;
                case DownloadManager.STATUS_FAILED:
                    System.out.println(">>>下载失败");
                    break;
            }

        }
    }

    /**
     * Does nothing if the file is absent. FLAG_ACTIVITY_NEW_TASK is needed because mContext may
     * not be an Activity.
     */
    private void installAPK(File file) {
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + file.toString());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    //设置文件名和文件后缀
    public void addFileName(String fileName, String fileType) {
        // For example, ("app", "apk") gives "app.apk".
        this.fileName = fileName + "." + fileType;
    }

    //开始下载
    public void start() {
        // flag turns false only if creating the folder fails, and then nothing is downloaded.
        File dir = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/apk");
        boolean flag = true;
        if (!dir.exists()) {
            flag = dir.mkdirs();
        }

        if (flag) {
            file = new File(dir, fileName);
            // Any earlier file with the same name is removed before the new download is queued.
            if (file.exists()) {
                if (file.delete()) {
                    System.out.println("删除成功");
                }
            }
            {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
                request.setAllowedOverRoaming(false);//漫游网络是否可以下载

                //设置文件类型，可以在下载结束后自动打开该文件
                MimeTypeMap mineTypeMap = MimeTypeMap.getSingleton();
                // The MIME type is taken from the URL's file extension and is null when the
                // extension is unknown.
                String mimeString = mineTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionUrl));
                request.setMimeType(mimeString);

                //在通知栏中显示，默认就是显示的
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);

                //sdcard目录下的保存目录，必须设置
                request.setDestinationInExternalPublicDir("/com.dalrilia.mryan.quanminzhibo/apk/", fileName);

                // 入队列并返回id
                downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                // The returned id is what the receiver compares against, so mTaskId must be set
                // before any completion broadcast is handled.
                mTaskId = downloadManager.enqueue(request);
                mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

}
