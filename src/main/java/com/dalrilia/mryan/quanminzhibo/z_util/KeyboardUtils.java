/*
 * Shows, hides and probes the soft keyboard through the InputMethodManager of the given context or
 * field.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard open/close.
 */
public class KeyboardUtils {

    /**
     * Focuses the field and shows the keyboard for it.
     */
    public static void openKeyboard(EditText editText) {
        // The focus flags are set first, because requestFocus does nothing on a view that cannot
        // take focus, and the keyboard would then have no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened; the field's window token only picks the
        // window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Hiding reports whether the keyboard was up; if it was, it is shown again, so this only asks.
     */
    public static boolean isShowKeyboard(Context context, View v) {
        // v must be attached to a window, since its token decides which window's keyboard is
        // tested.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }
}
