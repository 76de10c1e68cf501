/*
 * A one-button notice shown after a withdrawal request is submitted. The text layout is chosen
 * once in init from simpleHint, so that flag must be set before init runs, which is why the
 * two-argument constructor assigns it first. The confirm button calls an optional listener and
 * then dismisses.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * 红包提示
 */

public class RedHintDialog {

    private Context context;
    private Dialog dialog;
    private TextView tvTiShi;
    private TextView tvTiShiRed;

    private String tiShi;//提示

    private OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void sureClick();
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    /**
     * Field initializers run before the constructor body, so the two-argument constructor's
     * assignment replaces this false before init reads it.
     */
    private boolean simpleHint = false;

    public RedHintDialog(Context context) {
        this.context = context;
        init();
    }

    public RedHintDialog(Context context, boolean simpleHint) {
        this.context = context;
        this.simpleHint = simpleHint;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_red_hint);
        dialog.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickListener != null)
                    onSureClickListener.sureClick();
                dialog.dismiss();
            }
        });

        tvTiShi = (TextView) dialog.findViewById(R.id.tv_tishi);
        tvTiShiRed = (TextView) dialog.findViewById(R.id.tv_tishi_red);

        // Simple mode shows the short text with the red label visible; otherwise the text embeds
        // R.string.data_withdraw and the red label is hidden.
        if (simpleHint) {
            tvTiShi.setText("提现申请已提交成功");
            tvTiShiRed.setVisibility(View.VISIBLE);

        } else {
            tvTiShi.setText("提现申请已提交成功，\n预计" + context.getResources().getString(R.string.data_withdraw) + "到账！");
            tvTiShiRed.setVisibility(View.GONE);
        }

    }

    public void show() {
        // Outside taps are ignored, leaving the confirm button or the back key to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
