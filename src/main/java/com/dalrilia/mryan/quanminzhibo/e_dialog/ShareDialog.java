/*
 * Shows a bottom share panel as one shared instance and sends each button to a ShareUtils set up
 * for a single target. Callers set the URL, nickname, avatar, preview view and red-packet flag
 * through setters, then call show(), which builds a new Dialog on the current activity each time.
 * A tap picks a target code and a content tag, builds a new ShareUtils and keeps it in a field so
 * getIUiListener can return its listener later. The panel is dismissed after any tap. Because the
 * instance is shared, values set for one share stay until a setter overwrites them.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.z_util.BaseUiListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.fennevel.base.util.ToastUtils;

public class ShareDialog implements View.OnClickListener {
    /**
     * @desc 分享所在面板的UI
     */
    private Dialog dialog;

    /**
     * 单例
     */
    private static ShareDialog mInstance = null;
    /**
     * Chooses the "redBao" tag over "live" only in the WeChat and QQ-space paths; QQ and Weibo
     * always use "live".
     */
    private boolean isRedShare;

    private ShareDialog() {
    }

    /**
     * 单例模式
     */
    public static ShareDialog getInstance() {
        // Created lazily on first call and then reused, so setter values carry over between
        // shares.
        if (mInstance == null) {
            mInstance = new ShareDialog();
        }
        return mInstance;
    }

    /**
     * Returns null until a share button has been tapped, because shareUtils is only assigned
     * inside the share methods; after that it returns the listener of the most recent ShareUtils.
     */
    public BaseUiListener getIUiListener() {
        if (shareUtils == null) {
            return null;
        }
        return shareUtils.getBaseUiListener();
    }

    private void init() {
        // Built on whatever activity ActivityManagers reports as current, so show must run while
        // that activity is alive; each call replaces the previous Dialog.
        dialog = new Dialog(ActivityManagers.getInstance().getCurrentActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_share);
        //分享好友
        dialog.findViewById(R.id.share_wechat).setOnClickListener(this);
        //分享qq
        dialog.findViewById(R.id.share_tencent).setOnClickListener(this);
        //分享微博
        dialog.findViewById(R.id.share_wb).setOnClickListener(this);
        //朋友圈
        dialog.findViewById(R.id.share_fiend).setOnClickListener(this);
        //复制链接
        dialog.findViewById(R.id.share_copy).setOnClickListener(this);
        //QQ空间
        dialog.findViewById(R.id.share_qqspace).setOnClickListener(this);
    }

    public void show() {
        // init runs on every show, so buttons hidden by goneWechat on an earlier dialog come back;
        // goneWechat must be called after show.
        init();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

    private String shareUrl;
    private String nickname;
    private String avatar;
    private ShareUtils shareUtils;
    private View view;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat://微信好友
                shareWechat(1);
                break;
            case R.id.share_tencent://qq
                shareTencent();
                break;
            case R.id.share_wb://微博
                shareWB();
                break;
            case R.id.share_fiend://朋友圈
                shareWechat(2);
                break;
            case R.id.share_qqspace://qq空间
                shareSpace();
                break;
            case R.id.share_copy:
                // Copies the stored shareUrl as plain text through the system clipboard; the toast
                // is shown before the write.
                ToastUtils.showToast(ActivityManagers.getInstance().getCurrentActivity(), "复制成功");
                ClipboardManager cm = (ClipboardManager) ActivityManagers.getInstance().getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareUrl);
                break;
        }
        // Runs for every view id, matched or not, so any tap closes the panel.
        dialog.dismiss();
    }


    private void shareSpace() {
        if (isRedShare) {
            // QQ space takes the nickname and avatar from UserData, not from the values given to
            // setNickname and setAvatar.
            shareUtils = new ShareUtils(ActivityManagers.getInstance().getCurrentActivity(), 104, UserData.getNickName(), "redBao");
        } else {
            shareUtils = new ShareUtils(ActivityManagers.getInstance().getCurrentActivity(), 104, UserData.getNickName(), "live");
        }
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.share();
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setNickname(String myName) {
        this.nickname = myName;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Both WeChat buttons use target 101; the argument to share(int) tells them apart, 1 for
     * share_wechat and 2 for share_fiend. The image comes from the view given to setView, not from
     * an image URL.
     */
    private void shareWechat(int i) {
        if (isRedShare) {
            shareUtils = new ShareUtils(ActivityManagers.getInstance().getCurrentActivity(), 101, nickname, "redBao");
        } else {
            shareUtils = new ShareUtils(ActivityManagers.getInstance().getCurrentActivity(), 101, nickname, "live");
        }
        shareUtils.setShareBitmap(view);
        shareUtils.setShareUrl(shareUrl);
        shareUtils.share(i);
    }

    public void setIsRedShare(boolean isRedShare) {
        this.isRedShare = isRedShare;
    }

    private void shareTencent() {
        // Always tagged "live" whatever isRedShare holds; the image URL is the value given to
        // setAvatar.
        shareUtils = new ShareUtils(ActivityManagers.getInstance().getCurrentActivity(), 102, nickname, "live");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setShareImageUrl(avatar);
        shareUtils.share();
    }

    private void shareWB() {
        // Weibo gets only the URL, with no image set.
        shareUtils = new ShareUtils(ActivityManagers.getInstance().getCurrentActivity(), 103, nickname, "live");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.share();
    }

    /**
     * Acts on the dialog built by the last show and does nothing if show has never run.
     */
    public void goneWechat() {
        if (dialog != null) {
            dialog.findViewById(R.id.share_wechat).setVisibility(View.GONE);
            dialog.findViewById(R.id.share_tencent).setVisibility(View.GONE);
            dialog.findViewById(R.id.share_copy).setVisibility(View.GONE);
        }
    }

    public void setAvatar(String avatarPath) {
        this.avatar = avatarPath;
    }
}
