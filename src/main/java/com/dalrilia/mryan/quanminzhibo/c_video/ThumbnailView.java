/*
 * Draws a segmented progress strip inside a LinearLayout, one coloured view per recorded segment.
 * startThumbnail appends a zero-weight view. A Handler then fires every 10 ms, growing that last
 * view's weight by 10 while timeSum counts the total across all segments. Growth stops once
 * timeSum reaches totalTime. stopThumbnail stops the ticks, and deleteThumbnail removes the last
 * segment and subtracts its weight from timeSum. stopThumbnail needs startThumbnail to have run
 * first, because start creates the handler.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * 截取预览框加载动画
 */

public class ThumbnailView {
    /**
     * Cap in milliseconds on the summed segment weights.
     */
    private int totalTime = 30000;
    private int time = 0;

    private Handler handler;
    private Runnable runnable;
    private Context context;
    private LinearLayout mLinearLayout;

    public ThumbnailView(Context context, LinearLayout mLinearLayout) {
        this.context = context;
        this.mLinearLayout = mLinearLayout;
    }

    public void startThumbnail() {
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));

        // A weight of 0 makes the new segment invisible until the first tick.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        view.setLayoutParams(layoutParams);
        mLinearLayout.addView(view);
        start();
    }

    // 所有片段累计的进度时间
    private int timeSum = 0;
    private void start() {
        time = 0;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // time counts milliseconds for the current segment only and is reset on each
                // start. For example, after 150 ticks the segment's weight is 1500.
                time += 10; //从0开始，每次加10
                thumbnail();
                // timeSum keeps increasing after growth stops at totalTime, which is why
                // deleteThumbnail clamps it first.
                timeSum += 10;

                // The runnable reposts itself until removeCallbacks runs.
                handler.postDelayed(runnable, 10);
            }
        };
        handler.postDelayed(runnable, 10);
    }

    private void thumbnail() {
        if (timeSum < totalTime) {
            // The last child is always the segment currently being recorded.
            View view = mLinearLayout.getChildAt(mLinearLayout.getChildCount() - 1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, time);
            view.setLayoutParams(layoutParams);
            System.out.println("执行进度变化:"+time+"   "+mLinearLayout.getChildCount());
        }
    }


    public void stopThumbnail() {
        handler.removeCallbacks(runnable);
    }

    public void deleteThumbnail() {
        if (mLinearLayout.getChildCount() > 0) {
            // The view is removed and its time is taken out of timeSum.
            View view = mLinearLayout.getChildAt(mLinearLayout.getChildCount() - 1);
            int segmentTime = (int) ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
            // Example: if timeSum is 31000, it is clamped to 30000, and removing a 5000 segment
            // leaves 25000.
            timeSum = Math.max(0, Math.min(timeSum, totalTime) - segmentTime);
            mLinearLayout.removeViewAt(mLinearLayout.getChildCount() - 1);
        }
    }

}
