/*
 * Lazily created singleton that holds a single OnListener, so one component can register login
 * callbacks and another can fetch them with getOnListener. Setting a listener replaces the old
 * one, and getOnListener returns null until one has been set.
 */
package com.dalrilia.mryan.quanminzhibo.b_login;

public class OnLoginListener {
    private OnListener onListener;
    private static OnLoginListener onLoginListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public static OnLoginListener getInstance()
    {
        if (onLoginListener == null)
        {
            onLoginListener = new OnLoginListener();
        }
        return onLoginListener;
    }

    public OnListener getOnListener() {
        return onListener;
    }

    public interface OnListener{
        void onLogin(String phoneNum);
        void onBind();
        void onCancal();
        void onDenide();
    }
}
