/*
 * Runs as an Android AsyncTask: doInBackground calls unzip, which walks the archive's entries,
 * copies each file entry through copy into a ProgressReportingOutputStream, and adds up the bytes
 * written. Errors in that path set the shared volatile mFailed flag instead of throwing, so the
 * background result is the count reached so far. onPostExecute runs on the main thread and reads
 * mFailed and the cancelled state to decide whether to notify the OnZipListener and remove the
 * archive.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Extracts the zip at mInput into mOutput off the main thread and returns the bytes written. When
 * done without error and not cancelled, it hands the file named fileName inside mOutput to the
 * listener and deletes the archive.
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {
    private final File mInput;
    private final File mOutput;
    private final Context mContext;
    private final String TAG = "ZipExtractorTask";
    /**
     * Running total of bytes written across all entries; it is never reset between entries.
     */
    private int mProgress = 0;
    private boolean mReplaceAll;
    private String fileName;
    /**
     * Written on the background thread by unzip and copy, and read in onPostExecute on the main
     * thread, hence volatile; nothing sets it back to false.
     */
    private volatile boolean mFailed = false;

    public ZipExtractorTask(String in, String out, String filename, Context ctx,
                            boolean replaceAll) {
        mInput = new File(in);
        mOutput = new File(out);
        this.fileName = filename;
        // Creates the output directory up front; a failure is only logged, and unzip later tries
        // again for each entry's parent folder.
        if (!mOutput.exists()) {
            if (!mOutput.mkdirs()) {/*如果创建目录失败*/
                Log.e(TAG, "Failed to make directories:"
                        + mOutput.getAbsolutePath());
            }
        }
        mContext = ctx;
        mReplaceAll = replaceAll;
    }

    /**
     * Null means no callback; onPostExecute checks for it.
     */
    private OnZipListener onZipListener;

    @Override
    protected Long doInBackground(Void... params) {
        return unzip();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Long result) {
        if (!isCancelled() && !mFailed) {
            // The listener fires only if the expected file exists after extraction. The archive is
            // deleted either way unless extraction failed.
            File file = new File(mOutput, fileName);
            if (file.exists()) {
                if (onZipListener != null) {
                    onZipListener.onZip(file);
                }
            }
            if (mInput.exists()) {
                if (mInput.delete()) {
                    System.out.println("删除成功");
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    /**
     * Directory entries are skipped; their folders come from the parent paths of file entries. On
     * an error the bytes counted so far are returned and the task is marked as failed.
     */
    private long unzip() {
        ZipFile zipFile = null;
        ProgressReportingOutputStream pros = null;
        long extractedSize = 0L;
        try {
            try {
                zipFile = new ZipFile(mInput);
                long uncompressedSize = getOriginalSize(zipFile);
                // Sends the total uncompressed size as a second progress value; onProgressUpdate
                // ignores all values.
                publishProgress(0, (int) uncompressedSize);
                Enumeration<ZipEntry> zipEntries = (Enumeration<ZipEntry>) zipFile
                        .entries();
                while (zipEntries.hasMoreElements()) {
                    ZipEntry entry = zipEntries.nextElement();
                    if (!entry.isDirectory()) {
                        // Example: with mOutput at /data/out, an entry named ../a.txt resolves to
                        // /data/a.txt, which does not start with /data/out/, so it is skipped; the
                        // appended separator also keeps a sibling such as /data/outer from
                        // matching.
                        File destinationFilePath = new File(mOutput,
                                entry.getName());
                        // 跳过解压目录之外的条目
                        if (!destinationFilePath.getCanonicalPath()
                                .startsWith(mOutput.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // Directory entries are skipped, so folders are made here from each file's
                        // path: an entry a/b/c.txt creates a/b.
                        if (!destinationFilePath.getParentFile().exists()) {
                            Log.e(TAG, "make=" + destinationFilePath.getParentFile().getAbsolutePath());
                            destinationFilePath.getParentFile().mkdirs();
                        }
                        // 已存在的文件同样会被覆盖
                        if (destinationFilePath.exists()
                                && mContext != null && !mReplaceAll) {
                        }
                        // A FileNotFoundException here is caught below as an IOException and ends
                        // the whole loop, not just this entry.
                        pros = new ProgressReportingOutputStream(
                                destinationFilePath);
                        // copy closes pros when it finishes, so each entry's file is closed before
                        // the next one is opened.
                        extractedSize += copy(zipFile.getInputStream(entry),
                                pros);
                    }

                }
            } catch (ZipException e) {
                // A corrupt or unreadable archive ends extraction; files already written stay on
                // disk and their bytes are still returned.
                mFailed = true;
                LogUtil.e("Exception", e.getMessage());
            } catch (IOException e) {
                mFailed = true;
                LogUtil.e("Exception", e.getMessage());
            }
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ioe) {
                    LogUtil.e("Exception", ioe.getMessage());
                }
            }
            if (pros != null) {
                try {
                    pros.close();
                } catch (IOException ioe) {
                    LogUtil.e("Exception", ioe.getMessage());
                }
            }
        }
        return extractedSize;
    }

    /**
     * Sums the declared uncompressed size of every entry, skipping the -1 that ZipEntry reports
     * when a size is unknown: entries of 100 bytes, unknown and 50 bytes give 150.
     */
    private long getOriginalSize(ZipFile zipFile) {
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                .entries();
        long originalSize = 0L;
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getSize() >= 0) {
                    originalSize += entry.getSize();
                }
            }
        } catch (IllegalArgumentException e) {/* 忽略未知大小 */}
        return originalSize;
    }

    /**
     * Streams one entry in 8192-byte chunks and returns the bytes copied; on an IOException it
     * sets mFailed and returns the partial count without rethrowing, so unzip goes on to the next
     * entry.
     */
    private int copy(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, 8192);
        BufferedOutputStream out = new BufferedOutputStream(output, 8192);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, 8192)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            mFailed = true;
            LogUtil.e("Exception", e.getMessage());
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                LogUtil.e("Exception", e.getMessage());
            }
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.e("Exception", e.getMessage());
            }
        }
        return count;
    }

    /**
     * Adds every byte actually written to disk to mProgress and publishes the running total after
     * each write.
     */
    private final class ProgressReportingOutputStream extends FileOutputStream {

        public ProgressReportingOutputStream(File file)
                throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            super.write(buffer, byteOffset, byteCount);
            mProgress += byteCount;
            publishProgress(mProgress);
        }
    }

    /**
     * Must be called before the task completes, because onPostExecute reads the field only once.
     */
    public void setOnZipListener(OnZipListener onZipListener) {
        this.onZipListener = onZipListener;
    }

    public interface OnZipListener {
        void onZip(File file);
    }


}
