/*
 * Shows short toasts and cancels the previous one first so messages do not queue up. The instance
 * method switches to the application context and moves toast creation to the main thread when
 * called from another thread. The static method shares one toast across all callers and runs on
 * the calling thread.
 */
package com.fennevel.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fennevel.base.BaseApplication;

public class ToastUtils {

    private Context context;

    private Toast mToast;

    private static Toast mStaticToast;

    public ToastUtils(Context context) {
        this.context = context;
    }

    public void showToast(final String text) {

        // A null context makes this call do nothing; otherwise the constructor's context is
        // replaced by the application instance before use.
        if (context != null) {
            context = BaseApplication.getmInstance();
            if (mToast != null) {
                mToast.cancel();
            }

            // The toast is created inside the posted runnable because Toast.makeText needs a
            // Looper thread, and mToast is assigned only when the runnable runs.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                        mToast.setText(text);
                        mToast.show();
                    }
                });
            } else {
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                mToast.setText(text);
                mToast.show();
            }

        }
    }


    public static void  showToast(Context context,String text) {

        // The previous static toast is cancelled even when context is null, in which case nothing
        // new is shown.
        if(mStaticToast!=null){
            mStaticToast.cancel();
        }
        if (context != null) {
            mStaticToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mStaticToast.show();
        }
    }
}
