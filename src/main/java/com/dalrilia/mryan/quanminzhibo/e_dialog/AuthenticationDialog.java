/*
 * Shows a dialog built from the authentication layout, whose button forwards taps to a
 * caller-supplied listener. The dialog does not close itself on that tap.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;

public class AuthenticationDialog {
    private Context context;
    private Dialog dialog;
    private OnClickListener onClickListener;

    public AuthenticationDialog(Context context) {
        this.context = context;
    }

    public void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_authentication);
        dialog.findViewById(R.id.authentication_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * init must run first, because the dialog stays null until init builds it.
     */
    public void show() {
        dialog.show();
    }

    public interface OnClickListener {
        void onClick();
    }
}
