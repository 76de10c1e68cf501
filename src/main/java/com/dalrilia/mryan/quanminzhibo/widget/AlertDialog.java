/*
 * An alert dialog built in code on a plain Dialog. builder() creates every part (title, message,
 * divider line, two buttons with a vertical divider between them) and hides them all. Each setter
 * fills one part and makes it visible, so the setters only work after builder(). show() decides
 * whether the button divider is needed and then shows the dialog. A click on either button runs
 * the caller's listener and then dismisses.
 */
package com.dalrilia.mryan.quanminzhibo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS-style alert: white rounded box with a title and/or message and up to two buttons side by
 * side (cancel left, confirm right). A button click runs its listener and closes the dialog.
 * Use: new AlertDialog(ctx).builder().setTitle(..).setPositiveButton(..).setNegativeButton(..).show().
 */
public class AlertDialog {
    /**
     * Blue shared by both buttons; the positive button is also bold.
     */
    private static final int BUTTON_COLOR = Color.parseColor("#037BFF");
    private final Context context;
    private final float density;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View btnDivider;

    public AlertDialog(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Must be called before any setter or show(), because it creates the Dialog and every view
     * they touch.
     */
    public AlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        txtTitle = text(18, Color.BLACK);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setPadding(dp(15), dp(20), dp(15), 0);
        root.addView(txtTitle);
        txtMsg = text(16, Color.parseColor("#333333"));
        txtMsg.setPadding(dp(15), dp(12), dp(15), 0);
        root.addView(txtMsg);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineLp.topMargin = dp(20);
        root.addView(line, lineLp);

        LinearLayout buttons = new LinearLayout(context);
        btnNeg = text(17, BUTTON_COLOR);
        btnPos = text(17, BUTTON_COLOR);
        btnPos.setTypeface(Typeface.DEFAULT_BOLD);
        btnDivider = new View(context);
        btnDivider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Both buttons have width 0 and weight 1, so they split the row; when one is GONE, the
        // other takes the full width.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(btnDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons);

        // Everything starts hidden; title, message and buttons appear only when their setter is
        // called.
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The box is 72% of the screen width, e.g. 777px on a 1080px screen (777.6 truncated).
        dialog.setContentView(root, new LinearLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.72), LinearLayout.LayoutParams.WRAP_CONTENT));
        // A transparent window background lets the rounded corners of the white box show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    public void show() {
        // The divider appears only when both buttons are visible, so a single button has no stray
        // line.
        btnDivider.setVisibility(btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Setting a button again replaces its click handler. The caller's listener (which may be
        // null) runs first, then the dialog is dismissed.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Text size is in sp; the text is centred so labels sit in the middle of their weighted slots.
     */
    private TextView text(int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(float dp) {
        // Rounds dp to the nearest pixel, e.g. 44dp at density 1.5 is 66.5px, which becomes 66.
        return (int) (dp * density + 0.5f);
    }
}
