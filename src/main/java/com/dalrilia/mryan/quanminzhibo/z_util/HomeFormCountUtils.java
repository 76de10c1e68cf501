/*
 * Keeps the unread badges of the home and message screens in step with the unread total from
 * ChatUtils and the system-message flag from SysMsgUtils. Both count badges go through showCount,
 * so they cap and hide the same way.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.SysMsgUtils;

/**
 * Unread badges of the home screen: the message tab count, and on the message page the chat
 * count and the system-message dot.
 */
public class HomeFormCountUtils {

    /**
     * Message tab badge: IM unread total, hidden at 0, "99+" above 99. Called on every resume.
     */
    public static void startCount(Activity activity, TextView homeCount) {
        // The activity argument is not used; only the view is updated.
        showCount(homeCount, ChatUtils.getTotalUnreadCount());
    }

    public static void clearUnreadCount(TextView homeCount) {
        // The text is cleared as well as hidden, so stale text is not left in the view.
        homeCount.setText("");
        homeCount.setVisibility(View.GONE);
    }

    /**
     * Refreshes the message page badges. Either view may not be set yet (null); it is skipped.
     */
    public static void form(TextView msgView, TextView sysMsgView) {
        if (msgView != null) {
            showCount(msgView, ChatUtils.getTotalUnreadCount());
        }
        if (sysMsgView != null) {
            sysMsgView.setVisibility(SysMsgUtils.getInstance().getSysMsgUnRead() ? View.VISIBLE : View.GONE);
        }
    }

    private static void showCount(TextView view, int count) {
        // A zero or negative count hides the view but keeps its old text. A count of 150 gives
        // "99+", and 42 gives "42".
        if (count <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(count > 99 ? "99+" : String.valueOf(count));
            view.setVisibility(View.VISIBLE);
        }
    }
}
