/*
 * Shows a bottom dialog for starting a private NetEase IM chat with the given account, with a
 * header holding an avatar and name. The header is hidden when isAnchor is true, and also hidden
 * once show() finds the account among recent contacts. Building the dialog also asks the IM
 * service to pull the latest message of that conversation. The start button opens the P2P session
 * through NimUIKit, and the close button dismisses the dialog.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 私信对话框
 *
 */

public class PrivateMsgDialog {

    private Context context;
    private String avatar;
    private String anchorName;
    private boolean isAnchor;
    private Dialog dialog;
    private LinearLayout headLayout;
    private ImageView mHead;
    private TextView mNickName, tvMessage;
    private String account;


    /**
     * The dialog and its views are built right away, so show() and dismiss() can be called at any
     * time after construction.
     */
    public PrivateMsgDialog(Context context, String avatar, String anchorName, boolean isAnchor, String account) {
        this.context = context;
        this.avatar = avatar;
        this.anchorName = anchorName;
        this.isAnchor = isAnchor;
        this.account = account;

        LogUtil.e("PrivateMsgDialog: account = ", account);

        initDialog();
    }


    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_private_msg);

        headLayout = (LinearLayout) dialog.findViewById(R.id.dialog_private_head_layout);
        mHead = (ImageView) dialog.findViewById(R.id.dialog_private_head);
        mNickName = (TextView) dialog.findViewById(R.id.dialog_private_name);
        tvMessage = (TextView) dialog.findViewById(R.id.dialog_private_message);

        dialog.findViewById(R.id.dialog_private_initiated).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimUIKit.startP2PSession(context, account);
            }
        });

        dialog.findViewById(R.id.dialog_msg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Initial header rule: hidden when isAnchor, otherwise the avatar is loaded and the name
        // is set; isShowAnchor may change this later.
        if (isAnchor) {
            headLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
            ImageLoader.avatar(context, avatar, mHead);
            mNickName.setText(anchorName);
        }

        // An empty P2P message stamped with the current time serves as the anchor for the history
        // pull, which is limited to one message.
        IMMessage anchorMsg = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).pullMessageHistory(anchorMsg, 1, false);//直接调用此方法，就可以直接得到历史消息
    }


    /**
     * Asks for the recent contact list and adjusts the header from the callback. The scan stops at
     * the first match or empty contact id. Example: with recents [B, A] and account A, B reapplies
     * the isAnchor rule, then A hides the header and ends the scan.
     */
    public void isShowAnchor() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        LogUtil.e("onResult  recents == ", " account == " + account);
                        // 查询失败时没有结果列表
                        if (recents == null) {
                            // Returning leaves the header as initDialog set it.
                            return;
                        }
                        for (int i = 0; i < recents.size(); i++) {

                            LogUtil.e("onResult  getContactId == ", "" + recents.get(i).getContactId());

                            RecentContact contact = recents.get(i);
                            String contactId = contact.getContactId();
                            if (TextUtils.isEmpty(contactId)) {
                                // An empty contact id ends the scan, so contacts after it are
                                // never compared.
                                break;
                            }

                            // account must be non-null, since trim is called on it. Both sides are
                            // trimmed, so surrounding spaces do not prevent a match, and a match
                            // hides the header whatever isAnchor says.
                            if (contactId.trim().equals(account.trim())) {
                                headLayout.setVisibility(View.GONE);
                                break;
                            }

                            // Each non-matching contact reapplies the same rule as initDialog, so
                            // when no match is found the header ends up as isAnchor decides.
                            if (isAnchor) {
                                headLayout.setVisibility(View.GONE);
                            } else {
                                headLayout.setVisibility(View.VISIBLE);
                                ImageLoader.avatar(context, avatar, mHead);
                                mNickName.setText(anchorName);
                            }

                        }
                    }
                });
    }


    public void show() {
        // The contact query is asynchronous, so the header may change after the dialog is already
        // visible.
        isShowAnchor();
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
            // content.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.myDialogStyle);
        }
        dialog.show();
    }

    public void dismiss() {
        // Dismissing only a showing dialog makes repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
