/*
 * Builds one-shot dialogs. The share dialogs take the nickname and avatar from UserData;
 * showShareDialog also sets the ShareHttp fields before it opens a WebShareDialog.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.AlertDialog;
import android.content.Context;

import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.e_dialog.WebShareDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;

/**
 * Small shared dialogs: a message with an OK button, and the share sheets.
 */
public class DialogUtils {

    public static void showSDialog(Context context, String message) {
        // A null listener means the button only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Shares the invite-to-register page with the user as parent and creator, like the earnings
     * screen does.
     */
    public static void showShareDialog(Context context) {
        // ShareHttp is set before the dialog is built; showShareDialog2 does not touch these
        // fields.
        ShareHttp.getInstance().setClientType(3);
        ShareHttp.getInstance().setCreatorId(String.valueOf(UserData.getUid()));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId("0");
        WebShareDialog dialog = new WebShareDialog(context);
        dialog.setNickname(UserData.getNickName());
        dialog.setAvatar(UserData.getAvatar());
        // Parameters are appended with &, so NewUrl.H5_SHARE_REG must already carry a query
        // string; the user id is sent as both parent_id and creator_id.
        dialog.setShareUrl(NewUrl.H5_SHARE_REG + "&parent_id=" + UserData.getUid() + "&creator_id=" + UserData.getUid() + "&client_type=3");
        dialog.show();
    }

    /**
     * Shares the given page (e.g. a PK video's share url).
     */
    public static void showShareDialog2(Context context, String shareUrl) {
        WebShareDialog dialog = new WebShareDialog(context);
        dialog.setNickname(UserData.getNickName());
        dialog.setAvatar(UserData.getAvatar());
        dialog.setShareUrl(shareUrl);
        dialog.show();
    }
}
