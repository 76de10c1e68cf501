/*
 * Wraps a plain Dialog that shows a sign-in reward: setNum writes the amount and show displays it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

public class SignInDialog {
    private Dialog dialog;
    private Context context;
    private TextView signInNum;

    public SignInDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_sign_in);
        signInNum = (TextView)dialog.findViewById(R.id.sign_in_num);
    }
    public void  setNum(String num){
        // Wraps the amount as "+" amount "经验", so "5" gives "+5经验" and null gives "+null经验".
        signInNum.setText("+"+num +"经验");
    }

    public void show() {
        dialog.show();
    }
}
