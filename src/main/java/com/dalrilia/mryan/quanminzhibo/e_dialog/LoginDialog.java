/*
 * Creates a Dialog with the login layout on the activity that ActivityManagers reports as current
 * at construction. The class never shows it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;

public class LoginDialog {

    private Dialog dialog;
    private Activity activity= ActivityManagers.getInstance().getCurrentActivity();

    public LoginDialog() {
        initDialog();
    }

    private void initDialog(){
        dialog=new Dialog(activity,R.style.dialog);
        dialog.setContentView(R.layout.dialog_login);

    }
}
