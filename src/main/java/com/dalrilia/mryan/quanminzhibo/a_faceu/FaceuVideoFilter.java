/*
 * Runs camera frames through face-effects processing inside the stream pusher's video filter
 * chain. The camera callback copies each YUV preview frame into a shared buffer. Each draw copies
 * that frame, turns the camera texture upright with one RotateVideoFilter, and passes the YUV
 * bytes and the texture to faceunity together with the item handles in itemsArray. It then turns
 * the result back with a second RotateVideoFilter. Sticker items are loaded on a background
 * HandlerThread when setEffect or onInit raises isNeedEffectItem, and itemsArray is locked while
 * they are swapped. onInit must run before drawing, and onDestroy stops the thread before it frees
 * every item.
 */
package com.dalrilia.mryan.quanminzhibo.a_faceu;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;

import com.chinanetcenter.StreamPusher.sdk.SPVideoFilter;
import com.chinanetcenter.StreamPusher.utils.ALog;
import com.faceunity.wrapper.faceunity;
import com.dalrilia.mryan.quanminzhibo.a_app.authpack;
import com.alberio.wsrtc.faceunity.FaceuConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceuVideoFilter extends SPVideoFilter
        implements SPVideoFilter.CameraPreviewFrameListener, Handler.Callback {
   private static final String TAG = FaceuVideoFilter.class.getSimpleName();
    /**
     * Message code for loading the current sticker item on the background thread.
     */
    private static final int HANDLE_CREATE_ITEM = 0;
    private Context mContext = null;
    private WindowManager mWindowManager = null;
    private Handler mAsyncHandler = null;
    private HandlerThread mAsyncHandlerThread = null;

    private int mOutputWidth;
    private int mOutputHeight;
    private long mStartTime;
    private RotateVideoFilter mPreRotateFilter = null;
    private RotateVideoFilter mAfterRotateFilter = null;

    private boolean mFaceuInitialized = false;

    /**
     * One camera frame and its metadata. Despite its name, timeStamp holds the frame's expiry time
     * (capture time plus YUV_EXPIRE_TIME, see onCameraPreviewFrameCaptured), not the capture time.
     */
    private class YuvFrame {
        private byte[] data;
        private int width;
        private int height;
        private int cameraId;
        private int rotation;
        private long timeStamp;

        /**
         * Reuses this buffer when the lengths match and allocates a new one otherwise. A null
         * input only clears data and leaves the size and rotation fields as they were.
         */
        public void copyFrame(YuvFrame input) {
            if (input.data == null) {
                this.data = null;
            } else {
                synchronized (mPreviewYuvFrame) {
                    if (this.data == null || this.data.length != input.data.length) {
                        this.data = new byte[input.data.length];
                    }
                    System.arraycopy(input.data, 0, this.data, 0, this.data.length);
                    this.width = input.width;
                    this.height = input.height;
                    this.cameraId = input.cameraId;
                    this.rotation = input.rotation;
                    this.timeStamp = input.timeStamp;
                }
            }
        }
    }

    private YuvFrame mPreviewYuvFrame = new YuvFrame();// 接口回调函数直接填充该对象，注意回调函数中等待yuvFrameIsNew置0时才重置此内存
    private YuvFrame mInputYuvFrame = new YuvFrame();// 承载纹理填充后CPU内存的内存
    private boolean yuvFrameIsNew = false;              // 避免重复拷贝及申请yuv内存
    /**
     * Added to elapsedRealtime when a frame is captured: a frame taken at 10000 ms expires at
     * 10500, and checkYuvFrame skips it after that.
     */
    private long YUV_EXPIRE_TIME = 500;  //毫秒

    private int mFaceBeautyItem = 0;     //美颜道具
    private int mEffectItem = 0;         //贴纸道具
    private int mGestureItem = 0;        //魔法表情道具
    /**
     * Slot 0 holds the beauty item, slot 1 the sticker and slot 2 the gesture item, and 0 means
     * empty. The initializer copies the zero values only once, so every later assignment sets both
     * the field and its slot. The array is also the lock shared by drawing and item swapping.
     */
    private int[] itemsArray = {mFaceBeautyItem, mEffectItem, mGestureItem};

    /**
     * Flags passed to fuDualInputToTexture; this file only ever sets them to 0, in onInit and
     * onDestroy.
     */
    private int mFuInputFlags = 0;

    /**
     * Frame counter for fuDualInputToTexture, advanced only on frames that are actually processed.
     */
    private int mFrameId = 0;

    /**
     * Read only in initFaceu, so a change takes effect at the next onInit.
     */
    private boolean mUseBeauty = true;
    private boolean mUseGesture = false;

    /**
     * Raised by setEffect and onInit and cleared by onDrawFrame when it posts the load message, so
     * each request is loaded once.
     */
    private boolean isNeedEffectItem = true;
    private boolean isInAvatarMode = false;

    private String mEffectFileName = FaceuConfig.getInstance().getDaoju_FILE_NAME()[0]; //默认道具
    private String mFilterName = FaceuConfig.getInstance().getFILTERS_NAME()[0]; //滤镜

    /**
     * Pushed to the beauty item on every frame, so the setters below take effect on the next draw.
     */
    private float mFaceBeautyColorLevel = 0.2f;
    private float mFaceBeautyBlurLevel = 6.0f;
    private float mFaceBeautyCheekThin = 1.0f;
    private float mFaceBeautyEnlargeEye = 0.5f;
    private float mFaceBeautyRedLevel = 0.5f;
    private int mFaceShapeType = 3;
    private float mFaceShapeLevel = 0.5f;

    /**
     * Only creates the two rotate filters. Their GL filters and the background thread are created
     * later, in onFilterChanged and onInit.
     */
    public FaceuVideoFilter(Context context) {
        super(null, null);
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mPreRotateFilter = new RotateVideoFilter();
        RotateVideoFilter.TAG = "PreRotateFilter";
        mAfterRotateFilter = new RotateVideoFilter();
        RotateVideoFilter.TAG = "AfterRotateFilter";
    }

    @Override
    protected void onInit() {
        super.onInit();
        mFuInputFlags = 0;
        //FaceuVideoFilter 如何初始化
        initFaceu();//拿到人脸识别数据包
        //初始化
        synchronized (mPreviewYuvFrame) {
            mPreviewYuvFrame.data = null;
        }
        mInputYuvFrame.data = null;
        // The handler must exist before setEffect below, so that setEffect clears any stale load
        // request.
        mAsyncHandlerThread = new HandlerThread("SenseFilter_Thread");
        mAsyncHandlerThread.start();
        mAsyncHandler = new Handler(mAsyncHandlerThread.getLooper(), this);
        yuvFrameIsNew = false;

        // The previous session's handles were freed in destroyFaceu. The name is reset to the
        // default so setEffect sees a change, and the effect is reloaded on the next draw even
        // when the requested name is the default.
        String tempEffectFileName = mEffectFileName;
        mEffectFileName = FaceuConfig.getInstance().getDaoju_FILE_NAME()[0];
        itemsArray[1] = mEffectItem = 0;
        setEffect(tempEffectFileName);
        isNeedEffectItem = true;
        ALog.i(TAG, "onInit()");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    /**
     * The stored size sizes both rotate filters in onDrawFrame.
     */
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (mOutputWidth != width || mOutputHeight != height) {
            mOutputWidth = width;
            mOutputHeight = height;
        }
    }

    /**
     * The preview frame is copied under its lock, so the camera callback cannot change it while
     * faceunity reads it.
     */
    @Override
    public int onDrawFrame(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        mStartTime = SystemClock.elapsedRealtime();
        synchronized (mPreviewYuvFrame) {
            mInputYuvFrame.copyFrame(mPreviewYuvFrame);
        }
        int rotatedTexture;
        int rotation = mInputYuvFrame.rotation;
        // For 90 or 270 degrees the width and height are swapped: with rotation 90 and a 720x1280
        // output, the pre-rotate filter is sized 1280x720.
        if (rotation % 180 == 0) {
            mPreRotateFilter.onFilterChanged(rotation, false, !mFlip, mOutputWidth, mOutputHeight);
        } else {
            mPreRotateFilter.onFilterChanged(rotation, false, !mFlip, mOutputHeight, mOutputWidth);
        }
        rotatedTexture = mPreRotateFilter.onDrawFrame(textureId);

        // The flag is cleared before posting, so later frames do not queue more loads for the same
        // request.
        if (isNeedEffectItem) {
            isNeedEffectItem = false;
            mAsyncHandler.sendEmptyMessage(HANDLE_CREATE_ITEM);
        }
        // Every parameter is sent again on each frame instead of only on change, so the setters
        // need no lock or callback.
        faceunity.fuItemSetParam(mFaceBeautyItem, "color_level", mFaceBeautyColorLevel);
        faceunity.fuItemSetParam(mFaceBeautyItem, "blur_level", mFaceBeautyBlurLevel);
        faceunity.fuItemSetParam(mFaceBeautyItem, "filter_name", mFilterName);
        faceunity.fuItemSetParam(mFaceBeautyItem, "cheek_thinning", mFaceBeautyCheekThin);
        faceunity.fuItemSetParam(mFaceBeautyItem, "eye_enlarging", mFaceBeautyEnlargeEye);
        faceunity.fuItemSetParam(mFaceBeautyItem, "face_shape", mFaceShapeType);
        faceunity.fuItemSetParam(mFaceBeautyItem, "face_shape_level", mFaceShapeLevel);
        faceunity.fuItemSetParam(mFaceBeautyItem, "red_level", mFaceBeautyRedLevel);

        int fuTex;
        // Holding this lock during processing keeps handleMessage from destroying a sticker handle
        // while fuDualInputToTexture still uses it.
        synchronized (itemsArray) {
            faceunity.fuItemSetParam(mEffectItem, "rotationAngle", 360 - mPreviewYuvFrame.rotation);

            //数据全部设置好了   开始faceunity
            long yuvTime = System.currentTimeMillis();
            //开始faceunity处理
            // If no YUV is present or it has expired, the rotated texture passes through unprocessed.
            // mFrameId advances only on processed frames.
            if (checkYuvFrame(mInputYuvFrame)) {
                fuTex = faceunity.fuDualInputToTexture(mInputYuvFrame.data, rotatedTexture, mFuInputFlags,
                                                       mInputYuvFrame.width,
                                                       mInputYuvFrame.height, mFrameId++, itemsArray);
            } else {
                fuTex = rotatedTexture;
            }
        }
        // Lets the camera callback overwrite the preview buffer again. Until this runs, incoming
        // frames are dropped.
        yuvFrameIsNew = false;

        long endTime = System.currentTimeMillis();
        //END faceunity

        if (rotation % 180 == 0) {
            // Undoes the pre-rotation with 360 − rotation, so 90 becomes 270. For 90 or 270 the
            // flip is passed as the mirror argument instead, and the output size is not swapped.
            mAfterRotateFilter.onFilterChanged(360 - rotation, false, !mFlip, mOutputWidth, mOutputHeight);
        } else {
            mAfterRotateFilter.onFilterChanged(360 - rotation, !mFlip, false, mOutputWidth, mOutputHeight);
        }

        return mAfterRotateFilter.onDrawFrame(fuTex);
    }

    /**
     * The background thread is quit and joined before destroyFaceu, so no item load can overlap
     * the teardown. On interruption the interrupt status is restored.
     */
    @Override
    protected void onDestroy() {
        if (mAsyncHandler != null) {
            mAsyncHandler.removeMessages(HANDLE_CREATE_ITEM);
            mAsyncHandlerThread.quit();
            try {
                mAsyncHandlerThread.join();
            } catch (InterruptedException e) {
                ALog.e(TAG, "InterruptedException", e);
                Thread.currentThread().interrupt();
            }
        }
        destroyFaceu();
        mOutputWidth = 0;
        mOutputHeight = 0;
        mFuInputFlags = 0;
        // Set to true so the camera callback skips all copies until onInit clears it.
        yuvFrameIsNew = true;
        synchronized (mPreviewYuvFrame) {
            mPreviewYuvFrame.data = null;
        }
        mInputYuvFrame.data = null;

        mPreRotateFilter.destroyFilter();
        mAfterRotateFilter.destroyFilter();

        mFaceuInitialized = false;

        ALog.i(TAG, "onDestroy()");

        super.onDestroy();
    }

    @Override
    public void setFlip(boolean flip) {
        mFlip = flip;
    }

    /**
     * Copies only when the previous frame has been consumed by onDrawFrame. The timeStamp argument
     * is ignored and replaced by an expiry time YUV_EXPIRE_TIME ahead of now.
     */
    @Override
    public void onCameraPreviewFrameCaptured(byte[] data, int width, int height, int cameraId, int rotation, long timeStamp) {  //连续获取YUV数据
        if (!yuvFrameIsNew) {//避免重复申请内存与拷贝
            synchronized (mPreviewYuvFrame) {
                if (mPreviewYuvFrame.data == null || mPreviewYuvFrame.data.length != data.length) {
                    mPreviewYuvFrame.data = new byte[data.length];
                }
                System.arraycopy(data, 0, mPreviewYuvFrame.data, 0, data.length);
                mPreviewYuvFrame.width = width;
                mPreviewYuvFrame.height = height;
                mPreviewYuvFrame.cameraId = cameraId;
                mPreviewYuvFrame.rotation = rotation;
                mPreviewYuvFrame.timeStamp = SystemClock.elapsedRealtime() + YUV_EXPIRE_TIME;
                yuvFrameIsNew = true;
            }
        }
    }
 //Looper里面的回掉
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_CREATE_ITEM:
                InputStream is = null;
                try {
                    // The handle being replaced is captured before slot 1 is overwritten, so it
                    // can be freed afterwards.
                    int tmpEffectItem = itemsArray[1];
                    if (mEffectFileName.equals("none")) {
                        itemsArray[1] = mEffectItem = 0;
                    } else {
                        //读取assets下的道具
                        is = mContext.getAssets().open(mEffectFileName);
                        byte[] itemData = new byte[is.available()];
                        int len = is.read(itemData);
                        Log.e("FU", "effect len " + len);
                        is.close();
                        ALog.i(TAG, "fuCreateItemFromPackage begin : " + mEffectFileName);
                        itemsArray[1] = mEffectItem = faceunity.fuCreateItemFromPackage(itemData);
                        faceunity.fuItemSetParam(mEffectItem, "isAndroid", 1.0);
                        ALog.i(TAG, "fuCreateItemFromPackage end : " + mEffectFileName);
                    }

                    // The old item is freed only after its replacement is in itemsArray, and under
                    // the same lock as drawing, so the draw loop never uses a freed handle.
                    synchronized (itemsArray) {
                        if (tmpEffectItem != 0) {//释放老的道具数据
                            faceunity.fuDestroyItem(tmpEffectItem);
                        }
                    }
                } catch (IOException e) {
                    ALog.e(TAG, "IOException", e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            ALog.e(TAG, "IOException", e);
                        }
                    }
                }
                break;
            default:
                break;

        }
        return false;
    }

    // block 道具切换
    public void setEffect(String effectItemName) {
        if (!effectItemName.equals(mEffectFileName)) {
            isInAvatarMode = effectItemName.equals("lixiaolong.bundle");
            if (mAsyncHandler != null) {
                mAsyncHandler.removeMessages(HANDLE_CREATE_ITEM);
            }
            mEffectFileName = effectItemName;
            isNeedEffectItem = true;
        }
    }

    public String getEffect() {
        return mEffectFileName;
    }

    /**
     * This setter and the ones below only store values; onDrawFrame sends them to the beauty item
     * on the next frame.
     */
    public void setFilter(String filterName) {
        mFilterName = filterName;
    }
    public String getFilter() { return mFilterName;}

    public void setBeautyColorLevel(float colorLevel) {
        mFaceBeautyColorLevel = colorLevel;
    }

    public float getBeautyColorLevel() {
        return mFaceBeautyColorLevel;
    }

    public void setBeautyBlurLevel(float blurLevel) {
        mFaceBeautyBlurLevel = blurLevel;
    }

    public float getBeautyBlurLevel() {
        return mFaceBeautyBlurLevel;
    }

    public void setBeautyCheekThinLevel(float cheekThinLevel) {
        mFaceBeautyCheekThin = cheekThinLevel;
    }

    public float getBeautyCheekThinLevel() {
        return mFaceBeautyCheekThin;
    }

    public void setBeautyEnlargeEyeLevel(float enlargeEyeLevel) {
        mFaceBeautyEnlargeEye = enlargeEyeLevel;
    }

    public float getBeautyEnlargeEyeLevel() {
        return mFaceBeautyEnlargeEye;
    }

    public void setBeautyRedLevel(float redLevel) {
        mFaceBeautyRedLevel = redLevel;
    }

    public float getBeautyRedLevel() {
        return mFaceBeautyRedLevel;
    }

    public void setFaceShapeType(int type) {
        mFaceShapeType = type;
    }

    public int getFaceShapeType() {
        return mFaceShapeType;
    }

    public void setFaceShapeLevel(float level) {
        mFaceShapeLevel = level;
    }

    public float getFaceShapeLevel() {
        return mFaceShapeLevel;
    }
 //初始化人脸识别库-拿到人脸信息
    private void initFaceu() {
        ALog.i(TAG, "initFaceu: ");
        try {
            //v3数据读取出来  byte数组
            InputStream is = mContext.getAssets().open("v3.mp3");
            byte[] v3data = new byte[is.available()];
            int len = is.read(v3data);
            is.close();
            faceunity.fuSetup(v3data, null, authpack.A());
            mFaceuInitialized = true;
            Log.e(TAG, "fuSetup v3 len " + len);

            if (mUseBeauty) {
                is = mContext.getAssets().open("face_beautification.mp3");
                byte[] itemData = new byte[is.available()];
                len = is.read(itemData);
                Log.e(TAG, "beautification len " + len);
                is.close();
                //faceunity提供了一个创建函数  创建单一美颜功能 传入处理好的DATA数据
                mFaceBeautyItem = faceunity.fuCreateItemFromPackage(itemData);
                itemsArray[0] = mFaceBeautyItem;
            }
            if (mUseGesture) {
                is = mContext.getAssets().open("heart.mp3");
                byte[] itemData = new byte[is.available()];
                len = is.read(itemData);
                Log.e(TAG, "heart len " + len);
                is.close();
                mGestureItem = faceunity.fuCreateItemFromPackage(itemData);
                itemsArray[2] = mGestureItem;
            }
        } catch (IOException e) {
            ALog.e(TAG, "IOException", e);
        }
    }
 //销毁
    private void destroyFaceu() {
        ALog.i(TAG, "destroyFaceu: ");
        if (!mFaceuInitialized) {
            ALog.i(TAG, "filter has not initialized ignore destroyFaceu request.");
            return;
        }
        boolean needDestroyItem = false;
        for (int i = 0; i < itemsArray.length; ++i) {
            if (itemsArray[i] != 0) {
                needDestroyItem = true;
            }
            itemsArray[i] = 0;
        }

        if (needDestroyItem) {
            ALog.i(TAG, "destroyFaceu: fuDestroyAllItems");
            faceunity.fuDestroyAllItems();
        }
    }

    /**
     * True only when the frame has data and has not expired: with timeStamp 10500, a check at
     * 10400 passes and one at 10600 fails.
     */
    private boolean checkYuvFrame(YuvFrame frame) {
        return (frame.data != null) && (SystemClock.elapsedRealtime() < frame.timeStamp);
    }

    /**
     * Writes the bytes to a .yuv file named by the current time in a "screen" folder on external
     * storage, creating the folder if needed. Errors are logged and the file is closed in finally.
     */
    private void save(byte[] imgBuff, int offset, int length) {
        RandomAccessFile file = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SSS");
            String date = simpleDateFormat.format(new Date());
            String name = date + ".yuv";
            File f = new File(Environment.getExternalStorageDirectory(), "screen/");
            if (!f.exists()) {
                f.mkdir();
            }
            File file1 = new File(f, name);
            file = new RandomAccessFile(file1, "rw");
            file.write(imgBuff, offset, length);
            file.close();
        } catch (FileNotFoundException e) {
            ALog.e(TAG, "open file exception ", e);
        } catch (IOException e1) {
            ALog.e(TAG, "open IOException ", e1);
        } finally {
            if (file != null)
                try {
                    file.close();
                } catch (IOException e) {
                    ALog.e(TAG, "open IOException2 ", e);
                }
        }
    }

}
