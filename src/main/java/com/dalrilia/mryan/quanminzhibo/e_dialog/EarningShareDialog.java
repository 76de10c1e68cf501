/*
 * Shows a bottom-anchored sheet for sharing earnings and routes each button tap either to a share
 * path or to a clipboard copy. The constructor inflates the layout and registers this object as
 * the click listener for all six buttons. Callers then set the URL, nickname and avatar through
 * the setters before calling show(), because each share path reads those fields only when a button
 * is tapped. Each share path builds a fresh ShareUtils with its own numeric code and the tag
 * "earningShare", and every tap closes the sheet afterwards.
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
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.fennevel.base.util.ToastUtils;

public class EarningShareDialog implements View.OnClickListener {
    private Context context;
    private View view;
    private String shareUrl;
    private String nickname;
    private Dialog dialog;
    private ShareUtils shareUtils;
    private String iconUrl;
    private String avatar;
    private String title;
    private String discrtion;

    /**
     * Builds the dialog right away, so show() can be called just after construction; the share
     * fields stay null until their setters run.
     */
    public EarningShareDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_share_earing);
        dialog.findViewById(R.id.share_wechat).setOnClickListener(this);
        dialog.findViewById(R.id.share_tencent).setOnClickListener(this);
        dialog.findViewById(R.id.share_fiend).setOnClickListener(this);
        dialog.findViewById(R.id.share_copy).setOnClickListener(this);
        dialog.findViewById(R.id.share_wb).setOnClickListener(this);
        dialog.findViewById(R.id.share_space).setOnClickListener(this);

    }

    public void show() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every case falls through to the dismiss below, so the sheet closes after any tap,
        // including ids not listed here.
        switch (v.getId()) {
            case R.id.share_wechat://微信
                // Both WeChat buttons use one path and differ only in the tag handed to share(): 1
                // for this button, 2 for the friend button.
                shareWechat(1);
                break;
            case R.id.share_fiend://WeChat Friend
                shareWechat(2);
                break;

            case R.id.share_tencent:
                shareTencent();
                break;
            case R.id.share_copy://复制文本
                // The toast is shown before the copy, and the clipboard receives whatever shareUrl
                // holds at tap time, which is null if setShareUrl was never called.
                ToastUtils.showToast(context, "复制成功");
                ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cm.setText(shareUrl);

                break;
            case R.id.share_wb://WeiBo
                shareWB();
                break;
            case R.id.share_space://Space
                shareSpace();
                break;
        }
        dialog.dismiss();
    }

    private void shareSpace() {
        // Unlike the other paths, this one uses a local ShareUtils and takes the nickname and
        // image from UserData, so values given through setNickname and setAvatar have no effect
        // here.
        ShareUtils shareUtils = new ShareUtils(context, 104, UserData.getNickName(), "earningShare");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.share();
    }

    private void shareWB() {
        shareUtils = new ShareUtils(context, 103, nickname, "earningShare");
        shareUtils.setShareUrl(shareUrl);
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

    private void shareWechat(int tag) {
        shareUtils = new ShareUtils(context, 101, nickname, "earningShare");
        // The image comes from UserData.getAvatar() and goes through setShareBitmap, not
        // setShareImageUrl as on the other image paths.
        shareUtils.setShareBitmap(UserData.getAvatar());
        shareUtils.setShareUrl(shareUrl);
        shareUtils.share(tag);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private void shareTencent() {
        shareUtils = new ShareUtils(context, 102, nickname, "earningShare");
        shareUtils.setShareUrl(shareUrl);
        // Uses the avatar given through setAvatar, which stays null until that setter runs.
        shareUtils.setShareImageUrl(avatar);
        shareUtils.share();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setDiscrtion(String discrtion) {
        this.discrtion = discrtion;
    }
}
