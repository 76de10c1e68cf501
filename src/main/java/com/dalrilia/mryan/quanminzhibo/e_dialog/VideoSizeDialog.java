/*
 * Shows a bottom sheet offering 1:1, 3:4 and 9:16 video sizes and reports the choice to an
 * OnSizeListener as a width and height pair. The dialog is built in the constructor, and any
 * button, cancel included, closes it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalrilia.mryan.quanminzhibo.R;

public class VideoSizeDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private OnSizeListener onSizeListener;

    public void setOnSizeListener(OnSizeListener onSizeListener) {
        this.onSizeListener = onSizeListener;
    }

    public VideoSizeDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_video_size);
        dialog.findViewById(R.id.size_1_1).setOnClickListener(this);
        dialog.findViewById(R.id.size_3_4).setOnClickListener(this);
        dialog.findViewById(R.id.size_9_16).setOnClickListener(this);
        dialog.findViewById(R.id.size_cancel).setOnClickListener(this);
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.myDialogStyle);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, no size is reported, but the sheet still closes below.
        if (onSizeListener != null) {
            switch (view.getId()) {
                case R.id.size_1_1:
                    // The 1:1 button reports (1, 1); 3:4 reports (3, 4) and 9:16 reports (9, 16),
                    // width first.
                    onSizeListener.onSize(1, 1);
                    break;
                case R.id.size_3_4:
                    onSizeListener.onSize(3, 4);
                    break;
                case R.id.size_9_16:
                    onSizeListener.onSize(9, 16);
                    break;
            }
        }
        // Runs for every button, so picking a size also closes the sheet; cancel only does this.
        dialog.dismiss();
    }

    /**
     * The two numbers are ratio parts, not pixel sizes.
     */
    public interface OnSizeListener {
        void onSize(int width, int hight);
    }
}
