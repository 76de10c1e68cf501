/*
 * A process-wide singleton that owns the shared WebRTC resources (root EGL context, PCFactory,
 * drawer and audio manager) and builds push and pull peer connection clients from one MediaConfig.
 * init() must run before any create call or getEglContext(), since those read fields that only
 * init() sets. release() frees the shared objects and clears the context so that init() can run
 * again. Each client gets PCParameters copied from the config, its own render view, the PCFactory
 * executor and the current listener, and is initialized before it is returned.
 */
package com.alberio.wsrtc.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.alberio.wsrtc.qos.PushUrlUtils;
import com.alberio.wsrtc.media.audio.AppRTCAudioManager;
import com.alberio.wsrtc.media.drawer.WSDrawer;
import com.alberio.wsrtc.sdk.WSSurfaceView;
import com.alberio.wsrtc.signal.SignalManager;
import com.alberio.wsrtc.utils.ALog;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.WSExtraSettings;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class MediaClientFactory {

    private static final String TAG = "MediaClientFactory";

    /**
     * Created lazily by getInstance() using double-checked locking.
     */
    private static MediaClientFactory mInstance;
    private MediaConfig mMediaConfig = null;
    private WSDrawer mDrawer;
    private MediaListener mMediaListener;

    private Context mContext;
    private EglBase rootEglBase;
    private PCFactory mWSPCFactory;
    private AppRTCAudioManager audioManager = null;

    /**
     * Guards the read of mHandler in runOnUiThread.
     */
    private final Object handlerLock = new Object();

    /**
     * Posts to the main looper; created in init() and set to null in release().
     */
    private Handler mHandler;


    private MediaClientFactory() {
    }

    /**
     * Static and independent of init(); it needs only a Context.
     */
    public static WSSurfaceView createRendererView(Context context) {
        ALog.i(TAG, "createRendererView ...");
        return new WSSurfaceView(context);
    }

    public static MediaClientFactory getInstance() {
        if (mInstance == null) {
            // Locks on SignalManager.class. The second null check keeps a single instance when two
            // threads both pass the first check.
            synchronized (SignalManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaClientFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns false when there is no handler, which is the case before init() and after release();
     * otherwise returns whether the main looper accepted the post.
     */
    private boolean runOnUiThread(final Runnable runnable) {
        synchronized (handlerLock) {
            if (mHandler == null) {
                return false;
            }
            return mHandler.post(runnable);
        }
    }

    /**
     * Valid only between init() and release(), because it dereferences mMediaConfig and
     * mWSPCFactory, which are null outside that window. Unlike createPushClient, it never assigns
     * videoCodecHwAcceleration.
     */
    public PullPCClient createPullClient(WSSurfaceView renderView) {
        ALog.d(TAG, "createPullClient ..." + renderView);
        PCParameters pcParameters = new PCParameters(
            mMediaConfig.captureToTextureEnabled,
            mMediaConfig.hasVideo,
            mMediaConfig.cameraId,
            mMediaConfig.videoResolution.getWidth(),
            mMediaConfig.videoResolution.getHeight(),
            mMediaConfig.fps,
            mMediaConfig.maxVideoBitrate,
            mMediaConfig.minVideoBitrate,
            renderView,
            mMediaConfig.appId,
            mMediaConfig.userId,
            mMediaConfig.audioSampleRate,
            mMediaConfig.disableAllAudioProcess,
            mMediaConfig.disableAEC,
            mMediaConfig.disableAGC,
            mMediaConfig.disableNS,
            mMediaConfig.disableHF,
            mMediaConfig.disableBitrateProtect,
            mMediaConfig.enableAac);

        PullPCClient client = new PullPCClient(
                mContext,
                rootEglBase,
                mWSPCFactory,
                mWSPCFactory.getExecutor(),
                pcParameters);
        // The factory hands its listener to a client only here, so a later setListener() on the
        // factory does not reach this client.
        client.setListener(mMediaListener);
        client.init();
        return client;
    }

    public PushPCClient createPushClient(VideoCapturer capturer, WSSurfaceView renderView) {
        PushPCClient client;
        ALog.d(TAG, "createPushClient ..." + renderView);

        PCParameters pcParameters = new PCParameters(
            mMediaConfig.captureToTextureEnabled,
            mMediaConfig.hasVideo,
            mMediaConfig.cameraId,
            mMediaConfig.videoResolution.getWidth(),
            mMediaConfig.videoResolution.getHeight(),
            mMediaConfig.fps,
            mMediaConfig.maxVideoBitrate,
            mMediaConfig.minVideoBitrate,
            renderView,
            mMediaConfig.appId,
            mMediaConfig.userId,
            mMediaConfig.audioSampleRate,
            mMediaConfig.disableAllAudioProcess,
            mMediaConfig.disableAEC,
            mMediaConfig.disableAGC,
            mMediaConfig.disableNS,
            mMediaConfig.disableHF,
            mMediaConfig.disableBitrateProtect,
            mMediaConfig.enableAac);

        // Field trials override the config: if either trial string is non-empty, hardware
        // acceleration is on only when the encode trial reads exactly "Enabled".
        String enableEncodeHW = PeerConnectionFactory.fieldTrialsFindFullName("WsRTC-Encode-HW");
        String enableDecodeHW = PeerConnectionFactory.fieldTrialsFindFullName("WsRTC-Decode-HW");
        ALog.i(TAG, "enableEncodeHw\uff1a" + enableEncodeHW + " enableDecodeHw:" + enableDecodeHW);

        if(!TextUtils.isEmpty(enableEncodeHW) || !TextUtils.isEmpty(enableDecodeHW)){
            if(enableEncodeHW.equals("Enabled")){
                pcParameters.videoCodecHwAcceleration = true;
            } else {
                pcParameters.videoCodecHwAcceleration = false;
            }
        } else {
            // With neither trial set, preferCodecMode 0 selects hardware and any other value, for
            // example 1, selects software.
            pcParameters.videoCodecHwAcceleration = mMediaConfig.preferCodecMode == 0 ? true: false;// 0:HW 1:SW default:HW
        }

        // Anchors pass appId and roomId joined by an underscore, so "app1" and "r9" give
        // "app1_r9"; all other clients pass null.
        if (mMediaConfig.isAnchor) {
            client = new PushPCClient(
                    mContext,
                    rootEglBase,
                    capturer,
                    mDrawer,
                    mWSPCFactory,
                    mWSPCFactory.getExecutor(),
                    pcParameters,
                    mMediaConfig.appId + "_" + mMediaConfig.roomId);
        } else {
            client = new PushPCClient(
                mContext,
                rootEglBase,
                capturer,
                mDrawer,
                mWSPCFactory,
                mWSPCFactory.getExecutor(),
                pcParameters,
                null);
        }
        client.setListener(mMediaListener);
        client.init();
        return client;
    }



    /**
     * Throws NullPointerException before init() and after release(), when rootEglBase is null.
     */
    public EglBase.Context getEglContext() {
        return rootEglBase.getEglBaseContext();
    }

    /**
     * The EGL root must exist before PCFactory.init() receives it. The default sample rate and the
     * MIC source are set before the audio manager starts, and the audio manager is started last.
     */
    public void init(Context context,
                     MediaConfig config,
                     WSDrawer drawer,
                     boolean isHwEnabled) {
        // Only the context check is locked, on the class object; the rest of init() runs without a
        // lock.
        synchronized (MediaClientFactory.class) {
            if (context == null) {
                throw new IllegalArgumentException("context must be not null.");
            }
            // Throws if the given Context is the same object currently stored; once release() sets
            // mContext to null, init() can run again.
            if (mContext == context) {
                throw new RuntimeException("MediaClientFactory had initialized.");
            }
            mContext = context;
        }
        if (null == config || null == drawer) {
            throw new IllegalArgumentException("These Parameters can't be null.");
        }

        // The application context replaces the caller's, so the singleton does not keep an
        // Activity alive.
        mContext = context.getApplicationContext();

        PushUrlUtils.init(mContext);

        mHandler = new Handler(mContext.getMainLooper());

        mMediaConfig = config;
        mDrawer = drawer;
        rootEglBase = EglBase.create();
        WebRtcAudioUtils.setDefaultSampleRateHz(mMediaConfig.audioSampleRate);
        mWSPCFactory = PCFactory.getInstance();
        mWSPCFactory.init(rootEglBase, mContext, isHwEnabled, null);
        // When all audio processing is disabled, recording uses the plain MIC source.
        if (mMediaConfig.disableAllAudioProcess) {
            WSExtraSettings.AudioRecordSettings.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        audioManager = AppRTCAudioManager.create(mContext);
        ALog.i(TAG, "Starting the audio manager...");
        audioManager.start(null);
    }

    /**
     * audioManager is null before init() and after release(), so this call throws then; the same
     * holds for setSpeakerphoneOn.
     */
    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * PCFactory is released before the EGL root it was initialized with. Fields are set to null,
     * and clearing mContext last lets a later init() pass its duplicate check.
     */
    public void release() {
        ALog.i(TAG, "release ...");

        mMediaConfig = null;
        mMediaListener = null;
        mHandler = null;

        if (mWSPCFactory != null) {
            mWSPCFactory.release();
            mWSPCFactory = null;
        }

        if(mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }

        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }

        if(audioManager != null){
            audioManager.stop();
            audioManager = null;
        }

        mContext = null;
        ALog.i(TAG, "release done ");
    }

    /**
     * Affects only clients created after this call.
     */
    public void setListener(MediaListener listener) {
        mMediaListener = listener;
    }

    public void setSpeakerphoneOn(boolean on) {
        ALog.i(TAG, "setSpeakerphoneOn:" + on);
        audioManager.setSpeakerphoneOn(on);
    }
}
