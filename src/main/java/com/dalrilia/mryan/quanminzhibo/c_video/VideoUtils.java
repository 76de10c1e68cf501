/*
 * Wraps one NvsStreamingContext for camera preview with beauty, face and filter effects. init must
 * run first: it creates the context from the licence asset, registers this object for playback
 * callbacks and picks a starting camera index. setNvsLiveWindow must then supply the view before
 * startPreview, because previewReady connects the preview to it. The effect setters turn a slider
 * level into level/max and write it to the beauty or face effect from openBeauty, doing nothing
 * until those exist. Caps-ready and playback end-of-file events go to an optional OnVideoListener.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.app.Activity;

import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsFaceEffectV1;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

public class VideoUtils implements NvsStreamingContext.CaptureDeviceCallback, NvsStreamingContext.PlaybackCallback {
    private Activity activity;
    /**
     * Null before init and again after onDestroy; nearly every method dereferences it, so those
     * calls throw NullPointerException outside that window.
     */
    private NvsStreamingContext mNvsStreamingContext;
    private OnVideoListener onVideoListener;
    /**
     * Passed to startCapturePreview. isTwoCamera sets it and cutCamera flips it between 0 and 1.
     */
    private int mCurrentDeviceIndex;
    private NvsCaptureVideoFx mBeauty = null;
    public NvsCaptureVideoFx mARFace = null;
    /**
     * Records whether a packaged filter currently sits at capture effect index 1, so
     * onFilterSelected knows to remove it first.
     */
    private NvsCaptureVideoFx mFilter = null;
    private NvsLiveWindow mNvsLiveWindow;
    private NvsRational mAspectRatio;

    public static final int FILLMODE_PRESERVEASPECTCROP = 0;
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    public static final int FILLMODE_STRETCH = 2;

    public NvsStreamingContext getNvs() {
        return mNvsStreamingContext;
    }

    public void init(Activity context) {
        this.activity = context;
        mNvsStreamingContext = NvsStreamingContext.init(context, "assets:/meisheAuthorization.lic");
        // Only playback callbacks are registered here; capture-device callbacks are registered on
        // every previewReady call.
        mNvsStreamingContext.setPlaybackCallback(this);
        // 判断摄像头后置
        isTwoCamera();
    }

    public void openBeauty() {
        try {
            // Beauty is inserted at capture effect index 0 and the face effect is appended after
            // it. An exception is printed and swallowed, so a field whose call failed stays null
            // and the setters that need it do nothing.
            mBeauty = mNvsStreamingContext.insertBeautyCaptureVideoFx(0);
            mARFace = mNvsStreamingContext.appendBuiltinCaptureVideoFx("Face Effect");
            mARFace.setStringVal("Beautification Package", "assets:/NvBeautification.asset");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cutFlashOn() {
        if (mNvsStreamingContext.isFlashOn()) {
            mNvsStreamingContext.toggleFlash(false);
        } else {
            mNvsStreamingContext.toggleFlash(true);
        }
    }

    public boolean getFlashState() {
        return mNvsStreamingContext.isFlashOn();
    }

    public int getCurrentCamera() {
        return mCurrentDeviceIndex;
    }

    /**
     * Flips the index regardless of how many devices exist, then restarts the preview on the new
     * index.
     */
    public void cutCamera() {
        if (mCurrentDeviceIndex == 1) {
            mCurrentDeviceIndex = 0;
        } else {
            mCurrentDeviceIndex = 1;
        }
        startPreview();
    }

    public void close() {
        NvsStreamingContext.close();
    }

    public void setNvsLiveWindow(NvsLiveWindow liveWindow) {
        mNvsLiveWindow = liveWindow;
        mNvsLiveWindow.setFillMode(FILLMODE_PRESERVEASPECTFIT);
    }

    /**
     * Returns true only when there is more than one capture device, in which case the index
     * becomes 1. With a single device the index becomes 0 only if that device is back-facing;
     * otherwise it keeps its previous value, which is 0 on a new instance.
     */
    public boolean isTwoCamera() {
        boolean bCorrectDeviceSupport = false;
        if (mNvsStreamingContext.getCaptureDeviceCount() > 1) {
            // 开启后置/前置摄像头
            mCurrentDeviceIndex = 1;
            bCorrectDeviceSupport = true;
        } else {
            if (mNvsStreamingContext.isCaptureDeviceBackFacing(0)) {
                // 开启后置
                mCurrentDeviceIndex = 0;
            }
        }
        return bCorrectDeviceSupport;
    }

    public void setAspectRatio(int spx, int spy) {
        mAspectRatio = new NvsRational(spx, spy);
    }

    public void startPreview() {
        // Falls back to 9:16 when setAspectRatio was never called.
        if (null == mAspectRatio) {
            mAspectRatio = new NvsRational(9, 16);
        }
        // When previewReady returns false, nothing starts and no error is reported.
        if (previewReady()) {
            int videoResolutionGrade = 2;
            int captureFlags = 44;
            mNvsStreamingContext.startCapturePreview(mCurrentDeviceIndex, videoResolutionGrade, captureFlags, mAspectRatio);
        }
    }

    public void resetAspectRatio(int spx, int spy) {
        setAspectRatio(spx, spy);
        startPreview();
    }

    public boolean previewReady() {
        boolean isSuccess = false;
        // Returns false when there is no capture device or the live window cannot be connected.
        // The window comes from setNvsLiveWindow, which must have run first.
        mNvsStreamingContext.setCaptureDeviceCallback(this);
        if (mNvsStreamingContext.getCaptureDeviceCount() == 0) {
            isSuccess = false;
        } else {
            if (!mNvsStreamingContext.connectCapturePreviewWithLiveWindow(mNvsLiveWindow)) {
                isSuccess = false;
            } else {
                if (mNvsStreamingContext.getCaptureDeviceCount() > 1) {
                }
                if (mNvsStreamingContext.isCaptureDeviceBackFacing(0)) {
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    // 是否正在录制
    public boolean isTranscribe() {
        boolean isState = (mNvsStreamingContext.getStreamingEngineState() == 2);
        return isState;
    }

    public void onFilterSelected(String packageId) {
        if (mFilter != null) {
            mNvsStreamingContext.removeCaptureVideoFx(1);
            mFilter = null;
        }

        // Matches "None" exactly, whereas onPropItemSelected matches lowercase "none". A null
        // packageId throws here.
        if (packageId.equals("None")) {
            mFilter = null;
        } else {
            // 传递文件夹的名字
            mFilter = mNvsStreamingContext.insertPackagedCaptureVideoFx(packageId, 1);
        }

    }

    public void onPropItemSelected(String packageItemName) {
        if (mARFace != null) {
            // An empty string clears the ornament; any other name is resolved under assets:/.
            if (packageItemName.equals("none")) {
                mARFace.setStringVal("Face Ornament", "");
            } else {
                mARFace.setStringVal("Face Ornament", "assets:/" + packageItemName);
            }
        }
    }

    public void onRedRender(int level, int max) {
        if (mBeauty != null) {
            // A level of -1 means unset and becomes 50. For example, level -1 with max 100 writes
            // 0.5, and level 30 with max 100 writes 0.3. This is float division, so max 0 gives
            // Infinity, or NaN when the level is 0.
            level = level == -1 ? 50 : level;
            float red;
            red = ((float) level) / max;
            mBeauty.setFloatVal("Reddening", red);
        }
    }

    public void onBlurSelected(int level, int max) {
        if (mBeauty != null) {
            // Same -1 to 50 default and level/max scaling as onRedRender.
            level = level == -1 ? 50 : level;
            float blur;
            blur = (float) level / max;
            mBeauty.setFloatVal("Strength", blur);
        }
    }

    public void onWhiteSelected(int level, int max) {
        if (mBeauty != null) {
            // Same -1 to 50 default and level/max scaling as onRedRender.
            level = level == -1 ? 50 : level;
            float white;
            white = (float) level / max;
            mBeauty.setFloatVal("Whitening", white);
        }
    }

    public void onShoulianSelected(int level, int max) {
        if (mARFace != null) {
            // Same scaling as the beauty sliders, but applied to the face effect.
            level = level == -1 ? 50 : level;
            float thinFaceLevel;
            thinFaceLevel = (float) level / max;
            mARFace.setFloatVal("Cheek Thinning", thinFaceLevel);    //瘦脸
        }
    }

    public void onDayanSelected(int level, int max) {
        if (mARFace != null) {
            // Same scaling as the beauty sliders, but applied to the face effect.
            level = level == -1 ? 50 : level;
            float eyeEnlarging;
            eyeEnlarging = (float) level / max;
            mARFace.setFloatVal("Eye Enlarging", eyeEnlarging);  //大眼
        }
    }

    public void onFaceShapeSelected(int level) {
        if (mARFace != null) {
            // Any level outside 0 to 3 leaves the face type unchanged.
            switch (level) {
                case 0:
                    mARFace.setMenuVal("Face Type", "Default");
                    break;
                case 1:
                    mARFace.setMenuVal("Face Type", "Goddness");
                    break;
                case 2:
                    mARFace.setMenuVal("Face Type", "Internet Celebrity");
                    break;
                case 3:
                    mARFace.setMenuVal("Face Type", "Natural");
                    break;
            }
        }
    }

    public void onChengduSelected(int level, int max) {
        if (mARFace != null) {
            float faceShapeLevel;
            // There is no -1 default here, so level -1 with max 100 writes -0.01.
            faceShapeLevel = (float) level / max;
            mARFace.setFloatVal("Face Shape Level", faceShapeLevel); //程度
        }
    }

    @Override
    public void onCaptureDeviceCapsReady(int i) {
        // The event is dropped when no listener has been set.
        if (null != onVideoListener) {
            onVideoListener.onCaptureDeviceCapsReady(i);
        }
    }

    public interface OnVideoListener {
        void onCaptureDeviceCapsReady(int i);

        void onPlaybackEOF(NvsTimeline nvsTimeline);
    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int i) {

    }

    @Override
    public void onCaptureDevicePreviewStarted(int i) {

    }

    @Override
    public void onCaptureDeviceError(int i, int i1) {

    }

    @Override
    public void onCaptureDeviceStopped(int i) {

    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int i, boolean b) {

    }

    @Override
    public void onCaptureRecordingFinished(int i) {

    }

    @Override
    public void onCaptureRecordingError(int i) {

    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
        if (null != onVideoListener) {
            onVideoListener.onPlaybackEOF(nvsTimeline);
        }
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    public void onStop() {
        mNvsStreamingContext.stop();
    }

    public void onDestroy() {
        // Clears the reference before shutting down the face effect and the SDK context, so later
        // calls that use the context throw until init runs again.
        mNvsStreamingContext = null;
        NvsFaceEffectV1.done();
        NvsStreamingContext.close();
    }
}
