/*
 * Applies FaceUnity beauty settings and an optional sticker to each GL frame of a video filter.
 * onInit sets up the library and the beauty item, and only when both succeed marks the filter
 * ready and starts a single-thread loader. onDrawFrame reads the texture back as I420, repacks it
 * to NV21, pushes the current volatile settings into the beauty item and renders both items onto
 * the texture. A sticker change flags the next frame, which queues the load on the loader thread.
 * The loader swaps the sticker slot under the same mItems lock that rendering holds, and onDestroy
 * undoes what onInit built.
 */
package com.alberio.wsrtc.faceunity.filter;

import android.content.Context;

import com.alberio.wsrtc.faceunity.FaceuConfig;
import com.alberio.wsrtc.faceunity.object.authpack;
import com.alberio.wsrtc.media.drawer.YuvConverter;
import com.alberio.wsrtc.sdk.WSVideoFilter;
import com.alberio.wsrtc.utils.ALog;
import com.faceunity.wrapper.faceunity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * FaceUnity beauty, face shape, filter and sticker for the link-mic drawer (set it with
 * LinkMicManager.setFilter). Each frame is read back as YUV (NV21) and handed to FaceUnity with
 * the texture. FaceUnity is set up with the assets v3.mp3 and face_beautification.mp3 and the
 * auth pack; when fuSetup does not accept the licence, frames pass through unchanged. Stickers are
 * asset files named in FaceuConfig, loaded off the GL thread. Setters may be called from any
 * thread; the values go to FaceUnity with the next frame.
 */
public class FaceuYuvFilter extends WSVideoFilter {
    private static final String TAG = "FaceuYuvFilter";

    /**
     * Application context taken in the constructor; readAsset opens every asset through it.
     */
    private final Context mContext;
    /**
     * Creates sticker items off the GL thread. It is null until onInit succeeds and again after
     * onDestroy, and loadEffect does nothing while it is null.
     */
    private ExecutorService mItemLoader;
    private YuvConverter mYuvConverter;
    /**
     * Direct I420 readback buffer of width*height*3/2 bytes, replaced together with mNv21 when the
     * size changes; for example, 640x480 gives 307200 Y bytes plus 153600 chroma bytes, 460800 in
     * all.
     */
    private ByteBuffer mI420;
    private byte[] mNv21;
    /**
     * Becomes true only after fuSetup and the beauty item both succeed; while it is false,
     * onDrawFrame returns the input texture untouched.
     */
    private boolean mFaceuReady = false;
    /**
     * Passed to FaceUnity as the frame index and advanced once per rendered frame.
     */
    private int mFrameId = 0;
    /** Slot 0 is the beauty item, slot 1 the sticker. */
    private final int[] mItems = new int[2];
    /**
     * Starts true so the first ready frame loads the default sticker; setEffect and onInit set it
     * again.
     */
    private volatile boolean mEffectChanged = true;

    /**
     * Defaults to the first name in FaceuConfig's sticker list; the name "none" loads no sticker.
     */
    private volatile String mEffectFileName = FaceuConfig.getInstance().getDaoju_FILE_NAME()[0];
    private volatile String mFilterName = FaceuConfig.getInstance().getFILTERS_NAME()[0];
    private volatile float mFilterLevel = 1.0f;
    private volatile float mBeautyColorLevel = 0.2f;
    private volatile float mBeautyBlurLevel = 6.0f;
    private volatile float mBeautyCheekThin = 1.0f;
    private volatile float mBeautyEnlargeEye = 0.5f;
    private volatile float mBeautyRedLevel = 0.5f;
    private volatile int mFaceShapeType = 3;
    private volatile float mFaceShapeLevel = 0.5f;

    public FaceuYuvFilter(Context context) {
        super(null, null);
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Cleared first so that an early return or IOException below leaves frames passing
        // through.
        mFaceuReady = false;
        try {
            int result = faceunity.fuSetup(readAsset("v3.mp3"), null, authpack.A());
            if (result == 0) {
                ALog.e(TAG, "fuSetup refused (licence not accepted), frames pass through.");
                return;
            }
            // The beauty item takes slot 0 for the filter's life; a missing asset throws before
            // mFaceuReady is set.
            mItems[0] = faceunity.fuCreateItemFromPackage(readAsset("face_beautification.mp3"));
            mFaceuReady = true;
            // Makes the first frame after a successful init reload whichever sticker is currently
            // selected.
            mEffectChanged = true;
            // The loader is created only on success, so no sticker load is queued while FaceUnity
            // is unavailable.
            mItemLoader = Executors.newSingleThreadExecutor();
        } catch (IOException e) {
            ALog.e(TAG, "FaceUnity data missing", e);
        }
    }

    @Override
    protected void onDestroy() {
        // The loader is stopped before the items are freed, so queued sticker loads are dropped
        // rather than run against destroyed state.
        if (mItemLoader != null) {
            mItemLoader.shutdownNow();
            mItemLoader = null;
        }
        if (mFaceuReady) {
            // Frees the beauty and sticker items together; the slots are then zeroed so no freed
            // handle stays in mItems.
            faceunity.fuDestroyAllItems();
            mItems[0] = mItems[1] = 0;
            mFaceuReady = false;
        }
        if (mYuvConverter != null) {
            mYuvConverter.release();
            mYuvConverter = null;
        }
        super.onDestroy();
    }

    @Override
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Pass-through case: FaceUnity is not ready, or the output size has not been set yet.
        if (!mFaceuReady || mOutputWidth <= 0 || mOutputHeight <= 0) {
            return textureId;
        }
        // The flag is cleared before queuing, so one change queues one load; the new sticker shows
        // on a later frame, once the loader has swapped it in.
        if (mEffectChanged) {
            mEffectChanged = false;
            loadEffect(mEffectFileName);
        }
        int width = mOutputWidth;
        int height = mOutputHeight;
        // Size of the Y plane; U and V are each frameSize/4, because both dimensions are halved.
        int frameSize = width * height;
        if (mYuvConverter == null) {
            mYuvConverter = new YuvConverter(YuvConverter.ConvertType.RGB, null);
        }
        // Compared by capacity, so a rotation such as 640x480 to 480x640 keeps the same buffers.
        if (mI420 == null || mI420.capacity() != frameSize * 3 / 2) {
            mI420 = ByteBuffer.allocateDirect(frameSize * 3 / 2);
            mNv21 = new byte[frameSize * 3 / 2];
        }
        mYuvConverter.convert(mI420, width, height, width, textureId, null);
        // I420 (Y, U, V planes) to NV21 (Y, then V and U interleaved).
        mI420.position(0);
        // Copies the Y plane unchanged; the absolute gets below do not move the buffer position.
        mI420.get(mNv21, 0, frameSize);
        // For a 4x2 frame, frameSize is 8 and quarter is 2, with U at bytes 8..9 and V at 10..11
        // of mI420; NV21 bytes 8..11 then become V0 U0 V1 U1.
        int quarter = frameSize / 4;
        for (int i = 0; i < quarter; i++) {
            mNv21[frameSize + 2 * i] = mI420.get(frameSize + quarter + i);
            mNv21[frameSize + 2 * i + 1] = mI420.get(frameSize + i);
        }

        // The settings are read again on each frame, so a setter's value reaches FaceUnity on the
        // next frame without any change flag.
        faceunity.fuItemSetParam(mItems[0], "color_level", mBeautyColorLevel);
        faceunity.fuItemSetParam(mItems[0], "blur_level", mBeautyBlurLevel);
        faceunity.fuItemSetParam(mItems[0], "filter_name", mFilterName);
        faceunity.fuItemSetParam(mItems[0], "filter_level", mFilterLevel);
        faceunity.fuItemSetParam(mItems[0], "cheek_thinning", mBeautyCheekThin);
        faceunity.fuItemSetParam(mItems[0], "eye_enlarging", mBeautyEnlargeEye);
        faceunity.fuItemSetParam(mItems[0], "face_shape", mFaceShapeType);
        faceunity.fuItemSetParam(mItems[0], "face_shape_level", mFaceShapeLevel);
        faceunity.fuItemSetParam(mItems[0], "red_level", mBeautyRedLevel);
        // Drawn under the lock that the loader frees old items under, so no freed item is drawn.
        synchronized (mItems) {
            // The clone passes a snapshot of both slots, with 0 in slot 1 when no sticker is
            // loaded; mFrameId++ passes the current count and then advances it.
            return faceunity.fuDualInputToTexture(mNv21, textureId, 0, width, height, mFrameId++, mItems.clone());
        }
    }

    /**
     * Creates the sticker item on the loader thread and frees the old one once replaced; "none"
     * removes the sticker.
     */
    private void loadEffect(final String fileName) {
        // While the loader is null, the requested sticker is not loaded, and mEffectChanged has
        // already been cleared by the caller.
        if (mItemLoader == null) {
            return;
        }
        mItemLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 for "none", which clears slot 1 and frees any sticker there.
                int item = 0;
                if (!"none".equals(fileName)) {
                    try {
                        item = faceunity.fuCreateItemFromPackage(readAsset(fileName));
                        faceunity.fuItemSetParam(item, "isAndroid", 1.0);
                    } catch (IOException e) {
                        ALog.e(TAG, "sticker " + fileName + " not loaded", e);
                        // On a failed read the current sticker stays in its slot.
                        return;
                    }
                }
                int old;
                // The swap and the free both happen under the lock that onDrawFrame renders under,
                // so a render sees either the old item still alive or the new one.
                synchronized (mItems) {
                    old = mItems[1];
                    mItems[1] = item;
                    if (old != 0) {
                        faceunity.fuDestroyItem(old);
                    }
                }
            }
        });
    }

    private byte[] readAsset(String name) throws IOException {
        InputStream is = mContext.getAssets().open(name);
        try {
            // The buffer is sized from available(), and the loop reads again because read may
            // return fewer bytes than asked. A -1 ends the loop early, and the buffer is returned
            // as filled so far.
            byte[] data = new byte[is.available()];
            int read = 0;
            while (read < data.length) {
                int n = is.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } finally {
            // Closes the stream on both the normal path and the exception path.
            is.close();
        }
    }

    public void setEffect(String effectFileName) {
        // Null and the current name are ignored, so choosing the same sticker again queues no
        // reload.
        if (effectFileName != null && !effectFileName.equals(mEffectFileName)) {
            mEffectFileName = effectFileName;
            mEffectChanged = true;
        }
    }

    public String getEffect() {
        return mEffectFileName;
    }

    public void setFilter(String filterName) {
        mFilterName = filterName;
    }

    public String getFilter() {
        return mFilterName;
    }

    public void setFilterLevel(float level) {
        mFilterLevel = level;
    }

    /**
     * Like the other level setters, this only stores the value for onDrawFrame to send; no range
     * is applied here.
     */
    public void setBeautyColorLevel(float level) {
        mBeautyColorLevel = level;
    }

    public void setBeautyBlurLevel(float level) {
        mBeautyBlurLevel = level;
    }

    public void setBeautyRedLevel(float level) {
        mBeautyRedLevel = level;
    }

    public void setBeautyCheekThinLevel(float level) {
        mBeautyCheekThin = level;
    }

    public void setBeautyEnlargeEyeLevel(float level) {
        mBeautyEnlargeEye = level;
    }

    public void setFaceShapeType(int type) {
        mFaceShapeType = type;
    }

    public void setFaceShapeLevel(float level) {
        mFaceShapeLevel = level;
    }
}
