/*
 * Shows a centered dialog with a title and a text field. On confirm it rejects input that is blank
 * or contains sensitive words, and otherwise hands the space-stripped text to a caller-supplied
 * listener and closes. The dialog and its views are built once in the constructor, so setTitle and
 * setHint work right after construction.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.EditTextViewUtils;
import com.netease.nim.uikit.session.fragment.SensitivewordFilter;
import com.fennevel.base.util.ToastUtils;

public class EditDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private TextView title;
    private EditText edit;
    private OnClickListener onClickListener;
    private SensitivewordFilter sensitivewordFilter;


    public EditDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edit);
        title = dialog.findViewById(R.id.dialog_et_title);
        edit = dialog.findViewById(R.id.dialog_et_edit);

        dialog.findViewById(R.id.dialog_et_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_et_affirm).setOnClickListener(this);
        EditTextViewUtils.EditTextViewListener(context, edit);
    }

    public void setTitle(String titleStr) {
        this.title.setText(titleStr);
    }

    public void setHint(String hint) {
        this.edit.setHint(hint);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_et_cancel://Cancel
                // Cancel closes the dialog without calling the listener.
                dialog.dismiss();
                break;
            case R.id.dialog_et_affirm://Confirm
                // Text made only of spaces, such as "   ", becomes empty here, so a toast is shown
                // and the dialog stays open. Only plain spaces are stripped, so tabs or newlines
                // still count as content.
                if (TextUtils.isEmpty(edit.getText().toString().replace(" ", ""))) {
                    ToastUtils.showToast(context, "请输入有效昵称");
                    return;
                }
                // The sensitive-word check and the listener both see the text with every space
                // removed. For example, " a b " is checked as "ab" and delivered
                // as "ab".
                if (nickNameLegal()) {
                    // With no listener set, a valid confirm does nothing and the dialog stays
                    // open, since the dismiss sits inside this check.
                    if (null != onClickListener) {
                        onClickListener.onClick(edit.getText().toString().replace(" ", ""));
                        dialog.dismiss();
                    }
                }

                break;
        }
    }

    private boolean nickNameLegal() {
        boolean iscorrect = true;
        // A new filter is built on every confirm. A match shows a toast and returns false, which
        // keeps the dialog open with the text intact.
        sensitivewordFilter = new SensitivewordFilter(context);
        if (sensitivewordFilter.isContaintWord(edit.getText().toString().replace(" ", ""))) {
            ToastUtils.showToast(context, "签名内容中含有敏感词~");
            iscorrect = false;
        }
        return iscorrect;
    }


    public void show() {
        Window window = dialog.getWindow();
        // The dialog is built once in the constructor and never recreated, so text typed before a
        // dismiss is still there when show() runs again.
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public interface OnClickListener {
        void onClick(String edit);
    }
}
