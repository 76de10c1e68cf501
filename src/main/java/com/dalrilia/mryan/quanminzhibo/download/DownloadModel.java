/*
 * Static helpers wrap the library DownloadManager singleton and DownloadTable so that each
 * download is both queued and recorded under its file key, and removeDownload undoes both sides.
 * updateDownloadBean is meant to be called repeatedly on the same DownLoadBean, because it derives
 * speed from the bytes and timestamp saved on the previous call.
 */
package com.dalrilia.mryan.quanminzhibo.download;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.coder.download.PackageStatus;
import com.coder.download.bean.DownLoadBean;
import com.coder.download.bean.DownProductBean;
import com.coder.download.manager.DownloadManager;
import com.coder.download.manager.DownloadTable;

import java.util.List;

public class DownloadModel {

    public static List<DownProductBean> getDownloadList() {
        return DownloadTable.getDownload();
    }

    public static void download( DownProductBean downProductBean) {
        Uri resource = Uri.parse(downProductBean.getFileUrl());
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setDestinationInExternalPublicDir(downProductBean.getDirType(), downProductBean.getSubPath());
        // The enqueue id is set on the bean before the insert, so the stored record carries it for
        // later pause, resume and remove calls.
        long id = DownloadManager.getInstance().enqueue(request);
        downProductBean.setDownloadid(id);
        long insertTable = DownloadTable.insert(downProductBean.getFileKey(), downProductBean);
        Log.i("zhouke","download:insertTable:"+insertTable);
    }

    public static void pauseDownload(long... id) {
        DownloadManager.getInstance().pauseDownload(id);
    }

    /**
     * Always reports true; the result does not depend on what resumeDownload did.
     */
    public static boolean resumeDownload(long... id) {
        DownloadManager.getInstance().resumeDownload(id);
        return true;
    }

    public static void removeDownload(long id,  String pck) {
        DownloadManager.getInstance().remove(id);
        DownloadTable.deleteOfKey(pck);
    }

    public static void updateDownloadBean(DownLoadBean dl) {
        DownloadManager dm = DownloadManager.getInstance();
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(dl.getDownloadId()));
        // With no cursor or no matching row, the bean is left unchanged.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        // Total size and local file name are filled in only while empty, then kept.
        if (dl.getTotalBytes() == 0) {
            dl.setTotalBytes(getLong(cursor, "total_bytes"));
        }
        if (TextUtils.isEmpty(dl.getLocalFileName())) {
            dl.setLocalFileName(getString(cursor, "local_filename"));
        }
        long currentCount = getLong(cursor, "current_bytes");
        long lastMod = getLong(cursor, "lastmod");
        int status = getInt(cursor, "status");
        cursor.close();
        dl.setStatus(PackageStatus.transformFromDownload(status));

        // Integer percent of the total, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
        int progress = (int) ((currentCount / (double)dl.getTotalBytes()) * 100);
        dl.setProgress(progress);

        /*
         * 由于 DownloadManager 没有暴露 DownloadThread 的 mSpeed 属性，这里需要定时获取并计算下载速度
         * 可能存在问题：在获取速度的时间段内，一直不下载或下载出错，会导致获取到的速度一直没变
         */
        if (dl.getStatus() == 4 && dl.getLastMod() != 0) {
            // Rate is computed only when the timestamp advanced since the last call, so equal
            // timestamps never divide by zero.
            long diffTime = lastMod - dl.getLastMod();
            if (diffTime > 0) {
                // Bytes per second, e.g. 500000 more bytes over 2000 ms gives 250000.
                long speed = (currentCount - dl.getCurrentBytes()) * 1000 / diffTime;
                if (dl.getSpeed() == 0) {
                    dl.setSpeed(speed);
                }
                else {
                    // Smooths the rate with the old value weighted three quarters: old 400 and new
                    // 800 give (800 + 1200) / 4 = 500.
                    speed = (speed + 3 * dl.getSpeed()) / 4;
                    dl.setSpeed(speed);
                }
            }
        }

        // Saved last so the next call measures from this sample.
        dl.setLastMod(lastMod);
        dl.setCurrentBytes(currentCount);
    }
    private static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private   static Integer getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    private static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    public static DownProductBean getDownloadBean(String filekey) {
        DownProductBean bean = (DownProductBean) DownloadTable.getObject(filekey);
        return bean;
    }

}
