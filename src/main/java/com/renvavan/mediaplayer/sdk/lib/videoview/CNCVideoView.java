/*
 * Hosts an IjkMediaPlayer-based video player inside a FrameLayout, with a render view child that
 * supplies the drawing surface. A URL goes through setVideoPath, which may pick between an HEVC
 * and an H.264 address, then openUri, which checks and corrects settings, then openVideo, which
 * builds the native player from CNCSDKSettings once both a URI and a surface exist. Whichever of
 * the two arrives last triggers the open. playState records where the player is and targetState
 * records what the caller asked for; the prepared, surface and info callbacks reconcile the two by
 * calling start. Recording, QoS events, live-delay catch-up and status codes all work on the same
 * player, and creating a new view destroys the previous one through the static sInstance.
 */
package com.renvavan.mediaplayer.sdk.lib.videoview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cnc.cad.validsdk.ValidListener;

import com.renvavan.mediaplayer.sdk.lib.auth.CNCMediaPlayerAuthentication;
import com.renvavan.mediaplayer.sdk.lib.cache.LocalCacheManager;
import com.renvavan.mediaplayer.sdk.lib.event.GeneralEvent;
import com.renvavan.mediaplayer.sdk.lib.event.PlayEvent;
import com.renvavan.mediaplayer.sdk.lib.mediainfo.MediaMetaEntry;
import com.renvavan.mediaplayer.sdk.lib.mediainfo.MediaMetaParser;
import com.renvavan.mediaplayer.sdk.lib.qos.BitRateThread;
import com.renvavan.mediaplayer.sdk.lib.qos.LiveQosReporter;
import com.renvavan.mediaplayer.sdk.lib.qos.QosProcedure;
import com.renvavan.mediaplayer.sdk.lib.qos.VodQosProcedure;
import com.renvavan.mediaplayer.sdk.lib.renderview.IRenderView;
import com.renvavan.mediaplayer.sdk.lib.renderview.SurfaceRenderView;
import com.renvavan.mediaplayer.sdk.lib.renderview.TextureRenderView;
import com.renvavan.mediaplayer.sdk.lib.services.MediaPlayerService;
import com.renvavan.mediaplayer.sdk.lib.settings.AdvanceOptions;
import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;
import com.renvavan.mediaplayer.sdk.lib.utils.cnchttp.HevcSupportChecker;
import com.renvavan.mediaplayer.sdk.lib.utils.hevc.HwCodecSupport;
import com.renvavan.mediaplayer.sdk.lib.utils.hevc.HwHevcPrefs;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;
import com.renvavan.mediaplayer.sdk.lib.utils.log.ALogConfig;
import com.renvavan.mediaplayer.sdk.lib.utils.log.StorageUtil2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;
import tv.danmaku.ijk.media.player.hevc.OnHevcDecoderListener;

public class CNCVideoView extends FrameLayout implements ICNCPlayerControl {
    /**
     * Render types accepted by setRender; initRenderView picks one of them from the flags enabled
     * in settings.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;
    public static final int CNC_LIB_TYPE_FULL= 0;
    public static final int CNC_LIB_TYPE_LIVE= 1;
    // all possible internal states
    protected final static int STATE_ERROR = -1;
    /**
     * playState and targetState take these values; isInPlaybackState treats a player as usable
     * only in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED.
     */
    protected final static int STATE_IDLE = 0;
    protected final static int STATE_PREPARING = 1;
    protected final static int STATE_PREPARED = 2;
    protected final static int STATE_PLAYING = 3;
    protected final static int STATE_PAUSED = 4;
    protected final static int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Aspect modes that toggleAspectRatio walks through in this order and that setAspectRatio
     * accepts; each value goes unchanged to IRenderView.setAspectRatio.
     */
    private static final int[] aspectRatios = new int[]{0, 1, 3, 4, 5};
    /**
     * Application context, set again by every constructor through init; it is static so the HEVC
     * preference calls in selectHwPath and the decoder listener can reach it.
     */
    public static Context mAppContext;
    /**
     * Most recently initialised view; init destroys the previous one before replacing it, and
     * onDestroy clears it.
     */
    private static CNCVideoView sInstance;
    private String tag;
    /**
     * True from onPrepared until the next openUri; startRecording refuses to record while it is
     * false.
     */
    private boolean prepared;

    private IFileRecodingEventsListener fileRecodingListener;
    private IMediaEventsListener mediaEventsListener;
    private IjkMediaPlayer.OnAudioPCMListener audioPcmListener;
    private IjkMediaPlayer.OnVideoRawDataListener videoRawDataListener;
    private IMediaPlayer.OnSeiTextListener seiTextListener;
    private OnStatusCodeEventListener statusCodeListener;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoRotation;
    private int bufferPercentage;
    /**
     * Pending seek position in ms. seekTo stores it while the player is not usable, and onPrepared
     * and onSurfaceChanged replay it; zero means no seek is pending.
     */
    private int seekWhenPrepared;
    /**
     * Sample aspect ratio taken from the size-changed callback; setRenderView passes it on only
     * when both parts are positive.
     */
    private int sarNum;
    private int sarDen;
    private String recodingFormat;
    /**
     * Target file of the current or last recording, or "none" before any; startRecording sets it
     * before the native call so that listeners and info 99994 can report it.
     */
    private String recordPath;
    /**
     * H.264 address used when hardware HEVC decoding is ruled out; it stays empty until
     * setH264VideoUrl stores one.
     */
    private String h264Url;
    private String imei;
    private boolean hevcStream;
    /**
     * True between info 701 and 702; while it is set, the catch-up handler does not clear buffers.
     */
    private boolean buffering;
    private boolean inBackground;
    /**
     * While set, onPause keeps the saved state it already holds and restoreLastStateIfNeed does
     * nothing.
     */
    private boolean keepPause;

    /**
     * Play state captured on pause and restored by restoreLastStateIfNeed; zero (STATE_IDLE) means
     * there is nothing to restore.
     */
    private int savedState;
    private Record.RecordState recordState;
    private AdvanceOptions advanceOptions;

    private CNCSDKSettings settings;
    private SimpleDateFormat dateFormat;
    private Record.RecordStopReason recordStopReason;
    /**
     * Wall-clock times in ms. A start at 1000, prepared at 1400 and first frame at 1650 give
     * loadCost 400 and firstScreenCost 650, because both are measured from prepareStartTime.
     */
    private long prepareStartTime;
    private long preparedTime;
    private long loadCost;//prepare耗时
    private long firstScreenCost;//首屏耗时
    private long seekStartTime;
    private long seekEndTime;
    private long seekCost;//seek耗时
    /**
     * Chosen once in init from settings.isLive; seekTo and the seek-complete listener cast it to
     * VodQosProcedure, but only when the stream is not live.
     */
    private QosProcedure qosProcedure;
    private Uri uri;
    private Context context;
    private Map<String, String> headers;
    private int playState;
    private IRenderView.SurfaceHolderHandle surfaceHolder;
    private IMediaPlayer mediaPlayer;
    private LocalCacheManager cacheManager;
    private BitRateThread bitRateThread;
    /**
     * State the caller wants. start sets PLAYING even before prepare so that the prepared and
     * surface callbacks can start playback later; release(true) resets it to IDLE.
     */
    private int targetState;
    private int aspectIndex;
    private int aspectRatio;
    /**
     * Render types enabled in settings, in fixed order; renderIndex selects the one in use and
     * starts at 0, so the first enabled type is used.
     */
    private List<Integer> renderTypes;
    private int renderIndex;
    private int renderType;
    /**
     * Drives live-delay catch-up. Message 1 is first sent 500 ms after prepare and then re-posts
     * itself every 100 ms. When the player is not buffering and the cached video, or the cached
     * audio on a stream with no selected video track, exceeds the catch-up limit, the native
     * buffers are cleared so playback jumps ahead.
     */
    private Handler bufferHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mediaPlayer != null && settings != null && settings.isLive() && settings.isUsingCatchLiveDelay()) {
                        if (!buffering && mediaPlayer != null) {
                            IjkMediaPlayer ijkPlayer = asIjkPlayer();
                            long audioCachedDuration = ijkPlayer.getAudioCachedDuration();
                            long videoCachedDuration = ijkPlayer.getVideoCachedDuration();
                            int catchLiveDelayTimeInMs = settings.getCatchLiveDelayTimeInMs();
                            // Track type 1 is video in IjkMediaPlayer. With a 6000 ms limit, a
                            // video cache of 6200 ms triggers a clear; a stream with no video
                            // track triggers one on an audio cache of 6200 ms.
                            if (videoCachedDuration > catchLiveDelayTimeInMs || ijkPlayer.getSelectedTrack(1) < 0 && audioCachedDuration > catchLiveDelayTimeInMs) {
                                ALog.i(tag, "开始延时追赶, audioCachedDuration = " + audioCachedDuration + ", videoCachedDuration = " + videoCachedDuration + ", catchLiveDelayTimeInMs = " + catchLiveDelayTimeInMs);
                                clearAvBuffer();
                            }
                        }

                        // Removing before re-posting keeps exactly one poll pending, even if
                        // message 1 was queued from elsewhere.
                        this.removeMessages(1);
                        this.sendEmptyMessageDelayed(1, 100L);
                    } else {
                        // No re-post happens here, so the polling loop ends once the player is
                        // gone or catch-up is turned off.
                        ALog.i(tag, "error, mMediaPlayer == null || !mSDKSettings.isLive() || !mSDKSettings.isUsingCatchLiveDelay()");
                    }
            }
        }
    };
    private IRenderView renderView;

    /**
     * All four constructors set the same defaults and then call init, which depends on them; a
     * field added here has to be added to each of them.
     */
    public CNCVideoView(Context context) {
        super(context);
        this.tag = this.getClass().getSimpleName();
        this.seiTextListener = null;
        this.statusCodeListener = null;
        this.playState = STATE_IDLE;
        this.recordPath = "none";
        this.recordStopReason = Record.RecordStopReason.NORMAL;
        this.recordState = Record.RecordState.IDLE;
        this.loadCost = 0L;
        this.firstScreenCost = 0L;
        this.prepareStartTime = 0;
        this.preparedTime = 0;
        this.seekStartTime = 0;
        this.seekEndTime = 0;
        this.seekCost = 0;
        this.targetState = STATE_IDLE;
        this.hevcStream = false;
        this.h264Url = "";
        this.imei = "";
        this.cacheManager = LocalCacheManager.getSingleton();
        this.bitRateThread = null;
        this.surfaceHolder = null;
        this.mediaPlayer = null;
        this.renderIndex = 0;
        this.renderType = 0;
        this.aspectIndex = 0;
        this.aspectRatio = aspectRatios[aspectIndex];
        this.renderTypes = new ArrayList();
        this.init(context);
    }

    public CNCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tag = this.getClass().getSimpleName();
        this.seiTextListener = null;
        this.statusCodeListener = null;
        this.playState = STATE_IDLE;
        this.recordPath = "none";
        this.recordStopReason = Record.RecordStopReason.NORMAL;
        this.recordState = Record.RecordState.IDLE;
        this.loadCost = 0L;
        this.firstScreenCost = 0L;
        this.prepareStartTime = 0;
        this.preparedTime = 0;
        this.seekStartTime = 0;
        this.seekEndTime = 0;
        this.seekCost = 0;
        this.targetState = STATE_IDLE;
        this.h264Url = "";
        this.imei = "";
        this.cacheManager = LocalCacheManager.getSingleton();
        this.bitRateThread = null;
        this.surfaceHolder = null;
        this.mediaPlayer = null;
        this.renderIndex = 0;
        this.renderType = 0;
        this.aspectIndex = 0;
        this.aspectRatio = aspectRatios[this.aspectIndex];
        this.renderTypes = new ArrayList();
        this.init(context);
    }

    public CNCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tag = this.getClass().getSimpleName();
        this.seiTextListener = null;
        this.statusCodeListener = null;
        this.playState = STATE_IDLE;
        this.recordPath = "none";
        this.recordStopReason = Record.RecordStopReason.NORMAL;
        this.recordState = Record.RecordState.IDLE;
        this.loadCost = 0L;
        this.firstScreenCost = 0L;
        this.prepareStartTime = 0;
        this.preparedTime = 0;
        this.seekStartTime = 0;
        this.seekEndTime = 0;
        this.seekCost = 0;
        this.targetState = STATE_IDLE;
        this.h264Url = "";
        this.imei = "";
        this.cacheManager = LocalCacheManager.getSingleton();
        this.bitRateThread = null;
        this.surfaceHolder = null;
        this.mediaPlayer = null;
        this.renderIndex = 0;
        this.renderType = 0;
        this.aspectIndex = 0;
        this.aspectRatio = aspectRatios[this.aspectIndex];
        this.renderTypes = new ArrayList();
        this.init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CNCVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.tag = this.getClass().getSimpleName();
        this.seiTextListener = null;
        this.statusCodeListener = null;
        this.playState = STATE_IDLE;
        this.recordPath = "none";
        this.recordStopReason = Record.RecordStopReason.NORMAL;
        this.recordState = Record.RecordState.IDLE;
        this.loadCost = 0L;
        this.firstScreenCost = 0L;
        this.prepareStartTime = 0;
        this.preparedTime = 0;
        this.seekStartTime = 0;
        this.seekEndTime = 0;
        this.seekCost = 0;
        this.targetState = STATE_IDLE;
        this.h264Url = "";
        this.imei = "";
        this.cacheManager = LocalCacheManager.getSingleton();
        this.bitRateThread = null;
        this.surfaceHolder = null;
        this.mediaPlayer = null;
        this.renderIndex = 0;
        this.renderType = 0;
        this.aspectIndex = 0;
        this.aspectRatio = aspectRatios[this.aspectIndex];
        this.renderTypes = new ArrayList();
        this.init(context);
    }

    /**
     * Sets up shared services and the first render view. A previous view is destroyed first
     * because the player service and the static fields are shared. The QoS reporter is chosen from
     * settings, and logging is configured before the service and render view start. Creating the
     * render view can later lead to openVideo through the surface callback, which does nothing
     * until a URI is set.
     */
    private void init(Context context) {
        if (sInstance != null) {
            ALog.w(tag, "上次播放器未销毁，此处作销毁");
            sInstance.onDestroy();
        }
        this.context = context;
        mAppContext = context.getApplicationContext();
        HevcSupportChecker.init();
        ALogConfig config = ALogConfig.getInstance();
        config.init(mAppContext);
        // Format for default recording file names: a 17-digit local timestamp down to
        // milliseconds.
        this.dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        this.settings = CNCSDKSettings.getInstance();
        if (settings.isLive()){
            qosProcedure = LiveQosReporter.getInstance();
        }else{
            qosProcedure = VodQosProcedure.getInstance();
        }

        // getImei reads the telephony id only when READ_PHONE_STATE is granted; otherwise the
        // empty default is passed to QoS.
        String imei = getImei();
        QosProcedure.setImei(imei);

        // init ALogger
        ALog.init(mAppContext);
        ALog.setIsWriteToFile(true);
        ALog.setLogLevel(toAlogLevel(settings.getLogLevel()));

        // Starts the player service and adopts any player it already holds; the first openVideo
        // releases that player before creating its own.
        this.bindService();
        this.initRenderView();
        this.videoWidth = 0;
        this.videoHeight = 0;

        // Focus is requested so that the view can receive key events.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();

        this.playState = STATE_IDLE;
        this.targetState = STATE_IDLE;
        // Creates the recording folder and deletes temporary SEI files left in it; a failure is
        // only logged.
        this.initRecordingPath();
        sInstance = this;
        ALog.i(tag, "手机型号：" + Build.MODEL + "，手机标识：" + Build.FINGERPRINT);
    }

    /**
     * Swaps the render child. The old view's surface is detached from the player and its callback
     * removed before the view leaves the layout; any late event it sends then fails the
     * render-view check in renderCallback. The new view receives the current aspect mode, video
     * size, sample ratio and rotation, so it can lay out correctly before the next size callback.
     */
    public void setRenderView(IRenderView renderView) {
        if (this.renderView != null) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setDisplay(null);
            }

            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(this.renderCallback);
            this.renderView = null;
            this.removeView(renderUIView);
        }

        if (renderView != null) {
            this.renderView = renderView;
            renderView.setAspectRatio(this.aspectRatio);
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                renderView.setVideoSize(this.videoWidth, this.videoHeight);
            }

            if (this.sarNum > 0 && this.sarDen > 0) {
                renderView.setVideoSampleAspectRatio(this.sarNum, this.sarDen);
            }

            View renderUIView = this.renderView.getView();
            // The render view is centred in the frame.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            renderUIView.setLayoutParams(lp);
            this.addView(renderUIView);
            this.renderView.addRenderCallback(this.renderCallback);
            this.renderView.setVideoRotation(this.videoRotation);
        }
    }

    /**
     * Creates a render view by type. Only the texture path binds an existing player to the new
     * view at once and copies its size and ratios; the surface path waits for onSurfaceCreated to
     * bind. An unknown type is logged and the current view stays.
     */
    public void setRender(int render) {
        switch (render) {
            case CNCVideoView.RENDER_NONE:
                this.setRenderView(null);
                break;
            case CNCVideoView.RENDER_TEXTURE_VIEW:
                TextureRenderView renderView = new TextureRenderView(this.getContext());
                if (this.mediaPlayer != null) {
                    renderView.getSurfaceHolder().bindToMediaPlayer(mediaPlayer);
                    renderView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    renderView.setVideoSampleAspectRatio(mediaPlayer.getVideoSarNum(), mediaPlayer.getVideoSarDen());
                    renderView.setAspectRatio(this.aspectRatio);
                }

                this.setRenderView(renderView);
                break;
            case CNCVideoView.RENDER_SURFACE_VIEW:
                SurfaceRenderView renderView1 = new SurfaceRenderView(this.getContext());
                this.setRenderView(renderView1);
                break;
            default:
                ALog.e(this.tag, String.format(Locale.getDefault(), "invalid render %d\n", render));
        }
    }

    /**
     * Sets video URI.
     *
     * @param url the URL of the video.
     */
    public void setVideoPath(String url) {
        // A null URL is ignored. With hardware HEVC enabled, selectHwPath decides whether this URL
        // or the stored H.264 URL is opened.
        if (url != null) {
            if (this.settings.isUsingHWHevcAvc()) {
                selectHwPath(url);
            } else {
                setVideoURI(Uri.parse(url));
            }
        }
    }

    /**
     * Sets video URI.
     *
     * @param uri the URI of the video.
     */
    public void setVideoURI(Uri uri) {
        // PLAY_START is posted even when openUri rejects the source or openVideo waits for a
        // surface.
        openUri(uri, null);
        qosProcedure.postEvent("PLAY_START", this);
    }

    /**
     * Stores the URI first, because checkSource, isHlsOrTs and validateOptions all read this.uri.
     * A new source clears the pending seek and the prepared flag, and validateOptions may rewrite
     * this.uri with the cache prefix before openVideo uses it.
     */
    private void openUri(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        if (checkSource()) {
            // The local cache is checked only for sources that isHlsOrTs does not match.
            if (settings != null && settings.isUsingLocalCache() && cacheManager != null && !isHlsOrTs()) {
                cacheManager.check();
            }

            this.headers = headers;
            this.seekWhenPrepared = 0;
            this.prepared = false;

            validateOptions(uri);

            openVideo();
            // Applied after openVideo so that a newly created player receives the selected speed;
            // without a surface no player exists yet and setSpeed returns false.
            this.setSpeed(settings.getCurrentSelectedSpeed());
            this.requestLayout();
            this.invalidate();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void openVideo() {
        if (this.uri != null && this.surfaceHolder != null) {
            if (!checkAuth()) {
                return;
            }
            this.release(false);
            ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, 1);

            try {

                this.mediaPlayer = this.createMediaPlayer();

                this.getContext();
                this.mediaPlayer.setOnPreparedListener(this.preparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
                this.mediaPlayer.setOnCompletionListener(this.completionListener);
                this.mediaPlayer.setOnErrorListener(this.errorListener);
                this.mediaPlayer.setOnInfoListener(this.infoListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
                this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
                this.mediaPlayer.setOnSeiTextListener(this.seiListener);
                // The HEVC decode listener is attached only when hardware HEVC is in use, and
                // release detaches it before stopping.
                if (this.settings.isUsingHWHevcAvc()) {
                    this.mediaPlayer.setOnHevcDecodeListener(this.hevcDecoderListener);
                }

                this.bufferPercentage = 0;
                // The header-aware data source is used on API levels above 14; older levels
                // receive only the URI string.
                if (Build.VERSION.SDK_INT > 14) {
                    this.mediaPlayer.setDataSource(mAppContext, this.uri, this.headers);
                } else {
                    this.mediaPlayer.setDataSource(this.uri.toString());
                }
                // Binds the current surface before prepare so that the first frame has somewhere
                // to render.
                bindSurface(this.mediaPlayer,surfaceHolder);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                // Start of the load and first-screen timings that onPrepared and info 3 finish.
                this.prepareStartTime = System.currentTimeMillis();
                ALog.i(tag, "启动播放器，时间=" + prepareStartTime + "ms");
                // prepareAsync returns at once; the work continues in preparedListener, which
                // decides whether to start.
                this.mediaPlayer.prepareAsync();
                this.playState = STATE_PREPARING;
            } catch (IOException e) {
                ALog.w(this.tag, "Unable to open content: " + this.uri, e);
                // setDataSource failures put both states into ERROR and go through the same
                // errorListener path as native errors, with codes 1 and 0.
                this.playState = STATE_ERROR;
                this.targetState = STATE_ERROR;
                this.errorListener.onError(this.mediaPlayer, 1, 0);
            } catch (IllegalArgumentException e) {
                ALog.w(this.tag, "Unable to open content: " + this.uri, e);
                this.playState = STATE_ERROR;
                this.targetState = STATE_ERROR;
                this.errorListener.onError(this.mediaPlayer, 1, 0);
            } finally {
                ALog.e(this.tag, "openVideo finally...");
            }

        }
    }

    public void setOnSeiTextListener(IMediaPlayer.OnSeiTextListener seiTextListener) {
        this.seiTextListener = seiTextListener;
    }

    /**
     * A null holder clears the player's display; otherwise the holder attaches its own surface to
     * the player.
     */
    private void bindSurface(IMediaPlayer mp, IRenderView.SurfaceHolderHandle holder) {
        if (mp != null) {
            if (holder == null) {
                mp.setDisplay(null);
            } else {
                holder.bindToMediaPlayer(mp);
            }

        }
    }

    /**
     * Detaches the display but keeps the player and its position; used when the surface is
     * destroyed.
     */
    public void releaseWithoutStop() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Tears the player down. An active recording is stopped at once first, because that stop needs
     * the live player. PLAY_STOP is posted even when there is no player. cleartargetstate false
     * keeps the requested state so that a reopen can resume into it. Audio focus is abandoned only
     * when a player existed.
     */
    public synchronized void release(boolean cleartargetstate) {
        if (this.isFileRecoding()) {
            this.stopRecordingInstantInternal(Record.RecordStopReason.PLAY_END);
        }

        this.qosProcedure.postEventWithReason("PLAY_STOP", this, QosProcedure.StopReason.PLAY_STOP.toString());

        if (this.mediaPlayer != null) {
            this.mediaPlayer.setOnHevcDecodeListener(null);

            // stop, reset and release run in this order on the native player; the reference is
            // then dropped, so every null check elsewhere treats the view as having no player.
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playState = STATE_IDLE;
            if (cleartargetstate) {
                this.targetState = STATE_IDLE;
            }

            ((AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this.audioFocusListener);
        }

    }

    @Override
    public void start() {
        this.targetState = STATE_PLAYING;
        if (this.isInPlaybackState() && this.playState != STATE_PLAYING) {
            this.mediaPlayer.start();
            this.playState = STATE_PLAYING;
            this.qosProcedure.postEvent("PLAY_START", this);

            if (this.mediaEventsListener != null) {
                this.mediaEventsListener.onMediaStart();
            }
        }

    }

    @Override
    public void restart() {
        this.release(true);
        if (this.uri != null) {
            this.setVideoPath(this.uri.toString());
            this.start();
        }
    }

    @Override
    public void pause() {
        if (this.isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.qosProcedure.postEventWithReason("PLAY_STOP", this, QosProcedure.StopReason.PLAY_PAUSE.toString());
            this.mediaPlayer.pause();
            this.playState = STATE_PAUSED;
            if (this.mediaEventsListener != null) {
                this.mediaEventsListener.onMediaPause();
            }
        }

        this.targetState = STATE_PAUSED;
    }

    /**
     * Releases while keeping targetState, so resume, through openVideo, can return to the
     * requested state with a new player.
     */
    public void suspend() {
        this.release(false);
    }

    public void resume() {
        // Reopens the stored URI and headers; nothing happens until a surface exists.
        this.openVideo();
    }

    @Override
    public int getDuration() {
        return this.mediaPlayer == null ? 0 : (int) this.mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return this.mediaPlayer == null ? 0 : (int) this.mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int msec) {
        if (this.isInPlaybackState()) {
            seekStartTime = System.currentTimeMillis();
            if (!this.settings.isLive()){
                try {
                    ((VodQosProcedure)qosProcedure).postEvent("SEEKING_START", this);
                } catch (Exception e) {
                    ALog.e(this.tag, e.getMessage());
                }
            }

            if (this.getDuration() > 0) {
                this.mediaPlayer.seekTo(msec);
            }

            this.seekWhenPrepared = 0;
        } else {
            this.seekWhenPrepared = msec;
        }

    }

    @Override
    public boolean isPlaying() {
        return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return this.mediaPlayer != null ? this.bufferPercentage : 0;
    }

    @Override
    public long getCachedDuration() {
        if (this.mediaPlayer == null) {
            return 0L;
        } else {
            IjkMediaPlayer ijkPlayer = asIjkPlayer();
            return ijkPlayer.getSelectedTrack(1) >= 0 && ijkPlayer.getSelectedTrack(2) >= 0 ? Math.min(ijkPlayer.getVideoCachedDuration(), ijkPlayer.getAudioCachedDuration()) : Math.max(ijkPlayer.getVideoCachedDuration(), ijkPlayer.getAudioCachedDuration());
        }
    }

    /**
     * PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as usable; ERROR, IDLE and PREPARING
     * do not, and neither does a null player.
     */
    public boolean isInPlaybackState() {
        return this.mediaPlayer != null && this.playState != STATE_ERROR && this.playState != STATE_IDLE && this.playState != STATE_PREPARING;
    }

    @Override
    public void closePlayer() {
        this.release(true);
    }

    @Override
    public void reconnect() {
        int lastPosition = 0;
        if (mediaPlayer != null) {
            lastPosition = (int) mediaPlayer.getCurrentPosition();
        }
        this.release(true);
        if (this.uri != null) {
            setVideoPath(this.uri.toString());
            start();
            if (settings != null && !settings.isLive() && lastPosition != 0) {
                seekTo(lastPosition);
                ALog.i(tag, "重连, seekto " + lastPosition);
            }
        }
    }

    @Override
    public int toggleAspectRatio() {
        ++this.aspectIndex;
        this.aspectIndex %= aspectRatios.length;
        this.aspectRatio = aspectRatios[this.aspectIndex];
        if (this.renderView != null) {
            this.renderView.setAspectRatio(this.aspectRatio);
        }

        return this.aspectRatio;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        for (int i = 0; i < aspectRatios.length; ++i) {
            if (aspectRatios[i] == aspectRatio) {
                this.aspectIndex = i;
                this.aspectRatio = aspectRatio;
                if (this.renderView != null) {
                    this.renderView.setAspectRatio(this.aspectRatio);
                }
                break;
            }
        }

    }

    @Override
    public void selectTrack(int track) {
        if (this.mediaPlayer != null) {
            asIjkPlayer().selectTrack(track);
        }

    }

    @Override
    public void deselectTrack(int track) {
        if (this.mediaPlayer != null) {
            asIjkPlayer().deselectTrack(track);
        }

    }

    @Override
    public boolean startFileRecoding(String fileName, String format) {
        return this.startFileRecoding(fileName, format, 1);
    }

    @Override
    public boolean startFileRecoding(String fileName, String format, int recodWhat) {
        return this.startFileRecoding(fileName, format, recodWhat, 270);
    }

    /**
     * 录制开始接口
     *
     * @param fileName 文件名
     * @param format   文件格式
     * @param recodWhat  录制内容
     * @return 是否已开始录制
     */
    @Override
    public boolean startFileRecoding(String fileName, String format, int recodWhat, int rotation) {
        // Every false result sends status 1110 here, including the cases where startRecording has
        // already sent 1501 or 1110.
        if (!this.startRecording(fileName, format, recodWhat, rotation)) {
            notifyStatus(1110);
            return false;
        }
        return true;
    }

    /**
     * Needs a prepared player and a format of mp4, flv or gif. The directory comes from settings
     * and is created if it is missing. gif uses the gif duration limits, while mp4 and flv share
     * the mp4 ones. A nonnegative native result marks STARTED; the return value is isFileRecoding
     * afterwards, so a recording that was already running also counts as started.
     */
    private boolean startRecording(String fileName, String format, int recodWhat, int rotation) {
        boolean ret = false;
        if (this.mediaPlayer != null) {
            if (!this.isPrepared()) {
                ALog.e(tag, "视频还未准备就绪，无法录制");
            } else if (!TextUtils.isEmpty(format) && (format.equals("mp4") || format.equals("flv") || format.equals("gif"))) {
                this.recodingFormat = format;
                File storageDir = null;
                String recodingPath = settings.getFileRecodingPath();
                if (!TextUtils.isEmpty(recodingPath)) {
                    storageDir = new File(recodingPath);
                }
                boolean pathOk = false;
                if (storageDir != null) {
                    if (!storageDir.exists()) {
                        // mkdir creates only the last folder of the path; canWrite then decides
                        // whether recording goes ahead.
                        storageDir.mkdir();
                    }
                    pathOk = storageDir.canWrite();
                }
                if (!pathOk) {
                    notifyStatus(1501);
                } else {
                    IjkMediaPlayer ijkMediaPlayer = asIjkPlayer();
                    int minRecodingTime;
                    int maxRecodingTime;
                    if (!format.equals("mp4") && !format.equals("flv")) {
                        minRecodingTime = settings.getMinGifRecodingTimeInMs();
                        maxRecodingTime = settings.getMaxGifRecodingTimeInMs();
                    } else {
                        minRecodingTime = settings.getMinMp4RecodingTimeInMs();
                        maxRecodingTime = settings.getMaxMp4RecodingTimeInMs();
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = "" + getCurrentDataString();
                    }
                    // For folder dir, name clip and format mp4, the output is dir/clip.mp4 and the
                    // temporary file is dir/clip.mp4.cncmediaplayer.tmpSeiText, the suffix
                    // initRecordingPath deletes.
                    String finalPath = storageDir.getAbsolutePath() + "/" + fileName + "." + format;
                    String tmpPath = finalPath + ".cncmediaplayer.tmpSeiText";
                    this.recordPath = finalPath;
                    if (ijkMediaPlayer.startFileRecoding(format, storageDir.getAbsolutePath(), finalPath, tmpPath, minRecodingTime, maxRecodingTime, recodWhat, 100, rotation) >= 0) {
                        this.recordState = Record.RecordState.STARTED;
                    }
                    if (this.isFileRecoding()) {
                        if (this.fileRecodingListener != null) {
                            this.fileRecodingListener.onFileRecodingStart(this.recordPath);
                        }
                    } else {
                        this.notifyStatus(1110);
                    }
                    ret = this.isFileRecoding();
                }
            } else {
                ALog.e(this.tag, "录制的格式不正确");
            }
        }
        return ret;
    }

    @Override
    public boolean stopFileRecoding() {
       return stopRecording(Record.RecordStopReason.NORMAL);
    }

    /**
     * 录制结束接口
     *
     * @return false：录制结束失败 或 播放器为空
     *
     */
    private boolean stopRecording(Record.RecordStopReason reason){
        // Returns true when there is nothing to stop or a stop is already under way. The state
        // stays STOPING while the native call blocks, so isFileRecodingStoping is true meanwhile
        // and a second caller does not stop again. The outcome of the file is reported later
        // through info 99994 or 99996.
        boolean ret = false;
        if (this.mediaPlayer != null) {
            if (this.isFileRecoding() && !this.isFileRecodingStoping()) {
                this.recordStopReason = reason;
                this.notifyRecordingStoping();
                IjkMediaPlayer ijkPlayer = asIjkPlayer();
                this.recordState = Record.RecordState.STOPING;
                int redcodingRet = ijkPlayer.stopFileRecoding();
                this.recordState = Record.RecordState.IDLE;
                ret = redcodingRet >= 0;
            } else {
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void stopFileRecodingAsync() {
        this.stopRecordingAsync(Record.RecordStopReason.NORMAL);
    }

    /**
     * Runs the blocking stop on a new thread; the completion, error and info 99995 callbacks use
     * this rather than stopping on their own thread.
     */
    private void stopRecordingAsync(final Record.RecordStopReason reason) {
        Thread thread = (new Thread(new Runnable() {
            @Override
            public void run() {
                ALog.d(tag, "结束录制的thread id = " + Thread.currentThread().getId());
                stopRecording(reason);
            }
        }));
        thread.start();
    }

    @Override
    public boolean isFileRecoding() {
        return this.recordState != Record.RecordState.IDLE;
    }

    @Override
    public boolean isFileRecodingStoping() {
        return this.recordState == Record.RecordState.STOPING || this.recordState == Record.RecordState.STOPING_INSTANT;
    }

    private boolean isStoppingInstant() {
        return this.recordState == Record.RecordState.STOPING_INSTANT;
    }

    @Override
    public boolean stopFileRecodingInstant() {
        return stopRecordingInstantInternal(Record.RecordStopReason.NORMAL);
    }

    /**
     * 立即结束录制
     */
    private boolean stopRecordingInstantInternal(Record.RecordStopReason reason) {
        // Unlike stopRecording, this goes ahead while a normal stop is under way, because only
        // STOPING_INSTANT blocks it; release and onPause use it.
        boolean ret = false;
        if (this.mediaPlayer != null) {
            if (this.isFileRecoding() && !this.isStoppingInstant()) {
                this.recordStopReason = reason;
                this.notifyRecordingStoping();
                IjkMediaPlayer ijkPlayer = asIjkPlayer();
                this.recordState = Record.RecordState.STOPING_INSTANT;
                int res = ijkPlayer.stopFileRecodingInstant();
                this.recordState = Record.RecordState.IDLE;
                ret = res >= 0;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int getFileRecodingCurrentDuration() {
        return this.mediaPlayer == null ? -1 : asIjkPlayer().getFileRecodingCurrentDuration();
    }

    /**
     * 设置录制监听
     */
    public void setFileRecodingEventsListener(IFileRecodingEventsListener fileRecordingEventsListener) {
        this.fileRecodingListener = fileRecordingEventsListener;
    }

    /**
     * Tells the listener and sends status 1002 before the native stop runs, while recordPath still
     * names the file.
     */
    private void notifyRecordingStoping() {
        ALog.i(tag, "onFileRecodingStoping");
        if (this.fileRecodingListener != null) {
            this.fileRecodingListener.onFileRecodingStoping(recordPath);
        }
        notifyStatus(1002);
    }

    /**
     * Builds the list in fixed order: surface, then texture, then none, each only when enabled. An
     * empty list falls back to the surface view. The first entry is created through setRender.
     */
    private void initRenderView() {
        this.renderTypes.clear();
        if (this.settings != null) {
            if (this.settings.isEnableSurfaceView()) {
                this.renderTypes.add(CNCVideoView.RENDER_SURFACE_VIEW);
            }

            // The texture view also needs API level 14 or higher.
            if (this.settings.isEnableTextureView() && Build.VERSION.SDK_INT >= 14) {
                this.renderTypes.add(CNCVideoView.RENDER_TEXTURE_VIEW);
            }

            if (this.settings.isEnableNoView()) {
                this.renderTypes.add(CNCVideoView.RENDER_NONE);
            }
        }

        if (this.renderTypes.isEmpty()) {
            this.renderTypes.add(CNCVideoView.RENDER_SURFACE_VIEW);
        }

        this.renderType = this.renderTypes.get(this.renderIndex).intValue();
        this.setRender(this.renderType);
    }

    /**
     * Treats null and "" alike, so that proxy credentials left unset are skipped when the proxy
     * URL is built.
     */
    private boolean isNullOrEmpty(String s) {
        return s == null || "".equals(s);
    }

    /**
     * A plain substring test on the whole URI string, so "m3u8" or "ts" anywhere, including the
     * host or query, counts. Sources that match skip the local cache in openUri, createMediaPlayer
     * and validateOptions.
     */
    private boolean isHlsOrTs() {
        return this.uri != null && (this.uri.toString().contains("m3u8") || this.uri.toString().contains("ts"));
    }

    /**
     * Builds an IjkMediaPlayer and applies options before openVideo sets the data source. The
     * first argument of setOption is the IjkMediaPlayer option category: 1 format, 2 codec, 4
     * player. Status 1001 is sent for every player built, and openVideo calls this only with a URI
     * set.
     */
    private IMediaPlayer createMediaPlayer() {
        IjkMediaPlayer ijkMediaPlayer = null;
        if (this.uri != null) {
            ijkMediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(toIjkLogLevel(this.settings.getLogLevel()));
            // The proxies are always registered, so app listeners set later through
            // setOnAudioDataListener or setOnVideoDataListener still receive data.
            ijkMediaPlayer.setOnAudioPCMListener(this.audioPcmProxy);
            ijkMediaPlayer.setOnVideoRawDataListener(this.videoRawProxy);
            // Cache data and map files are named from the URI by the cache manager, so the same
            // source reuses its files when opened again.
            if (this.settings != null && this.settings.isUsingLocalCache() && cacheManager != null && !isHlsOrTs()) {
                ijkMediaPlayer.setOption(1, "cache_file_path", cacheManager.getVideoDataPath(this.uri.toString()));
                ijkMediaPlayer.setOption(1, "cache_map_path", cacheManager.getVideoMapPath(this.uri.toString()));
                ijkMediaPlayer.setOption(1, "auto_save_map", 1L);
                ijkMediaPlayer.setOption(1, "parse_cache_map", 1L);
            }

            // The player does not start itself after prepare; start, driven by targetState,
            // decides instead.
            ijkMediaPlayer.setOption(4, "start-on-prepared", 0L);
            ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 1L);
            if (this.settings != null) {
                ijkMediaPlayer.setOption(4, "mediacodec", this.settings.isUsingMediaCodec() ? 1L : 0L);
                ijkMediaPlayer.setOption(4, "mediacodec-hevc", this.settings.isUsingMediaCodec() ? 1L : 0L);
                ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", this.settings.isUsingMediaCodecAutoRotate() ? 1L : 0L);
                ijkMediaPlayer.setOption(4, "opensles", this.settings.isUsingOpenSLES() ? 1L : 0L);
                ijkMediaPlayer.setOption(4, "cnc-disable-decode-video-in-background", this.settings.isDisableDecodeVideoInBackground() ? 1L : 0L);
                // Enhanced quality sends 0 for skip_loop_filter; otherwise 48 is sent.
                long enhanceDecodeQuality = this.settings.isEnhanceVideoDecodeQuality() ? 0L : 48L;
                ijkMediaPlayer.setOption(2, "skip_loop_filter", enhanceDecodeQuality);
                ijkMediaPlayer.setOption(4, "framedrop", this.settings.getFramedrop());
                if (this.settings.isEnableConnectionTimeout()) {
                    // The timeout is given in microseconds: the 30 s default becomes 30,000,000.
                    // validateOptions caps the setting at 300 s, which keeps the product within
                    // int range.
                    ijkMediaPlayer.setOption(1, "timeout", this.settings.getConnectionTimeoutInSecond() * 1000 * 1000);
                }

                int bufferTime = this.settings.getBufferingTimeInMs();
                ijkMediaPlayer.setOption(4, "cnc-min-buffering-time-ms", bufferTime);
                // A buffering time of 0 also turns off packet buffering.
                if (bufferTime == 0) {
                    ijkMediaPlayer.setOption(4, "packet-buffering", 0L);
                }

                String overlayFormat = this.settings.getOverlayFormat();
                // An empty setting falls back to a fixed numeric format code; any other value is
                // passed as a string.
                if (TextUtils.isEmpty(overlayFormat)) {
                    ijkMediaPlayer.setOption(4, "overlay-format", 842225234L);
                } else {
                    ijkMediaPlayer.setOption(4, "overlay-format", overlayFormat);
                }

                ijkMediaPlayer.setOption(1, "cnc_mp4_drm_head_key", this.settings.getMp4DrmHeadKey());
                ijkMediaPlayer.setOption(1, "cnc_mp4_drm_body_key", this.settings.getMp4DrmBodyKey());
                // First-screen acceleration lowers the probe limits so that the stream starts
                // after less data is probed.
                if (this.settings.isEnableFirstScreenAcceleration()) {
                    ijkMediaPlayer.setOption(1, "fpsprobesize", 0L);
                    ijkMediaPlayer.setOption(1, "max_ts_probe", 0L);
                    ijkMediaPlayer.setOption(1, "probesize", 40960L);
                    ijkMediaPlayer.setOption(1, "cnc_first_screen_acceleration", 1L);
                }

                if (this.settings.isUsingSocks5()) {
                    ijkMediaPlayer.setOption(1, "cnc_use_socks5", this.settings.isUsingSocks5() ? 1L : 0L);
                    ijkMediaPlayer.setOption(1, "cnc_socks5_hostname", this.settings.getProxyHostname());
                    ijkMediaPlayer.setOption(1, "cnc_socks5_port", this.settings.getProxyPort());
                    ijkMediaPlayer.setOption(1, "cnc_socks5_username", this.settings.getProxyUsername());
                    ijkMediaPlayer.setOption(1, "cnc_socks5_password", this.settings.getProxyPassword());
                }

                if (this.settings.isUsingHttp() || this.settings.isUsingHttps()) {
                    String proxy;
                    if (!isNullOrEmpty(this.settings.getProxyUsername()) && !isNullOrEmpty(this.settings.getProxyPassword())) {
                        proxy = "http://" + this.settings.getProxyUsername() + ":" + this.settings.getProxyPassword() + "@" + this.settings.getProxyHostname() + ":" + this.settings.getProxyPort();
                    } else {
                        proxy = "http://" + this.settings.getProxyHostname() + ":" + this.settings.getProxyPort();
                    }

                    if (this.settings.isUsingHttp()) {
                        ijkMediaPlayer.setOption(1, "http_proxy", proxy);
                    } else {
                        ijkMediaPlayer.setOption(1, "https_proxy", proxy);
                    }
                }

                if (this.settings.isUsingSocks4()) {
                    ijkMediaPlayer.setOption(1, "cnc_use_socks4", this.settings.isUsingSocks4() ? 1L : 0L);
                    ijkMediaPlayer.setOption(1, "cnc_socks4_hostname", this.settings.getProxyHostname());
                    ijkMediaPlayer.setOption(1, "cnc_socks4_port", this.settings.getProxyPort());
                }

                ijkMediaPlayer.setOption(4, "soundtouch", 1L);

            } else {
                // With no settings object, none of the options above are set and status 1104 is
                // sent.
                this.notifyStatus(1104);
            }

            // Advanced options are applied after the built-in ones.
            if (this.advanceOptions != null) {
                this.advanceOptions.apply();
            }
        }

        IMediaPlayer mediaPlayer = ijkMediaPlayer;
        // The detached-texture mode wraps the native player. asIjkPlayer unwraps it for the
        // IjkMediaPlayer-only calls elsewhere.
        if (this.settings != null && this.settings.isEnableDetachedSurfaceTextureView()) {
            mediaPlayer = new TextureMediaPlayer(ijkMediaPlayer);
        }

        // Sent for every player built, including the one created by a reopen.
        this.notifyStatus(1001);
        return mediaPlayer;
    }

    /**
     * The service is started with the view's context; any player it returns becomes the current
     * one.
     */
    private void bindService() {
        MediaPlayerService.start(getContext());
        mediaPlayer = MediaPlayerService.getMediaPlayer();
    }

    /**
     * onStop hands the current player to the service, and onDestroy clears it through clearPlayer.
     */
    private void attachPlayer() {
        MediaPlayerService.setMediaPlayer(this.mediaPlayer);

    }

    private void clearPlayer() {
        MediaPlayerService.setMediaPlayer(null);
    }

    public void setMediaEventsListener(IMediaEventsListener mediaEventsListener) {
        this.mediaEventsListener = mediaEventsListener;
    }

    /**
     * Drops the buffered audio and video in the native player; the catch-up handler uses this to
     * jump toward the live edge.
     */
    private void clearAvBuffer() {
        if (this.mediaPlayer != null) {
            asIjkPlayer().clearAVBuffer();
        }

    }

    /**
     * A null player passes the cast unchanged, so callers test mediaPlayer first; a player that is
     * neither type would throw ClassCastException.
     */
    private IjkMediaPlayer asIjkPlayer() {
        IMediaPlayer mp = this.mediaPlayer;
        if (mp instanceof TextureMediaPlayer) {
            mp = ((TextureMediaPlayer) mp).getInternalMediaPlayer();
        }
        return (IjkMediaPlayer) mp;
    }

    /**
     * Applied at the end of the next createMediaPlayer, so it affects only players built
     * afterwards.
     */
    public void setAdvanceOptionsSetting(AdvanceOptions advanceOptions) {
        this.advanceOptions = advanceOptions;
    }

    /**
     * Sets the option on the current player only; the next openVideo builds a new player without
     * it.
     */
    public void setIjkOption(int category, String name, String value) {
        if (this.mediaPlayer == null) {
            ALog.e(this.tag, "setIjkOption error, mMediaPlayer is null");
        } else {
            asIjkPlayer().setOption(category, name, value);
        }

    }

    public void setIjkOption(int category, String name, long value) {
        if (this.mediaPlayer == null) {
            ALog.e(this.tag, "setIjkOption error, mMediaPlayer is null");
        } else {
            asIjkPlayer().setOption(category, name, value);
        }

    }

    public boolean isPrepared() {
        return this.prepared;
    }

    /**
     * Corrects settings in place and sends 1101 for each correction. Buffering outside 0..5000 ms
     * becomes 0. Live catch-up outside 200..10000 ms becomes 6000, and if catch-up minus buffering
     * is under 100 both reset: catch-up 3000 with buffering 2950 gives 6000 and 0. A timeout
     * outside 5..300 s becomes 30, and framedrop outside -1..120 becomes 3.
     */
    private void validateOptions(Uri uri) {
        int bufferingTimeMs = this.settings.getBufferingTimeInMs();
        if (bufferingTimeMs < 0 || bufferingTimeMs > 5000) {
            this.settings.setBufferingTimeInMs(0);
            this.notifyStatus(1101);
        }

        if (this.settings.isLive() && this.settings.isUsingCatchLiveDelay()) {
            int catchDelayTimeInMs = this.settings.getCatchLiveDelayTimeInMs();
            if (catchDelayTimeInMs < 200 || catchDelayTimeInMs > 10000) {
                this.settings.setCatchLiveDelayTimeInMs(6000);
                this.notifyStatus(1101);
            }

            if (this.settings.getCatchLiveDelayTimeInMs() - this.settings.getBufferingTimeInMs() < 100) {
                this.settings.setCatchLiveDelayTimeInMs(6000);
                this.settings.setBufferingTimeInMs(0);
                this.notifyStatus(1101);
            }
        }

        if (this.settings.isEnableConnectionTimeout()) {
            int connectionTimeoutSecond = this.settings.getConnectionTimeoutInSecond();
            if (connectionTimeoutSecond < 5 || connectionTimeoutSecond > 300) {
                this.settings.setConnectionTimeoutInSecond(30);
                this.notifyStatus(1101);
            }
        }

        int framedrop = this.settings.getFramedrop();
        if (framedrop < -1 || framedrop > 120) {
            this.settings.setFramedrop(3);
            this.notifyStatus(1101);
        }

        // Either mp4 bound out of range resets both: a minimum of 2000 yields 3000 and 60000.
        if (this.settings.getMinMp4RecodingTimeInMs() < 3000 || this.settings.getMaxMp4RecodingTimeInMs() > 60000) {
            this.settings.setMinMp4RecodingTimeInMs(3000);
            this.settings.setMaxMp4RecodingTimeInMs(60000);
            this.notifyStatus(1101);
        }

        // Either gif bound out of range sets the gif maximum to 30000.
        if (this.settings.getMinGifRecodingTimeInMs() < 100 || this.settings.getMaxGifRecodingTimeInMs() > 30000) {
            this.settings.setMaxGifRecodingTimeInMs(30000);
            this.notifyStatus(1101);
        }

        // A live stream has the local cache turned off. A VOD source that isHlsOrTs does not match
        // gets the ijkio:cache:ffio: prefix once; the contains check stops the prefix from
        // stacking when the same URI is opened again.
        if (this.settings.isLive() && this.settings.isUsingLocalCache()) {
            this.settings.setUsingLocalCache(false);
            this.notifyStatus(1101);
        } else if (this.settings.isUsingLocalCache() && !this.isHlsOrTs() && !uri.toString().contains("ijkio:cache:ffio:")) {
            this.uri = Uri.parse("ijkio:cache:ffio:" + uri.toString());
        }

    }

    /**
     * Captures the play state unless keepPause already holds one, marks the native player as in
     * the background, and pauses unless background play is enabled. Without background recording,
     * an active recording is stopped at once: under 3000 ms with the too-short reason, under 60000
     * ms normally, and at 60000 ms or more it keeps running.
     */
    public void onPause() {
        if(!keepPause){
            savedState = getCurrentPlayState();
        }
        this.setBackground(true);
        if (!this.settings.isEnableBackgroundPlay()) {
            if (this.isInPlaybackState()) {
                this.pause();
            }
        }

        if (!this.settings.isEnableBackgroundRecoding()) {
            if (this.isFileRecoding()) {
                if (this.getFileRecodingCurrentDuration() < 3000) {
                    this.stopRecordingInstantInternal(Record.RecordStopReason.PERIOD_NOT_ENOUGH);
                } else if (this.getFileRecodingCurrentDuration() < 60000) {
                    this.stopRecordingInstantInternal(Record.RecordStopReason.NORMAL);
                }
            }
        }

    }


    public void onResume() {
        // Marks the view as in the foreground before the restore, so that restoreLastStateIfNeed
        // passes its background check.
        this.setBackground(false);
        restoreLastStateIfNeed();
    }

    public void onStart() {
    }

    /**
     * Hands the player to the service when the host stops; the player keeps its state.
     */
    public void onStop() {
        ALog.i(tag, "onStop", true);
        attachPlayer();
    }

    /**
     * Releases the player and clears targetState, empties and stops the service, and stops the
     * bit-rate thread. It then clears sInstance so that the next view's init does not destroy this
     * one again, and finally lets the cache manager check the data and map pair for the last URI.
     */
    public synchronized void onDestroy() {
        ALog.i(this.tag, "onDestroy", true);
        this.release(true);
        this.clearPlayer();
        MediaPlayerService.stop(getContext());
        if (this.bitRateThread != null && this.bitRateThread.isAlive()) {
            this.bitRateThread.interrupt();
            this.bitRateThread.setRunning(false);
        }
        this.bitRateThread = null;
        sInstance = null;
        if (this.settings != null && this.settings.isUsingLocalCache() && cacheManager != null && uri != null) {
            cacheManager.checkPair(uri.toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        ALog.e(this.tag, "onRestoreInstanceState");
        this.notifyStatus(1103);
    }

    /**
     * The statistics getters below return zero when there is no player and otherwise read straight
     * from the native player.
     */
    public int getVideoDecoder() {
        return this.mediaPlayer == null ? 0 : asIjkPlayer().getVideoDecoder();
    }

    public float getVideoOutputFramesPerSecond() {
        return this.mediaPlayer == null ? 0.0F : asIjkPlayer().getVideoOutputFramesPerSecond();
    }

    public float getVideoDecodeFramesPerSecond() {
        return this.mediaPlayer == null ? 0.0F : asIjkPlayer().getVideoDecodeFramesPerSecond();
    }

    public long getVideoCachedDuration() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getVideoCachedDuration();
    }

    public long getAudioCachedDuration() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getAudioCachedDuration();
    }

    public long getVideoCachedBytes() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getVideoCachedBytes();
    }

    public long getAudioCachedBytes() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getAudioCachedBytes();
    }

    public long getVideoCachedPackets() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getVideoCachedPackets();
    }

    public long getAudioCachedPackets() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getAudioCachedPackets();
    }

    public long getBitRate() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getBitRate();
    }

    public long getTcpSpeed() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getTcpSpeed();
    }

    /**
     * 获取最近一次seekTo()操作的耗时时长
     */
    public long getSeekLoadDuration() {
        return this.mediaPlayer == null ? 0L : asIjkPlayer().getSeekLoadDuration();
    }

    /**
     * 获取prepare所耗时长
     */
    public long getLoadCost() {
        return loadCost;
    }

    /**
     * 获取首屏耗时
     */
    public long getFirstScreenCost() {
        return firstScreenCost;
    }

    public long getSeekCost() {
        return seekCost;
    }

    public int getVideoWidth() {
        return this.videoWidth;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public int getVideoSarNum() {
        return this.mediaPlayer == null ? 0 : asIjkPlayer().getVideoSarNum();
    }

    public int getVideoSarDen() {
        return this.mediaPlayer == null ? 0 : asIjkPlayer().getVideoSarDen();
    }

    public MediaMetaEntry getMediaMetaEntry() {
        return this.mediaPlayer == null ? null : (new MediaMetaParser(asIjkPlayer())).parse();
    }

    public int getLastSeekWhenPrepared() {
        return this.seekWhenPrepared;
    }

    /**
     * Static, and it loads the native libraries first, so it works before any view exists.
     */
    public static int getCNCLibType(){
        IjkMediaPlayer.loadLibrariesOnce(null);
        return IjkMediaPlayer.getCNCLibType();
    }

    public long getTotalLoadedData() {
        return this.mediaPlayer != null ? asIjkPlayer().getTotalDataTillStop() : 0L;
    }

    public void setOnStatusCodeEventListener(OnStatusCodeEventListener statusCodeListener) {
        this.statusCodeListener = statusCodeListener;
    }

    /**
     * Converts native error codes into status codes. 3441 to 3444 pass through unchanged. The HTTP
     * errors map to 400, 401, 403 and 404, other 4xx to 499, server errors to 599, and proxy
     * errors to 1116. Otherwise the absolute value picks the code: -110 gives 3403, 2 gives 3402,
     * and 5 or 101 give 1503. Any other code sends nothing, and 3441 additionally sends 5441.
     */
    private void handleErrorCode(int code) {
        int realErr = 0;
        if (code != 3441 && code != 3442 && code != 3443 && code != 3444) {
            if (code == PlayEvent.AVERROR_HTTP_BAD_REQUEST) {
                realErr = 400;
            } else if (code == PlayEvent.AVERROR_HTTP_UNAUTHORIZED) {
                realErr = 401;
            } else if (code == PlayEvent.AVERROR_HTTP_FORBIDDEN) {
                realErr = 403;
            } else if (code == PlayEvent.AVERROR_HTTP_NOT_FOUND) {
                realErr = 404;
            } else if (code == PlayEvent.AVERROR_HTTP_OTHER_4XX) {
                realErr = 499;
            } else if (code == PlayEvent.AVERROR_HTTP_SERVER_ERROR) {
                realErr = 599;
            } else if (code != PlayEvent.CNC_AVERROR_SOCKS5_PROXY_ERROR && code != PlayEvent.CNC_AVERROR_SOCKS4_PROXY_ERROR) {
                switch (Math.abs(code)) {
                    case 2:
                        realErr = 3402;
                        break;
                    case 5:
                        realErr = 1503;
                        break;
                    case 101:
                        realErr = 1503;
                        break;
                    case 110:
                        realErr = 3403;
                        break;
                }
            } else {
                realErr = 1116;
            }
        } else {
            realErr = code;
        }

        if (realErr != 0) {
            this.notifyStatus(realErr);
            if (realErr == 3441){
                this.notifyStatus(5441);
            }
        }

    }

    public String getUrl() {
        return this.uri != null ? this.uri.toString() : "";
    }

    public long getSeekStartTime() {
        return this.seekStartTime;
    }

    public long getSeekEndTime() {
        return this.seekEndTime;
    }

    /**
     * Only a texture render view can supply a bitmap; every other case sends 1113 and returns
     * null.
     */
    public Bitmap getVideoViewScreenShot() {
        if (this.renderView != null && this.renderView instanceof TextureRenderView) {
            ALog.d(this.tag, "getVideoViewScreenShot TextureRenderView");
            if (Build.VERSION.SDK_INT >= 14) {
                return ((TextureRenderView) this.renderView).getBitmap();
            }
        }
        this.notifyStatus(1113);
        return null;
    }

    /**
     * Offsets are reported only for a texture render view; any other case gives 0.
     */
    public int getRenderViewTopHeight() {
        return this.renderView != null && this.renderView instanceof TextureRenderView ? this.renderView.getView().getTop() : 0;
    }

    public int getRenderViewToLeft() {
        return this.renderView != null && this.renderView instanceof TextureRenderView ? this.renderView.getView().getLeft() : 0;
    }

    /**
     * Reopens with the H.264 URL and requests playback. When no H.264 URL is set, an empty string
     * is parsed; checkSource rejects it with 1108 unless the local cache is on.
     */
    void fallbackToH264() {
        this.release(true);
        this.setVideoURI(Uri.parse(this.getH264VideoUrl()));
        this.start();
    }

    /**
     * Maps settings levels 0, 1 and 2 to native levels 2, 5 and 8; any other value gives 2.
     */
    private int toIjkLogLevel(int alogLogLevel) {
        byte ijkLogLevel = 2;
        switch (alogLogLevel) {
            case 0:
                ijkLogLevel = 2;
                break;
            case 1:
                ijkLogLevel = 5;
                break;
            case 2:
                ijkLogLevel = 8;
        }

        return ijkLogLevel;
    }

    /**
     * Maps settings levels 0, 1 and 2 to logger levels 0, 3 and 5; any other value gives 0.
     */
    private int toAlogLevel(int logLevel) {
        byte level = 0;
        switch (logLevel) {
            case 0:
                level = 0;
                break;
            case 1:
                level = 3;
                break;
            case 2:
                level = 5;
        }

        return level;
    }

    /**
     * Does nothing without a player, so inBackground changes only when a player exists.
     */
    private void setBackground(boolean isBackground) {
        if (this.mediaPlayer != null) {
            this.inBackground = isBackground;
            asIjkPlayer().setBackgroundOrFront(isBackground);
        }

    }

    /**
     * Uses the configured path, or a "recoding" folder under the storage directory that
     * StorageUtil2 returns. That fallback is written back into settings when writable, so
     * startRecording finds it later. It then deletes temporary SEI files with the suffix
     * startRecording adds.
     */
    private boolean initRecordingPath() {
        File recodingDir = null;
        String filePath = this.settings.getFileRecodingPath();
        if (!TextUtils.isEmpty(filePath)) {
            recodingDir = new File(filePath);
        } else {
            File dir = StorageUtil2.getStorageDir(mAppContext);
            if (dir != null) {
                recodingDir = new File(dir, "recoding");
            }
        }

        boolean canWrite = false;
        if (recodingDir != null) {
            if (!recodingDir.exists()) {
                recodingDir.mkdir();
            }

            canWrite = recodingDir.canWrite();
            if (canWrite && TextUtils.isEmpty(filePath)) {
                this.settings.setFileRecodingPath(recodingDir.getAbsolutePath());
            }
        }

        if (!canWrite) {
            ALog.e(this.tag, "初始化录制路径出错，无效路径");
            return false;
        } else {
            // remove temporary SEI text files left over from earlier recordings
            File[] files;
            int count = (files = recodingDir.listFiles()).length;

            for (int index = 0; index < count; ++index) {
                File f = files[index];
                if (f.isFile() && f.getName().endsWith(".cncmediaplayer.tmpSeiText")) {
                    f.delete();
                }
            }

            return true;
        }
    }

    public int getCurrentPlayState() { return playState;}

    public boolean isPlayingState(int state) { return state == STATE_PLAYING;}


    /**
     * Captures the current state if none is saved, and pauses when the flag is set. Clearing the
     * flag does not resume anything; playback comes back on the next restoreLastStateIfNeed, for
     * example from onResume.
     */
    public void setKeepPause(boolean keepPause) {
        this.keepPause = keepPause;
        if(savedState == 0){
            savedState = getCurrentPlayState();
        }
        if(keepPause){
            pause();
        }
    }


    /**
     * Runs in the foreground, or in the background when background play is allowed, and never
     * while keepPause is set. It starts again only if the saved state was PLAYING. savedState is
     * cleared only once the player is usable, so a call during preparing keeps it for a later
     * call.
     */
    public void restoreLastStateIfNeed() {
        if ((!inBackground || settings.isEnableBackgroundPlay()) && !keepPause) {
            if(isInPlaybackState()){
                if(savedState == STATE_PLAYING){start();}
                savedState = 0;
            }
        }
    }



    /**
     * Falls back to raw epoch milliseconds when no format has been set up.
     */
    protected String getCurrentDataString() {
        return dateFormat != null ? dateFormat.format(new Date(System.currentTimeMillis())) : "" + System.currentTimeMillis();
    }

    /**
     * Does nothing unless hardware HEVC is enabled.
     */
    public void checkHevcSupportFromServer() {
        if (CNCSDKSettings.getInstance().isUsingHWHevcAvc()) {
            HevcSupportChecker.init();
            new HevcSupportChecker();
            HevcSupportChecker.checkFromServer(mAppContext);
        }
    }

    /**
     * Never returns null: both null and "" give "".
     */
    private String getH264VideoUrl() {
        return TextUtils.isEmpty(this.h264Url) ? "" : this.h264Url;
    }

    /**
     * 当启用HEVC硬解时，需要调用此函数告知播放器关联的H.264码流地址
     * @param h264Url H.264码流地址
     */
    public void setH264VideoUrl(String h264Url) {
        // Ignored unless hardware HEVC is enabled, so the URL must be set after that setting is
        // on.
        if (CNCSDKSettings.getInstance().isUsingHWHevcAvc()) {
            this.h264Url = h264Url;
        }

    }

    /**
     * Chooses a source from the stored state read with argument 1. -1 opens H.264, 1 opens the
     * HEVC URL, and 0 asks HwCodecSupport right now. 2 opens H.264 and, unless the retest is
     * skipped, probes support five times, storing 1 on a majority (3 of 5 successes) and -1
     * otherwise. Any other value opens nothing.
     */
    private void selectHwPath(String url) {
        //检查硬解是否支持
        switch (HwHevcPrefs.getState(mAppContext, 1)){
            case -1:
                setVideoURI(Uri.parse(getH264VideoUrl()));
                break;
            case 0:
                boolean canHwDecode = HwCodecSupport.isHevcHwDecodeSupported();
                if (canHwDecode) {
                    setVideoURI(Uri.parse(url));
                } else {
                    setVideoURI(Uri.parse(getH264VideoUrl()));
                }
                break;
            case 1:
                setVideoURI(Uri.parse(url));
                break;
            case 2:
                setVideoURI(Uri.parse(getH264VideoUrl()));
                if (HwHevcPrefs.shouldSkipRetest(mAppContext)) {
                    HwHevcPrefs.setState(mAppContext, -1, 1);
                }else {
                    int success = 0;
                    int failed = 0;
                    for (int i = 0; i < 5; i++) {
                        if (HwCodecSupport.isHevcHwDecodeSupported()) {
                            success++;
                        } else {
                            failed++;
                        }
                    }
                    if (success > failed) {
                        HwHevcPrefs.setState(mAppContext, 1, 1);
                    } else {
                        HwHevcPrefs.setState(mAppContext, -1, 1);
                    }
                }

                // After a retest, a state of 1 or 0 read with argument 0 sends report 2 once;
                // markReported prevents repeats.
                int hwhcv = HwHevcPrefs.getState(mAppContext, 0);
                if (hwhcv == 1 || hwhcv == 0) {
                    if (!HwHevcPrefs.hasReported(mAppContext)) {
                        HevcSupportChecker.report(2);
                        HwHevcPrefs.markReported(mAppContext);
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 鉴权查询接口
     * @return 鉴权是否成功
     */
    private boolean checkAuth(){
        // A result of -1 or -2 fails without a status here, 0 fails with status 2001, and any
        // other value passes.
        boolean ret = false;
        switch (CNCMediaPlayerAuthentication.checkValid(getContext().getApplicationContext(), this.validListener)) {
            case -2:
            case -1:
                break;
            case 0:
                this.notifyStatus(2001);
                break;
            default:
                ALog.d(tag,"鉴权成功");
                ret = true;
        }

        return ret;
    }

    /**
     * 检查播放地址是否合法
     */
    private boolean checkSource() {
        // With the local cache on, only a null URI is rejected; otherwise a null URI or one with
        // an empty path sends 1108.
        if (settings.isUsingLocalCache()) {
            if (uri == null){
                notifyStatus(1108);
                return false;
            }
        } else {
            if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                notifyStatus(1108);
                return false;
            }
        }
        return true;
    }

    /**
     * When GeneralEvent has no text for the code, dispatchStatus neither logs nor calls the
     * listener.
     */
    private void notifyStatus(int event) {
        dispatchStatus(event, GeneralEvent.getEventString(event));
    }

    private void dispatchStatus(int event, String msg) {
        if (msg != null) {
            ALog.i(tag, "[状态码] " + event + ": " + msg);
            if (this.statusCodeListener != null) {
                this.statusCodeListener.onStatusCodeCallback(event, msg);
            }
        }

    }

    /**
     * A null listener is ignored. The stored one is used by the next focus request in openVideo
     * and the abandon in release.
     */
    public void setAudioFocusChangeListene(AudioManager.OnAudioFocusChangeListener listener) {
        if(listener != null){
            audioFocusListener = listener;
        }

    }

    /**
     * Affects only the current player; a reopened player starts with its own default volume.
     */
    public void setMute(boolean mute) {
        if (this.mediaPlayer != null) {
            if (mute) {
                this.mediaPlayer.setVolume(0.0F, 0.0F);
            } else {
                this.mediaPlayer.setVolume(1.0F, 1.0F);
            }
        }

    }

    /**
     * Forwards the speed to the native player. With no player, or a player that is neither an
     * IjkMediaPlayer nor its texture wrapper, it logs and returns false, so speed changes need an
     * open player.
     */
    public boolean setSpeed(float speed) {
        if ((!(speed <= 0.0f) && !(speed > 32.0f)) || mediaPlayer != null) {
            if (!(mediaPlayer instanceof IjkMediaPlayer || mediaPlayer instanceof TextureMediaPlayer)) {
                ALog.e(tag, "mMediaPlayer is not IjkMediaPlayer");
                return false;
            }
            ALog.d(tag, "speed value=" + speed);
            asIjkPlayer().setSpeed(speed);
            return true;
        } else {
            ALog.e(tag, "mMediaPlayer is null");
            return false;
        }
    }

    public void setOnAudioDataListener(IjkMediaPlayer.OnAudioPCMListener listener) {
        this.audioPcmListener = listener;
    }

    public void setOnVideoDataListener(IjkMediaPlayer.OnVideoRawDataListener listener) {
        this.videoRawDataListener = listener;
    }

    /**
     * 设置循环播放
     */
    public void setLooping(boolean loop) {
        // Affects only the current player; the flag is not stored for the next one.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(loop);
        }
    }

    public int getVideoRotation(){
        return videoRotation;
    }

    /**
     * Cached after the first successful read; it reads the telephony id only with READ_PHONE_STATE
     * granted and returns the current value, possibly empty, otherwise.
     */
    @SuppressLint("MissingPermission")
    public String getImei() {
        if (imei == null || "".equals(imei)) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            }
        }
        return imei;
    }

    /**
     * 设置qos上报使用的设备标识
     *
     * @param imei 设备唯一标识符
     */
    public void setImei(String imei) {
        // QoS receives the id before the local copy changes, and getImei then returns it without
        // reading telephony.
        QosProcedure.setImei(imei);
        this.imei = imei;
    }

    /**
     * Links the surface lifecycle to the player. Each event is ignored unless it comes from the
     * current render view, so events from a replaced view cannot touch the player.
     */
    private IRenderView.RenderCallback renderCallback = new IRenderView.RenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull IRenderView.SurfaceHolderHandle holder, int format, int w, int h) {
            if (holder.getRenderView() != renderView) {
                ALog.e(tag, "onSurfaceChanged: unmatched render callback\n");
            } else {
                // Starts when targetState is PLAYING (3) and the surface either need not wait for
                // resize or already matches the video size, replaying any pending seek first.
                surfaceWidth = w;
                surfaceHeight = h;
                boolean isValidState = targetState == 3;
                boolean hasValidSize = !renderView.shouldWaitForResize() || videoWidth == w && videoHeight == h;
                if (mediaPlayer != null && isValidState && hasValidSize) {
                    if (seekWhenPrepared > 0) {
                        seekTo(seekWhenPrepared);
                    }

                    start();
                }

            }
        }

        @Override
        public void onSurfaceCreated(@NonNull IRenderView.SurfaceHolderHandle holder, int width, int height) {
            if (holder.getRenderView() != renderView) {
                ALog.e(tag, "onSurfaceCreated: unmatched render callback\n");
            } else {
                // Keeps the holder for openVideo, then binds it to the existing player, or opens
                // the video now if a URI was set before the surface existed.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    bindSurface(mediaPlayer, holder);
                } else {
                    openVideo();
                }

            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.SurfaceHolderHandle holder) {
            if (holder.getRenderView() != renderView) {
                ALog.e(tag, "onSurfaceDestroyed: unmatched render callback\n");
            } else {
                // Clearing the holder stops openVideo from building a player without a surface;
                // the existing player keeps its position without a display.
                surfaceHolder = null;
                releaseWithoutStop();
            }
        }
    };

    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNumerator, int sarDenominator) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            sarNum = mp.getVideoSarNum();
            sarDen = mp.getVideoSarDen();
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(sarNum, sarDen);
                }

                requestLayout();
            }

        }
    };

    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            preparedTime = System.currentTimeMillis();
            loadCost = preparedTime - prepareStartTime;
            ALog.i(tag, "开始播放，时间=" + preparedTime + "ms， prepare耗时=" + loadCost + "ms");
            playState = STATE_PREPARED;
            prepared = true;
            if (mediaEventsListener != null) {
                mediaEventsListener.onMediaPrepared();
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            int seekToPosition = seekWhenPrepared;
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(sarNum, sarDen);
                    if (!renderView.shouldWaitForResize() || surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                        if (targetState == 3) {
                            start();
                        } else if (!isPlaying() && seekToPosition == 0 && getCurrentPosition() > 0) {
                            ;
                        }
                    }
                }
            } else if (targetState == 3) {
                start();
            }
            // Sent after every prepare, whether or not playback started.
            notifyStatus(5401);
            if (settings != null && settings.isLive() && settings.isUsingCatchLiveDelay() && bufferHandler != null) {
                bufferHandler.sendEmptyMessageDelayed(1, 500L);
            }

        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            CNCVideoView.this.playState = STATE_PLAYBACK_COMPLETED;
            CNCVideoView.this.targetState = STATE_PLAYBACK_COMPLETED;
            if (CNCVideoView.this.isFileRecoding()) {
                CNCVideoView.this.stopRecordingAsync(Record.RecordStopReason.PLAY_END);
            }

            if (CNCVideoView.this.mediaEventsListener != null) {
                CNCVideoView.this.mediaEventsListener.onMediaCompletion();
            }

        }
    };

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case 10001:
                    ALog.d(tag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    videoRotation = extra;
                    if (renderView != null) {
                        renderView.setVideoRotation(extra);
                    }
                    break;
                // 701 and 702 are the standard buffering start and end codes; the buffering flag
                // pauses catch-up in between.
                case 701:
                    buffering = true;
                    if (mediaEventsListener != null) {
                        mediaEventsListener.onBufferingStart();
                    }

                    qosProcedure.postEvent("BUFFERING_START", CNCVideoView.this);

                    break;
                case 702:
                    buffering = false;
                    if (mediaEventsListener != null) {
                        mediaEventsListener.onBufferingEnd();
                    }

                    qosProcedure.postEvent("BUFFERING_END", CNCVideoView.this);
                    break;
                case 800:
                    ALog.d(tag, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case 801:
                    ALog.d(tag, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case 802:
                    ALog.d(tag, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case 901:
                    ALog.d(tag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case 902:
                    ALog.d(tag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case 700:
                    ALog.i(tag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case 10002:
                    ALog.i(tag, "首帧音频渲染");
                    break;
                case 703:
                    ALog.d(tag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                // Code 3 is the first rendered video frame. firstScreenCost is measured from
                // prepareStartTime, so it includes the prepare time. The bit-rate thread is
                // created once and started only for live QoS reporting.
                case 3:
                    firstScreenCost = System.currentTimeMillis() - prepareStartTime;
                    ALog.i(tag, "首帧视频渲染，首屏耗时=" + firstScreenCost);
                    qosProcedure.postEvent("DECODE_TO_SHOW_FIRST", CNCVideoView.this);

                    if (settings.isEnableQos() && qosProcedure instanceof LiveQosReporter) {

                        if (bitRateThread == null) {
                            bitRateThread = new BitRateThread(CNCVideoView.this,qosProcedure);
                        }

                        if (!bitRateThread.isAlive()) {
                            bitRateThread.start();
                        }
                    }
                    if (settings.isUsingLocalCache() && cacheManager != null) {
                        cacheManager.makeFileCacheSafely(uri.toString());
                    }

                    break;
                case 99800:
                    ALog.w(tag, "视频参数发生变化");
                    break;
                case 99801:
                    ALog.w(tag, "音频参数发生变化");
                    break;
                case 99802:
                    ALog.w(tag, "播放过程中发现新的音视频流");
                    break;
                case 99990:
                    notifyStatus(1114);
                    break;
                // Recording finished: the file size is -1 when the file is missing. The stop
                // reason is the one set by the last stop call or by info 99996.
                case 99994:
                    long fileSize = -1L;
                    File recordingFile = new File(recordPath);
                    if (recordingFile.exists() && recordingFile.isFile()) {
                        fileSize = recordingFile.length();
                    }

                    String str = "录制正常完成，文件名 = " + recordPath + ",视频时长 = " + extra + " ms,文件大小 = " + fileSize + " byte,原因："
                            + recordStopReason.getReasonString();
                    if (fileRecodingListener != null) {
                        fileRecodingListener.onFileRecodingSucceed(recordPath, extra, fileSize, recordStopReason);
                    }

                    dispatchStatus(1003, str);
                    break;
                case 99998:
                    ALog.i(tag, "首次媒体数据到达");
                    qosProcedure.postEvent("MEDIADATA_ARRIVE", CNCVideoView.this);

                    break;
                case 99995:
                    stopRecordingAsync(Record.RecordStopReason.UNKNOW);
                    break;
                // Extra 1 only records the overlong reason for the coming result. Extra 2 reports
                // a failure, using the too-short reason unless a different reason was already set.
                case 99996:
                    if (extra == 1) {
                        recordStopReason = Record.RecordStopReason.PERIOD_EXCEEDS;
                    } else if (extra == 2) {
                        if (recordStopReason == Record.RecordStopReason.NORMAL) {
                            recordStopReason = Record.RecordStopReason.PERIOD_NOT_ENOUGH;
                        }

                        String noMsg = "录制失败，原因：" + recordStopReason.getReasonString();
                        dispatchStatus(1110, noMsg);
                        if (fileRecodingListener != null) {
                            fileRecodingListener.onFileRecodingFailed(recordPath, recordStopReason);
                        }
                    }
                    break;
                // Native error details are converted into status codes by handleErrorCode.
                case 99999:
                    handleErrorCode(extra);
                    break;
            }

            if (mediaEventsListener != null) {
                mediaEventsListener.onMediaInfo(what, extra);
            }
            return true;
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            CNCVideoView.this.playState = STATE_ERROR;
            CNCVideoView.this.targetState = STATE_ERROR;
            if (CNCVideoView.this.isFileRecoding()) {
                CNCVideoView.this.stopRecordingAsync(Record.RecordStopReason.PLAY_END);
            }
            if (CNCVideoView.this.mediaEventsListener != null) {
                CNCVideoView.this.mediaEventsListener.onMediaError(framework_err, impl_err);
                if (Math.abs(impl_err) == 110){
                    //Timeout Error
                    CNCVideoView.this.qosProcedure.postEventWithReason("PLAY_STOP", CNCVideoView.this, QosProcedure.StopReason.TIMEOUT.toString());
                } else {
                    CNCVideoView.this.qosProcedure.postEventWithReason("PLAY_STOP", CNCVideoView.this, QosProcedure.StopReason.DATA_ERR.toString());
                }
            }

            return true;
        }
    };


    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            CNCVideoView.this.bufferPercentage = percent;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            CNCVideoView.this.seekEndTime = System.currentTimeMillis();
            CNCVideoView.this.seekCost = CNCVideoView.this.seekEndTime - CNCVideoView.this.seekStartTime;

            if (!CNCVideoView.this.settings.isLive()){
                try {
                    ((VodQosProcedure)qosProcedure).postEvent("SEEKING_END", CNCVideoView.this);
                } catch (Exception e) {
                    ALog.e(tag, e.getMessage());
                }
            }

        }
    };

    private IMediaPlayer.OnSeiTextListener seiListener = new IMediaPlayer.OnSeiTextListener() {
        @Override
        public void onSeiText(IMediaPlayer mp, String text) {
            if (CNCVideoView.this.seiTextListener != null) {
                CNCVideoView.this.seiTextListener.onSeiText(mp, text);
            }

        }
    };

    private IjkMediaPlayer.OnAudioPCMListener audioPcmProxy = new IjkMediaPlayer.OnAudioPCMListener() {
        @Override
        public void onAudioPCMAvailable(IMediaPlayer mp, ByteBuffer pcm, int bytes, long cts, int channels, int sampleRate, int bitsPerSample) {
            if (audioPcmListener != null) {
                audioPcmListener.onAudioPCMAvailable(mp, pcm, bytes, cts, channels, sampleRate, bitsPerSample);
            }

        }
    };

    private IjkMediaPlayer.OnVideoRawDataListener videoRawProxy = new IjkMediaPlayer.OnVideoRawDataListener() {
        @Override
        public void onVideoRawDataAvailable(IMediaPlayer mp, ByteBuffer pcm, int bytes, long cts, int w, int h, int fmt) {
            if (videoRawDataListener != null) {
                videoRawDataListener.onVideoRawDataAvailable(mp, pcm, bytes, cts, w, h, fmt);
            }

        }
    };

    /**
     * onIsHevcStream records the stream type for the two checks below. When hardware decoding is
     * unsupported on an HEVC stream and the stored state is 1, a failure is counted, with report 2
     * on the first one, and state 2 is stored so that selectHwPath retests next time. The view
     * then falls back to H.264. Status 3441 is sent in every case.
     */
    private OnHevcDecoderListener hevcDecoderListener = new OnHevcDecoderListener() {
        @Override
        public void onIsHevcStream(boolean isHevcStream) {
            ALog.d(tag, "onIsHevcStream: " + isHevcStream);
            CNCVideoView.this.hevcStream = isHevcStream;
        }

        @Override
        public void onHevcHwDecoderSupported(boolean supported) {
            ALog.d(tag, "onHevcHwDecoderSupported: " + supported);
            if (!supported && CNCVideoView.this.hevcStream) {
                if (HwHevcPrefs.getState(CNCVideoView.mAppContext, 1) == 1) {
                    int failedCnts = HwHevcPrefs.getFailedTimes(CNCVideoView.mAppContext);
                    ALog.d("failedTimes,", "" + failedCnts);
                    if (failedCnts == 0) {
                        HevcSupportChecker.report(2);
                    }

                    HwHevcPrefs.addFailedTime(CNCVideoView.mAppContext);
                    HwHevcPrefs.setState(CNCVideoView.mAppContext, 2, 1);
                }

                CNCVideoView.this.fallbackToH264();
            }

            CNCVideoView.this.notifyStatus(3441);
        }

        @Override
        public void OnHevcHwDecodeSuccess(boolean hasDecodedSuccess, String codecInfo) {
            ALog.d(tag, "OnHevcHwDecodeSuccess：" + hasDecodedSuccess + " codecinfo: " + codecInfo);
            // A successful HEVC decode clears a recorded failure count, with report 1, and for
            // states 2 or 0 sends report 1 once, guarded by markReported.
            if (hasDecodedSuccess && CNCVideoView.this.hevcStream) {
                int result = HwHevcPrefs.getState(CNCVideoView.mAppContext, 0);
                if (HwHevcPrefs.getFailedTimes(CNCVideoView.mAppContext) != 0) {
                    HevcSupportChecker.report(1);
                    HwHevcPrefs.clearFailedTimes(CNCVideoView.mAppContext);
                }

                if ((result == 2 || result == 0) && !HwHevcPrefs.hasReported(CNCVideoView.mAppContext)) {
                    HevcSupportChecker.report(1);
                    HwHevcPrefs.markReported(CNCVideoView.mAppContext);
                }
            }

        }
    };

    /**
     * onComplete with -2 is handled as an error. onError ignores 0; any other result is converted
     * by getErrorCode and sent both as a status and as onMediaError with framework code 0.
     */
    private ValidListener validListener = new ValidListener() {
        @Override
        public void onComplete(int result, String message) {
            if (result == -2) {
                this.onError(result, message);
            }
        }

        @Override
        public void onInfo(int result, String message) {
        }

        @Override
        public void onError(int result, String message) {
            switch(result){
                case 0:
                    break;
                default:
                    CNCVideoView.this.notifyStatus(CNCMediaPlayerAuthentication.getErrorCode(result));
                    if (mediaEventsListener != null) {
                        mediaEventsListener.onMediaError(0,CNCMediaPlayerAuthentication.getErrorCode(result));
                    }
            }
        }
    };
}
