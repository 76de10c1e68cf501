/*
 * Draws a transparent ARGB_8888 overlay of a given frame size that carries a timestamp and a logo.
 * The show and hide methods store placement fractions and enable flags, then wipe the cached
 * overlay. getWaterMark then redraws whatever is enabled into one cached WaterMark bitmap. The
 * time is first rendered at a fixed text size into its own bitmap and then scaled into place; the
 * logo is decoded once from a file or asset path and scaled into place. WaterMark's isUpdated flag
 * tells the consumer to pick up the bitmap, and the consumer then calls updatedDone; shared state
 * is guarded by mWaterMarkLock.
 */
package com.alberio.wsrtc.media.drawer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.alberio.wsrtc.utils.ALog;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WaterMarkFactory {
    private static final String TAG = "WaterMarkFactory";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String mLogoPath;
    private String mTimeStr;
    /**
     * Placement values are fractions of the overlay size: x and w are multiplied by the overlay
     * width, and y and h by the overlay height.
     */
    private float mLogoX;
    private float mLogoY;
    private float mLogoW;
    private float mLogoH;
    private float mTimeX;
    private float mTimeY;
    private float mTimeW;
    private int mTimeColor;
    /**
     * Decoded logo; it is cleared by showWaterMarkLogo, so a new path is decoded lazily on the
     * next getWaterMark.
     */
    private Bitmap mLogoBitmap;
    /**
     * Text bitmap at its natural 32-size font; it is passed back into createTimeBitmap, so its
     * buffer is reused across seconds.
     */
    private Bitmap mTimeBitmap;

    /**
     * Guards canvas drawing on the cached bitmaps and the enable flags.
     */
    private Object mWaterMarkLock = new Object();

    private boolean mEnableLogoMark;
    private boolean mEnableTimeMark;
    private Context mContex;
    private WaterMark mWaterMark;

    /**
     * Second precision, so the time text changes at most once per distinct formatted second; it is
     * only used inside the lock in getWaterMark.
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat(TIME_FORMAT);

    public WaterMarkFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("contex can't be null.");
        }
        mContex = context;
    }

    private Bitmap createLogoBitmap(String logooPath) {

        Bitmap base = null;

        if (TextUtils.isEmpty(logooPath)) {
            ALog.e(TAG, "Logo path is null.");
            return null;
        }
        ALog.i(TAG, "logo path = " + logooPath);

        if (logooPath.startsWith("file://")) {
            base = BitmapFactory.decodeFile(logooPath.substring("file://".length()));
        }else if (logooPath.startsWith("assets://")) {
            String asset_file_path = logooPath.substring("assets://".length());
            AssetManager am = mContex.getAssets();
            InputStream is = null;
            try {
                is = am.open(asset_file_path);
                base = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (base == null) {
            ALog.e(TAG, "加载Logo Bitmap失败.");
        }

        return base;
    }

    private Bitmap createTimeBitmap(Bitmap base, String time) {
        if (TextUtils.isEmpty(time)) {
            throw new IllegalArgumentException("timeStr can't be null.");
        }
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setColor(mTimeColor); //颜色
        paint.setTextSize(32);//字体大小
        paint.setAntiAlias(true);//去除锯齿
        paint.setFilterBitmap(true);//对位图进行滤波处理
        // The bitmap size is the text extent rounded up; for example, w = 250.3 gives 251 and h =
        // 37.0 stays 37.
        float w = paint.measureText(time);
        float h = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        int bitmap_w = ((w % 1) == 0) ? (int) w : (int) w + 1;
        int bitmap_h = ((h % 1) == 0) ? (int) h : (int) h + 1;
        // Half of the rounding slack, which centres the glyphs vertically in the bitmap.
        float marginY = (bitmap_h - h) / 2;

        synchronized (mWaterMarkLock) {
            if(base == null){
                base = Bitmap.createBitmap(bitmap_w, bitmap_h, Bitmap.Config.ARGB_8888);//新创建的图像
            }
            //创建一个Canvas
            Canvas canvas = new Canvas(base);
            // Clears any previous text from a reused base before drawing the new string.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // ascent is negative, so the baseline sits about -ascent below the top, which keeps
            // ascenders inside the bitmap.
            float baseLine = (paint.getFontMetrics().leading - paint.getFontMetrics().ascent);
            canvas.drawText(time, 0, baseLine + marginY, paint);
        }
        return base;
    }


    private Bitmap getLogoBitmap(Bitmap base, Bitmap logoBitmap, int w, int h) {
        if (logoBitmap == null) {
            ALog.e(TAG, "Logo Bitmap is null.");
            return base;
        }
        float logoX = mLogoX * w;
        float logoW = mLogoW * w;
        // If the logo would pass the right edge, it is pulled back with a 3 px margin; for
        // example, w = 1280, x = 0.9 and width 0.2 give 1152 + 256 > 1280, so logoX becomes 1021.
        if (logoX + logoW > w) {
            logoX = w - logoW - 3;
        }

        float logoY = mLogoY * h;
        float logoH = mLogoH * h;
        if (logoY + logoH > h) {
            logoY = h - logoH - 2;
        }
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        // Scales map the source logo onto the target box; a 128 px wide logo in a 256 px box gives
        // scaleW = 2.
        float scaleW = logoW / logoWidth;
        float scaleH = logoH / logoHeight;

        synchronized (mWaterMarkLock) {
            if(base == null){
                base = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//新创建的图像
            }
            //创建一个Canvas
            Canvas canvas = new Canvas(base);
            Matrix m = new Matrix();
            // Scale first, then translate, so the logo's top-left corner lands exactly at (logoX,
            // logoY).
            m.postScale(scaleW, scaleH);
            m.postTranslate(logoX, logoY);
            canvas.drawBitmap(logoBitmap, m, null);
        }
        return base;
    }

    private Bitmap getTimeBitmap(Bitmap base, Bitmap timeBitmap, int w, int h) {
        if (timeBitmap == null) {
            ALog.e(TAG, "Time Bitmap is null.");
            return base;
        }
        float timeW = mTimeW * w;
        float timeX = mTimeX * w;
        if (timeX + timeW > w) {
            timeX = w - timeW - 5;
        }
        float timeScaleW = timeW / timeBitmap.getWidth();
        // Despite its name, this is the target height in pixels, derived from the target width at
        // the text's aspect ratio, so there is no vertical stretch. For example, timeW = 320 and a
        // 400×45 text bitmap give 36.
        float timeScaleH = timeW * timeBitmap.getHeight() / timeBitmap.getWidth();
        float timeY = mTimeY * h;
        if (timeY + timeScaleH > h) {
            // The bottom clamp leaves no margin, unlike the right-edge clamp above.
            timeY = h - timeScaleH;
        }
        // The vertical scale factor; it equals timeScaleW, 0.8 in the example above.
        float timeScaleH2 = timeScaleH / timeBitmap.getHeight();

        synchronized (mWaterMarkLock) {
            if(base == null){
                base = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//新创建的图像
            }
            //创建一个Canvas
            Canvas canvas = new Canvas(base);
            Paint paint = new Paint();
            paint.setAntiAlias(true);//去除锯齿
            paint.setFilterBitmap(true);//对位图进行滤波处理
            Matrix m = new Matrix();
            m.postScale(timeScaleW, timeScaleH2);
            m.postTranslate(timeX, timeY);
            canvas.drawBitmap(timeBitmap, m, paint);
        }
        return base;
    }


    private Bitmap rotateBitmap(Bitmap bm, int degrees, boolean flipX, boolean flipY) {
        if (bm == null) {
            return null;
        }

        int w = bm.getWidth();
        int h = bm.getHeight();

        Bitmap bmp = null;
        Matrix matrix = new Matrix();
        // flipX mirrors top-to-bottom and flipY mirrors left-to-right, both about the bitmap
        // centre; rotation is applied last.
        if (flipX){
            matrix.postScale(1, -1 , w /2f , h / 2f);
        }
        if (flipY){
            matrix.postScale(-1, 1 , w / 2f, h / 2f);
        }
        matrix.postRotate(degrees);

        bmp = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, false);
        // When createBitmap returns a new object the source is recycled, so callers must not use
        // bm afterwards.
        if (!bmp.equals(bm)){
            bm.recycle();
        }

        return bmp;
    }

    public WaterMark getWaterMark(int w, int h) {
        if (w == 0 || h == 0) {
            throw new IllegalArgumentException("参数错误, width:" + w + ",height:" + h);
        }
        synchronized (mWaterMarkLock) {
            // One WaterMark is cached; it is rebuilt when a call passes a different w or h.
            if (mWaterMark == null
                    || mWaterMark.bitmap.getWidth() != w || mWaterMark.bitmap.getHeight() != h) {
                Bitmap base = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//新创建的图像
                mWaterMark = new WaterMark(false,base);
            }
            if (mEnableTimeMark) {
                String time = sDateFormat.format(new Date(System.currentTimeMillis()));
                // The time is redrawn when the formatted second changes or after a clear.
                // clearBitmap wipes the whole overlay, logo included, and resets isDrawedLogo, so
                // the logo block below then redraws it.
                if (!time.equals(mTimeStr) || !mWaterMark.isDrawedTime) {
                    mWaterMark.clearBitmap();
                    // The time bitmap is drawn before the logo, so the logo is painted over the
                    // time where they overlap.
                    mTimeBitmap = createTimeBitmap(mTimeBitmap, time);
                    mWaterMark.bitmap = getTimeBitmap(mWaterMark.bitmap, mTimeBitmap, w, h);
                    mTimeStr = time;
                    mWaterMark.isDrawedTime = true;
                    mWaterMark.isUpdated = true;
                }
            }
            // The logo is drawn only once per clear; later calls skip it until a show, hide or
            // time change wipes the overlay.
            if (mEnableLogoMark && !mWaterMark.isDrawedLogo) {
                if (mLogoBitmap == null) {
                    mLogoBitmap = createLogoBitmap(mLogoPath);
                }
                mWaterMark.bitmap = getLogoBitmap(mWaterMark.bitmap, mLogoBitmap, w, h);
                mWaterMark.isDrawedLogo = true;
                mWaterMark.isUpdated = true;
            }

            return mWaterMark;
        }
    }

    public void hideWaterMarkLogo() {
        synchronized (mWaterMarkLock) {
            if (mWaterMark != null){
                // Clearing resets both drawn flags, so the time, if still enabled, is redrawn on
                // the next getWaterMark.
                mWaterMark.clearBitmap();
            }
            mEnableLogoMark = false;
        }
    }

    public void hideWaterMarkTime() {
        synchronized (mWaterMarkLock) {
            if (mWaterMark != null){
                mWaterMark.clearBitmap();
            }
            mEnableTimeMark = false;
        }
    }

    public void showWaterMarkLogo(String path, float x, float y, float w, float h) {
        mLogoPath = path;
        mLogoX = x;
        mLogoY = y;
        mLogoW = w;
        mLogoH = h;
        synchronized (mWaterMarkLock) {
            if (mWaterMark != null){
                mWaterMark.clearBitmap();
            }
            // Drops the previously decoded logo so the new path is loaded on the next
            // getWaterMark.
            mLogoBitmap = null;
            mEnableLogoMark = true;
        }
    }

    public void showWaterMarkTime(float x, float y, float w, int color) {
        mTimeX = x;
        mTimeY = y;
        mTimeW = w;
        mTimeColor = color;
        synchronized (mWaterMarkLock) {
            if (mWaterMark != null){
                mWaterMark.clearBitmap();
            }
            mEnableTimeMark = true;
        }
    }

    /**
     * Holds the overlay bitmap plus flags that record which marks are drawn and whether the
     * consumer has yet to see the latest content.
     */
    static class WaterMark {
        private Bitmap bitmap;
        private boolean isUpdated;
        private boolean isDrawedTime;
        private boolean isDrawedLogo;


        WaterMark(boolean isUpdated, Bitmap bitmap) {
            this.isUpdated = isUpdated;
            this.bitmap = bitmap;
        }


        /**
         * Makes every pixel transparent and marks both marks undrawn and the bitmap updated, which
         * forces a full redraw on the next getWaterMark.
         */
        private void clearBitmap() {
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
                isDrawedLogo = false;
                isDrawedTime = false;
                isUpdated = true;
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }


        public boolean isUpdated() {
            return isUpdated;
        }

        /**
         * Called by the consumer after using the bitmap, so that isUpdated turns true again only
         * after the next redraw.
         */
        public void updatedDone() {
            this.isUpdated = false;
        }
    }

}
