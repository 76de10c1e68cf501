/*
 * Sets the activity's root content view to the visible window height on every global layout. The
 * constructor takes the first child of android.R.id.content and its layout params; the listener
 * compares the visible frame's bottom with the last height it applied and resizes only when the
 * two differ.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the content of a full-screen activity inside the visible window: when the keyboard or a
 * navigation bar covers part of it, the content view is resized to the visible height.
 */
public class AndroidBugWorkaround {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;

    /**
     * The registered listener keeps the instance reachable, so the caller needs no reference. Call
     * it after setContentView, because the content frame must already have a child.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBugWorkaround(activity);
    }

    private AndroidBugWorkaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        layoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The frame's bottom is used rather than its height, so the area above the frame still
        // counts toward the content height.
        int usableHeightNow = r.bottom;
        // Skipping an unchanged height stops requestLayout from setting off another global layout
        // forever; zero, as from a frame not yet measured, is ignored.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            layoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
