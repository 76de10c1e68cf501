/*
 * Adds to BaseActivity a white status bar applied in onCreate, a center-screen toast that replaces
 * any previous one, a one-button ContentDialog and a clickable switch driven by visibility.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fennevel.base.ui.dialog.ContentDialog;

/**
 * 带标题栏页面的基类：白色状态栏（Android 6.0 以上黑色图标），居中提示、单按钮提示框，
 * 以及按可见性切换点击状态。
 */
public class BarActivity extends BaseActivity {
    private Toast mCenterToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity.onCreate. Subclasses override setStatusBar to change or skip
        // this styling.
        setStatusBar();
    }

    /**
     * Android 6.0 以上设置白底黑字的状态栏；需要沉浸式的页面自己再设置。
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 屏幕中间显示的提示，可在任意线程调用。
     */
    public void showCenterToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCenterToast != null) {
                    // Cancelling the previous toast makes rapid calls replace the text at once
                    // instead of queueing several toasts.
                    mCenterToast.cancel();
                }
                mCenterToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                mCenterToast.setGravity(Gravity.CENTER, 0, 0);
                mCenterToast.show();
            }
        });
    }

    /**
     * 只有"确定"按钮的提示框。
     */
    public void showDialog(String message) {
        new ContentDialog(this).setContent(message).show();
    }

    /**
     * 看不见的控件不可点击，可见的恢复点击。
     */
    public void changeClickState(View view) {
        // For example, a view that is INVISIBLE or GONE becomes unclickable, and VISIBLE restores
        // clicking. Only the view's own visibility is checked, not its parents'.
        view.setClickable(view.getVisibility() == View.VISIBLE);
    }
}
