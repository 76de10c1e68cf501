/*
 * A bottom action sheet built in code on a plain Dialog. builder() must run first: it creates the
 * dialog, the rounded box for the choices and the separate cancel row, and anchors the window to
 * the bottom at full width. addSheetItem only records a name, colour and listener. show() rebuilds
 * the rows from that list with thin dividers between them, then shows the dialog. Every row,
 * cancel included, dismisses the dialog after its click.
 */
package com.dalrilia.mryan.quanminzhibo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen: a box of choices and a separate "取消".
 * A choice runs its listener with its index (0 = first added) and closes the sheet.
 */
public class ActionSheetDialog {
    /**
     * Context used for the views and the dialog; density converts dp to pixels in dp().
     */
    private final Context context;
    private final float density;
    /**
     * Kept in the order added; a row's index in this list is the which passed to its listener.
     */
    private final List<Item> items = new ArrayList<>();
    private Dialog dialog;
    private LinearLayout itemBox;

    public enum SheetItemColor {
        /**
         * Each constant carries the hex string given to Color.parseColor in item().
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 8dp of space on the left, right and bottom; none on top, so the sheet sits right against
        // the content above.
        root.setPadding(dp(8), 0, dp(8), dp(8));
        itemBox = new LinearLayout(context);
        itemBox.setOrientation(LinearLayout.VERTICAL);
        itemBox.setBackground(rounded());
        root.addView(itemBox);

        // The cancel row dismisses directly and has its own rounded background, so it looks like a
        // separate box under the choices.
        TextView cancel = item("取消", SheetItemColor.Blue.getName());
        cancel.setBackground(rounded());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelLp.topMargin = dp(8);
        root.addView(cancel, cancelLp);

        dialog = new Dialog(context);
        // The title feature must be dropped before setContentView, or the Dialog shows its default
        // title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the white rounded boxes visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Both setters use the dialog, so they only work after builder().
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new Item(name, color, listener));
        return this;
    }

    public void show() {
        // Clearing first means calling show() again does not duplicate rows or dividers.
        itemBox.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // A 1px divider goes before every row except the first, so three items get two lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                itemBox.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // The index is captured per row, so each listener receives its own position.
            final int which = i;
            final Item item = items.get(i);
            TextView tv = item(item.name, item.color.getName());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the dialog is dismissed either way.
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    dialog.dismiss();
                }
            });
            itemBox.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        dialog.show();
    }

    private TextView item(String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private GradientDrawable rounded() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        return bg;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel, e.g. 10dp at density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Holds one choice until show() turns it into a row.
     */
    private static class Item {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        Item(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
