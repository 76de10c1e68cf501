/*
 * Confirm-style popup with an optional title, a message and one or two buttons, set up through
 * chained setters that return this. It starts with the title and cancel button hidden, as a
 * one-button dialog. setOnTwoClickListener shows the cancel button and setOnOneClickListener hides
 * it again. Each click closes the dialog, then calls the listeners for the button pressed.
 */
package com.fennevel.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennevel.base.R;

public class ContentDialog  implements View.OnClickListener{

    private Context context;
    private Dialog dialog;
    private TextView dialog_title, dialog_content, dialog_affirm, dialog_cancel;
    private OnOneClickListener mOnOneClickListener;
    private OnTwoClickListener mOnTwoClickListener;

    public ContentDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_content);
        dialog_title = (TextView)dialog. findViewById(R.id.dialog_title);
        dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
        dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        dialog_affirm = (TextView) dialog.findViewById(R.id.dialog_affirm);
        dialog_cancel.setOnClickListener(this);
        dialog_affirm.setOnClickListener(this);
        // Until setters change it, the dialog has one affirm button and no title.
        dialog_cancel.setVisibility(View.GONE);
        dialog_title.setVisibility(View.GONE);


    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public ContentDialog setTitle(String title) {
        // A null or empty title hides the title row.
        if (!TextUtils.isEmpty(title)) {
            dialog_title.setText(title);
            dialog_title.setVisibility(View.VISIBLE);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        return this;
    }

    public ContentDialog setContent(String content) {
        dialog_content.setText(content);
        return this;
    }
    /**
     * Hides the affirm button rather than closing the dialog; it returns void, so it ends a setter
     * chain.
     */
    public void setAffirmDismiss() {
        dialog_affirm.setVisibility(View.GONE);

    }

    public ContentDialog setCancelContent(String content) {
        dialog_cancel.setText(content);
        return this;
    }
    /**
     * id is a color resource id, resolved through getResources().getColor, not a packed color
     * value.
     */
    public ContentDialog setCancelContentColor(int id) {
        dialog_cancel.setTextColor(context.getResources().getColor(id));
        return this;
    }

    public ContentDialog setAffirmContent(String content) {
        dialog_affirm.setText(content);
        return this;
    }

    public ContentDialog setAffirmContentColor(int id) {
        dialog_affirm.setTextColor(context.getResources().getColor(id));
        return this;
    }


    public void show() {
        // Precondition: the context must be an Activity, or the cast throws; nothing is shown once
        // that activity is finishing.
        if (!((Activity) context).isFinishing()) {
            this.dialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes whichever listener runs, and also when none
        // is set.
        dialog.dismiss();
        if (v.getId() == R.id.dialog_cancel) {
            if (mOnTwoClickListener != null) {
                mOnTwoClickListener.onCancel();
            }
        } else if (v.getId() == R.id.dialog_affirm) {
            // Both listeners may be set; on affirm the one-button listener runs first, then the
            // two-button one.
            if (mOnOneClickListener != null) {
                mOnOneClickListener.onAffirm();
            }
            if (mOnTwoClickListener != null) {
                mOnTwoClickListener.onAffirm();
            }
        }
    }

    public ContentDialog setOnOneClickListener(OnOneClickListener l) {
        this.mOnOneClickListener = l;
        // Each listener setter also toggles the cancel button, so whichever is called last decides
        // whether it shows.
        dialog_cancel.setVisibility(View.GONE);
        return this;
    }

    public ContentDialog setOnTwoClickListener(OnTwoClickListener l) {
        this.mOnTwoClickListener = l;
        dialog_cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public interface OnOneClickListener {
        void onAffirm();
    }

    public interface OnTwoClickListener {
        void onCancel();

        void onAffirm();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
