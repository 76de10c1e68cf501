/*
 * Wraps PermissionUtil to request runtime permissions for a FragmentActivity and reports the
 * results to a PermissionView. The variant that takes a necessary permission remembers it. When
 * that permission is denied, it shows a settings dialog and sets isRequested, so that onResume,
 * called when the user returns, checks it again and either shows the dialog again or calls
 * hasNecessaryPermission. Cancelling the dialog finishes every activity through ActivityManagers.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.fennevel.base.permission.PermissionListener;
import com.fennevel.base.permission.PermissionUtil;
import com.tencent.mars.xlog.FTLog;

import java.util.List;

public class PermissionPresenter {
    PermissionUtil permissionUtil;
    private String necessary;
    /**
     * True after a denial of the necessary permission; onResume checks again only while this is
     * set.
     */
    private boolean isRequested = false;
    FragmentActivity context;

    final String NES_PERMISSION = "缺少必要权限，请设置";

    public PermissionPresenter(FragmentActivity context) {
        this.context = context;
        permissionUtil = new PermissionUtil(context);
    }

    /**
     * 请求权限
     *
     * @param request
     * @param nec
     */
    public void requestPermisson(String[] request, String nec, PermissionView permissionView) {
        // Stored for onResume, which reads it only once AllDenied has set isRequested.
        this.necessary = nec;
        permissionUtil.requestPermissions(request, new PermissionListener() {
            @Override
            public void onGranted() {
                permissionView.AllGranted();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermission) {
            }

            @Override
            public void AllDenied(List<String> allDeniedPermission) {
                // Set before the scan so that the early return below leaves it true, and onResume
                // then checks nec again.
                isRequested = true;
                for (String str : allDeniedPermission) {
                    // str.equals(null) is false, so with a null nec the dialog never shows and the
                    // code falls through to hasNecessaryPermission.
                    if (str.equals(nec)) {
                        showPermissionDialog(NES_PERMISSION);
                        return;
                    }
                }
                FTLog.d("HomeActivityTest", "AllDenied 已经有必要权限");
                // Reached only when nec is not among the denied ones; other denied permissions are
                // treated as optional.
                permissionView.hasNecessaryPermission();
                isRequested = false;
            }

        });
    }


    /**
     * 请求权限
     *
     * @param request
     */
    public void requestPermisson(String[] request, PermissionView permissionView) {
        permissionUtil.requestPermissions(request, new PermissionListener() {
            @Override
            public void onGranted() {
                permissionView.AllGranted();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermission) {
            }

            @Override
            public void AllDenied(List<String> allDeniedPermission) {
                // Here any full denial shows the dialog; no necessary permission is recorded and
                // isRequested is left unchanged.
                showPermissionDialog(NES_PERMISSION);
            }

        });
    }

    /**
     * 请求非必要权限
     *
     * @param request
     */
    public void requestNonMustPermisson(String[] request, PermissionView permissionView) {
        permissionUtil.requestPermissions(request, new PermissionListener() {
            @Override
            public void onGranted() {
                permissionView.AllGranted();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }

            @Override
            public void onShouldShowRationale(List<String> deniedPermission) {
            }

            // Denials are ignored; only a full grant reaches the caller.
            @Override
            public void AllDenied(List<String> allDeniedPermission) {
            }

        });
    }

    public void onResume(PermissionView permissionView) {
        if (isRequested) {
            // Example: nec is CAMERA and was denied; the user grants it in settings and returns,
            // so checkSelfPermission reports PERMISSION_GRANTED and hasNecessaryPermission runs.
            // isRequested stays true, so every later resume repeats this check.
            if (ContextCompat.checkSelfPermission(context, necessary) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(NES_PERMISSION);
            } else {
                FTLog.d("HomeActivityTest", "OnResume 已经有必要权限");
                permissionView.hasNecessaryPermission();
            }
        } else {
            FTLog.d("HomeActivityTest", "OnResume Else ");
        }
    }

    /**
     * 提示设置权限
     *
     * @param message
     */
    public void showPermissionDialog(String message) {
        // Passes cancelListern, whose cancel finishes all activities.
        permissionUtil.showPermissionDialog(context, message, cancelListern);
    }

    public static interface PermissionView {
        void AllGranted();

        void hasNecessaryPermission();
    }

    /**
     * A no-op PermissionView for callers that need no callbacks.
     */
    public static class PermissionImpl implements PermissionView {
        @Override
        public void AllGranted() {

        }

        @Override
        public void hasNecessaryPermission() {
        }
    }

    /**
     * Set when the object is constructed, so it is ready before any showPermissionDialog call.
     */
    PermissionUtil.CancelListern cancelListern = new PermissionUtil.CancelListern() {
        @Override
        public void cancel() {
            ActivityManagers.getInstance().finishAllActivity();
        }
    };
}
