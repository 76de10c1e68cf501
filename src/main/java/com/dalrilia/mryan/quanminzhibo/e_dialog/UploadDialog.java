/*
 * Checks the server for a newer build and, if there is one, shows a centered dialog offering it,
 * then downloads and installs the package. checkUpload starts the request. Its success callback
 * passes the first element of the "data" array to initData. initData stores the url, name, version
 * number and isUpdate flag in fields, and shows the dialog only when the server's verno is above
 * the installed version code. The OK button then calls downloadApk. When isUpdate is set,
 * downloadApk uses a progress-bar download that installs on completion; otherwise it hands the url
 * to DownloadApk. The buttons read fields that initData fills, so they rely on a successful check
 * having run first.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.h_http.DownloadApk;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewDownLoadApk;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 检查更新的dialog
 */
public class UploadDialog implements View.OnClickListener{
    private Dialog mDialog;
    /**
     * When true (from the server's isUpdate), the dialog ignores outside touches and the back key,
     * cancelling finishes the activity, and downloading uses the progress path.
     */
    private boolean isUpdate = false;
    private Activity context;
    private NumberProgressBar mPbBar;

    private TextView uploadInfo;
    private TextView uploadTitle;
    private TextView mUploadOk;
    private TextView mUploadNo;
    private String apkUrl;
    private String apkName;
    private int apkVersionCode;
    /**
     * Installed version code, parsed once in the constructor; a non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int atPresentVersionCode;
    private File flag = null;
    /**
     * Remembers whether this check was started with a loading indicator, so initData knows whether
     * to report that the app is already up to date.
     */
    private boolean showLoading;

    public UploadDialog(Activity context) {

        this.context = context;

        atPresentVersionCode = Integer.parseInt(AppUtils.getVersionCode(context));

        initDialog();

    }

    /**
     * Views are looked up once here so that initData and onClick can fill and toggle them later;
     * both buttons route to onClick.
     */
    private void initDialog() {
        mDialog = new Dialog(context, R.style.dialog);
        //加载布局
        mDialog.setContentView(R.layout.dialog_upload);

        uploadInfo = (TextView) mDialog.findViewById(R.id.upload_info);
        uploadTitle = (TextView) mDialog.findViewById(R.id.upload_title);
        mUploadOk = (TextView) mDialog.findViewById(R.id.upload_ok);
        mUploadNo = (TextView) mDialog.findViewById(R.id.upload_no);
        mPbBar = (NumberProgressBar) mDialog.findViewById(R.id.download_progress);

        mUploadNo.setOnClickListener(this);
        mUploadOk.setOnClickListener(this);

    }
    /**
     * Reads isUpdate, so it has to run after initData has set it; the window fills the screen
     * width and wraps its content height.
     */
    private void show() {
        Window dialogWindow = mDialog.getWindow();
        //设置宽度
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        if (isUpdate) {
            mDialog.setCanceledOnTouchOutside(false);
        } else {
            mDialog.setCanceledOnTouchOutside(true);
        }
        mDialog.show();

    }

    public void checkUpload(boolean showLoading) {
        this.showLoading = showLoading;
        if (showLoading) {
            ((BarActivity)context).showLoading("正在检查更新");
        }
        // onError and onFinish cast context to BarActivity, so the Activity passed in must be a
        // BarActivity even when showLoading is false.
        Https.getInstance().uploadAPK(new HttpsCallback.OnResponseErrorCallback() {
            @Override
            public void onSucceed(Object entity) {
                try {
                    //判断接口请求成功
                    JSONObject object = JSON.parseObject(entity.toString());
                    // Only a string code "200" with a non-empty data array reaches initData; other
                    // codes and empty arrays end quietly, and a JSON parse failure is caught and
                    // ignored.
                    if (object.getString("code").equals("200")){ //请求成功
                        JSONArray data = object.getJSONArray("data");
                        if (data.size() > 0) {
                            JSONObject obj = data.getJSONObject(0);
                            initData(obj);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(String error) {
                ((BarActivity)context).dismissLoading();
            }
            @Override
            public void onFinish(){
                ((BarActivity)context).dismissLoading();
            }
        });
    }

    private void initData(JSONObject obj) {
        // For example, version "1.2.3" gives "qmzb1.2.3", which downloadApk later turns into
        // "qmzb1_2_3".
        apkName = "qmzb" + obj.getString("version");
        apkUrl = obj.getString("apkUrl");
        // fastjson's getIntValue yields 0 when the key is absent, so a missing verno never counts
        // as newer.
        apkVersionCode = obj.getIntValue("verno");
        isUpdate = obj.getBoolean("isUpdate");
        Log.i("isUpdate", "" + isUpdate);

        // For example, with installed code 5, a server verno of 6 shows the dialog; a verno of 5
        // shows nothing unless showLoading is set.
        if (atPresentVersionCode < apkVersionCode) {
            uploadInfo.setText(obj.getString("content"));
            uploadTitle.setText("发现新的版本\n" + obj.getString("version"));
            show();
        } else {
            if (showLoading) {
                ((BarActivity)context).showDialog("恭喜你，已是最新版本");
            }
        }
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the key, so back is swallowed only for a forced update
                // while the dialog is visible; otherwise the default cancel happens.
                return isUpdate && keyCode == KeyEvent.KEYCODE_BACK && mDialog.isShowing();  //按下返回键没有效果
            }
        });
    }
    /**
     * 下载apk文件
     */
    public void downloadApk() {
        // The forced path keeps the dialog open to show progress, while the optional path's dialog
        // was already dismissed in onClick.
        if (isUpdate) {
            constraintUpdata();
        }else {
            DownloadApk down = new DownloadApk(context, apkUrl);
            down.addFileName(apkName.replace(".", "_"), "apk");
            down.start();
        }

    }

    /**
     * 强制更新
     */
    private void constraintUpdata() {
        // The bar appears inside the still-open dialog and is advanced by onDowning.
        mPbBar.setVisibility(View.VISIBLE);
        String fileName = "apk";
        NewDownLoadApk newDownLoadApk = new NewDownLoadApk(context, fileName);
        newDownLoadApk.initDownLoad();
        newDownLoadApk.setNewDownLoaderApkLitener(new NewDownLoadApk.NewDownLoaderApkLitener() {
            @Override
            public void onSuccess(File f) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Log.e("OpenFile", "下载成功");

                // The dialog is closed first, then installation is launched with the downloaded
                // file.
                installAPK(f);
            }
            @Override
            public void onFail(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                mDialog.dismiss();
            }

            @Override
            public void onWaiting(DownloadFileInfo downloadFileInfo) {

            }

            @Override
            public void onDowning(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
                long downloadedSizeLong = downloadFileInfo.getDownloadedSizeLong();
                long fileSizeLong = downloadFileInfo.getFileSizeLong();
                // Multiplying before dividing keeps integer division from truncating to 0, e.g.
                // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                long v = 100 * downloadedSizeLong / fileSizeLong;
                LogUtil.i("NewDownLoadApk",v+"");
                mPbBar.setProgress((int) v);
            }
        });
        newDownLoadApk.startDown(apkUrl);
    }

    /**
     * 兼容7.0更新
     */
    private void installAPK(File file) {
        String authority = "com.torrofen.qmvideo.provider";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, authority, file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before Android 7.0 a plain file URI is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_no:
                // In forced mode cancelling also finishes the hosting activity, so the user cannot
                // stay on it with the old version.
                mDialog.dismiss();
                if (isUpdate) {
                    context.finish();
                }
                break;
            case R.id.upload_ok:
                if (isUpdate) {
                    // In forced mode the dialog stays open with OK disabled and cancel hidden, so
                    // the download cannot be restarted or abandoned while progress shows.
                    mUploadOk.setText("正在更新,请稍后...");
                    mUploadOk.setClickable(false);
                    mUploadNo.setVisibility(View.GONE);
                } else {
                    mDialog.dismiss();
                }
                downloadApk();
                break;
            default:
                break;
        }
    }
}
