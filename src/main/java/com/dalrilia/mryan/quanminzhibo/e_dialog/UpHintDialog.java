/*
 * Full-screen, top-anchored hint dialog that is built at construction. setUpHintText fills its
 * text, show sizes the window and displays it, and dismiss hides it if it is showing.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

public class UpHintDialog {
    private Dialog dialog;
    private Context context;
    private TextView textHint;

    public UpHintDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.have_background_dialog);
        dialog.setContentView(R.layout.dialog_up_hint);
        textHint = (TextView) dialog.findViewById(R.id.tv_up_hint);
    }

    public void show() {

        Window window = dialog.getWindow();
        // Matches the window to the screen and applies the top animation and background before
        // display; show must be called for these to take effect.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.myDialogTop);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_onlinenum));
        dialog.show();
    }


    public void setUpHintText(String upHintStr) {
        // A null or empty hint leaves the text from the layout or the previous call unchanged.
        if (!TextUtils.isEmpty(upHintStr)) {
            this.textHint.setText(upHintStr);
        }
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
