/*
 * Wraps a plain Dialog as an upload-progress screen. The constructor builds the dialog and looks
 * up the title, content and speed labels and a NumberProgressBar; the setters write straight into
 * those views, so they work before or while the dialog is showing. show makes it full width and
 * ignores touches outside it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalrilia.mryan.quanminzhibo.R;

/**
 * 进度
 */

public class ProgressDialog {

    private Context context;
    private Dialog dialog;
    private TextView tv_title;
    private TextView tv_content;
    private TextView upload_speed;
    private NumberProgressBar progressBar;

    public ProgressDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog(){
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_progress);
        tv_title = (TextView) dialog.findViewById(R.id.upload_title);
        tv_content = (TextView) dialog.findViewById(R.id.upload_content);
        upload_speed = (TextView) dialog.findViewById(R.id.upload_speed);
        progressBar = (NumberProgressBar) dialog.findViewById(R.id.upload_progress);
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Despite its name, sets the content label's text; the Context itself is fixed by the
     * constructor.
     */
    public void setContext(String content){
        tv_content.setText(content);
    }

    /**
     * The value goes to the NumberProgressBar unchanged.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    public void setSpeed(String speed){
        upload_speed.setText(speed);
    }

    public void show(){
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
        // Applied after show; an outside tap no longer closes the dialog, but the back key still
        // can, since cancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
