/*
 * Routes pushing, mic muting, pause/resume and background music either to an external pusher
 * adapter or to a local room owner. The adapter is used only when one was supplied and link-mic is
 * off. The proxy keeps flags for pushing, resumed, link-mic, audio-enabled and music state, so a
 * switch can replay that state onto the side that becomes active. Before the mic passes from one
 * side to the other, the old side is muted. The calling thread then sleeps while it probes the
 * microphone, until a test recording succeeds or twenty tries pass.
 */
package com.alberio.wsrtclinkmicsdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alberio.wsrtc.room.LocalRoom;
import com.alberio.wsrtc.room.LocalRoomOwner;
import com.alberio.wsrtc.utils.ALog;

import org.webrtc.PeerConnectionFactory;

/**
 * 代理pusherSDK和 openSource sdk的视频推流
 */
public class PusherProxyer {
    private static final String TAG = "PusherProxyer";
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private LocalRoom mLocalRoom;
    private LocalRoomOwner mLocalRoomOwner;

    private ExtraPusherAdapter mExtraPusherAdapter;

    /**
     * While true, every routed call goes to the local room owner instead of the adapter.
     */
    private boolean mIsLinkMicing;

    /**
     * The inverse of the last requested mute, replayed onto whichever side takes over the mic.
     */
    private boolean mAudioEnable = true;

    /**
     * Set by resume and cleared by pause; after a switch it decides whether the adapter is resumed
     * or the local room is paused again.
     */
    private boolean mIsResume;

    /**
     * Together with the three fields below, it holds the last music request so switchPusher can
     * restart it on the new side.
     */
    private boolean mIsBgmPlaying;

    private boolean mIsPushing;

    private String mFileName;

    private float mVolumeScaling;

    private PeerConnectionFactory.PlayingFileCallback mPlayingFileCallback;

    public PusherProxyer(LocalRoom localRoom, LocalRoomOwner localRoomOwner, ExtraPusherAdapter extraPusherAdapter) {
        this.mLocalRoom = localRoom;
        this.mLocalRoomOwner = localRoomOwner;
        this.mExtraPusherAdapter = extraPusherAdapter;
    }

    /**
     * For example, a non-null adapter with mIsLinkMicing false gives true; a null adapter always
     * gives false.
     */
    private boolean checkIsUsePusherAdapter() {
        if (mIsLinkMicing || mExtraPusherAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * The branch test reads the old mIsLinkMicing, because the field is updated only afterwards.
     * Going from false to true takes the first branch (adapter to local); going from true to false
     * takes the second (local to adapter).
     */
    public void switchPusher(boolean isLinkMicing) {
        if (mExtraPusherAdapter != null && this.mIsLinkMicing != isLinkMicing) {
            ALog.i(TAG, "switchPusher mIsLinkMicing : " + mIsLinkMicing );
            if (checkIsUsePusherAdapter()) {
                mExtraPusherAdapter.pause();

                // Waits until the adapter has let go of the mic before the local room starts
                // capturing.
                waitRecoderAvailable();

                mLocalRoom.resume();
                mLocalRoomOwner.muteMic(!mAudioEnable);
                mLocalRoomOwner.startPush();

                // The local room was resumed only so it could start pushing; a paused host is put
                // back to pause.
                if (!mIsResume) {
                    mLocalRoom.pause();
                }

            } else {
                mLocalRoomOwner.stopPush();

                if (mIsResume) {
                    mLocalRoomOwner.muteMic(true);
                    waitRecoderAvailable();

                    mExtraPusherAdapter.resume();
                    mExtraPusherAdapter.muteMic(!mAudioEnable);
                }
            }

            // Updated only now, so the checks above reflected the previous pusher.
            this.mIsLinkMicing = isLinkMicing;

            // 上一次bgm播放中 重新播放
            if (mIsBgmPlaying) {
                // startBgm reads the new mIsLinkMicing, so the music restarts on the newly active
                // side.
                startBgm(mFileName, mVolumeScaling, mPlayingFileCallback);
            }
        }
    }

    public void startPush() {
        if (!mIsPushing) {
            mIsPushing = true;

            if (checkIsUsePusherAdapter()) {
                mExtraPusherAdapter.startPush();
            } else {
                mLocalRoomOwner.startPush();
            }
        }

    }

    /**
     * The arguments are stored before both sides are stopped, so a later switch can replay them.
     */
    public void startBgm(String fileName, float volumeScaling, PeerConnectionFactory.PlayingFileCallback playingFileCallback) {
        ALog.i(TAG, "startBgm ");
        mIsBgmPlaying = true;
        mFileName = fileName;
        mVolumeScaling = volumeScaling;
        mPlayingFileCallback = playingFileCallback;

        if(mExtraPusherAdapter != null) {
            mExtraPusherAdapter.stopBgm();
        }
        mLocalRoomOwner.stopBgm();

        //  bgm切换时 需要停掉麦克风 设备mic重新采集
        if (checkIsUsePusherAdapter()) {
            // The idle local side is muted, and the mic is probed before the adapter starts music.
            // The callback is passed only on the local path.
            mLocalRoomOwner.muteMic(true);
            waitRecoderAvailable();

            mExtraPusherAdapter.startBgm(fileName, volumeScaling);
        } else {
            if (mExtraPusherAdapter != null) {
                mExtraPusherAdapter.muteMic(true);
            }
            waitRecoderAvailable();

            mLocalRoomOwner.startBgm(fileName, volumeScaling, playingFileCallback);
        }
    }

    public void stopBgm() {
        // Clearing the flag stops switchPusher from restarting the music.
        mIsBgmPlaying = false;

        if(mExtraPusherAdapter != null) {
            mExtraPusherAdapter.stopBgm();
        }
        mLocalRoomOwner.stopBgm();
    }

    public void muteMic(boolean isMute) {
        // Acts only when the state changes. For example, with audio enabled (true) and a mute
        // request (true), they are equal, so the audio becomes disabled.
        if (mAudioEnable == isMute) {
            mAudioEnable = !isMute;

            if (checkIsUsePusherAdapter()) {
                mExtraPusherAdapter.muteMic(isMute);
            } else {
                mLocalRoomOwner.muteMic(isMute);
            }
        }
    }

    public void stopPush() {
        if (mIsPushing) {
            mIsPushing = false;

            // When not using the adapter, the local push is stopped. If an adapter exists, it is
            // also stopped and, when resumed, takes the mic back.
            if (checkIsUsePusherAdapter()) {
                mExtraPusherAdapter.stopPush();
            } else {
                mLocalRoomOwner.stopPush();

                if (mExtraPusherAdapter != null) {
                    mExtraPusherAdapter.stopPush();

                    if (mIsResume) {
                        mLocalRoomOwner.muteMic(true);
                        waitRecoderAvailable();

                        mExtraPusherAdapter.resume();
                        mExtraPusherAdapter.muteMic(!mAudioEnable);
                    }
                }
            }
            // Cleared so that the next startPush routes to the adapter if one exists.
            mIsLinkMicing = false;
        }
    }

    public void resume() {
        mIsResume = true;

        // The local room is resumed on both paths.
        mLocalRoom.resume();

        if (checkIsUsePusherAdapter()) {
            mLocalRoomOwner.muteMic(true);
            waitRecoderAvailable();

            mExtraPusherAdapter.resume();
            mExtraPusherAdapter.muteMic(!mAudioEnable);
        } else {
            mLocalRoomOwner.muteMic(!mAudioEnable);
        }

    }

    public void pause() {
        mIsResume = false;

        mLocalRoom.pause();

        // The local room was paused above on both paths; the adapter is paused only while it is
        // the active side.
        if (checkIsUsePusherAdapter()) {
            mExtraPusherAdapter.pause();
        }
    }

    /**
     * Sleeps 100 ms before each probe, for at most 20 probes, so it blocks for about 0.1 to 2
     * seconds plus probe time. A success on the first probe leaves timesTotal at 1. An interrupt
     * is printed and the loop goes on.
     */
    private void waitRecoderAvailable() {
        long startTime = SystemClock.elapsedRealtime();
        int timesTotal = 0;

        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            timesTotal += 1;
        } while (!isRecoderAvailable() && timesTotal < 20);

        if (timesTotal >= 20) {
            ALog.e(TAG, "waitRecoderAvailable timeout !!!");
        }
        ALog.e(TAG, "waitRecoderAvailable cost time : " + (SystemClock.elapsedRealtime() - startTime) + " ms. times : " + timesTotal);
    }

    /**
     * Opens a short-lived recorder at 44100 Hz mono 16-bit and reads one 1024-byte buffer. It
     * reports true only if that read returned bytes.
     */
    private boolean isRecoderAvailable() {
        boolean canRecord = false;
        AudioRecord audioRecord = null;
        // 音频获取源
        int audioSource = MediaRecorder.AudioSource.MIC;
        // 设置采样率,默认为44100
        int sampleRateInHz = 44100;
        // 设置通道,默认为单通道
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // 设置采样精度,默认为16bit
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // Twice the minimum buffer size for this format.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat) * 2;

        byte[] byteArray = new byte[1024];
        try {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSize);
            // A recorder that did not initialize is released and reported as unavailable.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                return canRecord;
            }
        } catch (Exception e) {
            ALog.e(TAG, "Exception: ", e);
            return canRecord;
        }

        audioRecord.startRecording();
        int read = audioRecord.read(byteArray, 0, byteArray.length);
        // Stops only if recording actually started, then releases the recorder in either case.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        // 判断麦克风是否正常可用
        canRecord = (read > 0);
        audioRecord.release();
        return canRecord;
    }
}
