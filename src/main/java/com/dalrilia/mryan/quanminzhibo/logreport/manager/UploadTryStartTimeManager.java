/*
 * Sends how long a live broadcast took to start, together with the current time as text, to the
 * server through Https for a numeric room id. It follows the same lazy singleton and
 * open/close/destory pattern as the other managers, though the upload itself does not read isOpen.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;

/**
 * 上报开播时间给服务器
 */

public class UploadTryStartTimeManager implements LogManagerInter {
    public static UploadTryStartTimeManager uploadTryStartTimeManager;
    Tag TAG = Tag.LiveRoportManager;
    boolean isOpen = false;

    public static UploadTryStartTimeManager getInstance() {
        if (uploadTryStartTimeManager == null) {
            uploadTryStartTimeManager = new UploadTryStartTimeManager();
        }
        return uploadTryStartTimeManager;
    }

    @Override
    public void setOpen(int preTimes) {
        isOpen = true;
    }

    @Override
    public void setClose() {
        isOpen = false;
    }

    @Override
    public void destory() {
        uploadTryStartTimeManager = null;
    }

    /**
     * 上报开播时间
     * @param time 开播所用时间
     */
    public void uploadTryStartTime(long time, String roomId) {
        //上传手机直播开始时间，给后台
        try {
            // A null or non-numeric roomId such as "12a" throws NumberFormatException here; it is
            // caught below, so no request is sent.
            Long id = Long.valueOf(roomId);
            Https.getInstance().uploadTryStartTime(id, String.valueOf(time), TimeUtils.getTimeString(System.currentTimeMillis()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
