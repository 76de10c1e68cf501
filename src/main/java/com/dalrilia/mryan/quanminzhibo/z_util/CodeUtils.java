/*
 * Draws a fresh captcha image on each call. Four characters are picked from CHARS and each is
 * drawn in its own column with a random colour, boldness, skew and jitter; five random noise lines
 * go on top. All randomness comes from one Random held by the singleton.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Image captcha: four random letters and digits drawn with random colours, offsets and noise
 * lines on a 200x70 bitmap. Each createBitmap draws a new code.
 */
public class CodeUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 5;
    private static CodeUtils mInstance;
    private final Random random = new Random();

    public static CodeUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CodeUtils();
        }
        return mInstance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        String code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text is 35 px, half the bitmap height.
        paint.setTextSize(HEIGHT / 2f);
        // 200 / 5 = 40 px columns, leaving spare room for jitter past the fourth character.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // Skew ranges from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // x = 40*i + 20 plus 0 to 19 px of jitter, so characters start between 20 and 159; the
            // baseline is 35 + (0 to 16) + 10, which is 45 to 61 within the 70 px height.
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2f + random.nextInt(step / 2),
                    HEIGHT / 2f + random.nextInt(HEIGHT / 4) + 10, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 180, so every colour is darker than the 0xEE grey background.
        return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
    }
}
