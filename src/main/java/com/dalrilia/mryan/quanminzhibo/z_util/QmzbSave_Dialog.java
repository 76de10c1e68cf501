/*
 * Wraps a bottom-anchored, screen-wide dialog with three choices. The constructor builds the
 * dialog and wires its views, show displays it, and each button reports "cancel", "go" or "save"
 * to the ResultHandler before dismissing.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

public class QmzbSave_Dialog {
    private Dialog mSave;
    private Context context;
    private ResultHandler handler;
    private TextView mSaveView;
    private TextView mCancelView;
    private TextView mGoView;

    public QmzbSave_Dialog(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
        initDialog();
        initView();
    }

    private void initDialog() {
        if (mSave == null) {
            mSave = new Dialog(context, R.style.save_dialog);
            mSave.setCancelable(true);
            // The title feature must be requested before setContentView, because Android rejects
            // it afterwards.
            mSave.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSave.setContentView(R.layout.custom_save_dialog);
            Window window = mSave.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The window width is set to the display's full pixel width so the dialog spans the
            // screen; only the width attribute is changed.
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = dm.widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    private void initView() {
        // These ids must exist in custom_save_dialog, or findViewById returns null and setting the
        // listeners below throws.
        mSaveView = (TextView) mSave.findViewById(R.id.save);
        mCancelView = (TextView) mSave.findViewById(R.id.cancel);
        mGoView = (TextView) mSave.findViewById(R.id.go);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler runs before dismiss, so it sees the dialog still open; go and save
                // follow the same order.
                handler.handle("cancel");
                mSave.dismiss();
            }
        });
        mGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.handle("go");
                mSave.dismiss();
            }
        });
        mSaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.handle("save");
                mSave.dismiss();
            }
        });
    }

    public void show() {
        mSave.show();
    }

    //处理接口
    public interface ResultHandler {
        void handle(String result);
    }
}
