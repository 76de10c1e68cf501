/*
 * Builds a MultimediaInfo from a VideoBean and starts DownLoadVideoService with it. The bean's
 * file name is both the download URL and the source of the local file name.
 */
package com.dalrilia.mryan.quanminzhibo.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.common.Constants;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

public class DownloadUtil {


    public static void downloadCallMedia(Context context, VideoBean video_detail_entity) {
        // A null context or bean starts nothing.
        if (context == null || video_detail_entity == null) {
            return;
        }
        MultimediaInfo multimediaInfo = new MultimediaInfo();
        String mediaName = "";

        String fileName = video_detail_entity.getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // Keeps the last path segment, for example "v/clip.mp4" becomes "clip.mp4". A name
            // with no "/" is kept whole.
            String[] split = fileName.split("/");
            mediaName = split[split.length - 1];
        }

        String calledMediaPath = Constants.CALL_VIDEO_FILE_PATH + "/" + mediaName;

        multimediaInfo.setVideoName(mediaName);
        multimediaInfo.setVideoPath(calledMediaPath);
        multimediaInfo.setMultimediaId(String.valueOf(video_detail_entity.getId()));
        // URLs that end in the same segment map to one local path.
        multimediaInfo.setVideoUrl(video_detail_entity.getFileName());
        Log.e("service");
        Intent intentService = new Intent(context, DownLoadVideoService.class);
        // The action and extra key must match the ones onStartCommand reads.
        intentService.setAction("NewVideoTask");
        intentService.putExtra("MediaInfo", multimediaInfo);
        context.startService(intentService);
    }
}
