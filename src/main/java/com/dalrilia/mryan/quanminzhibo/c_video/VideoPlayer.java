/*
 * Plays a video from a URL string inside a VideoView, parsing the string into a Uri before handing
 * it to the view. The player callbacks restart playback when the media ends and record errors in a
 * flag.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

import java.io.IOException;

public class VideoPlayer extends VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private boolean isNormal;


    private MediaController mMediaController;


    public VideoPlayer(Context context) {
        super(context);
        init();
    }


    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the one-argument constructor calls this, so views inflated with attributes get no
     * MediaController.
     */
    private void init() {
        mMediaController = new MediaController(getContext());
        setMediaController(mMediaController);
    }


    //设置播放连接
    public void setVideoUrl(String url) {
        // Uri.parse does not validate the string; it is passed to setVideoURI as it stands.
        Uri uri = Uri.parse(url);
        setVideoURI(uri);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.prepare();
        } catch (IOException e) {
            LogUtil.e("Exception", e.getMessage());
        }
        mp.start();
    }

    //播放结束后重新开始播放
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.d("VideoPlayer --", "播放完毕");
        // Calls the view's own start(), so finished media plays again.
        start();
    }

    //停止播放
    public void stopVideo() {
        stopPlayback();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        isNormal = false;
        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener.
        return true;
    }
}
