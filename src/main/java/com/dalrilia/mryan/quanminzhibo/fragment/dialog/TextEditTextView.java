/*
 * Lets a listener observe the back key before the input method handles it, which is how the soft
 * keyboard gets hidden while this field has focus.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key pressed while the keyboard is up, i.e. the user hiding the
 * keyboard.
 */
public class TextEditTextView extends EditText {
    private OnKeyBoardHideListener onKeyBoardHideListener;

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        onKeyBoardHideListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is reported, so one press gives one callback rather than one
        // for down and one for up. With no listener set, nothing is reported.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onKeyBoardHideListener != null) {
            onKeyBoardHideListener.onKeyHide(keyCode, event);
        }
        // Returning the superclass result lets the key still reach the input method, so the
        // listener watches the key without consuming it.
        return super.onKeyPreIme(keyCode, event);
    }
}
