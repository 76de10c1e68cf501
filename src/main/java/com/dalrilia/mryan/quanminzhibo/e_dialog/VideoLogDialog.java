/*
 * Builds a dialog at construction that asks for text and, if the trimmed entry equals a fixed
 * string, sets the isOpenVideoCfg flag on the shared InitDataConfigMgr instance to turn on the
 * video display log. The dialog can be closed only with its buttons or back, and each button
 * closes it before its result is handled.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.fennevel.base.util.ToastUtils;

public class VideoLogDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private EditText dialog_content;
    private TextView dialog_cancel, dialog_affirm;

    public VideoLogDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_video_log);
        dialog_content = (EditText) dialog.findViewById(R.id.dialog_content);
        dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        dialog_affirm = (TextView) dialog.findViewById(R.id.dialog_affirm);
        dialog_cancel.setOnClickListener(this);
        dialog_affirm.setOnClickListener(this);
        // Outside touches are ignored, so only the two buttons or back close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog_content.setSelection(dialog_content.length());
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The context must be an Activity or the cast throws; showing is skipped while the activity is
     * finishing, because a dialog cannot attach to a window that is going away.
     */
    public void show() {
        if (((Activity) context).isFinishing() == false) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog first for either button; on a wrong entry the user has to open the
        // dialog again to retry.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.dialog_affirm:
                // The text is trimmed before comparing, so leading or trailing spaces still match.
                if (!dialog_content.getText().toString().trim().equals("qmzb888")) {
                    ToastUtils.showToast(context, "密码错误，无法开启日志");
                } else {
                    InitDataConfigMgr.getInstance().isOpenVideoCfg = true;
                    ToastUtils.showToast(context, "已开启视频展示日志");
                    dialog.dismiss();
                }
                break;
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
        }
    }
}
