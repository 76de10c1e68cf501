/*
 * Base for the app's activities. onCreate adds the page to ActivityManagers and registers it with
 * NetStateReceiver; onDestroy undoes both, removing the page from the stack only when it is
 * finishing. NetStateReceiver callbacks are folded into one onNetChange code that subclasses
 * override. The toast helper, a single reused loading dialog and the permission helper are created
 * lazily and kept in fields, so each page holds at most one of each.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dalrilia.mryan.quanminzhibo.z_util.PermissionUtils;
import com.fennevel.base.netState.NetChangeObserver;
import com.fennevel.base.netState.NetStateReceiver;
import com.fennevel.base.ui.LoadingDialog;
import com.fennevel.base.util.BaseNetUtils;
import com.fennevel.base.util.ToastUtils;

import java.util.List;

/**
 * 应用页面的基类：加入 ActivityManagers 的页面栈，提供提示、加载框和权限检查，
 * 并把网络变化转成 onNetChange(-1 无网络，0 移动网络，1 WIFI)。
 */
public class BaseActivity extends AppCompatActivity implements NetChangeObserver {
    private static final int REQUEST_PERMISSION = 1001;
    /**
     * getPermission 检查的权限：直播、拍视频、定位、手机状态和存储。
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private ToastUtils mToastUtils;
    private LoadingDialog mLoadingDialog;
    private PermissionUtils mPermissionUtils;
    /**
     * Written by the OnApplyPermissionListener callback and read as getPermission's return value.
     * It is reset to false at the start of every call.
     */
    private boolean mPermissionGranted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagers.getInstance().addActivity(this);
        NetStateReceiver.registerObserver(this);
    }

    /**
     * Can be called from any thread.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToastUtils == null) {
                    // Created on the UI thread inside the Runnable, so showToast may be called
                    // from worker threads without building UI objects there.
                    mToastUtils = new ToastUtils(getApplicationContext());
                }
                mToastUtils.showToast(text);
            }
        });
    }

    /**
     * 显示加载对话框
     */
    public void showLoading(String content) {
        // No dialog is shown on a page that is already finishing, since its window is about to go
        // away.
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.setContent(content);
            mLoadingDialog.show();
        }
    }

    /**
     * 加载对话框换成透明背景，之后的 showLoading 也保持透明。
     */
    public void showTMLoading(String content) {
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.setTMbg();
            mLoadingDialog.setContent(content);
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 所需权限都已允许时返回 true；否则申请缺少的权限并返回 false，
     * 用户拒绝后弹出去设置的提示。
     */
    public boolean getPermission() {
        mPermissionGranted = false;
        // A fresh PermissionUtils is created per call and kept in the field, because
        // onRequestPermissionsResult must forward the system's answer to this same object.
        mPermissionUtils = new PermissionUtils(this);
        mPermissionUtils.apply(PERMISSIONS).startRequest(REQUEST_PERMISSION, new PermissionUtils.OnApplyPermissionListener() {
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // This dialog only explains the problem and offers the settings screen. Nothing
                // here repeats the request, so the caller has to call getPermission again.
                mPermissionUtils.showFailedDialog()
                        .setTitle("权限申请")
                        .setMessage("缺少必要权限，请设置")
                        .setPositiveButton("去设置")
                        .show();
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                mPermissionGranted = true;
            }
        });
        return mPermissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to request code 1001 are forwarded, and only after getPermission has
        // created the helper. Other codes go no further than the super call.
        if (requestCode == REQUEST_PERMISSION && mPermissionUtils != null) {
            mPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 网络变化：-1 无网络，0 移动网络，1 WIFI。
     */
    public void onNetChange(int netMobile) {
    }

    @Override
    public void onNetConnected(BaseNetUtils.NetType type) {
        // Any connected type other than WIFI, including unknown ones, is reported as 0.
        onNetChange(type == BaseNetUtils.NetType.WIFI ? 1 : 0);
    }

    @Override
    public void onNetDisConnect() {
        onNetChange(-1);
    }

    @Override
    protected void onDestroy() {
        NetStateReceiver.removeRegisterObserver(this);
        // The loading dialog is dismissed before the window goes away, so it is not left attached
        // to a destroyed page.
        dismissLoading();
        // Only a finishing page leaves the page stack; finishActivity also calls finish(), which
        // a page rebuilt after a configuration change must not get.
        if (isFinishing()) {
            ActivityManagers.getInstance().finishActivity(this);
        }
        super.onDestroy();
    }
}
