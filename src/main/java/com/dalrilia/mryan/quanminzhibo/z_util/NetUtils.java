/*
 * Shows at most one network warning dialog at a time for an Activity, guarded by a stored isWifi
 * flag. The two-argument form calls the three-argument one with isVideo false. After either dialog
 * is shown the flag is written true, so later calls skip the dialog while it stays set.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;

import com.fennevel.base.ui.dialog.ContentDialog;
import com.fennevel.base.util.BaseNetUtils;
import com.fennevel.base.util.SPUtils;

public class NetUtils extends BaseNetUtils {
    private static ContentDialog mContentDialog;

    public static void judgeWorkNet(final Activity context, int netMobile) {
            judgeWorkNet(context, netMobile, false);

    }

    public static void judgeWorkNet(final Activity context, int netMobile, final boolean isVideo) {
        //判断是否弹出
        if (!SPUtils.with("isWifi").getBoolean("isWifi") && (mContentDialog == null || !mContentDialog.isShowing()) && context != null) {
            // 0 asks whether to continue without Wi-Fi, and -1 reports a failed connection; any
            // other value shows nothing and leaves the flag alone.
            switch (netMobile) {
                case 0:
                    mContentDialog = new ContentDialog(context);
                    mContentDialog.setContent("当前没有连接wifi，是否继续？")
                            .setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling closes the calling activity unless isVideo is
                                    // true.
                                    if (!isVideo)
                                        context.finish();
                                }

                                @Override
                                public void onAffirm() {
                                }
                            })
                            .show();
                    SPUtils.with("isWifi").putBoolean("isWifi", true);
                    break;
                case -1:
                    mContentDialog = new ContentDialog(context);
                    mContentDialog.setContent("联网失败,请检查您的网络")
                            .setOnOneClickListener(new ContentDialog.OnOneClickListener() {
                                @Override
                                public void onAffirm() {
                                }
                            })
                            .show();
                    SPUtils.with("isWifi").putBoolean("isWifi", true);
                    break;
                default:
                    break;
            }
        }
    }
}
