/*
 * Shows a menu dialog at the bottom of the screen whose buttons each call one method of an
 * OnClickListener and then close it. The mirror setting is kept in "app" preferences under
 * "mirror", 1 meaning on and any other value off, and is written and re-read on each mirror tap.
 * setOnClickListener must be called before show, or no button responds, not even cancel.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.dalrilia.mryan.quanminzhibo.R;
import com.fennevel.base.util.SPUtils;

public class FunctionDialog implements View.OnClickListener {

    private OnClickListener onClickListener;
    private boolean isMirror = false;
    private boolean TRANSPORT_MIRROR;
    private Dialog dialog;
    private Context context;

    public FunctionDialog(Context context, boolean msg_mirror) {
        this.context = context;
        TRANSPORT_MIRROR = msg_mirror;

        // Any stored value other than 1 starts the mirror off.
        int ms = SPUtils.with("app").getInt("mirror");
        isMirror = ms == 1;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_function);
        dialog.findViewById(R.id.function_face).setOnClickListener(this);
        dialog.findViewById(R.id.function_music).setOnClickListener(this);

        dialog.findViewById(R.id.function_switch).setOnClickListener(this);
        dialog.findViewById(R.id.function_mirror).setOnClickListener(this);

        dialog.findViewById(R.id.live_function_cancel).setOnClickListener(this);

        dialog.findViewById(R.id.function_control).setOnClickListener(this);
        changImgStatus();
    }

    public void changImgStatus() {
        if (isMirror) {

        } else {

        }
    }

    public void show() {

        Window window = dialog.getWindow();
        // Full screen width (-1 is MATCH_PARENT) and content height (-2 is WRAP_CONTENT), anchored
        // at the bottom.
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored and the dialog stays open.
        if (onClickListener != null) {
            switch (v.getId()) {
                case R.id.function_face:
                    onClickListener.onFace();
                    dialog.dismiss();
                    break;

                case R.id.function_control:
                    onClickListener.onControl();
                    dialog.dismiss();
                    break;
                case R.id.function_music:
                    // The music button calls onTitle.
                    onClickListener.onTitle();
                    dialog.dismiss();
                    break;

                case R.id.function_switch:
                    onClickListener.onSwitch();
                    dialog.dismiss();

                    break;


                case R.id.function_mirror:
                    // Toggles: when on it stores 2, when off it stores 1, then reads it back, so a
                    // stored 2 becomes 1 and isMirror becomes true.
                    SPUtils.with("app").putInt("mirror", isMirror ? 2 : 1);
                    int ms = SPUtils.with("app").getInt("mirror");
                    isMirror = ms == 1;

                    onClickListener.onMirror(isMirror);
                    changImgStatus();
                    dialog.dismiss();

                    break;


                case R.id.live_function_cancel:
                    dialog.dismiss();
                    break;
            }
        }
    }


    public interface OnClickListener {
        void onTitle();

        void onFace();

        void onMirror(boolean isOpen);

        void onSwitch();

        void onControl();


    }

}
