/*
 * Shows the amount won from a red-bag grab and closes itself after 3 seconds. The Context must be
 * an Activity, because show and the timer cast it to check isFinishing. setCount may be called
 * before show.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * 抢大乱斗红包结果
 */

public class RedWarsResultDialog {

    private Context context;
    private Dialog dialog;
    private CountDownTimer timer;
    private TextView red_wars_count;

    public RedWarsResultDialog(Context context){
        this.context = context;
        initDialog();
    }

    private void initDialog(){
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_red_wars_result);
        red_wars_count = (TextView) dialog.findViewById(R.id.red_wars_count);
    }

    public void setCount(long count){
        red_wars_count.setText(String.valueOf(count));
    }

    public void show(){
        // Skipped when already showing, so the timer is not restarted, or when the activity is
        // finishing.
        if (dialog != null && !dialog.isShowing() && !((Activity)context).isFinishing()){
            dialog.show();
            startTimer();
        }
    }

    private void startTimer(){
        // 3000 ms in total with an empty 1 ms tick; only onFinish acts.
        timer = new CountDownTimer(3000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Activity activity = (Activity) context;
                // Within those 3 seconds the activity may have finished or the dialog been closed,
                // so both are checked before dismissing.
                if (!activity.isFinishing() && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        };
        timer.start();
    }
}
