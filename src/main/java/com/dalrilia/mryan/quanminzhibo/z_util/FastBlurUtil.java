/*
 * Blurs by scaling the picture down to a quarter on each side, then running a two-pass separable
 * box blur over the ARGB pixel array: rows go into tmp, then columns go back into pixels. The
 * result is the small bitmap.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.graphics.Bitmap;

/**
 * Quick blur for backgrounds: the picture is scaled down to a quarter, then box-blurred
 * horizontally and vertically. The source bitmap is left as it is.
 */
public class FastBlurUtil {

    public static Bitmap toBlur(Bitmap source, int radius) {
        // A floor of 1 keeps tiny sources valid: a 3x3 source becomes 1x1.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        // The copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, radius, true);
        boxBlur(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along rows (horizontal) or columns.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so edge pixels average fewer neighbours:
                // radius 2 at i = 0 uses k = 0..2, so n = 3. Radius 0 gives n = 1 and copies the
                // pixel.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    // >>> keeps alpha unsigned, because the top bit is set for opaque pixels.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel's average.
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
