/*
 * Full-screen prompt with close, shoot and look buttons and a reminder checkbox. The dialog is
 * built in the constructor, so show() can be called right away. Each checkbox toggle immediately
 * writes "remind" as 1 or 0 into the "app_data" preferences, while shoot and look notify the
 * registered listener and then dismiss.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalrilia.mryan.quanminzhibo.R;
import com.fennevel.base.util.SPUtils;

public class NewSeedDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    private Dialog dialog;
    private CheckBox remindBox;
    private OnSureClickListener onSureClickListener;
    public NewSeedDialog(Context context){
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context,R.style.dialog);
        dialog.setContentView(R.layout.dialog_new_seed);
        remindBox = dialog.findViewById(R.id.dialog_seed_remind);
        dialog.findViewById(R.id.dialog_seed_close).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_seed_shoot).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_seed_look).setOnClickListener(this);
        remindBox.setOnCheckedChangeListener(this);
        //设置dialog宽高占满全屏
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        //设置隐藏底边bar
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        mWindow.setAttributes(lp);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void show(){
        // Touches outside the dialog do not close it, so the buttons are the way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is saved on every toggle rather than when the dialog closes, so leaving
        // through the close button still keeps the last setting.
        if (isChecked){
            SPUtils.with("app_data").putInt("remind",1);
        }else {
            SPUtils.with("app_data").putInt("remind",0);
        }
    }

    public void setOnSureClickListener(OnSureClickListener listener){
        this.onSureClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_seed_close:
                if (dialog != null){
                    dialog.dismiss();
                }
                break;
            case R.id.dialog_seed_shoot:
                if (onSureClickListener != null){
                    onSureClickListener.shootClick();
                }
                dialog.dismiss();
                break;
            case R.id.dialog_seed_look:
                if (onSureClickListener != null){
                    onSureClickListener.lookClick();
                }
                dialog.dismiss();
                break;
        }
    }

    public interface OnSureClickListener{
        void shootClick();
        void lookClick();
    }

}
