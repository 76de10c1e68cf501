/*
 * A plain Dialog subclass that only passes the context and theme to the framework constructor.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The comment dialog's window, themed by the given style.
 */
public class XDialog extends Dialog {

    public XDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
