/*
 * Sizes a view's width or height to a given aspect ratio, and reports a view's measured size. When
 * layout has not yet happened, each waits for one global layout pass and then removes its
 * listener.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewSizeUtils {

    /**
     * Keeps the ratio width:height with the current width. For example, 16:9 on a view 1080 wide
     * gives height 1080 / 1.777… = 607.5, cast to 607. The ratio is applied at once if the view
     * already has a height, and otherwise after the first layout.
     */
    public static void alterHeightSize(View view, double width, double height) {
        System.out.println("View大小：" + view.getHeight() + "*" + view.getWidth());
        if (view.getHeight() > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            double ratio = width / height;
            params.height = (int) (view.getWidth() / ratio);
            view.setLayoutParams(params);
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    double ratio = width / height;
                    params.height = (int) (view.getWidth() / ratio);
                    view.setLayoutParams(params);
                    // Removing the listener makes the resize run only once. This removal call
                    // needs API 16, as the annotation marks.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }


    /**
     * Always waits for layout, then sets width = height / (height / width). For example, 16:9 with
     * height 607 gives 607 / 0.5625 = 1079.1, cast to 1079.
     */
    public static void alterWidthSize(View view, double width, double height) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                double ratio = height / width;
                params.width = (int) (view.getHeight() / ratio);
                view.setLayoutParams(params);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Calls back at once if the height is nonzero, and otherwise after the first layout pass.
     */
    public static void getViewParams(View view, OnViewParamsCallback callback) {
        if (view.getHeight() != 0) {
            callback.onCallback(view.getWidth(), view.getHeight());
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The listener is removed before the callback, so the callback runs only once.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onCallback(view.getWidth(), view.getHeight());
                }

            });
        }
    }


    public interface OnViewParamsCallback {
        void onCallback(int width, int height);
    }


}
