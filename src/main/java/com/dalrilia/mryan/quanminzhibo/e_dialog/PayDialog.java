/*
 * Shows a bottom sheet with WeChat and Alipay choices and reports the chosen one as the integer
 * tag the caller passed in. Every click, cancel included, dismisses the dialog, but cancel reports
 * nothing.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalrilia.mryan.quanminzhibo.R;

public class PayDialog implements View.OnClickListener{

    private Dialog dialog;
    private Context context;
    private int wechatTag;
    private int alipayTag;
    private OnPayTypeListener onPayTypeListener;

    /**
     * The two tags are handed back unchanged through onPayType, so callers choose values that tell
     * the two options apart.
     */
    public PayDialog(Context context, int wechatTag, int alipayTag) {
        this.context = context;
        this.wechatTag = wechatTag;
        this.alipayTag = alipayTag;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_pay);
        dialog.findViewById(R.id.pay_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.pay_wechat).setOnClickListener(this);
        dialog.findViewById(R.id.pay_alipay).setOnClickListener(this);
    }

    public void setOnPayTypeListener(OnPayTypeListener onPayTypeListener) {
        this.onPayTypeListener = onPayTypeListener;
    }

    @Override
    public void onClick(View v) {
        // pay_cancel has no case, so it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.pay_wechat:
                if (onPayTypeListener != null) {
                    onPayTypeListener.onPayType(wechatTag);
                }
                break;

            case R.id.pay_alipay:
                if (onPayTypeListener != null) {
                    onPayTypeListener.onPayType(alipayTag);
                }
                break;
        }
        dialog.dismiss();
    }

    public void show() {
        // The window settings are applied on each show: bottom gravity, full width, height fitted
        // to the content, and the myDialogStyle animations.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myDialogStyle);
        dialog.show();
    }

    /**
     * payType is one of the two tags given to the constructor.
     */
    public interface OnPayTypeListener {
        void onPayType(int payType);
    }
}
