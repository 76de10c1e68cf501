/*
 * Bottom-sheet dialog for a mic-link request, with one button and a hint text that follow a
 * three-state status. The caller changes the status with setStatus, and the same status decides
 * which OnApplyClickListener callback a tap fires. The Dialog is built lazily on the first show,
 * so a status set earlier is stored and applied once the views exist.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

public class LinkMicApplyDialog implements View.OnClickListener{
    /**
     * These are the status codes setStatus understands. Any other value leaves the texts unchanged
     * and makes taps do nothing.
     */
    public static final  int DEFAULT_STATUS=0;
    public static final  int WAIT_RESPOND=101;
    public static final  int CONNECTED=102;

    private Dialog dialog;
    private Context context;
    /**
     * Defaults to DEFAULT_STATUS (0), so a new dialog offers the apply action.
     */
    private int status;

    private TextView linkMicSuccess,linkMicApply;

    public LinkMicApplyDialog(Context context) {
        this.context=context;
    }

    public void initDialog(){
        dialog=new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_apply_link_mic);
        linkMicApply=(TextView) dialog.findViewById(R.id.link_mic_apply);
        linkMicSuccess=(TextView)dialog.findViewById(R.id.link_mic_success);

        linkMicApply.setOnClickListener(this);

        // Applies whatever status was set before the views existed.
        initData();
    }

    private void initData(){
        // Before initDialog the views are null, so setStatus only records the value, and
        // initDialog repeats this step later.
        if (linkMicApply!=null){
            // View.post queues the update on the UI thread, so the texts change there even when
            // setStatus is called elsewhere.
            linkMicApply.post(new Runnable() {
                @Override
                public void run() {
                    switch (status){
                        case DEFAULT_STATUS:
                            linkMicApply.setText("我要连麦");
                            linkMicSuccess.setVisibility(View.INVISIBLE);
                            break;
                        case WAIT_RESPOND:
                            linkMicApply.setText("取消连麦");
                            linkMicSuccess.setText("申请成功，请等待");
                            linkMicSuccess.setVisibility(View.VISIBLE);
                            break;
                        case CONNECTED:
                            linkMicApply.setText("断开连麦");
                            linkMicSuccess.setText("正在与主播连麦中");
                            linkMicSuccess.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }
    }

    public void setStatus(int status){
        this.status=status;
        initData();
    }

    public void show(){
        // The context must be an Activity, or the cast throws. A finishing activity gets no
        // dialog.
        Activity activity=(Activity)context;
        if (activity.isFinishing()) return;
        if (dialog==null) initDialog();
        Window mWindow=dialog.getWindow();
        // The window setup and the show both happen only when the dialog has a window.
        if (mWindow!=null){
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.myDialogStyle);
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    private OnApplyClickListener onApplyClickListener;

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        this.onApplyClickListener = onApplyClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onApplyClickListener!=null){
            // Maps the current status to an action: 0 applies, WAIT_RESPOND cancels and CONNECTED
            // disconnects. The dialog is not dismissed here.
            switch (status){
                case DEFAULT_STATUS:
                    onApplyClickListener.onApplyLinkMic();
                    break;
                case WAIT_RESPOND:
                    onApplyClickListener.onCancelLinkMic();
                    break;
                case CONNECTED:
                    onApplyClickListener.onDisconnectLinkMic();
                    break;
            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismiss(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public interface OnApplyClickListener{
        void onApplyLinkMic();
        void onCancelLinkMic();
        void onDisconnectLinkMic();
    }
}
