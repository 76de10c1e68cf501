/*
 * Helpers for the android.hardware.Camera API: turning a normalized tap point into a rotated focus
 * rectangle, picking a preview size near a requested one, and computing a camera's orientation
 * relative to the display. calculateTapArea builds a square in the camera's -1000..1000 area
 * coordinates, keeps it inside that range with clamp, then passes it to rotateRect, which turns it
 * by an angle chosen from the current display rotation. printSupportCameraSize opens a camera to
 * list its sizes and reuses the size chooser.
 */
package com.alberio.wsrtc.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    private static final String TAG = "CameraUtils";
    public static Rect calculateTapArea(Context context, float x, float y, float coefficient) {
        float focusAreaSize = 200;
        // The square side is 200 scaled by coefficient and truncated to int; coefficient 1.5 gives
        // 300.
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        // Maps x from 0..1 to -1000..1000, so 0.5 gives 0 and 0.98 gives 960. The clamp then keeps
        // the whole square inside the range: with side 200, 960 becomes 900 and the square spans
        // 800..1000.
        int centerX = (int) (x * 2000.0F - 1000.0F);
        centerX = clamp(centerX, areaSize / 2 - 1000, 1000 - areaSize / 2);
        int centerY = (int) (y * 2000.0F - 1000.0F);
        centerY = clamp(centerY, areaSize / 2 - 1000, 1000 - areaSize / 2);
        RectF rect = new RectF(centerX - areaSize / 2, centerY - areaSize / 2, centerX + areaSize / 2, centerY + areaSize / 2);
        return rotateRect(context, rect);
    }

    /**
     * Limits value to [min, max]. The upper bound is tested first, so when the
     * bounds cross (side over 2000) the result is max.
     */
    private static int clamp(int value, int min, int max) {
        int temp;
        if (value > max) {
            temp = max;
        } else if (value < min) {
            temp = min;
        } else
            temp = value;

        return temp;
    }

    /**
     * 选择一个最合适的预览尺寸
     * 比较规则:  （宽高比相同加分） + （不小于期望尺寸加分） + （宽差） + （高差）
     *
     * @param supportedSizeList  提供的所有预览尺寸.
     * @param desiredWidth  期望宽度.
     * @param desiredHeight 期望高度.
     * @return 对照规则，比较后的最合适尺寸.
     */
    public static Camera.Size getClosestSupportedRatioAndSize(List<Camera.Size> supportedSizeList, final int desiredWidth, final int desiredHeight) {
        //看是否有完全匹配的比例和尺寸
        final double targetRatio = (int)(desiredWidth * 100.0 / desiredHeight)/100.0;

        // Ratios are truncated to two decimals before comparing, so 1280x720 and 1920x1080 both
        // count as 1.77 and match exactly. An empty list makes Collections.min throw
        // NoSuchElementException.
        return Collections.min(supportedSizeList,
                               new Comparator<Camera.Size>() {
                                   public int score(Camera.Size size) {
                                       double ratio = (int)(size.width * 100.0 / size.height)/100.0;
                                       // Lower is better: a matching ratio subtracts 10000,
                                       // covering both desired dimensions subtracts 5000, and the
                                       // width and height gaps are added. For a 1280x720 request,
                                       // 1280x720 scores -15000, 1920x1080 scores -14000 and
                                       // 1024x768 scores 304, so 1280x720 wins.
                                       int diff = (ratio == targetRatio ? -10000 : 0)
                                               + (size.width >= desiredWidth && size.height >= desiredHeight ? -5000 : 0) +
                                               Math.abs(desiredWidth - size.width) +  Math.abs(desiredHeight - size.height);
                                       ALog.i(TAG, "Size:" + size.width + "x" + size.height + "ratio:" + ratio + " diff:" + diff);
                                       return diff;
                                   }

                                   public int compareSizes(Camera.Size a, Camera.Size b) {
                                       return score(a) - score(b);
                                   }

                                   @Override
                                   public int compare(Camera.Size o, Camera.Size o2) {
                                       return
                                               compareSizes(o, o2);
                                   }
                               });
    }
    public static int getRotation(Context context, int paramInt) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(paramInt, cameraInfo);
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        // The camera id parameter is reused to hold the display angle from here on.
        paramInt = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0: paramInt = 0; break;
            case Surface.ROTATION_90: paramInt = 90; break;
            case Surface.ROTATION_180: paramInt = 180; break;
            case Surface.ROTATION_270: paramInt = 270; break;
            default:
                break;
        }
        // Front cameras add the display angle and back cameras subtract it. For example, a back
        // camera with orientation 90 on a display at ROTATION_90 gives (90 + 270) % 360 = 0.
        paramInt = ((cameraInfo.orientation + (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? paramInt : (360 - paramInt))) % 360);

        return paramInt;
    }


    public static void printSupportCameraSize(int cameraId, int currentWidth, int currentHeight) {
        Camera camera  = Camera.open(cameraId);

        List<Camera.Size> supportedPictureSizes =
                camera.getParameters().getSupportedPictureSizes();
        List<Camera.Size> supportedPreviewSizes =
                camera.getParameters().getSupportedPreviewSizes();
        // The camera is released as soon as both size lists are read, so the logging below does
        // not hold it open.
        camera.release();

        ALog.e(TAG, "support picture Size:");
        for (Camera.Size supportedPictureSize : supportedPictureSizes) {
            ALog.e(TAG, "                   :" + supportedPictureSize.width + "x" + supportedPictureSize.height);
        }
        ALog.e(TAG, "support preview Size:");
        for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
            ALog.e(TAG, "                   :" + supportedPreviewSize.width + "x" + supportedPreviewSize.height);
        }

        Camera.Size size = getClosestSupportedRatioAndSize(supportedPreviewSizes, currentWidth, currentHeight);
        ALog.e(TAG, "选择的Size:" + size.width + "x" + size.height);
    }
    private static Rect rotateRect(Context context, RectF rectF) {
        Matrix matrix = new Matrix();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        int degree = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_90: degree = 0; break;
            case Surface.ROTATION_180: degree = 90; break;
            case Surface.ROTATION_270: degree = 180; break;
            // Display rotation 0 falls to the default and gives 270 degrees; each other rotation
            // maps to 90 degrees less than its own angle.
            default: degree = 270;
        }
        // The rotation is about the origin, the centre of the -1000..1000 space, and mapRect
        // returns the bounding box. At 270 degrees (x, y) becomes (y, -x), so 800,-100,1000,100
        // becomes -100,-1000,100,-800.
        matrix.postRotate(degree);
        RectF r = new RectF(rectF);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left),
                        Math.round(r.top),
                        Math.round(r.right),
                        Math.round(r.bottom));
    }

}
