/*
 * A bottom sheet with two publish choices, live and video, plus cancel. One fade-and-slide
 * animation set is built in the constructor and reused; every show() rebuilds the dialog through
 * init, first dismissing any previous one, then animates both choices. All three buttons go to the
 * single onClick, which forwards live and video to an optional listener and then dismisses.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 *  行动项
 */

public class PublishDialog implements View.OnClickListener{

    private Context context;
    private Dialog dialog;
    private TextView publish_live;
    private TextView publish_video;
    private AnimationSet animationSet1;
    private AlphaAnimation alphaAnimation;
    private TranslateAnimation translateAnimation;

    /**
     * May be null; clicks then only close the dialog.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onLive();
        void onVideo();
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public PublishDialog(Context context){
        this.context = context;
        // true makes the two animations share one interpolator. The fade runs 0 to 1 over 1000 ms;
        // the slide moves up from 200 px below its place over 600 ms, so it ends 400 ms before the
        // fade.
        animationSet1 = new AnimationSet(true);
        alphaAnimation = new AlphaAnimation(0.0F,1.0F);
        translateAnimation = new TranslateAnimation(0.0F,0.0F,200.0F,0.0F);
        alphaAnimation.setDuration(1000);
        translateAnimation.setDuration(600);
        animationSet1.addAnimation(alphaAnimation);
        animationSet1.addAnimation(translateAnimation);
    }

    private void init(){
        // Dismisses the earlier dialog so repeated show calls never leave two windows stacked.
        if (dialog != null){
            dialog.dismiss();
        }

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_publish);
        publish_live = (TextView) dialog.findViewById(R.id.publish_live);
        publish_live.setOnClickListener(this);
        publish_video = (TextView) dialog.findViewById(R.id.publish_video);
        publish_video.setOnClickListener(this);
        dialog.findViewById(R.id.publish_cancel).setOnClickListener(this);
    }

    public void show(){
        init();
        Window w = dialog.getWindow();
        w.setWindowAnimations(R.style.myDialogStyle);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        w.setGravity(Gravity.BOTTOM);
        dialog.show();

        // The same AnimationSet drives both views, so they enter together.
        publish_live.startAnimation(animationSet1);
        publish_video.startAnimation(animationSet1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.publish_live:
                if (onClickListener != null)
                    onClickListener.onLive();
                break;
            case R.id.publish_video:
                if (onClickListener != null)
                    onClickListener.onVideo();
                break;
        }
        // Runs for every button, including cancel, which has no case above.
        dialog.dismiss();
    }
}
