/*
 * Shows a bottom-sheet dialog of share targets and sends the configured link to the chosen one.
 * The caller sets the link, title, description, nickname and avatar through the setters and then
 * calls show. A tap is routed through onClick to a helper. Each helper builds a fresh ShareUtils
 * with its own numeric type code and copies the fields into it, and the dialog closes afterwards.
 * The copy button puts the link on the system clipboard instead.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.fennevel.base.util.ToastUtils;

public class WebShareDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private ShareUtils shareUtils;
    private String nickname;
    private View view;
    private String shareUrl;
    private String iconUrl;
    private String title;
    private String discrtion;
    private String avatar;

    public WebShareDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * Each of the six buttons has a case in onClick.
     */
    private void init() {
        //创建对象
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
        //获取dialog窗口对象
        Window window = dialog.getWindow();
        //设置位置和动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.myDialogStyle);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and is
        // only as tall as its content.
        window.setLayout(-1, -2);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // The fields are read when the tap happens, so the setters must run before the user taps.
        // Any field left unset reaches ShareUtils as null.
        switch (v.getId()) {
            case R.id.share_wechat:
                shareWechat(1);
                break;
            case R.id.share_tencent:
                shareTencent();
                break;
            case R.id.share_fiend:
                // Goes through the same path as share_wechat. The only difference is the tag
                // passed to share.
                shareWechat(2);
                break;
            case R.id.share_copy:
                ToastUtils.showToast(context, "复制成功");
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(shareUrl);
                break;
            case R.id.share_wb:
                shareWB();
                break;
            case R.id.share_space:
                shareSpace();
                break;

        }
        // Runs after every click, whichever id it came from.
        dialog.dismiss();
    }

    private void shareSpace() {
        // Unlike the other helpers, this one takes the nickname and image from UserData rather
        // than from the setters.
        ShareUtils shareUtils = new ShareUtils(context, 104, UserData.getNickName(), "self");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.setShareTitle(title);
        shareUtils.setShareDescri(discrtion);
        shareUtils.share();
    }

    private void shareWB() {
        // No image is set for this target.
        shareUtils = new ShareUtils(context, 103, nickname, "self");
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setShareTitle(title);
        shareUtils.setShareDescri(discrtion);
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
        shareUtils = new ShareUtils(context, 101, nickname, "self");
        // The image comes from UserData's avatar, not from the avatar field.
        shareUtils.setShareBitmap(UserData.getAvatar());
        shareUtils.setShareUrl(shareUrl);
        shareUtils.setShareTitle(title);
        shareUtils.setShareDescri(discrtion);
        shareUtils.share(tag);
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private void shareTencent() {
        shareUtils = new ShareUtils(context, 102, nickname, "self");
        shareUtils.setShareUrl(shareUrl);
        // This helper uses the avatar field set through setAvatar.
        shareUtils.setShareImageUrl(avatar);
        shareUtils.setShareTitle(title);
        shareUtils.setShareDescri(discrtion);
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
