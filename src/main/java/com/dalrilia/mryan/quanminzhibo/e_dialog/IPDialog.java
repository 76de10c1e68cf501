/*
 * Shows a dialog with a text field; confirming saves the trimmed text under "ip" in "user"
 * preferences and shows it in a toast, while cancel only closes. Touches outside do not close it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.fennevel.base.util.SPUtils;
import com.fennevel.base.util.ToastUtils;

/**
 * ip修改
 */
public class IPDialog implements View.OnClickListener {

    private Dialog dialog;
    private TextView dialog_cancel;
    private TextView dialog_affirm;
    private EditText dialog_content;
    private Context context;

    public IPDialog(Context context) {
        this.context = context;

        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_ip);
        dialog_content = (EditText) dialog.findViewById(R.id.dialog_content);
        dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        dialog_affirm = (TextView) dialog.findViewById(R.id.dialog_affirm);

        dialog_cancel.setOnClickListener(this);
        dialog_affirm.setOnClickListener(this);

        dialog.setCanceledOnTouchOutside(false);
        // Puts the cursor after any text already in the field.
        dialog_content.setSelection(dialog_content.length());
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }


    public void show() {
        // The context must be an Activity for this cast; nothing is shown while it is finishing.
        if (!((Activity) context).isFinishing())
            dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so both buttons close the dialog.
        dialog.dismiss();
        switch (v.getId()) {

            case R.id.dialog_affirm:
                // Stored as typed after trimming; an empty field stores an empty string.
                String ip = dialog_content.getText().toString().trim();

                ToastUtils.showToast(context, "ip更改为:" + ip);
                // Prints the stored value before and after the write, with "nobody" when none is
                // stored.
                System.out.println("devtag1" + SPUtils.with("user").getString("ip", "nobody"));

                SPUtils.with("user").putString("ip", ip);

                System.out.println("devtag2" + SPUtils.with("user").getString("ip", "nobody"));


                break;
        }
    }
}
