/*
 * Pulls a remote media stream over WebRTC for one user: an HTTP GET to a pull URL fetches the
 * server's offer SDP, which becomes the remote description before an answer is created and set as
 * the local description. Every PeerConnection operation is posted to mExecutor, and the observer
 * callbacks hop back onto it before touching shared fields. The client must be used in order: the
 * constructor, then init, then startPullStream, with stopPullStream and release to tear down.
 * After an HTTP error the request is retried against the next URL in the list, and an ICE check
 * that runs too long triggers a full stop and restart. Stats are sampled on a timer and passed to
 * the listener.
 */
package com.alberio.wsrtc.media;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alberio.wsrtc.sdk.WSRtcUtils;
import com.alberio.wsrtc.sdk.WSSurfaceView;
import com.alberio.wsrtc.utils.ALog;
import com.alberio.wsrtc.utils.WsAuthToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;
import org.webrtc.WSExtraSettings;

public class PullPCClient extends PCClient {
    private static final String TAG = "PullPCClient";

    private final Context mContext;
    private final EglBase mEglBase;
    private final ScheduledExecutorService mExecutor;
    /**
     * One observer instance of each kind is shared by every peer connection this client creates,
     * so their callbacks read the current fields rather than state captured per connection.
     */
    private final PCObserver mPCObserver = new PCObserver();
    private final SDPObserver mSDPObserver = new SDPObserver();

    private PeerConnectionFactory mPCFactory;
    private List<VideoRenderer.Callbacks> mRemoteRenders;
    private PeerConnection mPeerConnection;
    private MediaConstraints mPCConstraints;
    private MediaConstraints mAudioConstraints;
    private MediaConstraints mSDPMediaConstraints;
    private PCParameters mPCParameters;
    private MediaStream mMediaStream;
    private VideoTrack mRemoteVideoTrack;
    private AudioTrack mRemoteAudioTrack;
    private WSSurfaceView mRemoteRenderView;
    private boolean mIsInitiator = false;
    /**
     * Only assigned here, so each remote video track added in onAddStream is enabled.
     */
    private boolean mRenderVideo = true;
    private boolean mEnableAudio = true;
    private SessionDescription mLocalSdp; // either offer or answer SDP
    private Timer mStatsTimer;
    /**
     * Created each time the stats timer is started and reused for the final report sent on stop.
     */
    private PCStatsStatisticWrapper mPullStats;
    private MediaListener mMediaListener;
    /**
     * One-shot watchdog armed when ICE enters CHECKING; null whenever no watchdog is pending.
     */
    private Timer mICESateChangeTimer;
    /**
     * Set once a pull has started and cleared first thing in stopPullStream; pending retries,
     * watchdog restarts and remote SDP tasks all check it and do nothing once it is false.
     */
    private boolean mIsPulling = false;
    /**
     * Reset to 0 by startPullStream and raised by each failed SDP request; used only for logging.
     */
    private int mConnectionAttempts = 0;
    private String mPullUrl;
    private String mUserId;
    private boolean isError;
    AsyncHttpURLConnection mHttpConnection;

    /**
     * Monitor that a failed SDP request waits on before retrying; stopPullStream notifies it so
     * the wait ends early.
     */
    private Object mGetSDPLock = new Object();
    private String[] mPullUrlArray;
    /**
     * Position of the next URL to hand out. startPullStream does not reset it, so each restart
     * moves on to the following URL.
     */
    private int mPullUrlIndex = 0;
    /**
     * Delay before an SDP retry, updated through WSExtraSettings on every HTTP error before the
     * wait.
     */
    private int mGetRemoteSdpTimeoutMs = 300;

    public PullPCClient(Context context,
                        EglBase eglBase, PCFactory wspcFactory,
                        ScheduledExecutorService executor, PCParameters pcParameters) {
        // The surface view is checked as well because initRemoteRenderInternal calls init on it
        // without a null check.
        if (context == null ||
                eglBase == null ||
                wspcFactory == null ||
                executor == null ||
                pcParameters == null ||
                pcParameters.wsSurfaceView == null) {
            throw new IllegalArgumentException(
                    "These Parameters can't be null.");
        }

        mContext = context;
        mExecutor = executor;
        mEglBase = eglBase;
        mPCParameters = pcParameters;
        mRemoteRenderView = pcParameters.wsSurfaceView;

        // The factory is read on the executor, queued ahead of any task that uses mPCFactory; on a
        // single-threaded executor it is therefore set before createMediaStreamInternal runs.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPCFactory = wspcFactory.getFactory();
            }
        });
    }

    /**
     * Posted to the executor so it runs after the setRemoteDescription task queued just before it;
     * the result arrives in SDPObserver.onCreateSuccess.
     */
    private void createAnswer() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mPeerConnection != null && !isError) {
                    ALog.i(TAG, "PC create ANSWER");
                    mPeerConnection.createAnswer(mSDPObserver, mSDPMediaConstraints);
                }
            }
        });

    }

    /**
     * Builds the three constraint sets once, during init: connection constraints for
     * createPeerConnection, audio processing flags, and the SDP constraints passed to
     * createAnswer.
     */
    private void createMediaConstraintsInternal() {
        ALog.i(TAG, "createMediaConstraintsInternal...");
        // Create peer connection constraints.
        mPCConstraints = new MediaConstraints();
        mPCConstraints.optional.add(
                new MediaConstraints.KeyValuePair(
                        "DtlsSrtpKeyAgreement", "true"));

        // Create audio constraints.
        mAudioConstraints = new MediaConstraints();
        String enableAEC = mPCParameters.disableAEC ? "false" : "true";
        String enableAGC = mPCParameters.disableAGC ? "false" : "true";
        String enableNS = mPCParameters.disableNS ? "false" : "true";
        String enableHF = mPCParameters.disableHF ? "false" : "true";

        ALog.i(TAG, "enableAEC:" + enableAEC + ", " +
                "enableAGC:" + enableAGC + ", " +
                "enableNS:" + enableNS + ", " +
                "enableHF:" + enableHF);

        // noAudioProcessing overrides the four separate disable flags, so all four constraints
        // become "false" even if each flag alone is false.
        if (mPCParameters.noAudioProcessing) {
            ALog.i(TAG, "Disabling audio processing");
            enableAEC = "false";
            enableAGC = "false";
            enableNS = "false";
            enableHF = "false";
        }
        mAudioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googEchoCancellation",
                        enableAEC));

        mAudioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googAutoGainControl",
                        enableAGC));
        mAudioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googHighpassFilter",
                        enableHF));
        mAudioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googNoiseSuppression",
                        enableNS));

        // Create SDP constraints.
        mSDPMediaConstraints = new MediaConstraints();
        // Asks for both audio and video to be received, which matches a client that only pulls.
        mSDPMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair
                ("OfferToReceiveAudio", "true"));
        mSDPMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair
                ("OfferToReceiveVideo", "true"));
    }


    private void createMediaStreamInternal() {
        ALog.i(TAG, "createMediaStreamInternal...");

        // The local stream gets no tracks in this class; it is only attached to the peer
        // connection and disposed on release.
        mMediaStream = mPCFactory.createLocalMediaStream("ARDAMS");
    }

    private void createPeerConnectionInternal() {

        ALog.i(TAG, "createPeerConnectionInternal...");

        // The ICE server list stays empty, so no STUN or TURN servers are configured.
        final LinkedList<PeerConnection.IceServer> iceServers =
                new LinkedList<PeerConnection.IceServer>();
        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        // Needs init to have run first, since mPCConstraints and mMediaStream are set there.
        mPeerConnection = mPCFactory.createPeerConnection(rtcConfig, mPCConstraints, mPCObserver);
        mPeerConnection.addStream(mMediaStream);

        ALog.i(TAG, "Peer connection created.");
    }

    /**
     * Arms or cancels the ICE watchdog. When enabled with a delay of time ms, it fires once and,
     * if a pull is still active, restarts the pull with the same user id and URL list, which moves
     * on to the next URL.
     */
    private void enableICEStateChangeInternal(boolean enable, final int time) {
        if (enable) {
            // A watchdog that is already pending is not rearmed, so repeated CHECKING states keep
            // the first deadline.
            if (mICESateChangeTimer == null) {
                mICESateChangeTimer = new Timer();
                final TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mIsPulling) {
                            reportMediaLog("和媒体服务器连接超时，开始重连");
                            // stopPullStream and startPullStream both post to the executor, so the
                            // stop task is queued before the start task and runs first on a
                            // single-threaded executor.
                            stopPullStream();
                            startPullStream(mUserId, mPullUrlArray);
                        }
                    }
                };
                try {
                    mICESateChangeTimer.schedule(timerTask, time);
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
     * Starts a repeating stats poll or stops it. The poll runs at once and then every time ms;
     * each tick only posts getStats to the executor, so the peer connection is never touched from
     * the Timer thread.
     */
    private void enableStatsInternal(boolean enable, final int time) {
        if (enable) {
            if (mStatsTimer == null) {
                mStatsTimer = new Timer();
                // A new wrapper per start, so samples from an earlier pull are not carried over.
                mPullStats = new PCStatsStatisticWrapper(false, mUserId, mPCParameters);
                final TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                getStats(false);
                            }
                        });
                    }
                };

                try {
                    mStatsTimer.schedule(timerTask, 0, time);
                } catch (Exception e) {
                    Log.e(TAG, "Can not schedule statistics timer", e);
                }
            }
        } else {
            if (mStatsTimer != null) {
                mStatsTimer.cancel();
                mStatsTimer = null;
            }

            // Stopping posts one last call with an empty report array and toStop set to true,
            // giving the wrapper a chance to produce its closing values.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mPullStats.getStatsReport(new StatsReport[0], true);
                }
            });

        }
    }

    /**
     * Round-robin over mPullUrlArray, also storing the choice in mPullUrl. With two URLs the calls
     * return url[0], url[1], then wrap back to url[0]. On an empty array the reset to 0 still
     * leaves index 0 out of range, so an ArrayIndexOutOfBoundsException is thrown.
     */
    private synchronized String getPullUrl() {
        if (mPullUrlIndex >= mPullUrlArray.length) {
            mPullUrlIndex = 0;
        }
        mPullUrl = mPullUrlArray[mPullUrlIndex];
        mPullUrlIndex++;
        return mPullUrl;
    }

    /**
     * Sends one GET for the remote SDP to mPullUrl. On success the body goes to onGetRemoteSDP; on
     * failure the client waits, picks the next URL and calls itself again, as long as the same
     * pull is still active.
     */
    private void getRemoteSDP() {
        // URL and peer connection are captured now so the error handler can tell whether the pull
        // it belongs to has since been stopped or replaced.
        final String url = mPullUrl;
        final PeerConnection pc = mPeerConnection;
        ALog.i(TAG, "Attempt " + (mConnectionAttempts) + " create pull connection " + url);
        mHttpConnection = new AsyncHttpURLConnection(
                "GET", url, null, new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(String s) {
                ALog.i(TAG, "onHttpComplete:\n " + s);
                try {
                    // Parsed only as a check: a body that is not JSON is treated exactly like an
                    // HTTP error, including the retry.
                    new JSONObject(s);
                } catch (JSONException e) {
                    onHttpError(e.getMessage());
                    return;
                }
                onGetRemoteSDP(s);

            }

            @Override
            public void onHttpError(String error) {
                ALog.e(TAG, "onHttpError:\n " + error);
                if (mMediaListener != null) {
                    mMediaListener.onMediaConnectionChange(mUserId,
                            MediaConstants.MediaConnectionState.GET_SDP_FAILED);
                }

                // The wait releases the lock, so stopPullStream can enter its synchronized block
                // and notify to cut the delay short.
                synchronized (mGetSDPLock) {
                    try {
                        mGetRemoteSdpTimeoutMs = WSExtraSettings.SDPConnectionTimeoutMsSettings.updatePullRemoteSDPTimeoutMs(mGetRemoteSdpTimeoutMs);
                        mGetSDPLock.wait(mGetRemoteSdpTimeoutMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Post-increment: no log for the first six failures (counts 0 to 5). On the
                // seventh the check sees 6, the count becomes 7 and the message numbers it 7 - 6 =
                // 1.
                if (mConnectionAttempts++ > 5) {
                    reportMediaLog("第" + (mConnectionAttempts - 6) + "次获取Remote SDP失败, 尝试重连");
                }
                // Retries only if the pull is still on and the peer connection is the one captured
                // at send time, so a stopped or restarted session gets no stray requests.
                if (mIsPulling && mPeerConnection == pc) {
                    getPullUrl();
                    getRemoteSDP();
                }
            }
        });
        // Credentials come from the parameters plus a fresh token read at send time.
        mHttpConnection.setAuthParams(
                mPCParameters.appId, mPCParameters.userId, WsAuthToken.getToken());
        mHttpConnection.send();
    }

    private Map<String, String> getReportMap(StatsReport report) {
        Map<String, String> reportMap = new HashMap<String, String>();
        for (org.webrtc.StatsReport.Value value : report.values) {
            reportMap.put(value.name, value.value);
        }
        return reportMap;
    }

    /**
     * Asks the peer connection for stats; the observer turns the reports into a Bundle through
     * mPullStats and hands it to reportMediaStatus. The getStats return value only signals whether
     * the request was accepted.
     */
    private void getStats(final boolean toStop) {
        if (mPeerConnection == null || isError) {
            return;
        }
        boolean success = mPeerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(org.webrtc.StatsReport[] reports) {
                Bundle bundle = mPullStats.getStatsReport(reports, toStop);
                reportMediaStatus(bundle);
            }
        }, null);
        if (!success) {
            Log.e(TAG, "getStats() returns false!");
        }
    }


    /**
     * Frames go through a ProxyRenderer aimed at the surface view; onAddStream attaches every
     * entry of mRemoteRenders to the remote video track.
     */
    private void initRemoteRenderInternal() {
        ALog.i(TAG, "initRemoteRenderInternal...");

        mRemoteRenderView.init(mEglBase.getEglBaseContext(), null);
        // Mirroring is switched off for the remote picture.
        mRemoteRenderView.setMirror(false);
        ProxyRenderer rendererProxy = new ProxyRenderer();
        rendererProxy.addTarget(mRemoteRenderView);
        mRemoteRenders = new ArrayList<>();
        mRemoteRenders.add(rendererProxy);
    }

    /**
     * Turns the JSON body into an OFFER description and queues the answer. Both steps are posted
     * to the executor, so setRemoteDescription runs before createAnswer.
     */
    private void onGetRemoteSDP(String response) {
        String sdp = "";
        try {
            JSONObject jObj = new JSONObject(response);
            // optString returns an empty string when the "sdp" key is missing, so such a response
            // still goes ahead with an empty description.
            sdp = jObj.optString("sdp");
            // The server encodes line breaks as ";;".
            sdp = sdp.replaceAll(";;", "\r\n");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ALog.i(TAG, "onGetRemoteSDP " + sdp);

        // The server sends an offer and this client answers. Responses that are not valid JSON are
        // handled as errors in onHttpComplete and do not reach here.
        setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, sdp));

        ALog.i(TAG, "Creating ANSWER...");
        createAnswer();
    }

    /**
     * Every renderer in mRemoteRenders is a ProxyRenderer, as created in initRemoteRenderInternal,
     * which is why the cast holds. The view is released and nulled after its proxies stop
     * targeting it.
     */
    private void releaseLocalRenderInternal() {
        ALog.i(TAG, "releaseLocalRenderInternal...");

        if (mRemoteRenders != null) {
            for (VideoRenderer.Callbacks renderer : mRemoteRenders) {
                ((ProxyRenderer) renderer).clearTarget();
            }
            mRemoteRenders.clear();
            mRemoteRenders = null;
        }
        if (mRemoteRenderView != null) {
            mRemoteRenderView.release();
            mRemoteRenderView = null;
        }
    }

    private void releaseMediaStreamInternal() {
        ALog.i(TAG, "releaseMediaStreamInternal...");

        if (mMediaStream != null) {
            mMediaStream.dispose();
            mMediaStream = null;
        }
    }

    /**
     * The local stream is detached before the connection is released. mLocalSdp is cleared even
     * when there is no connection, so the next pull's answer is not rejected as a duplicate.
     */
    private void releasePeerConnectionInternal() {
        ALog.i(TAG, "releasePeerConnectionInternal.");
        if (mPeerConnection != null) {
            ALog.i(TAG, "releasePeerConnectionInternal.1");
            mPeerConnection.removeStream(mMediaStream);
            ALog.i(TAG, "releasePeerConnectionInternal.2");
            mPeerConnection.release();
            ALog.i(TAG, "Closed peer connection.");
            mPeerConnection = null;
        }
        mLocalSdp = null;
    }

    /**
     * Prefixes every event with a Pull tag and the user id, then logs it and forwards it to the
     * listener if one is set.
     */
    private void reportMediaLog(String message) {
        String m = "[Media][Pull] " + mUserId + " " + message;
        ALog.i(TAG, m);
        if (mMediaListener != null) {
            mMediaListener.onMediaEventLog(m);
        }
    }

    /**
     * A null bundle yields neither a log nor a callback.
     */
    private void reportMediaStatus(Bundle bundle) {
        if (bundle != null) {
            String status = WSRtcUtils.formatPullStatusString(bundle);
            ALog.i(TAG, status);
            if (mMediaListener != null) {
                mMediaListener.onMediaStatusLog(bundle);
            }
        }
    }

    /**
     * Rewrites the offer before applying it: the inherited codec preference helpers reorder ISAC
     * and the preferred video codec, and setStartBitrate is applied for opus. The outcome is
     * reported to SDPObserver.onSetSuccess or onSetFailure.
     */
    private void setRemoteDescription(final SessionDescription sdp) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked on the executor, so an offer that arrives after stopPullStream ran is
                // dropped.
                if (mPeerConnection == null || isError || !mIsPulling) {
                    return;
                }

                String sdpDescription = sdp.description;
                if (preferIsac) {
                    sdpDescription = preferCodec(sdpDescription, "ISAC", true);
                }
                if (mPCParameters.videoCallEnabled) {
                    sdpDescription =
                            preferCodec(sdpDescription, preferredVideoCodec, false);
                }

                sdpDescription = setStartBitrate("opus", false,
                        sdpDescription, 128, 0);

                ALog.i(TAG, "Set remote SDP.");
                SessionDescription sdpRemote = new SessionDescription(
                        sdp.type, sdpDescription);
                mPeerConnection.setRemoteDescription(mSDPObserver, sdpRemote);
            }
        });
    }

    /**
     * Must run before startPullStream: it creates the renderer list, the constraints and the local
     * stream that connection setup and onAddStream use. An exception is logged and swallowed,
     * leaving any later step of the sequence undone.
     */
    public void init() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initRemoteRenderInternal();
                    createMediaConstraintsInternal();
                    createMediaStreamInternal();
                } catch (Exception e) {
                    ALog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Frees the local stream and the render view; it does not release the peer connection, which
     * is stopPullStream's job.
     */
    public void release() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                releaseMediaStreamInternal();
                releaseLocalRenderInternal();
            }
        });
    }

    public void setListener(MediaListener listener) {
        mMediaListener = listener;
    }

    /**
     * Stores the user id and URL list, picks the next URL and resets the attempt count. If a pull
     * is already running, only these fields change and no new connection is made.
     */
    public void startPullStream(final String userId, final String[] url) {
        // Checked on the caller's thread so a null list fails at once instead of inside the
        // executor task.
        if (url == null) {
            throw new IllegalArgumentException("url can't be null.");
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {

                mUserId = userId;
                mPullUrlArray = url;
                mPullUrl = getPullUrl();
                mConnectionAttempts = 0;
                ALog.i(TAG, "startPullStream..." + mPullUrl + ", " + mIsPulling);
                if (!mIsPulling) {
                    try {
                        enableStatsInternal(true, 1000);
                        createPeerConnectionInternal();
                    } catch (Exception e) {
                        ALog.e(TAG, "Failed to create peer connection: " + e.getMessage());
                        // Rethrown after logging; the exception leaves the executor task and
                        // mIsPulling stays false.
                        throw e;
                    }
                    getRemoteSDP();
                    // Set after the request has been handed to AsyncHttpURLConnection.send, which
                    // happens within this same task.
                    mIsPulling = true;
                }
            }
        });
    }

    /**
     * Tears down in a fixed order: the flag is cleared first so pending tasks and retries stop,
     * then the timers, then any waiting retry is woken, then the HTTP request is closed and the
     * connection released. Calling it while not pulling does nothing.
     */
    public void stopPullStream() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mIsPulling) {
                    ALog.i(TAG, "stopPullStream.");
                    mIsPulling = false;
                    enableICEStateChangeInternal(false, 0);
                    enableStatsInternal(false, 1000);
                    synchronized (mGetSDPLock) {
                        try {
                            // notify needs the monitor held, hence the synchronized block. The
                            // woken retry then finds mIsPulling false and does not resend.
                            mGetSDPLock.notify();
                        } catch (Exception e) {
                            ALog.e(TAG, e.getMessage());
                        }
                    }
                    if (mHttpConnection != null) {
                        mHttpConnection.close();
                    }
                    releasePeerConnectionInternal();
                }

            }
        });
    }

    // Implementation detail: observe ICE & stream changes and react accordingly.
    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            ALog.i(TAG, "SignalingState: " + newState);
        }

        /**
         * Runs on the thread that delivers the callback, not through mExecutor. CHECKING arms a
         * 5000 ms watchdog; CONNECTED or FAILED cancel it and notify the listener. DISCONNECTED
         * only logs, and CLOSED logs and notifies.
         */
        @Override
        public void onIceConnectionChange(
                final PeerConnection.IceConnectionState newState) {
            ALog.i(TAG, "onIceConnectionChange: " + newState);
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                reportMediaLog("开始拉流," + newState);
                enableICEStateChangeInternal(false, 0);
                if (mMediaListener != null) {
                    mMediaListener.onMediaConnectionChange(mUserId,
                            MediaConstants.MediaConnectionState.CONNECTED);
                }
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                reportMediaLog("和媒体服务器断开连接，开始重连," + newState);
                enableICEStateChangeInternal(false, 0);
                if (mMediaListener != null) {
                    mMediaListener.onMediaConnectionChange(mUserId,
                            MediaConstants.MediaConnectionState.FAILED);
                }
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                reportMediaLog("停止拉流," + newState);
            } else if (newState == PeerConnection.IceConnectionState.CLOSED) {
                reportMediaLog("停止拉流," + newState);
                if (mMediaListener != null) {
                    mMediaListener.onMediaConnectionChange(mUserId,
                            MediaConstants.MediaConnectionState.CLOSED);
                }
            } else if (newState == PeerConnection.IceConnectionState.CHECKING) {
                reportMediaLog("正在连接," + newState);

                enableICEStateChangeInternal(true, 5000);
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            ALog.i(TAG, "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onIceGatheringChange(
                PeerConnection.IceGatheringState newState) {
            ALog.i(TAG, "IceGatheringState: " + newState);
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            ALog.i(TAG, "onIceCandidate: " + candidate);
        }

        @Override
        public void onIceCandidatesRemoved(
                final IceCandidate[] candidates) {
            ALog.i(TAG, "onIceCandidatesRemoved: " + candidates);
        }

        /**
         * Posts to the executor so the renderers are attached in order with the other connection
         * work, and skipped once the connection has been released.
         */
        @Override
        public void onAddStream(final MediaStream stream) {
            ALog.i(TAG, "0 onAddStream..." + stream);

            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mPeerConnection == null || isError) {
                        return;
                    }
                    // A stream with more than one audio or video track is rejected outright and
                    // nothing is rendered.
                    if (stream.audioTracks.size() > 1
                            || stream.videoTracks.size() > 1) {
                        ALog.e(TAG, "Weird-looking stream: " + stream);
                        return;
                    }

                    if (stream.videoTracks.size() == 1) {
                        mRemoteVideoTrack = stream.videoTracks.get(0);
                        mRemoteVideoTrack.setEnabled(mRenderVideo);
                        // Only the video track is wired up here, once for each renderer in
                        // mRemoteRenders.
                        for (VideoRenderer.Callbacks remoteRender : mRemoteRenders) {
                            ALog.i(TAG, "1 onAddStream..." + remoteRender);
                            mRemoteVideoTrack.addRenderer(new VideoRenderer(remoteRender));
                        }
                    }
                }
            });

        }

        @Override
        public void onRemoveStream(final MediaStream stream) {
            ALog.i(TAG, "onRemoveStream: " + stream);
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            ALog.i(TAG, "New Data channel " + dc.label());
        }

        @Override
        public void onRenegotiationNeeded() {
            ALog.i(TAG, "onRenegotiationNeeded: ");
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver,
                               final MediaStream[] mediaStreams) {
            ALog.i(TAG, "onAddTrack: ");
        }
    }

    // Implementation detail: handle answer creation and setting of the local
    // and remote descriptions.
    private class SDPObserver implements SdpObserver {
        /**
         * Rewrites the answer with the same codec preferences as the offer and records it in
         * mLocalSdp before posting setLocalDescription to the executor.
         */
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            ALog.i(TAG, "onCreateSuccess ...");
            // Guard against a second answer for the same connection; releasePeerConnectionInternal
            // clears mLocalSdp so the next pull can store its own.
            if (mLocalSdp != null) {
                ALog.e(TAG, "Multiple SDP create.");
                return;
            }
            String sdpDescription = sdp.description;
            if (preferIsac) {
                sdpDescription = preferCodec(sdpDescription, "ISAC", true);
            }
            if (mPCParameters.videoCallEnabled) {
                sdpDescription =
                        preferCodec(sdpDescription, preferredVideoCodec, false);
            }
            final SessionDescription newSdp = new SessionDescription(
                    sdp.type, sdpDescription);
            mLocalSdp = newSdp;
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mPeerConnection == null || isError) {
                        return;
                    }

                    ALog.i(TAG, "Set local SDP from " + sdp.type);
                    mPeerConnection.setLocalDescription(mSDPObserver, newSdp);
                }
            });

        }

        /**
         * Used for both set calls. After the remote offer is set no local description exists yet,
         * so the else branch runs; after the answer is set the local description is present.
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
                    if (mPeerConnection.getLocalDescription() != null) {
                        ALog.i(TAG, "Local SDP set succesfully");
                        reportMediaLog("Local SDP 设置成功.");
                    } else {
                        ALog.i(TAG, "Remote SDP set succesfully");
                        reportMediaLog("Remote SDP 设置成功.");
                    }
                }
            });
        }

        /**
         * Failures are only logged; no retry or listener call follows.
         */
        @Override
        public void onCreateFailure(final String error) {
            ALog.e(TAG, "createSDP error: " + error);
        }

        /**
         * A failed set is only logged, so the ICE watchdog is the only thing here that could later
         * trigger a restart.
         */
        @Override
        public void onSetFailure(final String error) {
            ALog.e(TAG, "setSDP error: " + error);
        }
    }
}
