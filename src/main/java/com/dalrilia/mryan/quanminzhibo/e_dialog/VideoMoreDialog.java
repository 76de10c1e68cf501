/*
 * Shows a bottom sheet of actions for a video (save, download, delete, blacklist, report, cancel)
 * and passes each choice to a caller-supplied OnClickListener. The from value passed to the
 * constructor decides whether the delete entry is visible. Every click closes the sheet, whether
 * or not a listener is set.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

public class VideoMoreDialog implements View.OnClickListener {

    private Context context;
    /**
     * 0 hides the delete entry; any other value shows it.
     */
    private int from;
    private Dialog dialog;
    private TextView delete;
    private OnClickListener onClickListener;

    public VideoMoreDialog(Context context, int from) {
        this.context = context;
        this.from = from;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_video_more);
        delete = (TextView) dialog.findViewById(R.id.video_more_delete);

        dialog.findViewById(R.id.video_more_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.video_more_save).setOnClickListener(this);
        dialog.findViewById(R.id.video_more_delete).setOnClickListener(this);
        dialog.findViewById(R.id.video_more_blacklist).setOnClickListener(this);
        dialog.findViewById(R.id.video_more_report).setOnClickListener(this);
        dialog.findViewById(R.id.video_more_download).setOnClickListener(this);

        // Visibility is fixed once at construction; a different from value needs a new instance.
        if (from == 0) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void show() {
        // init() in the constructor always sets dialog, so this check passes for any constructed
        // instance.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.myDialogStyle);
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_more_cancel:
                dialog.dismiss();
                break;
            case R.id.video_more_save:
                if (onClickListener != null) {
                    onClickListener.onSaveClick();
                }
                break;
            case R.id.video_more_delete:
                if (onClickListener != null) {
                    onClickListener.onDeleteClick();
                }
                break;
            case R.id.video_more_blacklist:
                if (onClickListener != null) {
                    onClickListener.onBlackClick();
                }
                break;
            case R.id.video_more_report:
                if (onClickListener != null) {
                    onClickListener.onReportClick();
                }
                break;
            // Download and save both map to onSaveClick, so the listener cannot tell them apart.
            case R.id.video_more_download:
                if (onClickListener != null) {
                    onClickListener.onSaveClick();
                }
                break;
        }
        // Runs after every branch, so the sheet closes on any button, even with no listener set.
        dialog.dismiss();
    }

    /**
     * There is no separate download callback; download arrives as onSaveClick.
     */
    public interface OnClickListener {
        void onSaveClick();

        void onDeleteClick();

        void onBlackClick();

        void onReportClick();
    }
}
