/*
 * Implements WebRTC's GL drawer so that each camera frame passes through a chain of GL filters
 * before it is shown. drawFBO runs the chain on the render thread: camera input, beauty filter,
 * style filter, an optional custom filter group, then stickers and a watermark, each on a normal
 * and an optional mirrored branch. It stores the texture to preview in mWaterId for
 * drawOes/drawNormalTexture to draw. Setters called from other threads either change fields that
 * the next drawFBO reads, or queue Runnables that drawFBO runs before drawing. release stops
 * drawing and destroys the filters.
 */
package com.alberio.wsrtc.media.drawer;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alberio.wsrtc.filter.DrawFilterGroup;
import com.alberio.wsrtc.filter.StickerMixFilter;
import com.alberio.wsrtc.filter2.CameraInputFilter;
import com.alberio.wsrtc.filter2.GlFilter;
import com.alberio.wsrtc.filter2.Rotation;
import com.alberio.wsrtc.media.PCClient;
import com.alberio.wsrtc.sdk.WSChatConstants;
import com.alberio.wsrtc.sdk.WSVideoFilter;
import com.alberio.wsrtc.sdk.WsStickerController;
import com.alberio.wsrtc.utils.ALog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;

/**
 * GL objects are created lazily inside the draw calls, so they are built on whichever thread
 * draws, not in the constructor.
 */
public class WSDrawer implements RendererCommon.GlDrawer {
    /**
     * Combined with verticalFlipMatrix() to build the matrix that drawFBO writes back into the
     * caller's texMatrix.
     */
    private static final float[] IDENTITY_4X4_MATRIX = new float[]{
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F
    };
    private static final String TAG = "WSDrawer";
    /**
     * Scratch buffer and array for drawTextureToYUV; frame is allocated again on every call.
     */
    ByteBuffer buf;
    byte[] frame;
    /**
     * Holds 0 until drawFBO first stores a result; drawNormalTexture falls back to the input
     * texture while it is not positive.
     */
    private int mWaterId; //内部滤镜处理结果
    private TexturePreviewFilter mPreviewFilter; //OpenGL显示渲染器
    //YUVI420数据渲染器
    private GlRectDrawer mRectDrawer;
    /**
     * Guarded by its own monitor; drawFBO drains it at the start of each frame, so GL state is
     * changed only between frames.
     */
    private LinkedList<Runnable> mRunOnRenderThread; //将需要执行的代码插入到GL渲染线程中执行
    private Context mContext;
    private CameraInputFilter mCameraInputFilter;
    /**
     * drawFBO compares this enum's ordinal with the beauty filter's current type and rebuilds the
     * filter when they differ.
     */
    private WSChatConstants.FilterType mFilterType = WSChatConstants.FilterType.values()[0]; //当前美颜滤镜Type
    private VideoMagicFilter mBeautyFilter = null; //实时的动态彩妆滤镜
    private VideoDrawFilter mOutFilter = null; //输出的附加特效滤镜
    private VideoStyleFilter mStyleFilter = null; //风格滤镜
    /**
     * Never null, because setStyleFilterModel maps null to "", so the equals check in drawFBO
     * cannot throw.
     */
    private String mStyleModel = "";
    private int mStyleLevel = 5;
    /**
     * Only a request; drawFBO builds mCustomizeGroupFilter from it when mCustomizeFilterChanged is
     * set.
     */
    private List<GlFilter> mCustomizeFilterList = new ArrayList<GlFilter>(5);
    private DrawFilterGroup mCustomizeGroupFilter = null;
    private boolean mCustomizeFilterChanged = false;
    private WaterMarkFactory mWaterMarkFactory = null;
    /**
     * Read only when a watermark filter is constructed in drawWaterMark.
     */
    private float mAlpha = 1.0f;
    private VideoWaterMarkFilter mWaterMarkFilter;
    private VideoWaterMarkFilter mWaterMarkMirrorFilter;
    /**
     * These flags make the hide calls queue work only after the matching show call, and make
     * showWaterMarkTime ignore repeated calls.
     */
    private boolean isShowTime = false;
    private boolean isShowLogo = false;
    private RandomAccessFile mYuvFile = null;
    private YuvConverter yuvConverter;
    private PCClient.ProxyRenderer mProxyRenderer; //FBO数据渲染器
    /**
     * Set in the constructor and cleared by release; while false, drawFBO returns its input
     * texture untouched.
     */
    private boolean mIsDrawing;
    /**
     * The boolean argument separates the sticker filter for the normal output from the one for the
     * mirrored preview branch.
     */
    private StickerMixFilter mStickerFilter = new StickerMixFilter(false);
    private StickerMixFilter mStickerMirrorFilter = new StickerMixFilter(true);
    /**
     * Computed once, when the YUV converter is first created.
     */
    int yuvSize = 0;

    public WSDrawer(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("These Parameters can't be null..");
        }
        mContext = context;
        mRunOnRenderThread = new LinkedList<>();
        mIsDrawing = true;
    }

    /**
     * Draws stickers for the mirrored branch and returns the input id when there are none. At 0 or
     * 180 degrees both inversion flags are true; at 90 or 270 both are false. For example, a
     * rotation of 90 gives Rotation.fromAngle(270) with no inversion.
     */
    private int drawMirrorSticker(int textureId, int width, int height, int rotation) {
        if (mStickerMirrorFilter.hasStickers()) {
            if (!mStickerMirrorFilter.isInitialized()) {
                mStickerMirrorFilter.init();
            }
            if ((rotation % 180) == 0)
                mStickerMirrorFilter.setRotation(Rotation.fromAngle(360 - rotation),
                        true, true);
            else
                mStickerMirrorFilter.setRotation(Rotation.fromAngle(360 - rotation),
                        false, false);
            mStickerMirrorFilter.onOutputSizeChanged(width, height);
            textureId = mStickerMirrorFilter.drawStickers(textureId);
        }
        return textureId;
    }

    /**
     * Unlike the mirror version, always passes inversion flags (false, true) whatever the
     * rotation, and returns the input texture unchanged when no sticker is present.
     */
    private int drawSticker(int textureId, int width, int height, int rotation) {
        if (mStickerFilter.hasStickers()) {
            if (!mStickerFilter.isInitialized()) {
                mStickerFilter.init();
            }
            mStickerFilter.setRotation(Rotation.fromAngle(360 - rotation),
                    false, true);
            mStickerFilter.onOutputSizeChanged(width, height);
            textureId = mStickerFilter.drawStickers(textureId);
        }
        return textureId;
    }

    /**
     * Converts the texture to a planar YUV frame and appends it to a file. The size is
     * width*height*3/2, so 640x480 gives 460800 bytes, computed from the dimensions of the first
     * call.
     */
    private void drawTextureToYUV(YuvConverter.ConvertType cType,
                                  int texture, float[] matrix, int width, int height) {
        ALog.e(TAG, "drawFBOToYUV...");
        if (null == yuvConverter) { //实时yuv渲染器
            yuvConverter = new YuvConverter(cType, null);
            yuvSize = (height / 2 + height) * width;
            buf = ByteBuffer.allocateDirect(yuvSize);
        }
        // Resets the buffer position to 0 before the converter writes and the bytes are read back.
        buf.rewind();
        yuvConverter.convert(buf, width, height,
                width, texture, matrix);
        frame = new byte[yuvSize];
        buf.get(frame, 0, yuvSize);
        save(frame, 0, yuvSize);
    }

    /**
     * 绘制水印
     */
    private int drawWaterMark(WaterMarkFactory.WaterMark waterMark, boolean isMirror,
                              int texture,
                              int renderWidth,
                              int renderHeight,
                              int rotation,
                              boolean invertHorizontally,
                              boolean invertVertically) {
        // With no watermark or no bitmap, the input texture is returned as is.
        if (waterMark != null && waterMark.getBitmap() != null) {
            //初始化水印滤镜
            if (null == mWaterMarkFilter && !isMirror) {
                mWaterMarkFilter = new VideoWaterMarkFilter(mAlpha);
            }
            if (null == mWaterMarkMirrorFilter && isMirror) {
                mWaterMarkMirrorFilter = new VideoWaterMarkFilter(mAlpha);
            }
            if (!isMirror) {
                if (null != mWaterMarkFilter) {
                    // The bitmap is uploaded only when the factory marks it updated; drawFBO calls
                    // updatedDone only after both branches are drawn, so the normal and mirror
                    // filters both see the flag.
                    if (waterMark.isUpdated()) {
                        mWaterMarkFilter.setBitmap(waterMark.getBitmap());
                    }
                    mWaterMarkFilter.onFilterChanged(renderWidth, renderHeight,
                            renderWidth, renderHeight);
                    texture = mWaterMarkFilter.onDrawFrame(texture, rotation, invertHorizontally, invertVertically);
                }
            } else {
                if (null != mWaterMarkMirrorFilter) {
                    if (waterMark.isUpdated()) {
                        mWaterMarkMirrorFilter.setBitmap(waterMark.getBitmap());
                    }
                    mWaterMarkMirrorFilter.onFilterChanged(renderWidth, renderHeight,
                            renderWidth, renderHeight);
                    texture = mWaterMarkMirrorFilter.onDrawFrame(texture, rotation, invertHorizontally, invertVertically);
                }
            }
        }
        return texture;
    }

    /**
     * Opens test.yuv in external storage on first use and writes at the current file pointer.
     * Every IOException is swallowed, including the rethrown FileNotFoundException. mYuvFile then
     * stays null, so the next call tries to open the file again.
     */
    private void save(byte[] data, int offset, int length) {
        try {
            if (mYuvFile == null) {
                try {
                    File yuvFile = new File(Environment.getExternalStorageDirectory(), "test.yuv");
                    mYuvFile = new RandomAccessFile(yuvFile, "rw");
                } catch (FileNotFoundException e) {
                    throw new FileNotFoundException("save yuv file.");
                }
            }
            if (mYuvFile != null) {
                mYuvFile.write(data, offset, length);
            }
        } catch (IOException e) {
        }
    }

    /**
     * 添加贴纸特效
     */
    public synchronized void addSticker(final WsStickerController stickerController) {
        // Both sticker filters get the same controller, so the normal and mirrored outputs show
        // the same stickers.
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                mStickerFilter.addSticker(stickerController);
                mStickerMirrorFilter.addSticker(stickerController);
            }
        });
    }

    /**
     * Runs the whole filter chain and returns the non-mirrored result for the encoder or FBO path.
     * When fMirror is set, it stores the mirrored result for the preview instead.
     */
    public int drawFBO(int textureId, float[] texMatrix, int viewportX, int viewportY,
                       int viewportWidth, int viewportHeight, int rotation, boolean fMirror) {
        if (!mIsDrawing) {
            return textureId;
        }
        // The queued tasks run while the lock is held, so a runOnRenderThread call from another
        // thread blocks until the queue is drained.
        synchronized (mRunOnRenderThread) {
            while (!mRunOnRenderThread.isEmpty()) {
                mRunOnRenderThread.removeFirst().run();
            }
        }
        // The input is sampled with the caller's transform plus a vertical flip, so the camera's
        // orientation is baked into texOut.
        float[] flippedMatrix = RendererCommon.multiplyMatrices(texMatrix, RendererCommon.verticalFlipMatrix());
        int texOut = textureId;
        if (null == mCameraInputFilter) {
            mCameraInputFilter = new CameraInputFilter();
            mCameraInputFilter.init();
        }
        mCameraInputFilter.onFilterChanged(
                viewportWidth, viewportHeight,
                viewportWidth, viewportHeight);
        texOut = mCameraInputFilter.onDrawFrame(texOut, flippedMatrix);
        // 调用方的纹理矩阵被重置为垂直翻转矩阵
        if (null != texMatrix) {
            float[] tmp = RendererCommon.multiplyMatrices(IDENTITY_4X4_MATRIX, RendererCommon.verticalFlipMatrix());
            System.arraycopy(tmp, 0, texMatrix, 0, 16);
        }
        if (mBeautyFilter == null) {
            mBeautyFilter = new VideoMagicFilter();
            mBeautyFilter.initFilter();
        }

        //切换滤镜
        if (mFilterType.ordinal() != mBeautyFilter.getFilterType()) {
            int result = mBeautyFilter.createFilter(mFilterType.ordinal(), mContext);
            //若创建失败则取消滤镜处理
            if (result == -1) { //滤镜名不存在
                mFilterType = WSChatConstants.FilterType.NONE;
                mBeautyFilter.createFilter(mFilterType.ordinal(), mContext);
            }
            mBeautyFilter.setFilterLevel(mFilterType.getLevel());
        }
        mBeautyFilter.onFilterChanged(viewportWidth, viewportHeight,
                viewportWidth, viewportHeight);
        texOut = mBeautyFilter.onDrawFrame(texOut);

        if (mStyleFilter == null) {
            mStyleFilter = new VideoStyleFilter();
        }
        if (!mStyleModel.equals(mStyleFilter.getFilterType())) {
            mStyleFilter.createFilter(mStyleModel, mContext);
            mStyleFilter.setFilterLevel(mStyleLevel);
        }
        // Checked apart from the model, so a setStyleFilterModel call that changes only the level
        // still takes effect on the next frame.
        if (mStyleLevel != mStyleFilter.getFilterLevel()) {
            mStyleFilter.setFilterLevel(mStyleLevel);
        }
        mStyleFilter.onFilterChanged(
                viewportWidth, viewportHeight,
                viewportWidth, viewportHeight);
        texOut = mStyleFilter.onDrawFrame(texOut);

        // The flag is cleared first, so the group is rebuilt once per change. An empty list
        // destroys the group and removes it from the chain.
        if (mCustomizeFilterChanged) {
            mCustomizeFilterChanged = false;
            if (mCustomizeFilterList.size() > 0) {
                // The group gets its own copy, so later changes to mCustomizeFilterList do not
                // reach the running group until the next rebuild.
                List<GlFilter> filters = new ArrayList<>();
                filters.addAll(mCustomizeFilterList);
                if (null == mCustomizeGroupFilter) {
                    mCustomizeGroupFilter = new DrawFilterGroup(filters);
                } else {
                    // The old GL resources are destroyed before the new filters are set, and init
                    // rebuilds the group.
                    mCustomizeGroupFilter.destroy();
                    mCustomizeGroupFilter.setFilters(filters);
                }
                mCustomizeGroupFilter.init();
            } else {
                if (null != mCustomizeGroupFilter) {
                    mCustomizeGroupFilter.destroy();
                    mCustomizeGroupFilter = null;
                }
            }
        }
        //自定义滤镜处理
        if (null != mCustomizeGroupFilter) {
            mCustomizeGroupFilter.onDisplaySizeChanged(viewportWidth,
                    viewportHeight);
            mCustomizeGroupFilter.onOutputSizeChanged(viewportWidth,
                    viewportHeight);
            texOut = mCustomizeGroupFilter.onDrawFrame(texOut);
        }
        // Both sticker branches start from the same texOut, so the mirrored branch never contains
        // the normal branch's stickers or watermark.
        int outId = drawSticker(texOut, viewportWidth, viewportHeight, rotation);
        int mirrorId = -1;
        if (fMirror)
            mirrorId = drawMirrorSticker(texOut, viewportWidth, viewportHeight, rotation);
        // At 90 or 270 degrees the width and height are swapped, so a 1280x720 viewport at
        // rotation 90 asks for a 720x1280 watermark.
        if (null != mWaterMarkFactory) {
            WaterMarkFactory.WaterMark waterMark = null;
            waterMark =
                    mWaterMarkFactory.getWaterMark(
                            rotation % 180 != 0 ? viewportHeight : viewportWidth,
                            rotation % 180 != 0 ? viewportWidth : viewportHeight);
            outId = drawWaterMark(waterMark, false, outId, rotation % 180 != 0 ? viewportHeight : viewportWidth,
                    rotation % 180 != 0 ? viewportWidth : viewportHeight, rotation,
                    false, true);
            if (fMirror)
                mirrorId = drawWaterMark(waterMark, true, mirrorId, rotation % 180 != 0 ? viewportHeight : viewportWidth,
                        rotation % 180 != 0 ? viewportWidth : viewportHeight, rotation,
                        true, true);
            waterMark.updatedDone(); //标志着已完成处理
        }
        // 预览使用镜像结果（若有），返回值为非镜像结果
        if (mirrorId == -1)
            mWaterId = outId;
        else
            mWaterId = mirrorId;
        return outId;
    }

    /**
     * Draws the last drawFBO result (mWaterId) when there is one, otherwise the given texture, so
     * a drawFBO call must come first for the preview to show the filters.
     */
    public void drawNormalTexture(int textureId, float[] texMatrix, int viewportX,
                                  int viewportY, int viewportWidth, int viewportHeight, int fbo_w, int fbo_h) {
        if (mPreviewFilter == null) {
            mPreviewFilter = new TexturePreviewFilter();
        }
        int out_tex = textureId;
        if (mWaterId > 0) {
            out_tex = mWaterId;
        }
        mPreviewFilter.drawTexture(out_tex, texMatrix, viewportX, viewportY, viewportWidth, viewportHeight, fbo_w, fbo_h);
    }

    /**
     * OES input is routed to the same preview path, so previews show mWaterId rather than the raw
     * OES texture once drawFBO has run.
     */
    @Override
    public void drawOes(int oesTextureId, float[] texMatrix, int viewportX,
                        int viewportY, int viewportWidth, int viewportHeight, int fbo_w, int fbo_h) {
        drawNormalTexture(oesTextureId, texMatrix, viewportX, viewportY, viewportWidth, viewportHeight, fbo_w, fbo_h);
    }

    @Override
    public void drawRgb(int textureId, float[] texMatrix, int viewportX,
                        int viewportY, int viewportWidth, int viewportHeight, int fbo_w, int fbo_h) {
    }

    @Override
    public void drawYuv(int[] yuvTextures,
                        float[] texMatrix,
                        int frameWidth,
                        int frameHeight,
                        int viewportX,
                        int viewportY,
                        int viewportWidth,
                        int viewportHeight) {
        // The GlRectDrawer is created lazily on the first YUV frame and then reused.
        if (mRectDrawer == null) {
            mRectDrawer = new GlRectDrawer();
        }
        mRectDrawer.drawYuv(yuvTextures,
                texMatrix,
                frameWidth,
                frameHeight,
                viewportX,
                viewportY,
                viewportWidth,
                viewportHeight);
    }

    /**
     * 隐藏水印logo
     */
    public synchronized void hideWaterMarkLogo() {
        // The flag is cleared at once, while the factory call waits for the next drawFBO.
        ALog.d(TAG, "hideWaterMarkLogo...");
        if (isShowLogo) {
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mWaterMarkFactory) {
                        mWaterMarkFactory.hideWaterMarkLogo();
                    }
                }
            });
            isShowLogo = false;
        }
    }

    /**
     * 隐藏时间水印
     */
    public synchronized void hideWaterMarkTime() {
        ALog.d(TAG, "hideWaterMarkTime...");
        if (isShowTime) {
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaterMarkFactory != null) {
                        mWaterMarkFactory.hideWaterMarkTime();
                    }
                }
            });
            isShowTime = false;
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // mIsDrawing is cleared first, so any later drawFBO returns early instead of rebuilding
        // the destroyed filters. Queued tasks are dropped.
        ALog.d(TAG, "release...");
        mIsDrawing = false;
        if (mCameraInputFilter != null) {
            mCameraInputFilter.destroy();
            mCameraInputFilter = null;
        }
        //释放实时美颜滤镜
        if (mBeautyFilter != null) {
            mBeautyFilter.destroy();
            mBeautyFilter = null;
        }
        //释放风格滤镜
        if (mStyleFilter != null) {
            mStyleFilter.destroy();
            mStyleFilter = null;
        }
        //释放滤镜
        mCustomizeFilterList.clear();
        if (mCustomizeGroupFilter != null) {
            mCustomizeGroupFilter.destroy();
            mCustomizeGroupFilter = null;
        }
        //释放输出特效滤镜
        if (mOutFilter != null) {
            mOutFilter.destroy();
            mOutFilter = null;
        }
        //释放水印滤镜
        if (mWaterMarkFilter != null) {
            mWaterMarkFilter.destroy();
            mWaterMarkFilter = null;
        }
        if (mWaterMarkMirrorFilter != null) {
            mWaterMarkMirrorFilter.destroy();
            mWaterMarkMirrorFilter = null;
        }
        // The sticker filters are destroyed but keep their references, unlike the other filters,
        // which are set to null.
        if (mStickerFilter != null)
            mStickerFilter.destroy();
        if (mStickerMirrorFilter != null)
            mStickerMirrorFilter.destroy();
        mRunOnRenderThread.clear();
        ALog.d(TAG, "release...done");
    }

    /**
     * 移除贴纸特效
     */
    public synchronized void removeSticker(final WsStickerController stickerController) {
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                mStickerFilter.removeSticker(stickerController);
                mStickerMirrorFilter.removeSticker(stickerController);
            }
        });
    }


    /**
     * Queued tasks run in FIFO order at the start of the next drawFBO.
     */
    protected void runOnRenderThread(Runnable runnable) {
        synchronized (mRunOnRenderThread) {
            mRunOnRenderThread.addLast(runnable);
        }
    }


    /**
     * 选择滤镜特效
     */
    public void setFilter(WSVideoFilter filter) {
        // Replaces the whole custom chain with one filter; passing null clears it. The change is
        // applied on the next frame.
        ALog.i(TAG, "setFilter : " + filter);
        mCustomizeFilterList.clear();
        if (null != filter) {
            mCustomizeFilterList.add(filter);
        }
        mCustomizeFilterChanged = true;
    }

    /**
     * Replaces the custom chain with the list's filters in order; a null or empty list removes the
     * group on the next frame.
     */
    public void setFilter(List<WSVideoFilter> filterList) {
        ALog.i(TAG, "setFilter : " + filterList);
        mCustomizeFilterList.clear();
        if (null != filterList && filterList.size() > 0) {
            mCustomizeFilterList.addAll(filterList);
        }
        mCustomizeFilterChanged = true;
    }

    public void setProxyRenderer(PCClient.ProxyRenderer proxyRenderer) {
        mProxyRenderer = proxyRenderer;
    }

    /**
     * 设置风格滤镜参数
     */
    public void setStyleFilterModel(String model, int level) {
        // The values are stored only; drawFBO compares them with the style filter each frame and
        // applies any change.
        ALog.i(TAG, "setStyleFilterModel : " + model + ", level : " + level);
        mStyleModel = model != null ? model : "";
        mStyleLevel = level;
    }

    /**
     * 显示水印logo
     */
    public synchronized void showWaterMarkLogo(final String path,
                                               final float x,
                                               final float y,
                                               final float w,
                                               final float h,
                                               final float alpha) {
        ALog.d(TAG, "showWaterMarkLogo. path:" + path + ",x:" + x + ",y:" + y + ",w:" + w + ",h:" + h + ",alpha:" + alpha);
        // TextUtils.isEmpty also covers null, so both null and "" throw before any state changes.
        if (path == null || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path can't be null.");
        }
        mAlpha = alpha;
        isShowLogo = true;
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                // The factory is created lazily on the render thread, and the logo and time
                // watermarks share it.
                if (mWaterMarkFactory == null) {
                    mWaterMarkFactory = new WaterMarkFactory(mContext);
                }
                mWaterMarkFactory.showWaterMarkLogo(path, x, y, w, h);
            }
        });
    }

    /**
     * 显示水印时间
     */
    public synchronized void showWaterMarkTime(final float x, final float y, final float w, final int color, final float alpha) {
        ALog.d(TAG, "showWaterMarkTime. x:" + x + ",y:" + y + ",w:" + w + ",color:" + color + ",alpha:" + alpha);
        // A repeated call while the time watermark is shown does nothing, so new position or color
        // values need hideWaterMarkTime first.
        if (!isShowTime) {
            mAlpha = alpha;
            isShowTime = true;
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaterMarkFactory == null) {
                        mWaterMarkFactory = new WaterMarkFactory(mContext);
                    }
                    mWaterMarkFactory.showWaterMarkTime(x, y, w, color);
                }
            });
        }
    }

    /**
     * 切換滤镜
     */
    public void switchFilter(WSChatConstants.FilterType filterType) {
        ALog.i(TAG, "switchFilter : " + filterType + ",level:" + filterType.getLevel());
        // A new type is only stored and takes effect in the next drawFBO. The same type applies
        // its level at once, from the calling thread.
        if (mFilterType != filterType) {
            mFilterType = filterType;
        } else {
            if (mBeautyFilter != null)
                mBeautyFilter.setFilterLevel(mFilterType.getLevel());
        }

    }
}
