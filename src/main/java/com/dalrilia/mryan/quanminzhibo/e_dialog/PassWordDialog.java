/*
 * Builds a withdrawal password dialog whose password entry starts hidden behind a hint view.
 * Tapping the hint reveals the PasswordView and opens the soft keyboard, and when the PasswordView
 * reports completion the entered password goes to the registered listener. The back view dismisses
 * the dialog and calls onCancel. The dialog stays open after completion, so the caller closes it
 * through dismiss().
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.PasswordView;

/**
 * 提现密码弹窗
 *
 */

public class PassWordDialog implements View.OnClickListener, PasswordView.PasswordListener {

    private Context context;
    private Dialog dialog;
    private PasswordView passwordView;
    private TextView passPay;
    private TextView passBack;
    /**
     * 取消
     **/
    private TextView dialog_cancel;
    /**
     * 确定
     **/
    private TextView dialog_affirm;
    private OnCompleteClickListener onCompleteClickListener;
    private TextView passTishi;

    public PassWordDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // The views are looked up only after setContentView, because findViewById searches the
        // layout that was just set.
        this.dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_password);

        passwordView = (PasswordView) dialog.findViewById(R.id.passwordView);
        passBack = (TextView) dialog.findViewById(R.id.tv_back_pass);
        passPay = (TextView) dialog.findViewById(R.id.tv_pay_pass);
        passTishi = (TextView) dialog.findViewById(R.id.tv_tishiyu);

        passwordView.setPasswordListener(this);
        passBack.setOnClickListener(this);
        passTishi.setOnClickListener(this);
        // Starting state: the hint is visible and the password entry is INVISIBLE, so it keeps its
        // layout space until revealed.
        passTishi.setVisibility(View.VISIBLE);
        passwordView.setVisibility(View.INVISIBLE);
        passwordView.setMode(PasswordView.Mode.RECT);
    }


    public void setPayText(String money) {
        // Null or empty money shows a fixed zero amount; any other value is inserted as given, so
        // "12.5" shows 提现￥12.5元 with no number formatting.
        if (TextUtils.isEmpty(money)) {
            passPay.setText("提现￥00.00元");
        } else {
            passPay.setText("提现￥" + money + "元");
        }
    }


    public void show() {
        // context must be an Activity; showing is skipped while it is finishing, since adding a
        // window to a finishing activity can fail.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and hint views get this listener in init, so they are the only ids that
        // reach this switch.
        switch (v.getId()) {
            case R.id.tv_back_pass:
                dialog.dismiss();
                if (onCompleteClickListener != null) {
                    onCompleteClickListener.onCancel();
                }
                break;
            case R.id.tv_tishiyu:
                passwordView.setVisibility(View.VISIBLE);
                passTishi.setVisibility(View.GONE);
                passwordView.showSoftInput();
                break;
        }
    }

    @Override
    public void passwordChange(String password) {

    }

    @Override
    public void passwordComplete() {
        Log.d("PassWordDialog", "password =  isComplete = ");
        // The password is read from the view itself; with no listener set, completion does
        // nothing.
        if (onCompleteClickListener != null) {
            onCompleteClickListener.onComplete(passwordView.getPassword());
        }
    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        Log.d("PassWordDialog", "isComplete = " + isComplete);
    }


    /**
     * Returns this so it can be chained after the constructor; a later call replaces the earlier
     * listener.
     */
    public PassWordDialog setOnTwoClickListener(PassWordDialog.OnCompleteClickListener onTwoClickListener) {
        this.onCompleteClickListener = onTwoClickListener;
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * onCancel is called only from the back view, not when the dialog is closed in any other way.
     */
    public interface OnCompleteClickListener {
        void onComplete(String password);

        void onCancel();
    }


}
