/*
 * Collects up to six digits from key events into a buffer and draws them as dots. The view
 * declares itself a text editor and gives the input method a number-password connection, so a tap
 * or showSoftInput opens a keyboard whose keys arrive in onKeyDown. Every add or delete redraws
 * and reports the digits, and the sixth digit also reports completion. Enter reports the digits
 * and whether all six are present.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Six-digit password field: six boxes (RECT) or six underlines (UNDERLINE), a dot per typed
 * digit. Digits come from the number keyboard; the listener hears every change, the sixth digit
 * and the enter key.
 */
public class PasswordView extends View {
    /**
     * Also sets the cell count and, when the height is not fixed, the height of one cell.
     */
    private static final int LENGTH = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds only digit characters, never more than LENGTH.
     */
    private final StringBuilder password = new StringBuilder();
    private Mode mode = Mode.UNDERLINE;
    private PasswordListener passwordListener;

    public enum Mode {
        RECT, UNDERLINE
    }

    public interface PasswordListener {
        void passwordChange(String password);

        void passwordComplete();

        void keyEnterPress(String password, boolean isComplete);
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public String getPassword() {
        return password.toString();
    }

    public void showSoftInput() {
        // Focus comes first because the input method connects to the focused view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showSoftInput();
        }
        // Every event is consumed, because the up only arrives once the down has been taken.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // With full editor mode off, BaseInputConnection turns committed text into key events,
        // which onKeyDown then handles.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // A seventh digit is consumed but ignored, so completion is reported once per fill.
            if (password.length() < LENGTH) {
                // Key codes 0 to 9 are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7 and the
                // char '7'.
                password.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                changed();
                if (password.length() == LENGTH && passwordListener != null) {
                    passwordListener.passwordComplete();
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (password.length() > 0) {
                // Delete on an empty buffer does nothing and tells no listener.
                password.deleteCharAt(password.length() - 1);
                changed();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (passwordListener != null) {
                passwordListener.keyEnterPress(getPassword(), password.length() == LENGTH);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void changed() {
        invalidate();
        if (passwordListener != null) {
            passwordListener.passwordChange(getPassword());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the view is one cell tall, so cells are square; for example,
        // width 360 gives height 60.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One pixel is kept on each side for the 2 px stroke; for example, width 362 gives cells
        // of 60.
        float cell = (getWidth() - 2f) / LENGTH;
        float h = getHeight();
        if (mode == Mode.RECT) {
            canvas.drawRect(1, 1, getWidth() - 1, h - 1, linePaint);
            for (int i = 1; i < LENGTH; i++) {
                canvas.drawLine(1 + cell * i, 1, 1 + cell * i, h - 1, linePaint);
            }
        } else {
            for (int i = 0; i < LENGTH; i++) {
                // Each underline leaves a sixth of the cell empty at both ends.
                canvas.drawLine(1 + cell * i + cell / 6, h - 1, 1 + cell * (i + 1) - cell / 6, h - 1, linePaint);
            }
        }
        // Dots are an eighth of the smaller of cell width and height, so they fit cells of any
        // shape.
        float radius = Math.min(cell, h) / 8;
        for (int i = 0; i < password.length(); i++) {
            // One dot per digit, centred in the first cells from the left.
            canvas.drawCircle(1 + cell * i + cell / 2, h / 2, radius, dotPaint);
        }
    }
}
