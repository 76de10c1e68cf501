/*
 * Abstract FrameLayout base for a video player view that tracks a numeric playback state and hands
 * the real playback to the static QmzbMediaManager. A caller first calls setVideoData, which
 * stores the data-source array, index and screen mode and resets the state to normal. startVideo
 * then completes other players through QmzbVideoPlayerManager, builds a fresh shared
 * QmzbTextureView inside this view's surface_container, points the media manager at the current
 * source and registers this view as first floor. Media callbacks such as onPrepared, onError,
 * onCompletion and onVideoSizeChanged then move the state and tear down the shared texture view
 * and surfaces. Subclasses supply the layout and can override the onState hooks.
 */
package com.dalrilia.mryan.quanminzhibo.plugin;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.LinkedHashMap;

/**
 * Subclass layouts must contain a view with id surface_container, because init looks it up and
 * every texture view is added to it.
 */
public abstract class QmzbVideoPlayer extends FrameLayout {
    /**
     * Codes stored in currentState; there is no code 4.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";
    /**
     * Stays -1 until setVideoData or setState assigns a code, so a fresh view matches none of the
     * constants.
     */
    public int currentState = -1;
    public int currentScreen = -1;

    /**
     * Passed with currentUrlMapIndex to VideoPlayerUtils.getCurrentFromDataSource to pick the
     * current source; the single-URL setVideoData fills it with one LinkedHashMap keyed by
     * URL_KEY_DEFAULT.
     */
    public Object[] dataSourceObjects;


    /**
     * Values for currentScreen; only FULLSCREEN and TINY make onMeasure skip the aspect-ratio
     * sizing, and the initial -1 is sized like a normal window.
     */
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;
    /**
     * Static, so one display type is shared by every player instance.
     */
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;

    public Object[] objects = null;

    /**
     * Pending seek position; onStatePrepared seeks to it and resets it, so 0 means no seek is
     * pending.
     */
    public long seekToInAdvance = 0;
    public ViewGroup mViewGroup;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected AudioManager mAudioManager;

    /**
     * When both parts are non-zero, onMeasure derives height from width; widthRatio 16,
     * heightRatio 9 and width 1080 give height 607.
     */
    public int widthRatio = 0;//宽高比比例
    public int heightRatio = 0;

    public int currentUrlMapIndex = 0;//下标 默认播放的第0个数据源
    /**
     * Applied to the texture view in onVideoSizeChanged only when non-zero.
     */
    public int videoRotation = 0;

    public QmzbVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public QmzbVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Runs from both constructors before subclass field initializers, so getLayoutId must not
     * depend on subclass instance fields; the screen size is read once here and not updated later.
     */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mViewGroup = findViewById(R.id.surface_container);

        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }


    public int getCurrentState() {
        return currentState;
    }

    /**
     * Wraps one URL in a one-entry map under URL_KEY_DEFAULT and delegates with index 0, so both
     * overloads leave the same kind of stored state.
     */
    public void setVideoData(String url, int screen, Object... objects) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(URL_KEY_DEFAULT, url);
        setVideoData(new Object[]{linkedHashMap}, 0, screen, objects);
    }

    /**
     * Only stores fields and resets the state; the media manager is not touched until startVideo.
     */
    public void setVideoData(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        this.dataSourceObjects = dataSourceObjects;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    public void startVideo() {
        // Runs before the texture view is rebuilt, since the texture view and current data source
        // live in static fields shared by every player.
        QmzbVideoPlayerManager.completeAll();
        // initTextureView drops the old shared texture view and creates a new one, which
        // addTextureView then places in this view's container; swapping the order would add the
        // old or a null view.
        initTextureView();
        addTextureView();
        QmzbMediaManager.setDataSource(dataSourceObjects);
        QmzbMediaManager.setCurrentDataSource(VideoPlayerUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex));
        // The state is PREPARING before this view is registered and playback is allowed;
        // onPrepared later moves it to PLAYING.
        onStatePreparing();
        QmzbVideoPlayerManager.setFirstFloor(this);
        QmzbMediaManager.setCanPlay();

    }


    /**
     * Applies any pending seek before the state switches to PLAYING.
     */
    public void onPrepared() {
        onStatePrepared();
        onStatePlaying();
    }


    public void setState(int state) {
        setState(state, 0, 0);
    }

    /**
     * urlMapIndex and seekToInAdvance are used only by CURRENT_STATE_PREPARING_CHANGING_URL; an
     * unknown code such as -1 falls through the switch and changes nothing.
     */
    public void setState(int state, int urlMapIndex, int seekToInAdvance) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PREPARING_CHANGING_URL:
                onStatePreparingChangingUrl(urlMapIndex, seekToInAdvance);
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
        }
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    /**
     * Switches source without rebuilding the texture view: stores the new index and pending seek,
     * points the media manager at the new current source and prepares again, and onStatePrepared
     * applies the seek once prepared.
     */
    public void onStatePreparingChangingUrl(int urlMapIndex, long seekToInAdvance) {
        currentState = CURRENT_STATE_PREPARING_CHANGING_URL;
        this.currentUrlMapIndex = urlMapIndex;
        this.seekToInAdvance = seekToInAdvance;
        QmzbMediaManager.setDataSource(dataSourceObjects);
        QmzbMediaManager.setCurrentDataSource(VideoPlayerUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex));
        QmzbMediaManager.instance().prepare();
    }

    /**
     * Leaves currentState unchanged; with seekToInAdvance 5000 it seeks to 5000 and clears the
     * value, so a later prepare does not seek again.
     */
    public void onStatePrepared() {
        if (seekToInAdvance != 0) {
            QmzbMediaManager.seek(seekToInAdvance);
            seekToInAdvance = 0;
        }
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    public void onInfo(int what, int extra) {
    }

    public void onError(int what, int extra) {
        // The listed what/extra values are skipped; any other pair sets the error state, and the
        // shared media player is released only when this view is the current player showing one of
        // its own sources.
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
            onStateError();
            if (isCurrentPlay()) {
                QmzbMediaManager.instance().releaseMediaPlayer();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fullscreen and tiny windows use plain FrameLayout measuring; other modes apply the ratio
        // only when both parts are set.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN
                || currentScreen == SCREEN_WINDOW_TINY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (widthRatio != 0 && heightRatio != 0) {
                int specWidth = MeasureSpec.getSize(widthMeasureSpec);
                // Float math then truncation: width 720 with ratio 4:3 gives 540.
                int specHeight = (int) ((specWidth * (float) heightRatio) / widthRatio);
                setMeasuredDimension(specWidth, specHeight);

                int childWidthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
                // Only the first child, the root inflated in init, is measured at the exact
                // derived size.
                getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Sets the auto-complete state and releases the shared media player in every screen mode.
     */
    public void onAutoCompletion() {
        Runtime.getRuntime().gc();
        onStateAutoComplete();
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
        } else if (currentScreen == SCREEN_WINDOW_TINY) {
        }
        QmzbMediaManager.instance().releaseMediaPlayer();
    }


    /**
     * Resets to normal and tears down the shared rendering objects so the next startVideo builds
     * fresh ones.
     */
    public void onCompletion() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            long position = getCurrentPositionWhenPlaying();
        }
        onStateNormal();

        mViewGroup.removeView(QmzbMediaManager.textureView);
        QmzbMediaManager.instance().currentVideoWidth = 0;
        QmzbMediaManager.instance().currentVideoHeight = 0;

        // Both objects are released before their static references are nulled; the null checks
        // cover a texture view whose surface never appeared.
        if (QmzbMediaManager.surface != null) {
            QmzbMediaManager.surface.release();
        }
        if (QmzbMediaManager.savedSurfaceTexture != null) {
            QmzbMediaManager.savedSurfaceTexture.release();
        }

        QmzbMediaManager.textureView = null;
        QmzbMediaManager.savedSurfaceTexture = null;
    }

    public void initTextureView() {
        removeTextureView();
        QmzbMediaManager.textureView = new QmzbTextureView(getContext());
        // The media manager instance, not this view, receives the SurfaceTexture callbacks.
        QmzbMediaManager.textureView.setSurfaceTextureListener(QmzbMediaManager.instance());
    }

    public void addTextureView() {
        // FrameLayout params that fill the container and center the texture view.
        LayoutParams layoutParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        mViewGroup.addView(QmzbMediaManager.textureView, layoutParams);
    }

    /**
     * Only drops the saved SurfaceTexture reference, and detaches the texture view from whichever
     * parent holds it, which can be another player's container.
     */
    public void removeTextureView() {
        QmzbMediaManager.savedSurfaceTexture = null;
        if (QmzbMediaManager.textureView != null && QmzbMediaManager.textureView.getParent() != null) {
            ((ViewGroup) QmzbMediaManager.textureView.getParent()).removeView(QmzbMediaManager.textureView);
        }
    }

    public void onVideoSizeChanged() {
        if (QmzbMediaManager.textureView != null) {
            if (videoRotation != 0) {
                QmzbMediaManager.textureView.setRotation(videoRotation);
            }
            // The size comes from the media manager instance's fields, which onCompletion resets
            // to 0.
            QmzbMediaManager.textureView.setVideoSize(QmzbMediaManager.instance().currentVideoWidth, QmzbMediaManager.instance().currentVideoHeight);
        }
    }


    /**
     * Static: acts on whatever player QmzbVideoPlayerManager reports as current, and does nothing
     * when none is registered.
     */
    public static void onPlayOnResume() {
        if (QmzbVideoPlayerManager.getCurrentJzvd() != null) {
            QmzbMediaManager.start();
        }
    }

    public static void onPlayOnPause() {
        if (QmzbVideoPlayerManager.getCurrentJzvd() != null) {
            QmzbMediaManager.pause();
        }
    }


    /**
     * Gives 0 unless playing or paused; an IllegalStateException from the media manager is printed
     * and also yields 0.
     */
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (currentState == CURRENT_STATE_PLAYING ||
                currentState == CURRENT_STATE_PAUSE) {
            try {
                position = QmzbMediaManager.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return position;
            }
        }
        return position;
    }

    /**
     * Not gated by state; an IllegalStateException is printed and yields 0.
     */
    public long getDuration() {
        long duration = 0;
        try {
            duration = QmzbMediaManager.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    /**
     * True only when this view is the registered current player and its data sources contain the
     * media manager's current source.
     */
    public boolean isCurrentPlay() {
        return isCurrentJZVD() && VideoPlayerUtils.dataSourceObjectsContainsUri(dataSourceObjects, QmzbMediaManager.getCurrentDataSource());
    }

    public boolean isCurrentJZVD() {
        return QmzbVideoPlayerManager.getCurrentJzvd() != null
                && QmzbVideoPlayerManager.getCurrentJzvd() == this;
    }

}
