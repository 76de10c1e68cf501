/*
 * Runs a live-streaming session with co-hosting ("link mic") for one anchor or one audience
 * member, as a singleton. init checks the config, starts a private HandlerThread and queues
 * initInternal there. initInternal wires together the signal manager, media client factory, view
 * manager, local room, room owner and pusher, then starts CDN playback through CNCVideoViewEx when
 * a pull URL is set. Public calls are posted to that thread in call order, and signal and media
 * callbacks come back to it as Messages tagged in arg1. Signal events switch the instance between
 * watching the pulled stream and pushing or pulling peer streams, keep LocalRoom and
 * linkMicIngList in step with room members, and report results to the LinkMicListener. release
 * queues a teardown that stops playback, releases each component and quits the worker thread.
 */
package com.alberio.wsrtclinkmicsdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.renvavan.mediaplayer.sdk.lib.videoview.IMediaEventsListener;
import com.renvavan.mediaplayer.sdk.lib.videoview.OnStatusCodeEventListener;
import com.alberio.wsrtc.media.MediaClientFactory;
import com.alberio.wsrtc.media.MediaConstants;
import com.alberio.wsrtc.media.MediaListener;
import com.alberio.wsrtc.media.PullPCClient;
import com.alberio.wsrtc.media.PushPCClient;
import com.alberio.wsrtc.media.audio.AppRTCUtils;
import com.alberio.wsrtc.media.drawer.WSDrawer;
import com.alberio.wsrtc.room.LocalRoom;
import com.alberio.wsrtc.room.LocalRoomOwner;
import com.alberio.wsrtc.room.Participator;
import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.sdk.WSSurfaceView;
import com.alberio.wsrtc.sdk.WSVideoFilter;
import com.alberio.wsrtc.signal.SignalListener;
import com.alberio.wsrtc.signal.SignalManager;
import com.alberio.wsrtc.utils.ALog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.WSExtraSettings;

/**
 * Implements Handler.Callback so the worker Handler delivers queued Messages to handleMessage, and
 * IMediaEventsListener so the CDN player reports playback start back here through onMediaStart.
 */
public class LinkMicManager implements Handler.Callback, IMediaEventsListener {

	private static final String TAG = "LinkMicManager";
	/**
	 * Placed in Message.arg1 to tag which layer produced a message. Message.what carries the event
	 * code itself, so signal event 2 and media event 2 stay distinct.
	 */
	private static final int SIGNAL_SERVER_MSG = 0x11111;
	private static final int MEDIA_SERVER_MSG = 0x11112;

	private Context mAppContext;
	/**
	 * Created lazily by getInstance; the private constructor keeps it the only instance, and it is
	 * never reset, so after release the same object is reused and init must run again.
	 */
	private static LinkMicManager mInstance;

	private HandlerThread mHandlerThread;
	private Handler mChatHandler;
	/**
	 * Held by init, initInternal, releaseInternal and every post in runOnChatManagerThread, so a
	 * post cannot interleave with init creating the Handler or with setup and teardown on the
	 * worker.
	 */
	private static final Object mHandlerLock = new Object();

	private WSChatViewManager mChatViewManager;
	private WSDrawer mDrawer;

	private LinkMicConfig mLinkMicConfig;
	private boolean mIsAnchor;
	private PusherProxyer mPusherProxyer;
	private MediaClientFactory mMediaClientFactory;
	private SignalManager mSignalManager;
	private LocalRoom mLocalRoom;
	private LocalRoomOwner mLocalRoomOwner;

	private PeerConnectionFactory.PlayingFileCallback mPlayingFileCallback;
	private LinkMicListener mLinkMicListener;
	private ExtraPusherAdapter mExtraPusherAdapter;
	private MixControlManager mMixControlManager;
	private AnchorLinkMicManager mAnchorLinkMicManager;
	private SignalManager.ChatStateListener mChatStateListener;

	private CNCVideoViewEx cncVideoViewEx;
	private OnStatusCodeEventListener statusCodeEventListener;
	private Handler mUiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Sent with the link-mic request. It is read when the queued startLinkMicInternal runs, so the
	 * value set at that moment is the one used.
	 */
	private String extraInfoJson = "";

	/**
	 * The audio mode captured by startPlayInternal before it forces MODE_NORMAL, and restored by
	 * stopPlayInternal.
	 */
	private int mSavedAudioMode = AudioManager.MODE_INVALID;

	/**
	 * User ids of joined participants, added per participant on signal event 5, removed on event 6
	 * and cleared by release. ArrayList keeps duplicates, and remove drops only the first match.
	 */
	private ArrayList<String> linkMicIngList = new ArrayList<>();

	private LinkMicManager() {
	}

	public LinkMicConfig getConfig() {
		return mLinkMicConfig;
	}

	public HandlerThread getHandlerThread() {
		return mHandlerThread;
	}

	public static LinkMicManager getInstance() {
		if (mInstance == null) {
			synchronized (LinkMicManager.class) {
				if (mInstance == null) {
					mInstance = new LinkMicManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Runs on the caller thread. It checks the arguments, creates the worker thread and Handler,
	 * then queues initInternal. release nulls mAppContext, so a second init with the same
	 * application context throws unless release has finished in between. The extra pusher adapter
	 * is kept only for anchors and set to null for audience members.
	 */
	public void init(Context context, boolean isAuchor, LinkMicConfig linkMicConfig, ExtraPusherAdapter extraPusherAdapter) {
		synchronized (mHandlerLock) {
			if (context == null) {
				throw new IllegalArgumentException("context must be not null.");
			}
			if (mAppContext == context.getApplicationContext()) {
				throw new RuntimeException("PushPCClient had initialized.");
			}
			if (linkMicConfig == null) {
				throw new IllegalArgumentException("WSChatConfig must be not null");
			}
			if (linkMicConfig.captureView == null) {
				throw new IllegalArgumentException("WSChatConfig.captureView must be not null");
			}
			if (TextUtils.isEmpty(linkMicConfig.userId) || TextUtils.isEmpty(linkMicConfig.roomID)) {
				throw new IllegalArgumentException("user and roomId must be not empty");
			}

			ALog.init(context);
			ALog.i(TAG, "ChatConfig is: " + linkMicConfig.toString());
			mAppContext = context.getApplicationContext();
			mIsAnchor = isAuchor;
			mLinkMicConfig = linkMicConfig;
			if (mIsAnchor) {
				mExtraPusherAdapter = extraPusherAdapter;
			} else {
				mExtraPusherAdapter = null;
			}

			mHandlerThread = new HandlerThread("WSChatManager_thread");
			mHandlerThread.start();
			// The Handler uses this class as its Callback. Messages sent by the signal and media
			// listeners therefore reach handleMessage on the worker thread, while posted Runnables
			// run directly.
			mChatHandler = new Handler(mHandlerThread.getLooper(), this);

			// Queued instead of called inline. Later posts from the other public methods wait
			// behind it in the same FIFO queue, so they find the fields already set.
			runOnChatManagerThread(new Runnable() {
				@Override
				public void run() {
					initInternal();
				}
			});
		}
		ALog.d(TAG, "init...done");
	}

	/**
	 * Returns 0 while no CDN player exists, for example before playback starts or after an
	 * audience member has switched to the anchor's peer stream.
	 */
	public float getVideoDecodeFramesPerSecond() {
		if (cncVideoViewEx == null){
			return 0;
		}
		return cncVideoViewEx.getVideoDecodeFramesPerSecond();
	}
	/**
	 * 主播开播操作
	 */
	public void startPush() {
		// Throws IllegalStateException on the caller thread for an audience instance, before
		// anything is queued.
		checkIsAnchor();

		// Only asks the signal server to start the stream. The local push starts later, when
		// signal event 0 reaches handleSignalMessage.
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				startPushInternal();
			}
		});
	}

	/**
	 * 主播关播操作
	 */
	public void stopPush() {
		checkIsAnchor();

		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				stopPushInternal();
			}
		});
	}

	/**
	 * 切换推流地址
	 */
	public void setPushRtmpUrl(String pushRtmpUrl) {
		// Runs on the caller thread, not on the worker. SPManager is updated only when an extra
		// pusher adapter exists, which init keeps for anchors only. The config and the signal
		// manager always receive the new URL; the SignalManager singleton is fetched here if
		// initInternal has not set it yet.
		ALog.i(TAG, "setPushRtmpUrl: " + pushRtmpUrl);
		if (mExtraPusherAdapter != null) {
			SPManager.setConfig(SPManager.getConfig().setRtmpUrl(pushRtmpUrl));
		}
		mLinkMicConfig.setPushRtmpUrl(pushRtmpUrl);
		if (mSignalManager == null) {
			mSignalManager = SignalManager.getInstance();
		}
		mSignalManager.setPushRtmpUrl(pushRtmpUrl);
	}

	public void resume() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				ALog.i(TAG, "resume ...");
				// Only an audience member whose room holds no participants resumes the CDN player.
				// The pusher resumes in either role when it exists.
				if (!mIsAnchor && mLocalRoom.isEmpty()) {
					Log.e(TAG, "普通观众 onResume");
					resumePlayInternal();
				}
				if (mPusherProxyer != null) {
					mPusherProxyer.resume();
				}
			}
		});
	}

	public void pause() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				ALog.i(TAG, "pause ...");
				// Same rule as resume: the CDN player is paused only for an audience member with
				// an empty room.
				if (!mIsAnchor && mLocalRoom.isEmpty()) {
					pausePlayInternal();
				}
				if (mPusherProxyer != null) {
					mPusherProxyer.pause();
				}
			}
		});
	}

	/**
	 * 观众连麦
	 * 只能够观众调用
	 */
	public void startLinkMic() {
		checkIsAudience();

		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				// The extra info JSON is read when this task runs, not when startLinkMic is
				// called.
				startLinkMicInternal();
			}
		});
	}

	/**
	 * 设置 extraInfo
	 * @param extraInfo 申请连麦时附带的 JSON 信息
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfoJson = extraInfo;
	}
	/**
	 * 取消连麦
	 * 只能够观众调用
	 */
	public void cancelLinkMic() {
		checkIsAudience();

		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				ALog.i(TAG, "cancelLinkMic...");
				mSignalManager.cancelLinkMic();
			}
		});
	}

	/**
	 * 停止连麦
	 * 只能够观众调用
	 */
	public void stopLinkMic() {
		checkIsAudience();

		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				stopLinkMicInternal();
			}
		});
	}

	/**
	 * 踢出某人
	 * 只能主播调用
	 * @param audienceId 观众 id
	 */
	public void kickAudience(final String audienceId) {
		// The null check runs on the caller thread, so the exception reaches the caller instead of
		// the worker thread.
		checkIsAnchor();
		if (audienceId == null) {
			throw new IllegalArgumentException("No AudienceId info.");
		}

		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				kickAudienceInternal(audienceId);
			}
		});
	}

	/**
	 * 回应连麦请求
	 * @param replyStartChatInfo bundle
	 */

	public void replyChatRequest(final Bundle replyStartChatInfo) {
		checkIsAnchor();
		// The code reads three keys: AudienceId, IsAccept and AnchorPushUrl. A missing IsAccept
		// reads as false and a missing AnchorPushUrl as null; either one sends the reply straight
		// to the signal manager in replyChatRequestInternal.
		final String audienceId = replyStartChatInfo.getString("AudienceId");
		final boolean isAccept = replyStartChatInfo.getBoolean("IsAccept");
		final String pushUrl = replyStartChatInfo.getString("AnchorPushUrl");
		if (audienceId == null) {
			throw new IllegalArgumentException("No audienceId info.");
		}
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				replyChatRequestInternal(audienceId, isAccept, pushUrl);
			}
		});
	}

	/**
	 * 连麦个数
	 * @return 连麦者个数
	 */
	public int getLinkMicCount() {
		// Reads the list size on the caller thread. The list changes on the worker thread as
		// members join and leave.
		return linkMicIngList.size();
	}

	/**
	 * 主播设置连麦者，只有主播可调用。
	 */
	public void startAnchorLinkMic(Bundle setAnchorConfig) {
		checkIsAnchor();
		if (mAnchorLinkMicManager != null) {
			// AnchorLinkMicManager.startAnchorLinkMic is called here on the caller thread and
			// returns the Runnable that gets queued. If initInternal has not created the manager
			// yet, or this instance is not an anchor, the request is dropped silently.
			runOnChatManagerThread(mAnchorLinkMicManager.startAnchorLinkMic(setAnchorConfig));
		}
	}

	/**
	 * 主播取消设置
	 */
	public void cancelAnchorLinkMic() {
		checkIsAnchor();
		if (mAnchorLinkMicManager != null) {
			runOnChatManagerThread(mAnchorLinkMicManager.cancelAnchorLinkMic());
		}
	}

	/**
	 * 结束主播状态
	 */
	public void stopAnchorLinkMic() {
		checkIsAnchor();
		if (mAnchorLinkMicManager != null) {
			runOnChatManagerThread(mAnchorLinkMicManager.stopAnchorLinkMic());
		}
	}

	/**
	 * Calls the signal manager directly on the caller thread, so initInternal must already have
	 * run. The returned value comes straight from the signal manager.
	 */
	public boolean refreshChatingList() {
		return mSignalManager.refreshChatingList();
	}

	public boolean refreshWaitingList() {
		return mSignalManager.refreshWaitingList();
	}

	public void startBgm(final String bgmFilePath, final float volumeScale) {
		// The callback is built on the caller thread and kept in a field. When the engine reports
		// a playing-file notification, the callback logs it and calls bgmStop on the listener.
		// Playback itself starts on the worker thread through PusherProxyer.
		mPlayingFileCallback = new PeerConnectionFactory.PlayingFileCallback() {
			@Override
			public void onPlayingFileNotification(String name) {
				ALog.i(TAG, "onPlayingFileNotification " + name);
				if (mLinkMicListener != null) {
					mLinkMicListener.bgmStop();
				}
			}
		};
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				mPusherProxyer.startBgm(bgmFilePath, volumeScale, mPlayingFileCallback);
			}
		});
	}

	public void stopBgm() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				mPusherProxyer.stopBgm();
			}
		});
	}

	public void switchCamera() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				ALog.i(TAG, "switchCamera ... ");
				mLocalRoomOwner.switchCamera();
			}
		});
	}

	public void switchCameraFlashMode() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				ALog.i(TAG, "switchCameraFlashMode ... ");
				mLocalRoomOwner.switchCameraFlashMode();
			}
		});
	}

	public void switchCameraFocusMode() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				mLocalRoomOwner.switchCameraFocusMode();
			}
		});
	}

	public void muteMic(final boolean mute) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				// The null check covers the time before initInternal creates the pusher. muteVideo
				// calls mLocalRoomOwner without such a check.
				if (mPusherProxyer != null) {
					mPusherProxyer.muteMic(mute);
				}
			}
		});
	}

	public void muteVideo(final boolean mute) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				mLocalRoomOwner.muteVideo(mute);
			}
		});
	}

	public void setSpeakerphoneOn(boolean on) {
		// Runs on the caller thread and needs mMediaClientFactory, which initInternal creates and
		// releaseInternal clears.
		mMediaClientFactory.setSpeakerphoneOn(on);
	}

	public boolean isSpeakerphoneOn() {
		boolean on = mMediaClientFactory.isSpeakerphoneOn();
		ALog.i(TAG, "isSpeakerphoneOn:" + on);
		return on;
	}

	/**
	 * The participant list is cleared right away on the caller thread. The rest is torn down on
	 * the worker thread, so calls queued earlier still run first.
	 */
	public void release() {
		linkMicIngList.clear();
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				releaseInternal();
			}
		});
	}

	public void registerLinkMicListener(LinkMicListener linkMicListener) {
		mLinkMicListener = linkMicListener;
	}

	public void unregisterChatListener() {
		mLinkMicListener = null;
		if (mAnchorLinkMicManager != null) {
			// initAnchorLinkMicManager gave the same listener reference to the anchor manager, so
			// that copy is cleared here too.
			mAnchorLinkMicManager.setLinkMicListener(null);
		}
	}

	public void registerChatStateChangeListener(SignalManager.ChatStateListener chatStateListener) {
		mChatStateListener = chatStateListener;
	}

	public WSChatViewManager getChatViewManager() {
		return mChatViewManager;
	}

	/**
	 * Dispatches on the arg1 tag. A message with any other tag is left unhandled but still returns
	 * true. handleSignalMessage returns false only for member-added or member-removed events whose
	 * lists are empty or parse to nothing.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		ALog.i(TAG, "handleMessage statusMsg  what:" + msg.what + " , mHandlerThread :" + mHandlerThread.hashCode());
		boolean needReturn = true;
		if (msg.arg1 == SIGNAL_SERVER_MSG) {
			needReturn = handleSignalMessage(msg);
		} else if (msg.arg1 == MEDIA_SERVER_MSG) {
			needReturn = handleMediaMessage(msg);
		}
		return needReturn;
	}

	/**
	 * The order matters. The signal manager, media factory, view manager and room must exist
	 * before the push client and LocalRoomOwner are built. MixControlManager needs the owner,
	 * PusherProxyer needs the room and the owner, and AnchorLinkMicManager needs the proxyer, so
	 * it comes last. Playback starts after the lock is released.
	 */
	private void initInternal() {
		synchronized (mHandlerLock) {
			ALog.d(TAG, "initInternal." + AppRTCUtils.getThreadInfo());
			initExtraSettings();
			initSignalManager();
			initMediaManager();
			initChatViewManager();
			initRoomManager();
			mLinkMicConfig.captureView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
			PushPCClient pushPCClient = mMediaClientFactory.createPushClient(mLinkMicConfig.customVideoSource, mLinkMicConfig.captureView);
			// Anchors publish under anchorId and audience members under userId.
			// initChatViewManager picks the id the same way, so the local view and the owner
			// match.
			String userId = mIsAnchor ? mLinkMicConfig.anchorId : mLinkMicConfig.userId;
			mLocalRoomOwner = new LocalRoomOwner(mIsAnchor, userId, pushPCClient);
			mLocalRoom.addRoomOwner(mLocalRoomOwner);

			initMixControlManager();

			if (mExtraPusherAdapter != null) {
				mExtraPusherAdapter.setPushPCClient(pushPCClient);
			}
			mPusherProxyer = new PusherProxyer(mLocalRoom, mLocalRoomOwner, mExtraPusherAdapter);

			initAnchorLinkMicManager();
		}
		startPlayInternal();
	}

	private void initExtraSettings() {
		// 模式 0 表示使用硬件编解码
		WSExtraSettings.CodecHwAccelerationSettings.enableDecodeHwAcceleration(mLinkMicConfig.preferDecodeMode == 0);
		// Any non-zero mode turns hardware acceleration off for that direction. For example,
		// preferEncodeMode 1 gives software encoding.
		WSExtraSettings.CodecHwAccelerationSettings.enableEncodeHwAcceleration(mLinkMicConfig.preferEncodeMode == 0);
	}

	private void initAnchorLinkMicManager() {
		if (mIsAnchor) {
			mAnchorLinkMicManager = new AnchorLinkMicManager(mSignalManager, mLocalRoom, mLinkMicConfig, mChatViewManager, mPusherProxyer);
			mAnchorLinkMicManager.setLinkMicListener(mLinkMicListener);
		}
	}

	private void initMixControlManager() {
		// Only anchors get mix control. Its listener is installed on the room owner so that owner
		// events reach the mix manager.
		if (mIsAnchor) {
			mMixControlManager = new MixControlManager(mLocalRoomOwner, mLinkMicConfig, mSignalManager, mExtraPusherAdapter, mAppContext);
			mMixControlManager.setLinkMicListener(mLinkMicListener);
			mLocalRoomOwner.setMixControlListener(mMixControlManager.getListener());
		}
	}

	private void initRoomManager() {
		mLocalRoom = new LocalRoom(mLinkMicConfig.roomID);
	}

	private void initChatViewManager() {
		String userId = mIsAnchor ? mLinkMicConfig.anchorId : mLinkMicConfig.userId;
		mChatViewManager = new WSDefaultChatViewManager(userId, mLinkMicConfig.captureView, mIsAnchor);
	}

	private void initMediaManager() {

		mDrawer = new WSDrawer(mAppContext);

		mMediaClientFactory = MediaClientFactory.getInstance();
		// A preferCodecMode of 0 passes true to the factory, following the same zero-means-true
		// convention as initExtraSettings.
		mMediaClientFactory.init(mAppContext, ParseUtils.parseMediaConfig(mLinkMicConfig), mDrawer, mLinkMicConfig.preferCodecMode == 0);
		MediaListener mediaListener = new MediaListener() {
			@Override
			public void onMediaEvent(int event, String description) {
				// Media events are re-posted to the worker thread tagged MEDIA_SERVER_MSG, with
				// only the event code; the description is dropped. The log, status and camera
				// callbacks below go straight to the listener on the media layer's own thread.
				Message msg = Message.obtain();
				msg.what = event;
				msg.arg1 = MEDIA_SERVER_MSG;
				mChatHandler.sendMessage(msg);
			}

			@Override
			public void onMediaEventLog(String description) {
				if (mLinkMicListener != null) {
					mLinkMicListener.statusInfo(description, null);
				}
			}

			@Override
			public void onMediaStatusLog(Bundle statusLogBundle) {
				if (mLinkMicListener != null) {
					mLinkMicListener.statusInfo(null, statusLogBundle);
				}
			}

			@Override
			public void onSwitchCameraDone(boolean isSuccess, boolean isFrontCamera, String description) {
				if (mLinkMicListener != null) {
					mLinkMicListener.onSwitchCameraDone(isSuccess, isFrontCamera, description);
				}
			}

			@Override
			public void onMediaConnectionChange(final String userId,
			                                    final MediaConstants.MediaConnectionState newState) {
				runOnChatManagerThread(new Runnable() {
					@Override
					public void run() {
						// Only FAILED is acted on. A failure for the config's userId restarts the
						// local push. For any other id, the matching participant's pull is stopped
						// and started again; ids not in the room are ignored.
						if (newState == MediaConstants.MediaConnectionState.FAILED) {
							if (userId.equals(mLinkMicConfig.userId)) {
								mLocalRoomOwner.reStartPush();
							} else {
								Participator p = mLocalRoom.getParticipator(userId);
								if (p != null) {
									p.stopPull();
									p.startPull();
								}
							}
						}
					}
				});
			}
		};
		mMediaClientFactory.setListener(mediaListener);
	}

	private void initSignalManager() {
		mSignalManager = SignalManager.getInstance();
		mSignalManager.init(mAppContext, ParseUtils.parseSignalConfig(mLinkMicConfig));
		SignalListener signalListener = new SignalListener() {
			@Override
			public void onSignalEvent(int event, Object statusMsg) {

				// Before init creates the Handler, signal events are only logged and dropped.
				// After that they travel as Messages tagged SIGNAL_SERVER_MSG, with the payload in
				// obj.
				if (mChatHandler == null) {
					ALog.e(TAG, "event:" + event + " " + statusMsg);
				} else {
					Message msg = Message.obtain();
					msg.what = event;
					msg.arg1 = SIGNAL_SERVER_MSG;
					msg.obj = statusMsg;
					mChatHandler.sendMessage(msg);
				}
			}

			@Override
			public void onSignalEventLog(String description) {
				if (mLinkMicListener != null) {
					mLinkMicListener.statusInfo(description, null);
				}
			}
		};
		mSignalManager.registerChatListener(signalListener);

		SignalManager.ChatStateListener chatStateChangeListener = new SignalManager.ChatStateListener() {
			@Override
			public void onChatStateChange(WSChatConstants.ChatState preState, WSChatConstants.ChatState newState) {
				ALog.i(TAG, "onChatStateChange preState : " + preState.toString() + " , newState : " + newState.toString());
				// mChatStateListener is read at callback time, so it can be registered before or
				// after init.
				if (mChatStateListener != null) {
					mChatStateListener.onChatStateChange(preState, newState);
				}
			}
		};
		mSignalManager.registerChatStateChangeListener(chatStateChangeListener);
	}

	private void startPushInternal() {
		ALog.i(TAG, "startPushInternal ... ");
		mSignalManager.startStream();
	}

	/**
	 * The steps run in a fixed order: tell the server, stop the local pusher, drop the
	 * participants' pull clients, then restore the default view layout.
	 */
	private void stopPushInternal() {
		ALog.i(TAG, "stopPushInternal ... ");
		mSignalManager.stopStream();
		if (mPusherProxyer != null) {
			mPusherProxyer.stopPush();
		}
		mLocalRoom.removeAllParticipators();
		mChatViewManager.resetRtcViewLayout();
	}

	/**
	 * 播放逻辑入口
	 * 若已有拉流地址且尚未播放，则开始拉流播放
	 */
	protected void startPlayInternal() {
		ALog.i(TAG, "startPlayInternal begin ... " + cncVideoViewEx);
		// Returns without a pull URL. It also does nothing while a player already exists, so the
		// repeated calls from init, stop link mic and kick events start at most one player.
		if (mLinkMicConfig.pullRtmpUrl == null) {
			ALog.i(TAG, "Error pull url");
			return;
		}

		if (cncVideoViewEx == null) {
			if (mLinkMicConfig.captureView != null) {
				// Posted to the main looper because this method runs on the worker thread, and
				// view visibility must change on the UI thread.
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						mLinkMicConfig.captureView.setVisibility(View.GONE);
					}
				});
			}

			//创建初始化 CNCVideoViewEx 实例
			statusCodeEventListener = new OnStatusCodeEventListener() {
				@Override
				public void onStatusCodeCallback(int code, String info) {
					//播放器状态回调
					System.out.println("播放器状态回调："+code);
					if (mLinkMicListener != null) {
						if (code == 3401) {
							System.out.println("播放器初始化失败 Player initialization failed ");
						}
						if (code == 3402) {
							System.out.println("路径解析失败 Unresolved local path  ");
						}
						if (code == 3403) {
							System.out.println("Runtime request for media data - 请求媒体数据超时");
						}
						// Only these four status codes reach pullFailure, and only when a listener
						// is registered. Other codes are only printed.
						if (code == 3401 || code == 3402 || code == 3403 || code == 1503) {
							mLinkMicListener.pullFailure(code);
						}
					}
				}
			};

	       // Starts with aspect mode 1. setAspectRatio corrects it once onMediaStart reports that
	       // playback has begun and the video size is known.
	       cncVideoViewEx = mChatViewManager.loadVideoView();
			//设置缩放
			cncVideoViewEx.setAspectRatio(1);
			//设置播放地址
			cncVideoViewEx.play(mLinkMicConfig.pullRtmpUrl);
			//设置播放事件监听
			cncVideoViewEx.setOnMediaEventsListener(this);
			//设置状态码监听
			cncVideoViewEx.setOnStatusCodeEventListener(statusCodeEventListener);

			AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);

			// The current mode is saved before being forced to MODE_NORMAL, so stopPlayInternal
			// can put it back.
			mSavedAudioMode = audioManager.getMode();
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			audioManager.setMode(AudioManager.MODE_NORMAL);

			ALog.i(TAG, "startPlayInternal end ... " + cncVideoViewEx);

		}
	};

	protected void resumePlayInternal() {
		ALog.i(TAG, "resumePlayInternal begin ... " + cncVideoViewEx);

		// Resumes only a player that exists and is not already playing, so a duplicate resume is
		// harmless.
		if (cncVideoViewEx != null && !cncVideoViewEx.isPlaying()) {
			cncVideoViewEx.start();
			ALog.i(TAG, "resumePlayInternal end ... " + cncVideoViewEx);
		}
	}

	/**
	 * Runs directly on the caller thread instead of being queued, unlike the other playback
	 * controls.
	 */
	public void restart(){
		if (cncVideoViewEx != null && !cncVideoViewEx.isPlaying()) {
			cncVideoViewEx.restart();
		}
	}

	protected void pausePlayInternal() {
		ALog.i(TAG, "pausePlayInternal begin ... " + cncVideoViewEx);
		if (cncVideoViewEx != null) {
			cncVideoViewEx.pause();
		}
	}

	protected void stopPlayInternal() {
		ALog.i(TAG, "stopPlayInternal begin ... " + cncVideoViewEx);
		// Reverses startPlayInternal. It releases the player, restores the saved audio mode and
		// focus, removes the view and shows the capture view again. Setting the field to null is
		// what lets a later startPlayInternal create a new player.
		if (cncVideoViewEx != null) {
			cncVideoViewEx.pause();
			cncVideoViewEx.release(true);
			AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(mSavedAudioMode);
			audioManager.abandonAudioFocus(null);

			mChatViewManager.unloadVideoView(cncVideoViewEx);

			cncVideoViewEx = null;

			if (mLinkMicConfig.captureView != null) {
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						mLinkMicConfig.captureView.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	private void startLinkMicInternal() {
		ALog.i(TAG, "startLinkMicInternal ... ");
		mSignalManager.startLinkMic(extraInfoJson);
	}

	private void stopLinkMicInternal() {
		ALog.i(TAG, "stopLinkMicInternal...");
		// Ends the link on the server, drops the pulled peers, stops the local push, then returns
		// the audience member to the CDN stream.
		mSignalManager.requestStopChat();
		mLocalRoom.removeAllParticipators();
		mLocalRoomOwner.stopPush();
		startPlayInternal();
	}

	private void replyChatRequestInternal(String audienceId, boolean isAccept, String anchorPushUrl) {
		ALog.i(TAG, "replyChatRequestInternal. userId:" + audienceId + ",isAccept:" + isAccept + ",pushUrl:" + anchorPushUrl);
		// An acceptance with a non-empty anchor push URL goes to AnchorLinkMicManager, and is
		// dropped if that manager does not exist. A rejection, or an acceptance without a URL,
		// goes to the signal manager with null as the third argument. For example, isAccept true
		// with an empty URL takes the signal-manager path.
		if (!TextUtils.isEmpty(anchorPushUrl) && isAccept) { // is anchor
			if (mAnchorLinkMicManager != null) {
				mAnchorLinkMicManager.replyChatRequest(audienceId, true, anchorPushUrl);
			}
		} else {
			mSignalManager.replyStartChat(audienceId, isAccept, null, anchorPushUrl);
		}
	}

	private void kickAudienceInternal(String audienceId) {
		ALog.i(TAG, "kickAudienceInternal. audienceId:" + audienceId);
		mSignalManager.kickAudience(audienceId);
	}

	private void releaseInternal() {
		ALog.d(TAG, "releaseInternal." + AppRTCUtils.getThreadInfo());
		synchronized (mHandlerLock) {
			// stopPlayInternal comes first because it still needs mAppContext and
			// mChatViewManager, which are cleared further down.
			stopPlayInternal();
			if (mExtraPusherAdapter != null) {
				mExtraPusherAdapter.release();
				mExtraPusherAdapter = null;
			}
			releaseSignalManager();
			releaseChatViewManager();
			releaseMixControlManager();
			releaseLocalRoom();
			releaseMediaClientManager();
			releaseAnchorLinkMicManager();
			if (mHandlerThread != null) {
				// quit is called from a task running on this same thread. The loop ends once the
				// task returns, and HandlerThread.quit discards any messages still pending.
				mHandlerThread.quit();
				mHandlerThread = null;
			}
			mAppContext = null;
			ALog.d(TAG, "releaseInternal...done  ");
		}
	}

	private void releaseAnchorLinkMicManager() {
		if (mAnchorLinkMicManager != null) {
			mAnchorLinkMicManager = null;
		}
	}

	private void releaseMixControlManager() {
		if (mMixControlManager != null) {
			mMixControlManager.release();
			mMixControlManager = null;
		}
	}

	private void releaseLocalRoom() {
		// The owner is released before the room it was added to.
		if (mLocalRoomOwner != null) {
			mLocalRoomOwner.release();
			mLocalRoomOwner = null;
		}

		if (mLocalRoom != null) {
			mLocalRoom.release();
			mLocalRoom = null;
		}
	}

	private void releaseChatViewManager() {
		if (mChatViewManager != null) {
			mChatViewManager = null;
		}
	}

	private void releaseMediaClientManager() {
		if (mMediaClientFactory != null) {
			mMediaClientFactory.release();
			mMediaClientFactory = null;
		}
	}

	private void releaseSignalManager() {
		if (mSignalManager != null) {
			// The listeners are detached before the signal manager is released.
			mSignalManager.unregisterChatListener();
			mSignalManager.unregisterChatStateChangeListener();
			mSignalManager.unregisterAnchorChatStateChangeListener();
			mSignalManager.release();
			mSignalManager = null;
		}
	}

	/**
	 * Depends on mIsAnchor from init. Before init it is false, so anchor-only calls throw and
	 * audience-only calls pass this check.
	 */
	private void checkIsAnchor() {
		if (!mIsAnchor) {
			throw new IllegalStateException("Only Anchor can call this Method.");
		}
	}

	private void checkIsAudience() {
		if (mIsAnchor) {
			throw new IllegalStateException("Only LocalRoomOwner can call this Method.");
		}
	}

	/**
	 * Throws IllegalArgumentException for a null runnable, or before init has created the Handler.
	 * The post happens under mHandlerLock, but the Runnable itself runs later on the worker
	 * thread, outside the lock.
	 */
	private void runOnChatManagerThread(final Runnable runnable) {
		if (runnable == null) {
			throw new IllegalArgumentException("runnable can't be null.");
		}
		synchronized (mHandlerLock) {
			if (mChatHandler != null) {
				mChatHandler.post(runnable);
			} else {
				throw new IllegalArgumentException("mChatHandler can't be null.");
			}
		}
	}

	public void showWaterMarkTime(final float x, final float y, final float width, final int color, final float alpha) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				// Skipped when initMediaManager has not yet created the drawer.
				if (mDrawer != null) {
					mDrawer.showWaterMarkTime(x, y, width, color, alpha);
				}
			}
		});
	}

	public void hideWaterMarkTime() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				if (mDrawer != null) {
					mDrawer.hideWaterMarkTime();
				}
			}
		});
	}

	public void showWaterMarkLogo(final String imagePath, final float x, final float y, final float width, final float height, final float alpha) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				if (mDrawer != null) {

					mDrawer.showWaterMarkLogo(imagePath, x, y, width, height, alpha);
				}
			}
		});
	}

	public void hideWaterMarkLogo() {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				mDrawer.hideWaterMarkLogo();
			}
		});
	}

	/**
	 * Returns true as soon as the work is queued. It does not report whether the drawer applied
	 * the filter; setStyleFilterModel behaves the same way.
	 */
	public boolean switchFilter(final WSChatConstants.FilterType type) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				if (mDrawer != null) {
					mDrawer.switchFilter(type);
				}
			}
		});

		return true;
	}

	public boolean setStyleFilterModel(final String modelPath, final int level) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				if (mDrawer != null) {
					mDrawer.setStyleFilterModel(modelPath, level);
				}
			}
		});

		return true;
	}

	public void setFilter(final WSVideoFilter filter) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				if (mDrawer != null) {
					mDrawer.setFilter(filter);
				}
			}
		});
	}

	public void setFilter(final List<WSVideoFilter> filterList) {
		runOnChatManagerThread(new Runnable() {
			@Override
			public void run() {
				if (mDrawer != null) {
					mDrawer.setFilter(filterList);
				}
			}
		});
	}

	/**
	 * Throws IllegalStateException for an audience instance through checkIsAnchor.
	 * handleSignalMessage compares this flag with 0 for anchor departure and for errorAction 7 and
	 * 8.
	 */
	public int getAnchorLinkMicFlag() {
		checkIsAnchor();
		return mSignalManager.getAnchorLinkMicFlag();
	}

	/**
	 * Only events 2 and -2 are handled; they become onSwitchFlashMode(true) and
	 * onSwitchFlashMode(false). Any other media event is ignored, and the method always returns
	 * true.
	 */
	private boolean handleMediaMessage(Message statusMsg) {
		ALog.i(TAG, "handleMediaMessage " + statusMsg.what);
		switch (statusMsg.what) {
			case 2: { // 闪光灯打开
				if (mLinkMicListener != null) {
					mLinkMicListener.onSwitchFlashMode(true);
				}
				break;
			}
			case -2: { // 闪光灯关闭
				if (mLinkMicListener != null) {
					mLinkMicListener.onSwitchFlashMode(false);
				}
				break;
			}
			default:
		}
		return true;
	}

	private boolean handleSignalMessage(Message statusMsg) {
		// AnchorLinkMicManager exists only for anchors and sees each signal message first. If it
		// claims the message, MixControlManager still receives it and the switch below is skipped.
		// Otherwise the switch runs and MixControlManager is told afterwards, except when event 5
		// or 6 returns false early.
		if (mAnchorLinkMicManager != null) {
			if (mAnchorLinkMicManager.handleSignalMessage(statusMsg)) {
				if (mMixControlManager != null) {
					mMixControlManager.handleSignalMessage(statusMsg);
				}
				return true;
			}
		}

		ALog.i(TAG, "handleSignalMessage " + statusMsg.what);
		switch (statusMsg.what) {
			case 0: { // 房间创建成功
				// Reached after startPush asked the server to start the stream. The local push
				// starts only when both the owner and the proxyer exist, but the listener is told
				// the push started either way.
				if (mLocalRoomOwner != null && mPusherProxyer != null) {
					mPusherProxyer.startPush();
				}
				if (mLinkMicListener != null) {
					mLinkMicListener.onStartPushState(true, "房间创建成功，开始推流.");
				}
				break;
			}
			case 1: { // 收到连麦请求
				List<Map<String, Object>> requestList = (List<Map<String, Object>>) statusMsg.obj;
				if (mLinkMicListener != null) {
					mLinkMicListener.receiveRequestIncome(requestList);
				}
				break;
			}
			case 2: { // 主播拒绝连麦
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String linkMicRequestResult = (String) extraInfo.get("roomId");
				if (mLinkMicListener != null) {
					mLinkMicListener.onLinkMicRequestResult(false, "主播拒绝连麦");
				}
				break;
			}
			case 3: { // 主播同意连麦
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String ext = (String) extraInfo.get("ext");
				String[] requestAgreedPushUrlArray = (String[]) extraInfo.get("pushRtmpUrl");
				ALog.e(TAG, "push:" + Arrays.toString(requestAgreedPushUrlArray));
				// The push URLs are stored on the owner here. The audience member's push itself
				// starts when event 5 reports members joining.
				mLocalRoomOwner.setPushUrl(requestAgreedPushUrlArray);
				if (mLinkMicListener != null) {
					mLinkMicListener.onLinkMicRequestResult(true, "主播同意连麦");
				}
				break;
			}
			case 4: { // 房间人数已达上限，加入失败
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String joinLimitedId = (String) extraInfo.get("userId");
				if (mLinkMicListener != null) {
					mLinkMicListener.memberJoinFailed4RoomLimit(joinLimitedId);
				}
				break;
			}
			case 5: { // 成员加入
				List<Map<String, Object>> addedMemberList = (List<Map<String, Object>>) statusMsg.obj;
				List<Participator> participators = Participator.parseMemberAddedFromList(addedMemberList);
				// An empty or unparsable list returns false, which also skips MixControlManager.
				if (participators != null && participators.size() != 0) {
					if (!mIsAnchor) {
						mLocalRoomOwner.startPush();
					}

					// This runs before the loop adds anyone, so the anchor switches pusher mode
					// only when the first participant joins an empty room. Event 6 switches it
					// back once the room is empty again.
					if (mIsAnchor && mLocalRoom.isEmpty() && mPusherProxyer != null) {
						mPusherProxyer.switchPusher(true);
					}

					for (final Participator participant : participators) {
						ALog.d(TAG , "Add Member:" + participant.mUserId + ", " + participant.mPushUrl);

						// An audience member stops CDN playback when the configured anchor is
						// among the new members. stopPlayInternal also makes the capture view
						// visible again.
						if (!mIsAnchor && mLinkMicConfig.anchorId != null && mLinkMicConfig.anchorId.equals(participant.mUserId)) {
							stopPlayInternal();
						}

						WSSurfaceView view = mChatViewManager.getRemoteView(participant.mUserId);
						view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
						// Posted to the view's UI thread. For an audience member, the anchor's
						// view is swapped with their own, and the close button is placed on the
						// swapped view under the anchor's id. Any other participant gets a close
						// button on its own view.
						view.post(new Runnable() {
	                        @Override
	                        public void run() {
		                        if (!mLinkMicConfig.isAnchor && participant.mUserId.equals(mLinkMicConfig.anchorId)) {
			                        mChatViewManager.switchView(participant.mUserId, mLinkMicConfig.userId);
			                        mChatViewManager.addCloseButton(mAppContext, mChatViewManager.getSwitchView(mLinkMicConfig.userId), mLinkMicConfig.anchorId);
		                        } else {
			                        mChatViewManager.addCloseButton(mAppContext, mChatViewManager.getSwitchView(participant.mUserId), participant.mUserId);
		                        }

	                        }
                        });

						// The pull client renders into the participant's remote view. The
						// participant is then registered in the room, so later room-wide removals
						// can stop it.
						PullPCClient client = mMediaClientFactory.createPullClient(view);

						participant.setPullUrl(participant.mPullUrls);
						participant.setPullPCClient(client);
						mLocalRoom.addParticipator(participant);
						ALog.e(TAG, "pull:" + Arrays.toString(participant.mPullUrls));

						linkMicIngList.add(participant.mUserId);
					}
					if (mLinkMicListener != null) {
						mLinkMicListener.memberJoinRoom(addedMemberList);
					}
				} else {
					return false;
				}
				break;
			}
			case 6: { // 成员退出
				List<Map<String, Object>> deletedMemberList = (List<Map<String, Object>>) statusMsg.obj;
				if (deletedMemberList != null && deletedMemberList.size() != 0) {
					ALog.i(TAG, "handle MEMBER_DELETED, memberDeleteList size is : " + deletedMemberList.size());
					for (Map<String, Object> member : deletedMemberList) {
						String deletedUserId = (String) member.get("userId");
						String deletedRtmpUrl = (String) member.get("pushRtmpUrl");
						String deletedIsAnchor = (String) member.get("isAnchor");

						String roomAnchorId = mLinkMicConfig.anchorId;
						ALog.d(TAG, "Delete Member:" + deletedUserId + ", " + deletedRtmpUrl);
						// Each removed member loses its pull client, its view and its list entry.
						// If it is the configured anchor and the anchor link-mic flag is 0, every
						// remaining participant is dropped and the local push stops as well.
						mLocalRoom.removeParticipator(deletedUserId);

						mChatViewManager.restoreRtcView(deletedUserId);

						linkMicIngList.remove(deletedUserId);
						if (roomAnchorId != null && roomAnchorId.equals(deletedUserId) && mSignalManager.getAnchorLinkMicFlag() == 0) {
							ALog.i(TAG, "handle MEMBER_DELETED, the anchor has left");
							mLocalRoom.removeAllParticipators();
							mLocalRoomOwner.stopPush();
						}
					}

					// Checked after the loop, so the anchor returns to the non-linked pusher only
					// once the last participant has left.
					if (mIsAnchor && mLocalRoom.isEmpty() && mPusherProxyer != null) {
						mPusherProxyer.switchPusher(false);
					}

					if (mLinkMicListener != null) {
						mLinkMicListener.memberExitRoom(deletedMemberList);
					}
				} else {
					return false;
				}
				break;
			}
			case 7: { // 观众取消连麦请求
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String userId = (String) extraInfo.get("userId");
				if (mLinkMicListener != null) {
					mLinkMicListener.memberCancelRequest(userId);
				}
				break;
			}
			case 8:
			// Events 8 and 19 share this path: stop pushing, drop peers, reset the layout and
			// return to CDN playback, then tell the listener.
			case 19: { // 被踢出
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String userId = (String) extraInfo.get("userId");
				mLocalRoomOwner.stopPush();
				mLocalRoom.removeAllParticipators();
				mChatViewManager.resetRtcViewLayout();
				startPlayInternal();
				if (mLinkMicListener != null) {
					mLinkMicListener.kickedout(userId);
				}
				break;
			}
			case 9: { // 房间解散
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String roomId = (String) extraInfo.get("roomId");
				// Events 9, 10 and 6001 tear down the same way. The anchor stops through
				// PusherProxyer, an audience member stops the owner's push, and the layout is
				// reset. Unlike events 8 and 19, CDN playback is not restarted.
				mLocalRoom.removeAllParticipators();
				if (mIsAnchor) {
					if (mPusherProxyer != null) {
						mPusherProxyer.stopPush();
					}
				} else {
					mLocalRoomOwner.stopPush();
				}
				mChatViewManager.resetRtcViewLayout();
				if (mLinkMicListener != null) {
					mLinkMicListener.roomDestoryed(roomId);
				}
				break;
			}
			case 10: // 和服务器断开连接
			{
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String roomId = (String) extraInfo.get("roomId");
				mLocalRoom.removeAllParticipators();
				if (mIsAnchor) {
					if (mPusherProxyer != null) {
						mPusherProxyer.stopPush();
					}
				} else {
					mLocalRoomOwner.stopPush();
				}
				mChatViewManager.resetRtcViewLayout();

				if (mLinkMicListener != null) {
					mLinkMicListener.disconnected(roomId);
					ALog.e(TAG, "和服务器断开连接.");
				}
				break;
			}
			case 11: { // 信令调用失败
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				// errorAction comes boxed in the map, so a missing key throws NullPointerException
				// when unboxed.
				int errorAction = (Integer) extraInfo.get("errorAction");
				String errorInfo = (String) extraInfo.get("errorInfo");
				String userId = (String) extraInfo.get("userId");
				switch (errorAction) {
					case 6: {
						if (mLinkMicListener != null) {
							mLinkMicListener.replyChatFailed(true,
									userId, (String) extraInfo.get("pushRtmpUrl"));
						}
						break;
					}
					case 7: {
						// The listener check comes first. getAnchorLinkMicFlag, which throws for
						// an audience instance, is evaluated only when a listener is registered.
						if (mLinkMicListener != null && getAnchorLinkMicFlag() == 0) {
							mLinkMicListener.replyChatFailed(false,
									userId, (String) extraInfo.get("pushRtmpUrl"));
						}
						break;
					}
					case 8:
						if (mLinkMicListener != null && getAnchorLinkMicFlag() == 0) {
							mLinkMicListener.kickSomeoneFailed(userId);
						}
						break;
					default:
						break;
				}

				if (mLinkMicListener != null) {
					// Every signal failure is also reported as status text built from the error
					// action and the raw payload map.
					mLinkMicListener.statusInfo("[Signal] actionCode : " + errorAction + ", statusMsg : " + statusMsg.obj, null);
				}
				break;
			}
			case 14: { // 下发推流地址
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				String[] pushMediaUrlArray = (String[]) extraInfo.get("dispatchPushAddrList");
				ALog.e(TAG, Arrays.toString(pushMediaUrlArray));
				// The address list is applied only when both the owner and the list are present.
				if (mLocalRoomOwner != null && pushMediaUrlArray != null) {
					mLocalRoomOwner.setPushUrl(pushMediaUrlArray);
				}
				break;
			}
			case 15: { // 服务器返回错误状态码
				Map<String, Object> extraInfo = (Map<String, Object>) statusMsg.obj;
				int errorStatusCode = (Integer) extraInfo.get("errorStatusCode");
				String description = (String) extraInfo.get("description");

				// 1101 is handled like event 0: the push starts and the listener hears that it
				// started. 1102, 1103 and 1107 only report a link-mic result. Every code, matched
				// or not, is then reported through statusInfo.
				if (errorStatusCode == 1101) {
					if (mPusherProxyer != null) {
						mPusherProxyer.startPush();
					}
					if (mLinkMicListener != null) {
						mLinkMicListener.statusInfo("[Signla] 房间已创建，重新连接.", null);
						mLinkMicListener.onStartPushState(true, "房间已创建.");
					}
				} else if (errorStatusCode == 1103) {
					if (mLinkMicListener != null) {
						mLinkMicListener.onLinkMicRequestResult(true, "已在连麦列表中，开始推流.");
					}
				} else if (errorStatusCode == 1102) {
					if (mLinkMicListener != null) {
						mLinkMicListener.statusInfo("[Signal] 已在连麦等待列表中，等待主播同意.", null);
						mLinkMicListener.onLinkMicRequestResult(true, "已在等待列表");
					}
				} else if (errorStatusCode == 1107) {
					if (mLinkMicListener != null) {
						mLinkMicListener.statusInfo("[Signal] 房间不存在.", null);
						mLinkMicListener.onLinkMicRequestResult(false, "房间不存在");
					}
				}

				if (mLinkMicListener != null) {
					mLinkMicListener.statusInfo("[Signal] statusCode : " + errorStatusCode + ", statusMsg : " + description, null);
				}
				break;
			}
			case 16: // 申请连麦成功
				if (mLinkMicListener != null) {
					mLinkMicListener.onLinkMicRequestResult(true, "申请连麦成功");
				}
				break;
			case 17: // 申请取消连麦成功
				if (mLinkMicListener != null) {
					mLinkMicListener.onLinkMicRequestResult(true, "申请取消连麦成功");
				}
				break;
			case 6001: // 连接服务器失败
				mLocalRoom.removeAllParticipators();
				if (mIsAnchor) {
					if (mPusherProxyer != null) {
						mPusherProxyer.stopPush();
					}
				} else {
					mLocalRoomOwner.stopPush();
				}
				mChatViewManager.resetRtcViewLayout();

				if (mLinkMicListener != null) {
					// A connection failure is reported to both the push-state and the
					// link-mic-result callbacks, because either role may be waiting on one of
					// them.
					mLinkMicListener.onStartPushState(false, "连接服务器失败");
					mLinkMicListener.onLinkMicRequestResult(false, "连接服务器失败");
				}
				break;
			default:
				break;
		}

		// Reached by each event that did not return early above, so MixControlManager sees the
		// same signal stream.
		if (mMixControlManager != null) {
			mMixControlManager.handleSignalMessage(statusMsg);
		}
		return true;
	}

	/**
	 * Only forwards to the listener; no room or view state changes here.
	 */
	public void closeLinkMic(String userId) {
		if (mLinkMicListener != null) {
			mLinkMicListener.closeLinkMic(userId);
		}
	}

	@Override
	public void onMediaPause() {

	}

	@Override
	public void onMediaStart() {
		// Posted to the player view, so the video size is read on its UI thread after playback has
		// started. Each start re-evaluates the ratio and reports pullSuccess.
		cncVideoViewEx.post(new Runnable() {
			@Override
			public void run() {
				setAspectRatio();
			}
		});
	}

	@Override
	public void onBufferingStart() {

	}

	@Override
	public void onBufferingEnd() {

	}

	@Override
	public void onMediaCompletion() {

	}

	@Override
	public void onMediaPrepared() {

	}

	@Override
	public void onMediaError(int errorCode, int extraCode) {

	}

	@Override
	public void onMediaInfo(int code, int extraCode) {

	}

	public CNCVideoViewEx getCncVideoViewEx() {
		return cncVideoViewEx;
	}

	/**
	 * 根据视频宽高比设置显示方式
	 */
	private void setAspectRatio() {
		int videoWidth = cncVideoViewEx.getVideoWidth();
		int videoHeight = cncVideoViewEx.getVideoHeight();
		// Example: a 720x1280 video gives 1280/720 ≈ 1.78, which is above 1.5, so mode 1; a
		// 1280x720 video gives 0.56, so mode 0. A zero width makes the float division yield
		// Infinity (mode 1), or NaN when both sizes are zero (mode 0), never an exception.
		float ratio = (float) videoHeight / videoWidth;
		if (ratio > 1.5) {
			//> 1.5 即 height /  width
			cncVideoViewEx.setAspectRatio(1);
		} else {
			cncVideoViewEx.setAspectRatio(0);
		}
		if (mLinkMicListener != null) {
			mLinkMicListener.pullSuccess();
		}
	}

	/**
	 * Callbacks to the app. The signal-driven ones are called on the worker thread from
	 * handleSignalMessage. The status, camera and bgm ones arrive on the threads of the layers
	 * that raise them. pullSuccess runs on the player view's UI thread.
	 */
	public interface LinkMicListener {

		//==========================连麦相关回调=======================================//
		// 请求连麦结果回调
		void onLinkMicRequestResult(boolean success, String msg);

		void pullSuccess();

		//拉流失败
		void pullFailure(int statusCode);

		/**
		 * Called for signal events 8 and 19, with the userId from the event payload.
		 */
		void kickedout(String userId);

		void kickAllFailed(String userId, String msg);

		/**
		 * Called for errorAction 8 of signal event 11, and only when the anchor link-mic flag is
		 * 0.
		 */
		void kickSomeoneFailed(String userId);

		// 收到连麦请求
		void receiveRequestIncome(Object requestList);

		// 回复失败
		void replyChatFailed(boolean isFailed, String userId, String pushUrl);

		//观众取消
		void memberCancelRequest(String userId);

		// 本端推流状态回调
		void onStartPushState(boolean success, String msg);

		// 房间內成员新加入
		void memberJoinRoom(Object joinResult);

		// 房间內成员退出
		void memberExitRoom(Object exitResult);

		//房间连麦人数已达上限
		void memberFull();

		// 由于房间已达上限，单个观众加入失败
		void memberJoinFailed4RoomLimit(Object userId);

		// 房间解散
		void roomDestoryed(String roomId);

		// 和服务器断开连接
		void disconnected(String roomId);

		// bgm 停止
		void bgmStop();

		void clearQueue(String message);

		/**
		 * Called only through LinkMicManager.closeLinkMic.
		 */
		void closeLinkMic(String userId);

		//==========================连麦相关回调=======================================//

		//前后摄像头切换的结果
		void onSwitchCameraDone(boolean success, boolean isSwitchToFrontCamera, String desc);

		//闪光灯打开关闭的结果
		void onSwitchFlashMode(boolean isFlashOn);

		// status msg
		void statusInfo(String statusMsg, Bundle statusBundle);

	}
}
