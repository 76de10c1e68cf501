/*
 * Holds one process-wide share sheet that sends the current video link to WeChat, WeChat Moments,
 * QQ, Weibo or Qzone through ShareUtils, copies the link, forwards the download choice, or opens a
 * report list. Callers fill in the shared state (share URL, nickname, avatar, preview view, money
 * text), call init() to build the dialog on the current activity, and then call show(). Every
 * button closes the sheet after its action. getIUiListener exposes the listener of the last
 * ShareUtils stored in the field, for results coming back from QQ-style shares.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.z_util.BaseUiListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.fennevel.base.util.ToastUtils;

public class VideoShareDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private String nickname;
    private String shareUrl;
    /**
     * Set only by the QQ, Weibo and Qzone shares; WeChat shares use a local ShareUtils, so this
     * keeps the object from the last non-WeChat share.
     */
    private ShareUtils shareUtils;
    private View view;
    private String avatar;
    private OnClickListener onClickListener;

    /**
     * Labels listed in the report dialog; the chosen position is not used.
     */
    private String[] itemsReport = {"低俗内容", "垃圾广告", "有吸烟镜头", "有玩盗／枪镜头", "盗用他人视频", "违法行为（涉黄、涉恐等）"};
    private String videoMoney;

    private static VideoShareDialog mInstance;

    private VideoShareDialog() {
    }

    /**
     * Lazy and unsynchronized, so it is meant to be called from the UI thread only.
     */
    public static VideoShareDialog getInstance() {
        if (mInstance == null) {
            mInstance = new VideoShareDialog();
        }
        return mInstance;
    }

    /**
     * Returns null until a QQ, Weibo or Qzone share has run in this process.
     */
    public BaseUiListener getIUiListener() {
	    return shareUtils == null ? null : shareUtils.getBaseUiListener();
    }


    /**
     * Must run before show() or setOnShowListener, which both use dialog; each call makes a new
     * dialog on the activity ActivityManagers reports as current, so listeners set on an earlier
     * dialog do not carry over.
     */
    public void init() {
        Log.e("当前Activity：", ActivityManagers.getInstance().getCurrentActivity().getClass().getName());
        context = ActivityManagers.getInstance().getCurrentActivity();

        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_video_share);

        dialog.findViewById(R.id.dialog_video_share_wechat).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_video_share_wxcircle).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_video_share_copy).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_video_share_qq).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_video_share_weibo).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_video_share_space).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_video_share_download).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_video_share_report).setOnClickListener(this);
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_video_share_wechat:
                shareWechat(1);
                break;
            case R.id.dialog_video_share_wxcircle:
                shareWechat(2);
                break;
            case R.id.dialog_video_share_copy:
                ToastUtils.showToast(context, "复制成功");
                // The toast is shown before the link is written; a null shareUrl is passed to
                // setText as is.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareUrl);
                break;
            case R.id.dialog_video_share_qq:
	            shareTencent();
                break;
            case R.id.dialog_video_share_weibo:
                shareWB();
                break;
            case R.id.dialog_video_share_space:
                shareSpace();
                break;
            case R.id.dialog_video_share_download:
                if (onClickListener != null) {
                    onClickListener.onSaveClick();
                }
                break;
            case R.id.dialog_video_share_report:
                showReportDialog();
                break;
        }
        // Closes the sheet after every action, including the report list and the share calls
        // started above.
        dialog.dismiss();
    }

    /**
     * Shows a list of report reasons; the chosen item only triggers a toast, and context must be a
     * BaseActivity for the cast.
     */
    private void showReportDialog() {
        ListDialog listDialog = new ListDialog(context);
        listDialog.setButton(itemsReport);
        listDialog.setOnClickListener(new ListDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                ((BaseActivity)context).showToast("举报成功~");
            }
        });
        listDialog.show();
    }

    private void shareSpace() {
        // Uses the logged-in user's nickname and avatar from UserData, not the nickname and avatar
        // set on this sheet.
        shareUtils = new ShareUtils(context, 104, UserData.getNickName(), "video");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setVideoMoney(getVideoMoney());
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.share();
    }

    private void shareWB() {
        shareUtils = new ShareUtils(context, 103, nickname, "video");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setVideoMoney(getVideoMoney());
        shareUtils.share();
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * tag is 1 from the WeChat button and 2 from the Moments button, passed on to
     * ShareUtils.share(int); the view set through setView becomes the share bitmap.
     */
    private void shareWechat(int tag) {
        ShareUtils shareUtils = new ShareUtils(context, 101, nickname, "video");
        shareUtils.setShareBitmap(view);
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setVideoMoney(getVideoMoney());
        shareUtils.share(tag);
    }

    private void shareTencent() {
        shareUtils = new ShareUtils(context, 102, nickname, "video");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setShareImageUrl(avatar);
        shareUtils.setVideoMoney(getVideoMoney());
        shareUtils.share();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVideoMoey(String videoMoney) {
        this.videoMoney = videoMoney;
    }
    private String getVideoMoney() {
        return videoMoney;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * dialog must already exist, so call init() first; the listener is called without a null
     * check, so a null argument throws once the dialog shows or is cancelled.
     */
    public void setOnShowListener(final OnShowListener onShowListener) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                onShowListener.onShowing(true);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onShowListener.onShowing(false);
            }
        });
    }

    public interface OnClickListener {
        void onSaveClick();
    }

    public interface OnShowListener {
        void onShowing(boolean isShowing);
    }
}
