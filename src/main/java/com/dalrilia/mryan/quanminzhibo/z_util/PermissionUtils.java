/*
 * Runtime permission helper used in three steps. apply collects the permissions not yet granted,
 * startRequest asks the system for them, and the owning Activity forwards its
 * onRequestPermissionsResult here so the listener gets onSucceed or onFailed. A separate chain,
 * started by showFailedDialog, builds an alert whose positive button opens this app's settings
 * page. cameraIsCanUse probes the camera apart from this flow.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private Context context;
    private OnApplyPermissionListener onApplyPermissionListener;
    private ArrayList<String> mArrayList;
    private AlertDialog.Builder mAlertDialog;

    public PermissionUtils(Context context) {
        this.context = context;
        mArrayList = new ArrayList<>();
    }

    /**
     * Missing permissions build up across calls and are never cleared, so applying the same
     * permission twice lists it twice.
     */
    public PermissionUtils apply(String... permissions) {
        for (String mPermission : permissions) {
            //（返回）检查调用者是否被授予了权限
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, mPermission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                mArrayList.add(mPermission);
            }
        }
        return this;
    }

    public void startRequest(int requestCode, OnApplyPermissionListener onApplyPermissionListener) {
        /*创建一个大小和mArrayList一样的字符串数组*/
        String[] p = new String[mArrayList.size()];
        for (int i = 0; i < mArrayList.size(); i++) {
            p[i] = mArrayList.get(i);
        }
        //保存回调监听
        this.onApplyPermissionListener = onApplyPermissionListener;
        // With nothing missing, onSucceed fires at once with the empty list. Otherwise the context
        // must be an Activity or the cast throws, and the answer arrives later through
        // onRequestPermissionsResult.
        if (p.length != 0) {
            //（必须在Activity里）通过回调的方法来判断这个权限是否被授予（点击确定）或者被拒绝（点击了取消）
            ActivityCompat.requestPermissions((Activity) context, p, requestCode);
        } else {
            onApplyPermissionListener.onSucceed(requestCode, mArrayList);
        }
    }

    /**
     * startRequest must have run first so the listener is set. Any denial sends only the denied
     * names to onFailed; if the system returns empty arrays, as for a cancelled request, onSucceed
     * gets an empty list.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> grants = new ArrayList<>();
        List<String> denieds = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            /*循环遍历这个权限*/
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grants.add(permissions[i]);
            } else {
                denieds.add(permissions[i]);
            }
        }
        if (denieds.isEmpty()) {
            onApplyPermissionListener.onSucceed(requestCode, grants);
        } else {
            onApplyPermissionListener.onFailed(requestCode, denieds);
        }
    }

    //弹出dialog
    public PermissionUtils showFailedDialog() {
        // This only creates the builder; setTitle, setMessage and setPositiveButton do nothing
        // before this call, and show comes last.
        mAlertDialog = new AlertDialog.Builder(context);
        return this;
    }

    public PermissionUtils setTitle(String title) {
        if (mAlertDialog != null) {
            mAlertDialog.setTitle(title);
        }
        return this;
    }

    public PermissionUtils setMessage(String message) {
        if (mAlertDialog != null) {
            mAlertDialog.setMessage(message);
        }
        return this;
    }

    //最后show
    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    //正面按钮：确定
    public PermissionUtils setPositiveButton(String text) {
        if (mAlertDialog != null) {
            mAlertDialog.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToAppSetting();
                }
            });
        }
        return this;
    }

    //跳到设置页去动态赋权
    private void goToAppSetting() {
        // Opens the system details page for this package, addressed as package:<package name>,
        // where the user can grant permissions by hand.
        Intent intent = new Intent();
        //设定响应action
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        //当前应用包名对应的Uri
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        //设置要打开详情的应用
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * @return 相机是否可使用
     * true表示可以使用
     */
    public static boolean cameraIsCanUse() {
        // Any failure while opening or configuring the camera gives false, including Camera.open
        // returning null when there is no back-facing camera, which makes getParameters throw.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            //打开摄像头（初始化失败时，会抛出runtimeException）
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            //给相机设置参数
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // The camera is released even after a failed probe; a failure to release does not change
        // the result.
        if (mCamera != null) {
            try {
                //一定记得要释放
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /*接口*/
    public interface OnApplyPermissionListener {
        void onFailed(int requestCode, List<String> deniedPermissions);

        void onSucceed(int requestCode, List<String> grantedPermissions);
    }
}
