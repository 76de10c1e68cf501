/*
 * Composes a video-sized ARGB bitmap that overlays a scaled logo, a timestamp, or both, for
 * callers that fetch it through getWaterMarkBitmap. The timestamp is rendered into a small text
 * bitmap and then scaled onto the shared canvas; a Timer task re-renders it each second and
 * redraws the logo on top. mRefCount counts how many of the two items are shown, and the shared
 * bitmap is recycled when it falls to zero. Drawing onto the shared canvas happens under
 * mCanvasDrawLock, and showWaterMarkTime must run before the update task has anything to draw.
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

import com.alberio.wsrtc.utils.ALog;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoDrawWaterMark {
    private static final String TAG = "VideoDrawWaterMark";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private Bitmap mWaterMark;
    private Bitmap mLogo;
    /**
     * Holds the rendered time text; it is created once at the size of the first string and reused
     * afterward.
     */
    private Bitmap mLocalBitmap;
    private Canvas mCanvas;
    private Canvas mLocalCanvas;
    private Paint mPaint;
    private Context mContex;
    private SimpleDateFormat sDateFormat;
    private int mVideoWidth;
    private int mVideoHeight;
    private float mXScale;
    private float mYScale;
    private float mXOffsetLogo;
    private float mYOffsetLogo;
    private float mXScaleLogo;
    private float mYScaleLogo;
    private float mXTime;
    private float mYTime;
    private int mColorTime;

    private float mDisplayWidth;
    private float mDisplayHeight;
    private String timeStr;

    private TimerTask mTask;
    private Timer mTimer;

    /**
     * Number of items currently shown on mWaterMark: one for the logo and one for the time, so 0
     * to 2.
     */
    private AtomicInteger mRefCount;

    /**
     * Guards the shared bitmaps, canvases and paint against the timer thread; Java monitors are
     * reentrant, so updateTime may take it again while it is already held.
     */
    private Object mCanvasDrawLock;

    public VideoDrawWaterMark(Context context, int width, int height) {
        mWaterMark = null;
        mLogo = null;
        mLocalBitmap = null;
        mCanvas = null;
        mLocalCanvas = null;
        sDateFormat = null;
        mRefCount = new AtomicInteger();
        mCanvasDrawLock = new Object();

        mContex = context;
        mVideoWidth = width;
        mVideoHeight = height;
        mRefCount.set(0);
    }

    /**
     * Clears the whole shared canvas and draws only the logo, erasing any time text; used when the
     * time is hidden but the logo stays.
     */
    private void drawLogo() {
        if (mLogo != null) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            Matrix matrix = new Matrix();
            matrix.postScale(mXScaleLogo, mYScaleLogo);
            matrix.postTranslate(mXOffsetLogo, mYOffsetLogo);
            mCanvas.drawBitmap(mLogo, matrix, null);
        }
    }

    /**
     * Clears the whole shared canvas and draws only the time, erasing the logo; used when the logo
     * is hidden but the time stays.
     */
    private void drawTime() {
        if (sDateFormat != null && mWaterMark != null) {
            timeStr = sDateFormat.format(new Date(System.currentTimeMillis()));
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            updateTime(timeStr);

            Matrix matrix = new Matrix();
            matrix.postScale(mXScale, mYScale);
            matrix.postTranslate(mXTime, mYTime);
            mCanvas.drawBitmap(mLocalBitmap, matrix, null);
        }
    }

    /**
     * Ascent is negative, so this gives the full line height: an ascent of -30 and a descent of 8
     * give 38.
     */
    private float getFontDescent(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float measureText(Paint paint, String text) {
        return paint.measureText(text);
    }

    private void updateTime(String timeStr) {

        Paint paint = new Paint();
        Typeface font = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        paint.setTypeface(font);// 设置字体
        paint.setColor(mColorTime);// 设置颜色
        paint.setTextSize(32);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        float lineWidth = measureText(paint, timeStr);
        float lineHeight = getFontDescent(paint);

        // Rounds up to whole pixels: 250.3 becomes 251, while 250.0 stays 250.
        int width = (lineWidth % 1) == 0 ? (int) lineWidth : (int) lineWidth + 1;
        int height = (lineHeight % 1) == 0 ? (int) lineHeight : (int) lineHeight + 1;

        synchronized(mCanvasDrawLock) {
            // Only the first call sizes the bitmap; later strings from the same format are drawn
            // into it at that size.
            if (mLocalBitmap == null) {
                mLocalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mLocalCanvas = new Canvas(mLocalBitmap);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mLocalCanvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            float textLeading = getFontLeading(paint);
            // The baseline is half the vertical slack plus leading minus ascent: height 38, line
            // height 37.6, leading 0 and ascent -30 give 0.2 + 30 = 30.2.
            mLocalCanvas.drawText(timeStr, 0f, (height - lineHeight) / 2 + textLeading, paint);
            mLocalCanvas.save();
        }
    }

    public float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

    public Bitmap getWaterMarkBitmap() {
        synchronized(mCanvasDrawLock) {
            return mWaterMark;
        }
    }

    public void hideWaterMarkLogo() {
        synchronized(mCanvasDrawLock) {
            // Only a shown logo counts toward mRefCount, so hiding it twice lowers the count once.
            if (mLogo != null) {
                mLogo.recycle();
                mLogo = null;

                if (mWaterMark != null) {
                    // With the last user gone, the shared bitmap is recycled and its canvas and
                    // paint dropped, so a later show recreates them.
                    if (mRefCount.decrementAndGet() == 0) {
                        mWaterMark.recycle();
                        mWaterMark = null;
                        mCanvas = null;
                        mPaint = null;
                    } else {
                        // The time is still shown, so the canvas is redrawn with the time alone.
                        drawTime();
                    }
                }
            }
        }


    }

    public void hideWaterMarkTime() {
        synchronized(mCanvasDrawLock) {
            // The count drops only if the time was shown, and under the lock, so concurrent show
            // and hide calls still see a consistent count.
            if (sDateFormat == null) {
                return;
            }
            int refcountvalue = mRefCount.decrementAndGet();

            // With no users left, everything including the text bitmap is recycled; otherwise the
            // logo is redrawn alone, which wipes the old time.
            if (refcountvalue == 0 && mWaterMark != null) {
                mWaterMark.recycle();
                mWaterMark = null;
                mCanvas = null;
                mPaint = null;
                if (mLocalBitmap != null) {
                    mLocalBitmap.recycle();
                    mLocalBitmap = null;
                }


            } else {
                drawLogo();
            }

            // Clearing the format marks the time as hidden, which also stops the timer task from
            // drawing it.
            if (sDateFormat != null) {
                sDateFormat = null;
            }
        }
    }

    public void showWaterMarkLogo(String path, float x, float y, float width, float height) {
        InputStream is;
        Bitmap bitmap = null;

        ALog.e(TAG, "logo path = " + path + " display w = " + width);

        if (path.startsWith("file://")) {
            bitmap = BitmapFactory.decodeFile(path.substring("file://".length()));
        } else if (path.startsWith("assets://")) {
            String filename = path.substring("assets://".length());
            AssetManager am = mContex.getAssets();
            is = null;
            try {
                is = am.open(filename);
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (bitmap != null) {
            // x, y, width and height are fractions of the video size, clamped to stay inside it:
            // with a video width of 1280, x 0.9 and width 0.2 give a start of 1152 and a width of
            // 256, which overflows, so the start becomes 1280 - 256 - 3 = 1021.
            float startX = mVideoWidth * x;
            float inputwidth = mVideoWidth * width;
            startX = (startX + inputwidth) > mVideoWidth ? mVideoWidth - inputwidth - 3 : startX;

            float startY = mVideoHeight * y;
            float inputheight = mVideoHeight * height;
            startY = (startY + inputheight) > mVideoHeight ? mVideoHeight - inputheight - 2 : startY;

            int logoWdith = bitmap.getWidth();
            int logoHeight = bitmap.getHeight();

            ALog.e(TAG, "logo width = " + logoWdith + " , height = " + logoHeight);
            ALog.e(TAG, "logo display_width = " + inputwidth + " , displayHeight = " + inputheight );

            mXOffsetLogo = startX;
            mYOffsetLogo = startY;

            // The scale maps the decoded logo to the requested size: a logo 128 pixels wide shown
            // 256 wide scales by 2.0.
            mXScaleLogo = inputwidth / logoWdith;
            mYScaleLogo = inputheight / logoHeight;

            ALog.e(TAG, "xoffset = " + mXOffsetLogo + " , yoffset = " + mYOffsetLogo + " , XScaleLogo = " + mXScaleLogo + " , YScaleLogo" + mYScaleLogo);

            synchronized(mCanvasDrawLock) {
                // The shared bitmap and paint are created only if absent, with the same settings
                // as showWaterMarkTime.
                if (mWaterMark == null) {
                    Canvas local = new Canvas();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90);
                    mWaterMark = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888);

                    mCanvas = new Canvas(mWaterMark);
                    mPaint = new Paint();
                    mPaint.setColor(mColorTime);
                    Typeface font = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                    mPaint.setTypeface(font);// 设置字体
                    mPaint.setAntiAlias(true);
                    mPaint.setDither(true);
                    mPaint.setFilterBitmap(true);
                }

                // Counts the logo as one user of mWaterMark. A logo shown again replaces the old one.
                if (mLogo == null) {
                    mRefCount.incrementAndGet();
                } else {
                    mLogo.recycle();
                }
                mLogo = bitmap;

                // Clears the canvas and draws the logo alone; the time reappears on the next timer
                // tick.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mCanvas.drawPaint(mPaint);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                Matrix matrix = new Matrix();
                matrix.postScale(mXScaleLogo, mYScaleLogo);
                matrix.postTranslate(mXOffsetLogo, mYOffsetLogo);
                mCanvas.drawBitmap(bitmap, matrix, null);

            }


        }
    }

    public void showWaterMarkTime(float x, float y, float width, int textColor) {
        float startX, startY;

        synchronized(mCanvasDrawLock) {
            // Ensures the shared bitmap exists; the text itself is drawn onto it only by the timer
            // task.
            if (mWaterMark == null) {
                mWaterMark = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mWaterMark);
                mPaint = new Paint();
                mPaint.setColor(mColorTime);
                Typeface font = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
                mPaint.setTypeface(font);// 设置字体
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setFilterBitmap(true);
            }

            // Only the first show creates the format and counts the time in mRefCount; later calls
            // just reposition it.
            if (sDateFormat == null) {
                sDateFormat = new SimpleDateFormat(TIME_FORMAT);
                timeStr = sDateFormat.format(new Date(System.currentTimeMillis()));
                mRefCount.incrementAndGet();
            }
        }

        // updateTime takes the lock itself and must run before the sizing below, which reads the
        // size of mLocalBitmap.
        updateTime(timeStr);


        mDisplayWidth = mVideoWidth * width;

        int waterWidth = mLocalBitmap.getWidth();
        int waterHeight = mLocalBitmap.getHeight();
        // One uniform scale keeps the text's aspect ratio: width 0.25 of 1280 gives 320, so a 300
        // x 38 text bitmap scales by 1.0667 and shows about 40.5 high.
        mXScale = mDisplayWidth / waterWidth;


        mDisplayHeight = mDisplayWidth * waterHeight / waterWidth;
        mYScale = mDisplayHeight / waterHeight;

        startX = mVideoWidth * x;
        // Clamping keeps the text inside the frame, with a 5-pixel margin on the right and none at
        // the bottom.
        startX = (startX + mDisplayWidth) > mVideoWidth ? mVideoWidth - mDisplayWidth - 5 : startX;

        startY = mVideoHeight * y;
        startY = (startY + mDisplayHeight) > mVideoHeight ? mVideoHeight - mDisplayHeight : startY;

        mXTime = startX;
        mYTime = startY;

        // The color is stored last, so the updateTime call above renders with the value from
        // before this call; the timer's later renders use the new one.
        mColorTime = textColor;


        ALog.i(TAG, "watermarktime mXScale = " + mXScale + " , mYScale = " + mYScale);
        ALog.i(TAG, "watermarktime mXTime = " + startX + " , mYTime = " + startY);
    }

    public void startWaterMarkTimeUpdateThread() {
        // The timer and task are created only when absent, so repeated starts schedule one task.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {

                    synchronized(mCanvasDrawLock) {
                        // Draws nothing until showWaterMarkTime has set the format; after that,
                        // each tick redraws the time and then draws the logo over it.
                        if (sDateFormat != null) {
                            timeStr = sDateFormat.format(new Date(System.currentTimeMillis()));
                            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            mCanvas.drawPaint(mPaint);
                            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                            updateTime(timeStr);

                            Matrix matrix = new Matrix();
                            matrix.postScale(mXScale, mYScale);
                            matrix.postTranslate(mXTime, mYTime);
                            mCanvas.drawBitmap(mLocalBitmap, matrix, null);

                            //logo should be draw over
                            if (mLogo != null) {
                                Matrix matrixlogo = new Matrix();
                                matrixlogo.postScale(mXScaleLogo, mYScaleLogo);
                                matrixlogo.postTranslate(mXOffsetLogo, mYOffsetLogo);
                                mCanvas.drawBitmap(mLogo, matrixlogo, null);
                            }
                        }
                    }

                }
            };

            // Runs immediately, then every 1000 ms on the Timer's thread.
            mTimer.schedule(mTask, 0, 1000);
        }



    }

    public void stopWaterMarkTimeUpdateThread() {
        if (mTimer != null) {
            // A cancelled Timer cannot be reused, so both fields are nulled and a later start
            // builds new ones.
            mTimer.cancel();
            mTimer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }
}
