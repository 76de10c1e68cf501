/*
 * Streams a URL's body into a file in a background task and publishes percent progress as it goes.
 * The target file is fixed in the constructor, which also creates the directory. doInBackground
 * returns that file on success; on an I/O error it deletes the file and returns null.
 * onPostExecute passes only a non-null result to the listener.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into dirPath off the main thread. The file is named fileName, or after the last
 * path segment of the url when fileName is null. When done and not cancelled, the listener gets the
 * file and its path; a failed download does not call it.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, File> {
    private final String TAG = "DownLoaderTask";
    private final String mUrl;
    private final File mFile;
    private DownloadListener downloadListener;

    public DownLoaderTask(String url, String dirPath, String fileName) {
        mUrl = url;
        if (fileName == null) {
            // For example, a url ending in /a/video.mp4 gives the name video.mp4.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        File dir = new File(dirPath);
        // A failed mkdirs is only logged. The FileOutputStream opened later then fails, and the
        // download returns null.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Failed to make directories:" + dir.getAbsolutePath());
        }
        mFile = new File(dir, fileName);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    protected File doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // This is -1 when the server sends no length, and then no progress is published.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(mFile);
            byte[] buffer = new byte[8 * 1024];
            int count = 0;
            int n;
            try {
                // Cancelling stops the copy between reads, but the partly written file is still
                // returned and stays on disk.
                while ((n = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, n);
                    count += n;
                    if (length > 0) {
                        // This is integer math: 4096 of 10000 bytes gives 409600 / 10000 = 40.
                        publishProgress(count * 100 / length);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return mFile;
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + mUrl, e);
            mFile.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File result) {
        if (!isCancelled() && result != null && downloadListener != null) {
            downloadListener.onFinish(result, result.getAbsolutePath());
        }
    }

    public interface DownloadListener {
        void onFinish(File file, String path);
    }
}
