/*
 * Loading popup built once per instance: a transparent-styled Dialog showing a text and an
 * animated image. Callers set the text, can switch to the R.color.trank background, then show and
 * dismiss it.
 */
package com.fennevel.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevel.base.R;

public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout loadingBg;
    private TextView loadingTv;
    private ImageView loadingIv;

    public LoadingDialog(Context context) {
        this.context = context;
        init();

    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_loading);
        loadingTv = dialog.findViewById(R.id.loading_tv);
        loadingBg = dialog.findViewById(R.id.ll_bg);
        loadingIv= dialog.findViewById(R.id.loading_iv);
        // The image in dialog_loading must hold an AnimationDrawable; it is started once, at
        // construction, not on each show.
        AnimationDrawable anim = (AnimationDrawable) loadingIv.getDrawable();
        anim.start();
    }

    public void setContent(String content) {
        loadingTv.setText(content);
    }

    public void show() {
        dialog.show();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
    }
    public void setTMbg(){
        loadingBg.setBackgroundColor(context.getResources().getColor(R.color.trank));
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
