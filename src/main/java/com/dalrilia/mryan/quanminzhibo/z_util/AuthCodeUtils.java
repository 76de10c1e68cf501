/*
 * Turns a TextView into a countdown button for resending a verification code. It recolors the
 * text, disables the view and shows the remaining seconds on each one-second tick, then restores
 * the original color and re-enables the view when time runs out.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * desc:  验证码倒计时
 */
public class AuthCodeUtils {

    public static void runTime(Context context, @ColorRes final int colorRes, final TextView textView, int time) {
        // The original color is captured before recoloring so that onFinish can put it back.
        final int color = textView.getCurrentTextColor();
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        // time is in seconds and converted to milliseconds, with a tick every 1000 ms.
        new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "s后重新获取");
                textView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setEnabled(true);
                textView.setTextColor(color);
            }
        }.start();
    }

    public static void runTime(Context context, final TextView textView) {
        // Default countdown: 60 seconds in the text_color_2 color resource.
        runTime(context, R.color.text_color_2, textView, 60);
    }
}
