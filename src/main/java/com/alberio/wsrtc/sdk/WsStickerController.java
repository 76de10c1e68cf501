/*
 * Abstract base for a sticker overlay. It keeps the sticker's position, size, draw order and
 * bitmap, and leaves drawing, setup and teardown to subclasses. Setting and getting the bitmap
 * both lock on the instance, so the two cannot interleave across threads.
 */
package com.alberio.wsrtc.sdk;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public abstract class WsStickerController implements Comparable<WsStickerController> {
    public int zOrder;
    public float x;
    public float y;
    public float width;
    public float height;
    protected Bitmap stickerBmp;
    public boolean bitmapAutoRecycle = false;

    @Override
    public int compareTo(@NonNull WsStickerController controller) {
        // Sorts by ascending zOrder; for example, 2 against 5 gives -3, so zOrder 2 comes first.
        return zOrder - controller.zOrder;
    }

    public abstract boolean onDrawSticker(int width, int height, boolean updateTexImage);

    public abstract void onInit(boolean delay);

    public abstract void onDestroy(boolean delay);

    public synchronized void setSticker(Bitmap sticker) {
        stickerBmp = sticker;
    }

    public synchronized Bitmap getSticker(boolean canvasReady) {
        return stickerBmp;
    }

}
