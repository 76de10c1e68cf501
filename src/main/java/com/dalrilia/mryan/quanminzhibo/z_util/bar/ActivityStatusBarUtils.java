/*
 * Gives each calling activity the same translucent status bar, tinted black at alpha 0x1A (about
 * 10%).
 */
package com.dalrilia.mryan.quanminzhibo.z_util.bar;

import android.app.Activity;
import android.graphics.Color;

/**
 * 统一 修改 activity的状态栏颜色
 */

public class ActivityStatusBarUtils {
	public static void setUnifiedStatusBar(Activity activity) { //导入的是"android.app.Activity"
		StatusBarCompat.translucentStatusBar(activity, Color.parseColor("#1A000000"));
	}
}
