/*
 * Video view that plays one proxied URL at a time and reacts to player state changes from
 * QmzbVideoPlayer. Each state callback shows or hides the background image through a changeUiTo
 * method. Preparing and playing also write a VIDEOSTATE flag to shared preferences, and playing
 * posts a VideoBean on the app bus. Playback loops, because auto-completion starts the video
 * again. The sliding prepareVideo keeps the last position and next URL in shared preferences, so
 * consecutive calls can tell whether the position moved.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.ottoEvent.AppBus;
import com.dalrilia.mryan.quanminzhibo.ottoEvent.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

public class QmzbMediaView extends QmzbVideoPlayer {
    public ImageView mBackground;

    /**
     * Proxy URL most recently passed to setVideoData.
     */
    private String mVideoPath = "";
    private String mVideoNextPath = "";
    /**
     * Last stored slide position, reloaded from preferences on each call to prepareVideo with a
     * non-zero position.
     */
    private int videoPosition;
    public QmzbMediaView(Context context) {
        super(context);
    }

    public QmzbMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Must run before any state callback, since every changeUiTo method dereferences
        // mBackground.
        mBackground = findViewById(R.id.background_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_qmzb_mediaview;
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.e("准备");
        // Set to false while preparing; onStatePlaying sets it to true, so readers of VIDEOSTATE
        // can tell whether playback has actually started.
        SharePreferenceUtil.getInstance(getContext()).setBoolean("VIDEOSTATE",false);
    }

    @Override
    public void onStatePreparingChangingUrl(int urlMapIndex, long seekToInAdvance) {
        super.onStatePreparingChangingUrl(urlMapIndex, seekToInAdvance);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Log.e("开始");
        SharePreferenceUtil.getInstance(getContext()).setBoolean("VIDEOSTATE",true);
        // The preference is written before the event is posted, so it already holds true when the
        // post is made.
        AppBus.getInstance().post(new VideoBean(SharePreferenceUtil.getInstance(getContext()).getString("VIDEOSTATETYPE"),"",""));
        changeUiToPlayingClear();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Log.e("暂停");
        changeUiToPauseShow();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        changeUiToError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.e("完成");
        // Restarts the same source on completion and then shows the background; onStatePlaying
        // hides it again when playback resumes.
        startVideo();
        changeUiToComplete();
    }

    public void changeUiToNormal() {
        // currentScreen values 0 to 2 all give the same visibility in every changeUiTo method; any
        // other value leaves the background unchanged.
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.VISIBLE);
                break;
            case 2:
                setAllControlsVisiblity(View.VISIBLE);
                break;
        }
    }

    public void changeUiToPreparing() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisiblity(View.INVISIBLE);
                break;
            case 1:
                setAllControlsVisiblity(View.INVISIBLE);
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE);
                break;
        }
    }

    public void changeUiToPlayingClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisiblity(View.INVISIBLE);
                break;
            case 1:
                setAllControlsVisiblity(View.INVISIBLE);
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE);
                break;
        }
    }

    public void changeUiToPauseShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisiblity(View.VISIBLE);
                break;
            case 1:
                setAllControlsVisiblity(View.VISIBLE);
                break;
            case 2:
                setAllControlsVisiblity(View.VISIBLE);
                break;
        }
    }


    public void changeUiToComplete() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisiblity(View.VISIBLE);
                break;
            case 1:
                setAllControlsVisiblity(View.VISIBLE);
                break;
            case 2:
                setAllControlsVisiblity(View.VISIBLE);
                break;
        }
    }

    public void changeUiToError() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisiblity(View.VISIBLE);
                break;
            case 1:
                setAllControlsVisiblity(View.VISIBLE);
                break;
            case 2:
                setAllControlsVisiblity(View.VISIBLE);
                break;
        }
    }

    /**
     * Only the background image is affected; no other control is touched.
     */
    public void setAllControlsVisiblity(int visibility) {
        mBackground.setVisibility(visibility);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    /**
     * 滑动切换视频位置
     */
    public void  prepareVideo(String videoUrl,String nextVideoUrl,int position){
        // Position 0 always loads and starts videoUrl; other positions are compared with the
        // stored SLIDEVIDEOPOSITION. Example: with 3 stored, position 4 or 2 plays videoUrl and
        // stores the new position. Position 3 matches neither branch, so nothing is played or
        // stored.
        if(position == 0){
            mVideoPath = App.getProxy(getContext()).getProxyUrl(videoUrl);
            mVideoNextPath = App.getProxy(getContext()).getProxyUrl(nextVideoUrl);
            setVideoData(mVideoPath,0,"");
            // Records this position and the proxied next URL for the next call to compare against.
            SharePreferenceUtil.getInstance(getContext()).setInt("SLIDEVIDEOPOSITION",position);
            SharePreferenceUtil.getInstance(getContext()).setString("SLIDEVIDEOURL",App.getProxy(getContext()).getProxyUrl(nextVideoUrl));
            startVideo();
        }else {
            videoPosition = SharePreferenceUtil.getInstance(getContext()).getInt("SLIDEVIDEOPOSITION");
            // mVideoNextPath is reloaded from the value stored by the previous call, not taken
            // from nextVideoUrl.
            mVideoNextPath = SharePreferenceUtil.getInstance(getContext()).getString("SLIDEVIDEOURL");
            if(position > videoPosition){
                mVideoPath = App.getProxy(getContext()).getProxyUrl(videoUrl);
                // Plays videoUrl through the proxy.
                setVideoData(mVideoPath,0,"");
                SharePreferenceUtil.getInstance(getContext()).setInt("SLIDEVIDEOPOSITION",position);
                SharePreferenceUtil.getInstance(getContext()).setString("SLIDEVIDEOURL",App.getProxy(getContext()).getProxyUrl(nextVideoUrl));
                startVideo();
            }else if(position < videoPosition){
                mVideoPath = App.getProxy(getContext()).getProxyUrl(videoUrl);
                setVideoData(mVideoPath,0,"");
                SharePreferenceUtil.getInstance(getContext()).setInt("SLIDEVIDEOPOSITION",position);
                SharePreferenceUtil.getInstance(getContext()).setString("SLIDEVIDEOURL",App.getProxy(getContext()).getProxyUrl(nextVideoUrl));
                startVideo();
            }

        }
    }

    public void prepareVideo(String videoUrl) {
        // Plays without touching the stored slide position or next URL, so a later sliding call
        // still compares against the old value.
        mVideoPath = App.getProxy(getContext()).getProxyUrl(videoUrl);
        setVideoData(mVideoPath, 0, "");
        startVideo();
    }

}
