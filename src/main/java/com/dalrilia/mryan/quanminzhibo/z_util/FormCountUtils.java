/*
 * Updates a badge TextView from the chat layer's total unread count.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;

/**
 * Unread private-message badge in the live and player rooms.
 */
public class FormCountUtils {

    /**
     * Shows the IM unread total on the badge: hidden at 0, "99+" above 99. Called on resume.
     */
    public static void startCount(Activity activity, TextView countView) {
        int count = ChatUtils.getTotalUnreadCount();
        // Zero or negative hides the badge; 150 shows "99+" and 42 shows "42".
        if (count <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        }
    }
}
