/*
 * Requests runtime permissions through a headless PermissionFragment added to the activity, since
 * the fragment is what receives onRequestPermissionsResult. The fragment keeps one listener per
 * request and routes each result back by request code. requestPermissions must run on the main
 * thread, because it commits the fragment synchronously. showPermissionDialog is a separate path
 * that sends the user to the app's settings page.
 */
package com.fennevel.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.fennevel.base.ui.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。申请通过挂在 Activity 上的无界面 Fragment 发出，结果回调 PermissionListener：
 * 全部允许 onGranted；否则可再次询问的 onDenied、已勾选不再提示的 onShouldShowRationale，
 * 最后 AllDenied 收到全部被拒绝的权限。
 */
public class PermissionUtil {
    /**
     * Fragment tag; looking the fragment up by it lets every request of one activity share a
     * single fragment.
     */
    private static final String TAG = "PermissionUtil";
    private final FragmentActivity mActivity;

    public PermissionUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Only permissions not yet granted are requested. If none are missing, the listener is
     * answered at once, before this method returns.
     */
    public void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        // Below API 23 permissions are granted at install, so onGranted is called without any
        // request.
        if (needed.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onGranted();
            return;
        }
        FragmentManager manager = mActivity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so request can be
            // called on it right away, even after the activity has saved its state.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // needed is not empty here, so the system dialog always has something to ask.
        fragment.request(needed.toArray(new String[needed.size()]), listener);
    }

    /**
     * 提示去设置里打开权限："去设置" 打开本应用的设置页，"取消" 回调 cancelListern。
     */
    public void showPermissionDialog(final Context context, String message, final CancelListern cancelListern) {
        new ContentDialog(context)
                .setContent(message)
                .setCancelContent("取消")
                .setAffirmContent("去设置")
                .setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
                    @Override
                    public void onCancel() {
                        if (cancelListern != null) {
                            cancelListern.cancel();
                        }
                    }

                    @Override
                    public void onAffirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme opens the details page of this app.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    public interface CancelListern {
        void cancel();
    }

    /**
     * Receives the request result; one listener per request code.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Index i holds the listener for request code i + 1. Handled entries are set to null
         * rather than removed, so later codes keep their index.
         */
        private final List<PermissionListener> mListeners = new ArrayList<>();

        void request(String[] permissions, PermissionListener listener) {
            mListeners.add(listener);
            // The code is the new list size: the first request gets 1, the second gets 2.
            requestPermissions(permissions, mListeners.size());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Unknown codes, and repeat results for a code already handled, are dropped.
            if (requestCode < 1 || requestCode > mListeners.size() || mListeners.get(requestCode - 1) == null) {
                return;
            }
            PermissionListener listener = mListeners.get(requestCode - 1);
            mListeners.set(requestCode - 1, null);
            List<String> denied = new ArrayList<>();
            List<String> rationale = new ArrayList<>();
            List<String> neverAsk = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // After a denial, shouldShowRequestPermissionRationale is true when the user
                    // may be asked again and false when "don't ask again" was chosen; that splits
                    // the two lists.
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        rationale.add(permissions[i]);
                    } else {
                        neverAsk.add(permissions[i]);
                    }
                }
            }
            // When everything is granted, onGranted is the only callback.
            if (denied.isEmpty()) {
                listener.onGranted();
                return;
            }
            if (!rationale.isEmpty()) {
                listener.onDenied(rationale);
            }
            if (!neverAsk.isEmpty()) {
                listener.onShouldShowRationale(neverAsk);
            }
            // AllDenied runs after the other two with every refused permission. Camera refused
            // once and storage refused for good gives onDenied([camera]), then
            // onShouldShowRationale([storage]), then AllDenied([camera, storage]).
            listener.AllDenied(denied);
        }
    }
}
