/*
 * Publishes the local camera and microphone to a media server over WebRTC and, when a room is
 * given, sends mix-control requests for that room. Public calls post their work to mExecutor,
 * where the factory, tracks and peer connection are created and used; init must run before
 * startPushStream because the peer connection adds the stream that init builds. A push creates a
 * peer connection and an offer, sets the offer locally, POSTs it as JSON to one URL from a
 * round-robin list, and applies the returned answer; HTTP failures retry against the next URL.
 * Three java.util.Timer instances drive stats polling, periodic room-status queries and a one-shot
 * ICE watchdog that restarts the push, while mix-control POSTs run one at a time on a dedicated
 * HandlerThread. Callers learn progress and results through MediaListener and MixControlListener.
 */
package com.alberio.wsrtc.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.alberio.wsrtc.media.drawer.WSDrawer;
import com.alberio.wsrtc.sdk.WSRtcUtils;
import com.alberio.wsrtc.sdk.WSSurfaceView;
import com.alberio.wsrtc.signal.sls.MixControlListener;
import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.WsAuthToken;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.WSExtraSettings;

/**
 * Builds on PCClient, whose isError flag, preferIsac, preferredVideoCodec, preferCodec and
 * setStartBitrate are used here. Most fields are written on mExecutor; the push URL state, attempt
 * counters and listeners are also touched from caller, timer and HTTP callback threads.
 */
public class PushPCClient extends PCClient {
    private static final String TAG = "PushPCClient";

    private static final int MAX_QUERYSTATUS_ATTEMPTS = 2;
    /**
     * mixControl compares this with a post-incremented counter, so three consecutive failed
     * non-status requests notify onError and the fourth is only logged.
     */
    private static final int MAX_MIX_CONTROL_ATTEMPTS = 2;
    private final ScheduledExecutorService mExecutor;
    private final PCObserver mPCObserver = new PCObserver();
    private final SDPObserver mSDPObserver = new SDPObserver();
    private final Context mContext;
    private final EglBase mEglBase;
    private PCParameters mPCParameters;
    private boolean mIsInitiator = true;
    private PeerConnectionFactory mPCFactory;
    private Timer mStatsTimer;
    private PCStatsStatisticWrapper mPushStats;
    private VideoCapturer mVideoCapturer;
    private boolean mVideoCapturerStarted = false;
    private VideoSource mVideoSource;
    private boolean mRenderVideo = true;
    private VideoTrack mLocalVideoTrack;
    private ProxyRenderer mLocalRendererProxy;
    private AudioSource mAudioSource;
    private boolean mEnableAudio = true;
    private AudioTrack mLocalAudioTrack;
    /**
     * A value of 1 selects a front-facing camera and mirrors the preview; any other value selects
     * a back-facing one. Each successful switch flips it between 0 and 1.
     */
    private int mCameraId = 1;
    private String mUserId;
    private String mRoom;
    /**
     * Counts failed offer POSTs since the last startPushStream; only the log message after the
     * sixth failure reads it.
     */
    private int mConnectionAttempts = 0;
    private boolean mIsPushing = false;
    private String mPushUrl;
    /**
     * Round-robin list of push endpoints; mPushUrlIndex below is the next slot that getPushUrl
     * will take.
     */
    private String[] mPushUrlArray;
    private int mQueryStatusAttempts = 0;
    private Timer mRoomStatusTimer;
    private int mPushUrlIndex = 0;
    private int mMixControlAttempts = 0;
    private String mMixControlUrl;
    private MediaListener mMediaListener;
    private MixControlListener mMixControlListener;
    private HandlerThread mMixHandlerThread;
    private Handler mMixRequestHandler;
    private WSSurfaceView mLocalRenderView;
    private MediaConstraints mSDPMediaConstraints;
    private MediaConstraints mPCConstraints;
    private MediaConstraints mAudioConstraints;
    private PeerConnection mPeerConnection;
    private RtpSender mLocalVideoSender;
    private Timer mICESateChangeTimer;
    private MediaStream mMediaStream;
    /**
     * Last ICE state seen by PCObserver; the watchdog log and the HTTP error path read it, and
     * that path stops retrying once the state is CONNECTED.
     */
    private PeerConnection.IceConnectionState mIceConnState;
    private WSDrawer mDrawer;
    /**
     * Offer accepted by onCreateSuccess for the current peer connection. While it is non-null,
     * further offers are dropped, until releasePeerConnectionInternal clears it.
     */
    private SessionDescription mLocalSdp;
    /**
     * Monitor for the pause between offer retries; stopPushStream notifies it to end the pause
     * early.
     */
    private Object mGetSDPLock = new Object();

    /**
     * Pause before re-sending the offer. Each failure passes it through
     * WSExtraSettings.SDPConnectionTimeoutMsSettings.updatePushLocalSDPTimeoutMs, which may change
     * it.
     */
    private int mSendLocalSdpTimeoutMs = 300;

    /**
     * videoCapturer may be null, in which case createMediaStreamInternal opens a Camera1 capturer.
     * A null room turns off the mix-control URL, the room-status timer and attempt handling.
     */
    public PushPCClient(Context context, EglBase eglBase, VideoCapturer videoCapturer, WSDrawer drawer,
                        PCFactory factory,
                        ScheduledExecutorService executor, PCParameters parameters,
                        String room) {

        if (context == null || eglBase == null || drawer == null || factory == null ||
                executor == null || parameters == null || parameters.wsSurfaceView == null) {
            throw new IllegalArgumentException("These Parameters can't be null.");
        }

        mContext = context;
        mExecutor = executor;
        mEglBase = eglBase;
        mVideoCapturer = videoCapturer;
        mDrawer = drawer;

        mPCParameters = parameters;
        mCameraId = parameters.cameraId;
        mLocalRenderView = parameters.wsSurfaceView;
        mRoom = room;

        // The factory is fetched on mExecutor, and every later use of mPCFactory in this class
        // also runs from tasks posted there.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPCFactory = factory.getFactory();
            }
        });
    }

    /**
     * Runs on mExecutor. mVideoSource must exist, which holds after init with video enabled. Only
     * the source's output format is adapted; the capturer itself is not touched.
     */
    private void changeCaptureFormatInternal(int width, int height, int framerate) {
        if (!mPCParameters.videoCallEnabled || isError || mVideoCapturer == null) {
            Log.e(TAG, "Failed to change capture format. Video: " + mPCParameters.videoCallEnabled + ". Error : " + isError);
            return;
        }
        ALog.i(TAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);
        mVideoSource.adaptOutputFormat(width, height, framerate);
    }

    /**
     * Reads mAudioConstraints, so createMediaConstraintsInternal must run first. The track starts
     * enabled or muted according to mEnableAudio, which setAudioEnabled may have set before the
     * track existed.
     */
    private AudioTrack createAudioTrack() {
        mAudioSource = mPCFactory.createAudioSource(mAudioConstraints);
        mLocalAudioTrack = mPCFactory.createAudioTrack("ARDAMSa0", mAudioSource);
        mLocalAudioTrack.setEnabled(mEnableAudio);
        return mLocalAudioTrack;
    }

    /**
     * Lets the surface view forward focus-area and zoom requests. Each request is posted to
     * mExecutor, so the capturer is only touched there.
     */
    private WSSurfaceView.CameraProxy createCameraProxy() {
        return new WSSurfaceView.CameraProxy() {
            @Override
            public void handleFocusMetering(final Rect focusArea) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleFocusMeteringInternal(focusArea);
                    }
                });
            }

            @Override
            public void handleZoom(final boolean isZoomIn) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleZoomInternal(isZoomIn);
                    }
                });
            }
        };
    }

    private void createMediaConstraintsInternal() {
        ALog.i(TAG, "createMediaConstraintsInternal...");
        // Create peer connection constraints.
        mPCConstraints = new MediaConstraints();
        // Enable DTLS.
        mPCConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        // Create audio constraints.
        mAudioConstraints = new MediaConstraints();
        // Each disable flag becomes the string value of the matching goog audio constraint; for
        // example, disableAEC true gives googEchoCancellation "false". noAudioProcessing overrides
        // all four flags.
        final String enableAEC = mPCParameters.disableAEC ? "false" : "true";
        final String enableAGC = mPCParameters.disableAGC ? "false" : "true";
        final String enableNS = mPCParameters.disableNS ? "false" : "true";
        final String enableHF = mPCParameters.disableHF ? "false" : "true";
        ALog.i(TAG, "enableAEC:" + enableAEC + ", enableAGC:" + enableAGC + ", enableNS:" + enableNS + ", enableHF:" + enableHF);
        // If noAudioProcessing is true, disable all audio processing.
        if (mPCParameters.noAudioProcessing) {
            ALog.i(TAG, "Disabling audio processing");
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
        } else {
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", enableAEC));
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", enableAGC));
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", enableHF));
            mAudioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", enableNS));
        }
        // Create SDP constraints.
        mSDPMediaConstraints = new MediaConstraints();
        // Audio is always requested in the offer; video is requested only when video calls are
        // enabled.
        mSDPMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        if (mPCParameters.videoCallEnabled) {
            mSDPMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        } else {
            mSDPMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        }
    }

    /**
     * Depends on the earlier init steps: createVideoTrack wraps mLocalRendererProxy from
     * initLocalRenderInternal, and createAudioTrack reads mAudioConstraints.
     */
    private void createMediaStreamInternal() {
        ALog.i(TAG, "createMediaStreamInternal.");
        mMediaStream = mPCFactory.createLocalMediaStream("ARDAMS");
        if (mPCParameters.videoCallEnabled) {
            // Falls back to a Camera1 capturer for mCameraId when the constructor received none.
            // That can still be null when no camera matches.
            if (mVideoCapturer == null) {
                mVideoCapturer = createVideoCapturer(mCameraId);
            }
            ALog.i(TAG, "Capturing format: " + mPCParameters.videoWidth + "x" + mPCParameters.videoHeight + "@" + mPCParameters.videoFps);
            mMediaStream.addTrack(createVideoTrack(mVideoCapturer));
        }
        mMediaStream.addTrack(createAudioTrack());
    }

    /**
     * The result arrives asynchronously in mSDPObserver.onCreateSuccess, which continues the chain
     * by setting the offer locally.
     */
    private void createOfferInternal() {
        if (mPeerConnection != null && !isError) {
            ALog.i(TAG, "PC Create OFFER");
            mIsInitiator = true;
            mPeerConnection.createOffer(mSDPObserver, mSDPMediaConstraints);
        }
    }

    private void createPeerConnectionInternal() {
        ALog.i(TAG, "Create peer connection.");
        // With an empty ICE server list no STUN or TURN servers are configured, so only local host
        // candidates are gathered, and the policy below drops the TCP ones.
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        // mPCConstraints carries DtlsSrtpKeyAgreement from createMediaConstraintsInternal.
        // mMediaStream must already exist from init for addStream.
        mPeerConnection = mPCFactory.createPeerConnection(rtcConfig, mPCConstraints, mPCObserver);
        mPeerConnection.addStream(mMediaStream);
        // findVideoSender reads the senders that addStream just created, so it has to follow it.
        if (mPCParameters.videoCallEnabled) {
            findVideoSender();
        }
        ALog.i(TAG, "Peer connection created.");
    }

    /**
     * The track's enabled state follows mRenderVideo. Every frame also goes to
     * mLocalRendererProxy, which feeds the preview and any extra render targets.
     */
    private VideoTrack createVideoTrack(VideoCapturer capturer) {
        ALog.i(TAG, "createVideoTrack..");
        mVideoSource = mPCFactory.createVideoSource(capturer);
        mLocalVideoTrack = mPCFactory.createVideoTrack("ARDAMSv0", mVideoSource);
        mLocalVideoTrack.setEnabled(mRenderVideo);
        mLocalVideoTrack.addRenderer(new VideoRenderer(mLocalRendererProxy));
        return mLocalVideoTrack;
    }


    /**
     * One-shot watchdog, armed for 5000 ms when ICE enters CHECKING and cancelled on CONNECTED,
     * FAILED or stopPushStream. Enabling it again while a timer exists does nothing, so the first
     * deadline stands.
     */
    private void enableICEStateChangeInternal(boolean enable, final int delayMs) {
        if (enable) {
            if (mICESateChangeTimer == null) {
                mICESateChangeTimer = new Timer();
                try {
                    mICESateChangeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // If it fires while still pushing, it restarts with the same user and
                            // URL array. Both calls queue tasks on mExecutor, stop first, and
                            // startPushStream moves to the next URL before queuing. stopPushStream
                            // cancels this timer, so a later CHECKING can arm a new one.
                            if (mIsPushing) {
                                reportMediaLog("和媒体服务器连接超时，开始重连," + String.valueOf(mIceConnState));
                                stopPushStream();
                                startPushStream(mUserId, mPushUrlArray);
                            }
                        }
                    }, delayMs);
                } catch (Exception e) {
                    Log.e(TAG, "Can not schedule statistics timer", e);
                }
            }
        } else {
            if (mICESateChangeTimer != null) {
                mICESateChangeTimer.cancel();
                mICESateChangeTimer = null;
            }
        }
    }

    /**
     * The first room-status query fires 30000 ms after enabling and then every periodMs. The timer
     * thread only queues the request on the mix thread through requestMixControl.
     */
    private void enableRoomStatusInternal(boolean enable, final int periodMs) {
        if (enable) {
            if (mRoomStatusTimer == null) {
                mRoomStatusTimer = new Timer();
                try {
                    mRoomStatusTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // getRoomStatusMsg yields an object with action "status" and the room,
                            // so mixControl handles the reply as a status response.
                            requestMixControl(getRoomStatusMsg());
                        }
                    }, 30000, periodMs);
                } catch (Exception e) {
                    ALog.e(TAG, "Can not schedule room stats timer", e);
                }
            }
        } else {
            if (mRoomStatusTimer != null) {
                mRoomStatusTimer.cancel();
                mRoomStatusTimer = null;
            }
        }
    }

    /**
     * Enabling creates a fresh PCStatsStatisticWrapper for mUserId, then polls immediately and
     * every periodMs after that. The timer only schedules; getStats itself runs on mExecutor.
     */
    private void enableStatsInternal(boolean enable, final int periodMs) {
        if (enable) {
            if (mStatsTimer == null) {
                mStatsTimer = new Timer();
                mPushStats = new PCStatsStatisticWrapper(true, mUserId, mPCParameters);
                try {
                    mStatsTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getStats(false);
                                }
                            });
                        }
                    }, 0, periodMs);
                } catch (Exception e) {
                    Log.e(TAG, "Can not schedule statistics timer", e);
                }
            }
        } else {
            if (mStatsTimer != null) {
                mStatsTimer.cancel();
                mStatsTimer = null;
            }
            // Disabling queues one last call with no reports and toStop true, and its returned
            // bundle is not reported. mPushStats must exist from an earlier enable.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mPushStats.getStatsReport(new StatsReport[0], true);
                }
            });
        }
    }

    /**
     * If several senders carry video, the last one found wins. If none does, mLocalVideoSender
     * keeps its previous value.
     */
    private void findVideoSender() {
        for (RtpSender sender : mPeerConnection.getSenders()) {
            if (sender.track() == null || !sender.track().kind().equals("video")) {
                continue;
            }
            ALog.i(TAG, "Found video sender.");
            mLocalVideoSender = sender;
        }
    }

    /**
     * Round robin over mPushUrlArray, wrapping once the index passes the end. With two URLs,
     * successive calls return url[0], url[1], url[0]. An empty array makes the index access throw.
     * It is synchronized because both startPushStream on the caller's thread and the HTTP error
     * callback call it.
     */
    private synchronized String getPushUrl() {
        if (mPushUrlIndex >= mPushUrlArray.length) {
            mPushUrlIndex = 0;
        }
        mPushUrl = mPushUrlArray[mPushUrlIndex];
        mPushUrlIndex++;
        if (mRoom != null) {
            updateMixControlUrl();
        }
        return mPushUrl;
    }

    /**
     * Returns null if building the JSON throws.
     */
    private String getRoomStatusMsg() {
        JSONStringer jsonStringer = new JSONStringer();
        String message = null;
        try {
            jsonStringer.object();
            jsonStringer.key("action").value("status");
            jsonStringer.key("room").value(mRoom);
            jsonStringer.endObject();
            message = jsonStringer.toString();
        } catch (JSONException e) {
            ALog.e(TAG, "JSONException ", e);
        }
        return message;
    }

    /**
     * Runs on mExecutor. The observer is called back asynchronously and reports the processed
     * bundle only while mPushStats exists. Periodic polls pass toStop false.
     */
    private void getStats(final boolean toStop) {
        if (mPeerConnection == null || isError) {
            return;
        }
        boolean success = mPeerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] reports) {
                if (mPushStats != null) {
                    Bundle bundle = mPushStats.getStatsReport(reports, toStop);
                    reportMediaStatus(bundle);
                }
            }
        }, null);
        if (!success) {
            ALog.e(TAG, "getStats() returns false!");
        }
    }

    /**
     * Only camera capturers accept focus areas. The request arrives from the surface view through
     * createCameraProxy.
     */
    private void handleFocusMeteringInternal(Rect focusArea) {
        if (!(mVideoCapturer instanceof CameraVideoCapturer)) {
            ALog.e(TAG, "Will not switch camera flash mode, video caputurer is not a camera");
            return;
        }
        boolean non_null = mVideoCapturer != null;
        if (!mPCParameters.videoCallEnabled || isError || non_null == false) {
            Log.e(TAG, "Failed to handleFocusMeteringInternal. Video: " + mPCParameters.videoCallEnabled + ". Error : " + isError);
            return;
        }
        ((CameraVideoCapturer) mVideoCapturer).handleFocusMetering(focusArea);
    }

    /**
     * Reached from the surface view through createCameraProxy; zoom is available only on camera
     * capturers.
     */
    private void handleZoomInternal(boolean isZoomIn) {
        if (!(mVideoCapturer instanceof CameraVideoCapturer)) {
            ALog.e(TAG, "Will not handleZoomInternal, video caputurer is not a camera");
            return;
        }
        boolean non_null = mVideoCapturer != null;
        if (!mPCParameters.videoCallEnabled || isError || non_null == false) {
            Log.e(TAG, "Failed to handleZoomInternal. Video: " + mPCParameters.videoCallEnabled + ". Error : " + isError);
            return;
        }
        ((CameraVideoCapturer) mVideoCapturer).handleZoom(isZoomIn);
    }

    /**
     * Must run before createVideoTrack, which attaches mLocalRendererProxy. The preview is
     * mirrored only for camera id 1, and the drawer gets the same proxy.
     */
    private void initLocalRenderInternal(WSSurfaceView surfaceView) {
        ALog.i(TAG, "initLocalRenderInternal.");
        surfaceView.init(mEglBase.getEglBaseContext(), null, EglBase.CONFIG_PLAIN, mDrawer);
        surfaceView.setMirror(mCameraId == 1);
        surfaceView.setCameraProxy(createCameraProxy());
        // Starts in automatic focus. switchCameraFocusModeInternal and switchCameraInternal change
        // this flag later.
        surfaceView.setCameraManualFocusMode(false);
        mLocalRendererProxy = new ProxyRenderer();
        mLocalRendererProxy.addTarget(surfaceView);
        if (mDrawer != null) {
            mDrawer.setProxyRenderer(mLocalRendererProxy);
        }
    }

    /**
     * Runs on the mix HandlerThread, one message at a time, as a blocking POST to mMixControlUrl.
     * A null URL, when there is no room or no push URL yet, returns without sending.
     */
    private void mixControl(final String message, final String action) {
        String params = message;
        String url = mMixControlUrl;
        ALog.i(TAG, "mixControl in Thread ID : " + Thread.currentThread().getId()
                + "\n create mixControl connection " + url + ", message " + params);
        if (url == null) {
            return;
        }
        AsyncHttpURLConnection mConnection = new AsyncHttpURLConnection("POST", url, params, null);
        mConnection.setAuthParams(mPCParameters.appId, mPCParameters.userId, WsAuthToken.getToken());
        String result = mConnection.sendHttpMessageSync();
        ALog.d(TAG, "mixControl result: " + result + ",action:" + action);
        // The synchronous call yields "code;body"; for example, "200;{...}" gives code 200, and
        // for a status action the second semicolon-separated field goes to onStatus.
        int responseCode = Integer.parseInt(result.split(";")[0]);
        if (responseCode == 200) {
            if ("status".equals(action)) {
                if (mMixControlListener != null) {
                    mMixControlListener.onStatus(result.split(";")[1]);
                }
            } else {
                // A successful non-status action restores the full retry budget.
                mMixControlAttempts = 0;
            }
        } else {
            // A 404 on a status query is reported to the listener as an error for "status". Other
            // failed status queries are dropped until the next timer tick.
            if (responseCode == 404 && "status".equals(action)) {
                reportMixControlLog(action + "请求失败, code : " + responseCode +
                        ",重新创建合流");
                if (mMixControlListener != null) {
                    mMixControlListener.onError(action);
                }
            }
            if (!"status".equals(action)) {
                // Post-increment: counts 0, 1 and 2 pass the check and notify onError, and the
                // fourth failure in a row is only logged. Any retry depends on the listener
                // sending the request again.
                if (mMixControlAttempts++ > MAX_MIX_CONTROL_ATTEMPTS) {
                    reportMixControlLog(action + "请求失败, code : " + responseCode +
                            ", 超过最大重试次数，结束本次重试");
                } else {
                    reportMixControlLog(action + "请求失败, code : " + responseCode + ", 重试 : " +
                            mMixControlAttempts);
                    if (mMixControlListener != null) {
                        mMixControlListener.onError(action);
                    }
                }
            }
        }
    }

    /**
     * Clears the proxy's targets before releasing the view, so the proxy no longer holds the view
     * once it is released.
     */
    private void releaseLocalRenderInternal() {
        ALog.i(TAG, "releaseLocalRenderInternal.");
        if (mLocalRendererProxy != null) {
            mLocalRendererProxy.clearTarget();
            mLocalRendererProxy = null;
        }
        if (mLocalRenderView != null) {
            mLocalRenderView.release();
            mLocalRenderView = null;
        }
    }

    /**
     * Disposes the stream, sources, capturer and drawer. The peer connection is released
     * separately by stopPushStream. Quitting the mix thread drops its queued requests, and
     * requestMixControl recreates the thread on next use.
     */
    private void releaseMediaStreamInternal() {
        ALog.i(TAG, "releaseMediaStreamInternal.");
        ALog.i(TAG, "release media stream.");
        if (mMediaStream != null) {
            mMediaStream.dispose();
            mMediaStream = null;
        }
        ALog.i(TAG, "Closing audio source.");
        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
        }
        ALog.i(TAG, "Closing video capture.");
        if (mVideoCapturer != null) {
            mVideoCapturerStarted = false;
            mVideoCapturer.dispose();
            mVideoCapturer = null;
        }
        ALog.i(TAG, "Closing video source.");
        if (mVideoSource != null) {
            mVideoSource.dispose();
            mVideoSource = null;
        }
        ALog.i(TAG, "release WSDrawer");
        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }
        ALog.i(TAG, "release mixThread");
        if (mMixHandlerThread != null) {
            mMixHandlerThread.quit();
            mMixHandlerThread = null;
            mMixRequestHandler = null;
        }
    }

    /**
     * Clearing mLocalSdp lets onCreateSuccess accept the offer of the next peer connection.
     */
    private void releasePeerConnectionInternal() {
        ALog.i(TAG, "releasePeerConnectionInternal ...");
        if (mPeerConnection != null) {
            mPeerConnection.release();
            mPeerConnection = null;
        }
        mLocalSdp = null;
    }

    /**
     * Logs and forwards only when a listener is set. The flash-mode calls pass 2 for success and
     * -2 for failure.
     */
    private void reportMediaEvent(int eventID, String msg) {
        String event = "[Media][Push] " + mUserId + " " + msg;
        if (mMediaListener != null) {
            mMediaListener.onMediaEvent(eventID, event);
            reportMediaLog(msg);
        }
    }

    private void reportMediaLog(String msg) {
        String event;
        if (mUserId != null) {
            event = "[Media][Push] " + mUserId + " " + msg;
        } else {
            event = "[Media][Push]  " + msg;
        }
        ALog.i(TAG, event);
        if (mMediaListener != null) {
            mMediaListener.onMediaEventLog(event);
        }
    }

    private void reportMediaStatus(Bundle bundle) {
        if (bundle != null) {
            ALog.i(TAG, WSRtcUtils.formatPushStatusString(bundle));
            if (mMediaListener != null) {
                mMediaListener.onMediaStatusLog(bundle);
            }
        }
    }

    private void reportMixControlLog(String msg) {
        String event = "[Media][Mix] " + msg;
        ALog.i(TAG, event);
        if (mMixControlListener != null) {
            mMixControlListener.onMixControlEventLog(event);
        }
    }

    /**
     * Sends the local offer to mPushUrl and turns the reply into the remote answer. Each CRLF in
     * the SDP is written as ";;", and the answer is converted back the same way.
     */
    private void sendOfferSdp(final SessionDescription sdp) {
        ALog.i(TAG, "sendOfferSdp.");
        String url = mPushUrl;
        String sdpStr = sdp.description.replaceAll("\\r\\n", ";;");
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            // peer_bitrate is in kbps: a videoMaxBitrate of 1500000 gives 1500. fir_interval 0 is
            // added when hardware encoding is on, and audio "aac" is added when AAC is enabled.
            jsonStringer.key("peer_bitrate").value(mPCParameters.videoMaxBitrate / 1000);
            jsonStringer.key("sdp").value(sdpStr);
            if (mPCParameters.videoCodecHwAcceleration) {
                jsonStringer.key("fir_interval").value(0);
            }
            if (mPCParameters.enableAac) {
                jsonStringer.key("audio").value("aac");
            }
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ALog.i(TAG, "Attempt " + mConnectionAttempts + " create push connection " + url +
                ", pushJson: " + jsonStringer.toString());
        // Captures the current peer connection, so a retry started for it is dropped once
        // stopPushStream or a restart clears or replaces mPeerConnection.
        final PeerConnection pc = mPeerConnection;
        AsyncHttpURLConnection mConnection = new AsyncHttpURLConnection("POST", url,
                jsonStringer.toString(), new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(String response) {
                String remoteSdp = "";
                try {
                    // A body that is not JSON is handled as an HTTP error below. optString also
                    // yields an empty string when "sdp" is absent.
                    remoteSdp = new JSONObject(response).optString("sdp");
                    remoteSdp = remoteSdp.replaceAll(";;", "\r\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onHttpError(e.getMessage());
                    return;
                }
                ALog.d(TAG, "onHttpComplete response:\n " + response);
                // The answer is applied on mExecutor, where setRemoteDescriptionInternal checks
                // again that the push is still active.
                final SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER,
                        remoteSdp);
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        setRemoteDescriptionInternal(sdp);
                    }
                });
            }

            @Override
            public void onHttpError(final String error) {
                // Errors after ICE reaches CONNECTED are ignored. Otherwise the listener gets
                // GET_SDP_FAILED, the thread waits up to mSendLocalSdpTimeoutMs (or until
                // stopPushStream notifies), and then the same offer goes to the next URL.
                if (mIceConnState != PeerConnection.IceConnectionState.CONNECTED) {
                    if (mMediaListener != null) {
                        mMediaListener.onMediaConnectionChange(mUserId, MediaConstants.MediaConnectionState.GET_SDP_FAILED);
                    }
                    ALog.e(TAG, "POST " + mConnectionAttempts + ", onMediaEvent: " + error);
                    synchronized (mGetSDPLock) {
                        try {
                            mSendLocalSdpTimeoutMs = WSExtraSettings.SDPConnectionTimeoutMsSettings.updatePushLocalSDPTimeoutMs(mSendLocalSdpTimeoutMs);
                            mGetSDPLock.wait(mSendLocalSdpTimeoutMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Post-increment: the first six failures are silent. The seventh, where the
                    // counter goes from 6 to 7, logs attempt 1, the eighth logs attempt 2, and so
                    // on.
                    if (mConnectionAttempts++ > 5) {
                        reportMediaLog("第" + (mConnectionAttempts - 6) + "次发送Local SDP失败, 尝试重连");
                    }
                    // Retries have no count limit; they continue while pushing on the same peer
                    // connection with ICE not connected.
                    if (mIsPushing && mPeerConnection == pc) {
                        getPushUrl();
                        sendOfferSdp(sdp);
                    }
                }
            }
        });
        mConnection.setAuthParams(mPCParameters.appId, mPCParameters.userId, WsAuthToken.getToken());

        mConnection.send();
    }

    /**
     * Runs on mExecutor for the server's answer. Codec preferences are applied as in the offer,
     * and Opus gets start-bitrate arguments of 128 and 0. When videoMinBitrate is set, the video
     * codec gets max/1000 and min/1000; for example, 1500000 and 300000 give 1500 and 300.
     */
    private void setRemoteDescriptionInternal(SessionDescription sdp) {
        if (mPeerConnection == null || isError || !mIsPushing) {
            return;
        }
        String sdpDescription = sdp.description;
        if (preferIsac) {
            sdpDescription = preferCodec(sdpDescription, "ISAC", true);
        }
        if (mPCParameters.videoCallEnabled) {
            sdpDescription = preferCodec(sdpDescription, preferredVideoCodec, false);
        }
        sdpDescription = setStartBitrate("opus", false, sdpDescription, 128, 0);
        if (mPCParameters.videoMinBitrate > 0) {
            sdpDescription = setStartBitrate(preferredVideoCodec, true, sdpDescription,
                    mPCParameters.videoMaxBitrate / 1000, mPCParameters.videoMinBitrate / 1000);
        }
        ALog.i(TAG, "set remote sdp:\n" + sdpDescription);
        sdp = new SessionDescription(sdp.type, sdpDescription);
        mPeerConnection.setRemoteDescription(mSDPObserver, sdp);
    }

    /**
     * Writes the cap into every encoding of the video sender, and a null argument removes the
     * limit. For example, 1000 kbps becomes maxBitrateBps 1000000.
     */
    private void setVideoMaxBitrateInternal(Integer maxBitrateKbps) {
        if (mPeerConnection == null || mLocalVideoSender == null || isError) {
            return;
        }
        ALog.i(TAG, "Requested max video bitrate: " + maxBitrateKbps);
        if (mLocalVideoSender == null) {
            Log.w(TAG, "Sender is not ready.");
            return;
        }
        RtpParameters parameters = mLocalVideoSender.getParameters();
        if (parameters.encodings.size() == 0) {
            Log.w(TAG, "RtpParameters are not ready.");
            return;
        }
        for (RtpParameters.Encoding encoding : parameters.encodings) {
            // Null value means no limit.
            encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * 1000;
        }
        if (!mLocalVideoSender.setParameters(parameters)) {
            Log.e(TAG, "RtpSender.setParameters failed.");
        }
        ALog.i(TAG, "Configured max video bitrate to: " + maxBitrateKbps);
    }

    /**
     * The app learns the result only through reportMediaEvent: 2 on success and -2 on any failure,
     * including a capturer that is not a camera.
     */
    private void switchCameraFlashModeInternal() {
        if (!(mVideoCapturer instanceof CameraVideoCapturer)) {
            reportMediaEvent(-2, "切换闪光灯失败.");
            ALog.e(TAG, "Will not switch camera flash mode, video caputurer is not a camera");
            return;
        }
        boolean non_null = mVideoCapturer != null;
        if (!mPCParameters.videoCallEnabled || isError || non_null == false) {
            ALog.e(TAG, "Failed to switch camera flash mode. Video: " + mPCParameters.videoCallEnabled +
                    ". Error : " + isError);
            reportMediaEvent(-2, "切换闪光灯失败.");
            return;
        }

        ALog.d(TAG, "Switch camera flashMode");
        ((CameraVideoCapturer) mVideoCapturer).switchCameraFlashMode(new CameraVideoCapturer.CameraFlashModeSwitchHandler() {
            @Override
            public void onCameraFlashModeSwitchDone(String newFlashMode) {
                ALog.d(TAG, "Switch camera flash Mode to new FlashMode:" + newFlashMode);
                reportMediaEvent(2, "切换闪光灯成功.");
            }

            @Override
            public void onCameraFlashModeSwitchError(String errorDescription) {
                ALog.e(TAG, "Switch camera flash Mode falied:" + errorDescription);
                reportMediaEvent(-2, "切换闪光灯失败.");
            }
        });
    }

    /**
     * On success the view's manual-focus flag is set only when the new mode equals Camera1's
     * FOCUS_MODE_AUTO; any other mode clears it.
     */
    private void switchCameraFocusModeInternal() {
        if (!(mVideoCapturer instanceof CameraVideoCapturer)) {
            ALog.e(TAG, "Will not switch camera flash mode, video caputurer is not a camera");
            return;
        }
        boolean non_null = mVideoCapturer != null;
        if (!mPCParameters.videoCallEnabled || isError || non_null == false) {
            ALog.e(TAG, "Failed to switch camera focus mode. Video: " + mPCParameters.videoCallEnabled +
                    ". Error : " + isError);
            return;
        }

        ALog.i(TAG, "Switch camera focusMode");
        ((CameraVideoCapturer) mVideoCapturer).switchCameraFocusMode(new CameraVideoCapturer.CameraFocusModeSwitchHandler() {
            @Override
            public void onCameraFocusModeSwitchDone(String newFocusMode) {
                ALog.i(TAG, "Switch camera focus Mode to new FocusMode:" + newFocusMode);
                if (newFocusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mLocalRenderView.setCameraManualFocusMode(true);
                    reportMediaLog("切换聚焦模式为手动聚焦.");
                } else {
                    mLocalRenderView.setCameraManualFocusMode(false);
                    reportMediaLog("切换聚焦模式为自动聚焦.");
                }
            }

            @Override
            public void onCameraFocusModeSwitchError(String errorDescription) {
                ALog.e(TAG, "Switch camera focus Mode falied:" + errorDescription);
                reportMediaLog("切换聚焦模式失败.");
            }
        });
    }

    /**
     * A non-camera capturer is reported to onSwitchCameraDone as a failure. Disabled video or an
     * error state returns without notifying the listener.
     */
    private void switchCameraInternal() {
        if (!(mVideoCapturer instanceof CameraVideoCapturer)) {
            reportMediaLog("切换摄像头失败.");
            if (mMediaListener != null) {
                mMediaListener.onSwitchCameraDone(false, false, "切换摄像头失败.");
            }
            ALog.e(TAG, "Will not switch camera, video caputurer is not a camera");
            return;
        }
        boolean non_null = mVideoCapturer != null;
        if (!mPCParameters.videoCallEnabled || isError || non_null == false) {
            Log.e(TAG, "Failed to switch camera. Video: " + mPCParameters.videoCallEnabled + ". Error : " + isError);
            return;
        }

        ALog.d(TAG, "Switch camera");
        ((CameraVideoCapturer) mVideoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                // mCameraId toggles between 0 and 1 regardless of isFrontCamera. Mirroring and the
                // focus flag are then reset to match the new id.
                mCameraId = (mCameraId == 0) ? 1 : 0;
                mLocalRenderView.setMirror(mCameraId == 1);
                mLocalRenderView.setCameraManualFocusMode(false);
                reportMediaLog("切换摄像头成功." + mCameraId);
                if (mMediaListener != null) {
                    mMediaListener.onSwitchCameraDone(true, isFrontCamera, "切换摄像头成功.");
                }
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                reportMediaLog("切换摄像头失败.");
                if (mMediaListener != null) {
                    mMediaListener.onSwitchCameraDone(false, false, "切换摄像头失败.");
                }
            }
        });
    }

    /**
     * Builds the mix-control endpoint from the current push URL: the same scheme and authority,
     * path mix_control, and a query of v=2 plus host when present. A push URL whose query holds
     * host=h and x=1 yields the query v=2&host=h; all other parameters are dropped. getPushUrl
     * calls it whenever a room is set.
     */
    private void updateMixControlUrl() {
        Uri callUri = Uri.parse(mPushUrl);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(callUri.getScheme()).encodedAuthority(callUri.getAuthority()).encodedPath("mix_control");
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("v=").append(2);
        for (String param : callUri.getQueryParameterNames()) {
            if (param.equals("host")) {
                queryBuilder.append("&");
                queryBuilder.append("host=").append(callUri.getQueryParameter(param));
            }
        }
        builder.encodedQuery(queryBuilder.toString());
        mMixControlUrl = builder.build().toString();
    }

    /**
     * atFirst puts the target ahead of the existing ones. The call is ignored while the proxy does
     * not exist, before init or after release.
     */
    public void addExtraRenderTarget(final VideoRenderer.Callbacks target, final boolean atFirst) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "addExtraRenderTarget.");
                if (mLocalRendererProxy != null) {
                    if (atFirst) {
                        mLocalRendererProxy.addTargetAtFirst(target);
                    } else {
                        mLocalRendererProxy.addTarget(target);
                    }
                }
            }
        });
    }

    public void changeCaptureFormat(final int width, final int height, final int framerate) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                changeCaptureFormatInternal(width, height, framerate);
            }
        });
    }

    /**
     * Camera id 1 picks the first front-facing device whose capturer can be created; any other
     * value picks a back-facing one. Returns null when no device matches. Each capturer gets a new
     * handler that routes frames through mDrawer.
     */
    protected VideoCapturer createCameraCapturer(CameraEnumerator enumerator, int cameraId) {
        final String[] deviceNames = enumerator.getDeviceNames();
        ALog.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (cameraId == 1) {
                if (enumerator.isFrontFacing(deviceName)) {
                    Logging.d(TAG, "Creating front facing camera capturer.");
                    VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, createCameraEventsHandler());
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }

            } else {
                if (enumerator.isBackFacing(deviceName)) {
                    ALog.d(TAG, "Creating back facing camera capturer.");
                    VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, createCameraEventsHandler());
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }

            }
        }
        return null;
    }

    protected CameraVideoCapturer.CameraEventsHandler createCameraEventsHandler() {
        ALog.i(TAG, "createCameraEventsHandler...");
        return new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public int onTextureFrameCaptured(int width, int height, int outputWidth, int outputHeight, int srcTexture,
                                              float[] transformMatrix, int rotationDegree, long timestampNs, int mirror) {
                // Texture frames go through the drawer's FBO pass, and the returned texture id
                // replaces the source. After release sets mDrawer to null, frames pass through
                // unchanged.
                if (mDrawer != null) {
                    return mDrawer.drawFBO(srcTexture, transformMatrix, width, height, outputWidth, outputHeight,
                            rotationDegree, mirror == 1);
                }
                return srcTexture;
            }

            @Override
            public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp) {
            }

            @Override
            public void onCameraError(String errorDescription) {
                ALog.d(TAG, "onCameraError," + errorDescription);
                reportMediaLog("打开相机失败，请检查权限.");
            }

            @Override
            public void onCameraOpening(String cameraName) {
                ALog.d(TAG, "onCameraOpening," + cameraName);
            }

            @Override
            public void onCameraClosed() {
                ALog.d(TAG, "onCameraClosed.");
            }

            @Override
            public void onFirstFrameAvailable() {
                ALog.d(TAG, "onFirstFrameAvailable");
                reportMediaLog("打开相机成功.");
            }

            @Override
            public void onCameraFreezed(String errorDescription) {
                ALog.d(TAG, "onCameraFreezed," + errorDescription);
            }

            @Override
            public void onCameraDisconnected() {
                ALog.d(TAG, "onCameraDisconnected,");
            }

        };
    }

    protected VideoCapturer createVideoCapturer(int cameraId) {
        VideoCapturer videoCapturer;
        ALog.d(TAG, "Creating capturer using camera1 API.");
        // Always uses the Camera1 API; captureToTextureEnabled is passed to the enumerator to
        // choose texture capture.
        videoCapturer = createCameraCapturer(new Camera1Enumerator(mPCParameters.captureToTextureEnabled), cameraId);

        if (videoCapturer == null) {
            ALog.e(TAG, "Failed to open camera");
            return null;
        }
        return videoCapturer;
    }

    public int getCameraId() {
        return mCameraId;
    }

    /**
     * The order matters: the renderer proxy and constraints must exist before the stream is built.
     * The whole task must come before startPushStream, whose peer connection adds mMediaStream.
     */
    public void init() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "init.");
                initLocalRenderInternal(mLocalRenderView);
                createMediaConstraintsInternal();
                createMediaStreamInternal();
            }
        });
    }

    /**
     * Disposes media objects and the preview only. It does not stop pushing or release the peer
     * connection; stopPushStream does that.
     */
    public void release() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ALog.d(TAG, "release.");
                releaseMediaStreamInternal();
                releaseLocalRenderInternal();
            }
        });
    }

    public void removeExtraRenderTarget(final VideoRenderer.Callbacks target) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "removeExtraRenderTarget.");
                if (mLocalRendererProxy != null) {
                    mLocalRendererProxy.removeTarget(target);
                }
            }
        });
    }

    /**
     * Callable from any thread. The mix thread and its handler are created on first use, and each
     * request becomes a message that mixControl handles in arrival order.
     */
    public void requestMixControl(final String message) {
        ALog.i(TAG, "requestMixControl in Thread ID : " + Thread.currentThread().getId() + ", message " + message);
        if (mMixHandlerThread == null) {
            mMixHandlerThread = new HandlerThread("MixControl_thread");
            mMixHandlerThread.start();
        }
        if (mMixRequestHandler == null) {
            mMixRequestHandler = new Handler(mMixHandlerThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = msg.getData();
                    String message = bundle.getString("message");
                    String action = bundle.getString("action");
                    mixControl(message, action);
                    return false;
                }
            });
        }
        // 解析出action类型
        JSONObject jsonObject;
        // Invalid JSON is logged and not queued. A message without an action gets an empty string,
        // which mixControl treats like any non-status action.
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            ALog.e(TAG, e.getMessage());
            return;
        }
        String action = jsonObject.optString("action");
        // A create or destroy request drops the requests still pending.
        if ("create".equals(action) || "destroy".equals(action)) {
            mMixRequestHandler.removeMessages(0);
        }
        Message msg;
        msg = mMixRequestHandler.obtainMessage();
        msg.what = 0;
        Bundle bundle = new Bundle(2);
        bundle.putString("message", message);
        bundle.putString("action", action);
        msg.setData(bundle);
        mMixRequestHandler.sendMessage(msg);
    }

    /**
     * The flag is stored even when no track exists yet, so createAudioTrack applies it later.
     */
    public void setAudioEnabled(final boolean enable) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mEnableAudio = enable;
                if (mLocalAudioTrack != null) {
                    mLocalAudioTrack.setEnabled(mEnableAudio);
                }
            }
        });
    }

    public void setListener(MediaListener listener) {
        mMediaListener = listener;
    }

    public void setMixControlListener(MixControlListener listener) {
        mMixControlListener = listener;
    }

    /**
     * The flag is stored even when no track exists yet, so createVideoTrack applies it later.
     */
    public void setVideoEnabled(final boolean enable) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mRenderVideo = enable;
                if (mLocalVideoTrack != null) {
                    mLocalVideoTrack.setEnabled(mRenderVideo);
                }
            }
        });
    }

    /**
     * Runs on mExecutor, like every other use of mPCFactory.
     */
    public void startBgm(final String fileName, final float volumeScaling, final PeerConnectionFactory.PlayingFileCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPCFactory.startPlayingFile(fileName, 0, volumeScaling, 0, callback);
            }
        });
    }

    /**
     * URL choice and counter resets happen at once on the caller's thread, even while a push is
     * running. The executor task does nothing if already pushing, so a second start then only
     * moves mPushUrl to the next URL.
     */
    public void startPushStream(final String userId, String[] url) {
        if (url == null) {
            throw new IllegalArgumentException("url can't be null.");
        }
        mPushUrlArray = url;
        mUserId = userId;
        mPushUrl = getPushUrl();
        if (mRoom != null) {
            mMixControlAttempts = 0;
        }
        mConnectionAttempts = 0;
        mQueryStatusAttempts = 0;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!mIsPushing) {
                    ALog.i(TAG, "startPushStream." + this);
                    enableStatsInternal(true, 1000);
                    if (mRoom != null) {
                        enableRoomStatusInternal(true, 30000);
                    }
                    createPeerConnectionInternal();
                    createOfferInternal();
                    // mIsPushing guards the executor tasks of the SDP callbacks, the HTTP retry
                    // path and the ICE watchdog.
                    mIsPushing = true;
                }
            }
        });
    }

    /**
     * Starts the capturer only once until stopVideoCapture is called; the input and output format
     * adaptation runs on every call. Exceptions are only logged.
     */
    public void startVideoCapture() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "start video source." + mVideoCapturer + "--" + mVideoCapturerStarted);
                try {
                    if (mVideoCapturer != null && !mVideoCapturerStarted) {
                        mVideoCapturer.startCapture(mPCParameters.videoWidth, mPCParameters.videoHeight, mPCParameters.videoFps);
                        mVideoCapturerStarted = true;
                    }

                    // NV21 is the default input format, and WSExtraSettings may replace it.
                    int imageFormat_flags = WSExtraSettings.CaptureImageFormatSettings.updateCaptureImageFormat(ImageFormat.NV21);
                    mVideoSource.adaptInputImageFormat(imageFormat_flags);

                    changeCaptureFormatInternal(mPCParameters.videoWidth, mPCParameters.videoHeight, mPCParameters.videoFps);
                } catch (Exception e) {
                    ALog.e(TAG, e.getMessage());
                }
            }
        });
    }

    public void stopBgm() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPCFactory.stopPlayingFile();
            }
        });
    }

    /**
     * Stops the watchdog, stats (with one final stats call) and room-status timers, then releases
     * the peer connection. Setting mMixControlAttempts to 2 leaves one more onError notification
     * before mixControl stops retrying.
     */
    public void stopPushStream() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mIsPushing) {
                    ALog.d(TAG, "stopPushStream. " + this);
                    enableICEStateChangeInternal(false, 0);
                    enableStatsInternal(false, 0);
                    if (mRoom != null) {
                        enableRoomStatusInternal(false, 0);
                        mMixControlAttempts = 2;
                    }
                    synchronized (mGetSDPLock) {
                        try {
                            // Wakes an offer retry that is waiting in onHttpError, so it rechecks
                            // mIsPushing and the peer connection without waiting out the timeout.
                            mGetSDPLock.notify();
                        } catch (Exception e) {
                            ALog.e(TAG, e.getMessage());
                        }
                    }
                    releasePeerConnectionInternal();
                    mIsPushing = false;
                }
            }
        });
    }

    /**
     * An interrupt while stopping is ignored and the flag is cleared anyway, so a later
     * startVideoCapture starts the camera again.
     */
    public void stopVideoCapture() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "Stop video source." + mVideoCapturer + "--" + mVideoCapturerStarted);
                if (mVideoCapturer != null && mVideoCapturerStarted) {
                    try {
                        mVideoCapturer.stopCapture();
                    } catch (InterruptedException e) {

                    }
                    mVideoCapturerStarted = false;
                }
            }
        });
    }

    public void switchCamera() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                switchCameraInternal();
            }
        });
    }

    public void switchCameraFlashMode() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                switchCameraFlashModeInternal();
            }
        });
    }

    public void switchCameraFocusMode() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                switchCameraFocusModeInternal();
            }
        });
    }

    /**
     * Only ICE connection changes alter state or notify the listener; every other callback only
     * logs.
     */
    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onAddStream(MediaStream stream) {
            ALog.i(TAG, "onAddStream: " + stream);
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            ALog.i(TAG, "onAddTrack ... " + receiver + ", " + mediaStreams);
        }

        @Override
        public void onDataChannel(DataChannel dc) {
            ALog.i(TAG, "New Data channel " + dc.label());
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            ALog.i(TAG, "onIceCandidate: " + candidate);
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            ALog.i(TAG, "onIceCandidatesRemoved: " + candidates);
        }

        /**
         * Drives the watchdog and the listener: CHECKING arms the 5000 ms restart timer, CONNECTED
         * and FAILED cancel it, and DISCONNECTED only logs. FAILED does not restart the push
         * itself; it only tells the listener.
         */
        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            mIceConnState = newState;
            ALog.i(TAG, "onIceConnectionChange: " + newState);
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                reportMediaLog("开始推流," + String.valueOf(mIceConnState));
                enableICEStateChangeInternal(false, 0);
                if (mPeerConnection != null) {
                    mPeerConnection.setBitrateProtection(mPCParameters.disableBitrateProtect ? true : false);
                }
                if (mMediaListener != null) {
                    mMediaListener.onMediaConnectionChange(mUserId, MediaConstants.MediaConnectionState.CONNECTED);
                }
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                reportMediaLog("和媒体服务器断开连接，开始重连," + String.valueOf(mIceConnState));
                enableICEStateChangeInternal(false, 0);
                if (mMediaListener != null) {
                    mMediaListener.onMediaConnectionChange(mUserId, MediaConstants.MediaConnectionState.FAILED);
                }
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                reportMediaLog("停止推流," + String.valueOf(mIceConnState));
            } else if (newState == PeerConnection.IceConnectionState.CLOSED) {
                reportMediaLog("停止推流," + String.valueOf(mIceConnState));
                if (mMediaListener != null) {
                    mMediaListener.onMediaConnectionChange(mUserId, MediaConstants.MediaConnectionState.CLOSED);
                }
            } else if (newState == PeerConnection.IceConnectionState.CHECKING) {
                reportMediaLog("正在连接," + String.valueOf(mIceConnState));
                enableICEStateChangeInternal(true, 5000);
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            ALog.i(TAG, "onIceConnectionReceivingChange: " + receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            ALog.i(TAG, "onIceGatheringChange: " + newState);
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            ALog.i(TAG, "onRemoveStream: " + stream);
        }

        @Override
        public void onRenegotiationNeeded() {
            ALog.i(TAG, "onRenegotiationNeeded ...");
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            ALog.i(TAG, "onSignalingChange: " + newState);
        }
    }

    // Handles offer creation and the setting of the local and remote SDP.
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateFailure(String error) {
            ALog.e(TAG, "createSDP error: " + error);
        }

        @Override
        public void onCreateSuccess(SessionDescription origSdp) {
            ALog.i(TAG, "onCreateSuccess ...");
            // Only the first offer per peer connection continues; releasePeerConnectionInternal
            // clears mLocalSdp for the next push.
            if (mLocalSdp != null) {
                ALog.e(TAG, "Multiple SDP create.");
                return;
            }
            String sdpDescription = origSdp.description;
            if (preferIsac) {
                sdpDescription = preferCodec(sdpDescription, "ISAC", true);
            }
            if (mPCParameters.videoCallEnabled) {
                sdpDescription = preferCodec(sdpDescription, preferredVideoCodec, false);
            }
            final SessionDescription sdp = new SessionDescription(origSdp.type, sdpDescription);
            // Stored before setting it locally, so onSetSuccess sends exactly this offer, with its
            // codec preferences applied.
            mLocalSdp = sdp;
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the push stopped or hit an error between creating the offer and
                    // this task.
                    if (mPeerConnection != null && !isError && mIsPushing) {
                        ALog.i(TAG, "Set local SDP from " + sdp.type);
                        ALog.i(TAG, "set local SDP:\n" + sdp.description);
                        mPeerConnection.setLocalDescription(mSDPObserver, sdp);
                    }
                }
            });
        }

        @Override
        public void onSetFailure(String error) {
            ALog.e(TAG, "setSDP error: " + error);
        }

        /**
         * Called after both the local offer and the remote answer are set; whether a remote
         * description exists yet tells the two apart.
         */
        @Override
        public void onSetSuccess() {
            ALog.i(TAG, "onSetSuccess ...");
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mPeerConnection == null || isError) {
                        return;
                    }
                    // No remote SDP yet: the local offer was just set and is sent to the server.
                    if (mPeerConnection.getRemoteDescription() == null) {
                        ALog.i(TAG, "Local SDP set succesfully");
                        sendOfferSdp(mLocalSdp);
                        // Set bitrate if SDP was sent.
                        if (mPCParameters.videoMaxBitrate > 0) {
                            ALog.i(TAG, "Set video maximum bitrate: " + mPCParameters.videoMaxBitrate);
                            // videoMaxBitrate divided by 1024 is the kbps argument; for example,
                            // 1048576 gives 1024 kbps, which the sender receives as 1024000 bps.
                            setVideoMaxBitrateInternal(mPCParameters.videoMaxBitrate / 1024);
                        }
                        reportMediaLog("Local SDP 设置成功.");
                    } else {
                        ALog.i(TAG, "Remote SDP set succesfully");
                        reportMediaLog("Remote SDP 设置成功.");
                    }
                }
            });
        }
    }
}
