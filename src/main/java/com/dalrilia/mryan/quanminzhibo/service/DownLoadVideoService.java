/*
 * Android service that downloads videos into Constants.CALL_VIDEO_FILE_PATH, at most one at a
 * time. A "NewVideoTask" intent carries a MultimediaInfo. If its final file is missing, startTask
 * either submits a DownloadThread to the DownLoadPool, tagged with the URL, or queues the task as
 * WAITING in allTaskList. Each download writes to the path plus ".tmp", resumes with a Range
 * header when that file exists, and renames it to the final path when done. Success and
 * IOException both free the slot and start the next waiting task; runningThread and both maps are
 * shared by the main thread and the pool thread.
 */
package com.dalrilia.mryan.quanminzhibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.common.Constants;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadVideoService extends Service {

    // 同时下载的最大任务数量
    static final int MAX_DOWNLOADING_TASK = 1;

    //下载状态
    private final int DOWNLOADING = 0;//正在下载
    /**
     * startNextTask starts the first task in this state, in allTaskList insertion order.
     */
    private final int WAITING = 1;//等待下载
    private final int PAUSED = 2;//暂停下载
    private final int FAILED = 3;//下载失败

    /**
     * Counts submitted downloads not yet ended. It goes up in startTask and down in onCompleted or
     * in deleteTask when a thread was registered.
     */
    private int runningThread = 0;
    /**
     * Keyed by URL. LinkedHashMap keeps queued tasks in arrival order; putting the same URL again
     * replaces the value but keeps its place.
     */
    private LinkedHashMap<String, MultimediaInfo> allTaskList;
    /**
     * deleteTask uses a URL's presence here to decide whether a slot must be released.
     */
    private HashMap<String, DownloadThread> allThreadList;
    private DownLoadPool downLoadPool;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through startService.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("dasdsadasdasdas");
        Log.e("==TAG==", "  onCreate --");

        // Fields start out null, so they are built once per service instance.
        if (downLoadPool == null) {
            downLoadPool = new DownLoadPool(1);
        }
        if (allTaskList == null) {
            allTaskList = new LinkedHashMap<>();
        }
        if (allThreadList == null) {
            allThreadList = new HashMap<>();
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("==TAG==", " -- 视频下载服务 onStartCommand --");

        //创建文件目录
        File callVideoFile = new File(Constants.CALL_VIDEO_FILE_PATH);
        // The directory is created on every start command, before any task, so the .tmp file can
        // be opened.
        if (!callVideoFile.exists()) {
            callVideoFile.mkdirs();
        }


        // A null intent, or any other action, does nothing beyond creating the directory.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("NewVideoTask")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                MultimediaInfo mediaInfo = (MultimediaInfo) bundle.get("MediaInfo");


                if (mediaInfo != null) {
                    checkTask(mediaInfo);

                }

            }

        }

        // Returns the base Service default. A restart with a null intent is handled by the check
        // above.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Only the final file is checked. A leftover .tmp does not stop the task, so it is resumed.
     */
    private synchronized void checkTask(MultimediaInfo newTask) {
        if (newTask == null) {
            return;
        }

        String videoUrl = newTask.getVideoUrl();

        File file = new File(newTask.getVideoPath());
        if (!file.exists()) {
            startTask(newTask);
        }


    }

    /**
     * While the limit is reached, the new task waits in allTaskList until a running one ends.
     */
    private void startTask(MultimediaInfo newTask) {

        // With the limit 1, the first task raises runningThread to 1 and is submitted. A second
        // task that arrives before the first ends is stored as WAITING.
        if (runningThread < MAX_DOWNLOADING_TASK) {
            runningThread++;
            newTask.setDownStatus(DOWNLOADING);


            String videoUrl = newTask.getVideoUrl();
            DownloadThread thread = new DownloadThread(newTask);
            // FutureTask wraps the Callable so the pool can run it. The URL tag lets removeTag
            // find it later.
            FutureTask task = new FutureTask(thread);

            downLoadPool.submit(task, videoUrl);
            allThreadList.put(videoUrl, thread);

        } else {
            newTask.setDownStatus(WAITING);
            allTaskList.put(newTask.getVideoUrl(), newTask);
        }
    }


    /**
     * Runs on the pool thread after an IOException. A task that was only queued does not decrement
     * runningThread, because it is not in allThreadList.
     */
    public void deleteTask(String videoUrl) {
        if (allTaskList.containsKey(videoUrl)) {
            allTaskList.remove(videoUrl);
        }

        if (allThreadList.containsKey(videoUrl)) {
            allThreadList.remove(videoUrl);
            runningThread--;
        }

        downLoadPool.removeTag(videoUrl);
        startWaitingTask();
    }

    private synchronized void startWaitingTask() {
        MultimediaInfo next = startNextTask();
        if (next != null) {
            startTask(next);
        }
    }


    private synchronized MultimediaInfo startNextTask() {
        for (MultimediaInfo info : allTaskList.values()) {
            if (info.getDownStatus() == WAITING) {
                // The status changes away from WAITING so the same entry is not picked again.
                // startTask then sets DOWNLOADING, or WAITING again if no slot is free. The entry
                // stays in allTaskList until completion.
                info.setDownStatus(PAUSED);
                return info;
            }
        }
        return null;
    }


    /**
     * One per task, run on the pool thread. It holds the temp file and the progress state for that
     * download.
     */
    private class DownloadThread implements Callable<String> {

        private MultimediaInfo info;
        private String videoUrl;
        private String videoPath;
        int i = 0;


        /**
         * Range header value; it stays null when no partial file exists.
         */
        private String tmpFileSize;
        private File downloadFile;

        boolean flag = true;

        DownloadThread(MultimediaInfo info) {
            this.info = info;
            this.videoUrl = info.getVideoUrl();
            this.videoPath = info.getVideoPath();
        }

        @Override
        public String call() throws Exception {

            // Resume example: a 5000-byte .tmp gives "bytes=5000-", which asks the server for the
            // rest.
            downloadFile = new File(videoPath + ".tmp");
            if (downloadFile.exists()) {
                tmpFileSize = "bytes=" + downloadFile.length() + "-";
            }

            Request request;
            OkHttpClient client = new OkHttpClient();
            if (!TextUtils.isEmpty(tmpFileSize)) {
                request = new Request.Builder().url(videoUrl).header("Range", tmpFileSize).build();
            } else {
                request = new Request.Builder().url(videoUrl).build();
            }

            Call call = client.newCall(request);


            // An IOException covers a bad status, network errors and file errors. The task is
            // dropped and its slot freed, and the .tmp stays so a later request can resume.
            try {
                bytes2File(call);
            } catch (IOException e) {
                deleteTask(videoUrl);
                return null;
            }

            onCompleted();

            return null;
        }


        private void bytes2File(Call call) throws IOException {

            Response execute = call.execute();
            ResponseBody body = execute.body();
            // Closing and throwing sends a non-2xx response through deleteTask in call().
            if (!execute.isSuccessful()) {
                execute.close();
                throw new IOException("Unexpected code " + execute.code());
            }

            OutputStream outputStream = null;

            Headers headers = execute.headers();
            String respRange = headers.get("Content-Range");
            // Appends only when the Content-Range text contains the current .tmp length. Example:
            // "bytes 5000-9999/10000" contains "5000", so it appends. A full response without
            // Content-Range truncates the file and starts over.
            if (respRange != null && respRange.contains(Long.toString(downloadFile.length()))) {
                outputStream = new FileOutputStream(downloadFile, true);
            } else {
                outputStream = new FileOutputStream(downloadFile, false);
            }

            InputStream inputStream = body.byteStream();

            // When resuming, the total is the remaining body plus the bytes already on disk.
            // Example: 5000 on disk plus 5000 in the body gives 10000.
            if (TextUtils.isEmpty(tmpFileSize)) {
                info.setTotalSize(body.contentLength());
            } else {
                info.setTotalSize(body.contentLength() + downloadFile.length());
            }

            int len;
            byte[] bytes = new byte[1024];

            // Progress is reported after each write of up to 1024 bytes, using the file length on
            // disk.
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
                onDownload(downloadFile.length());
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        private void onDownload(long downSize) {

            info.setDownSize(downSize);
            long totalSize = info.getTotalSize();
            // Example: 2500 of 10000 gives 25. A totalSize of 0 makes the float division NaN or
            // Infinity, which the cast turns into 0 or Integer.MAX_VALUE.
            int progress = (int) (((float) downSize / totalSize) * 100f);


            // The first call jumps i to the current percentage, for example 50 when resuming.
            // After that i rises by at most 1 per chunk while below progress.
            if (flag && progress != 0) {
                i = progress;
            }

            if (flag) {
                flag = false;
            }

            if (progress > i) {
                i++;
            }

        }

        /**
         * Runs on the pool thread after a successful transfer. Renaming only at the end means
         * checkTask's existence test sees only complete files.
         */
        private void onCompleted() {
            Log.e("0000000");
            Log.e("==TAG==", "-- 视频下载完成 --");
            runningThread--;

            boolean success = downloadFile.renameTo(new File(videoPath));


            // Clearing both maps stops a later deleteTask for this URL from decrementing
            // runningThread a second time.
            allTaskList.remove(videoUrl);
            allThreadList.remove(videoUrl);
            downLoadPool.removeTag(videoUrl);
            startWaitingTask();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        downLoadPool.shutdown();
    }
}
