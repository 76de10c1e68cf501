/*
 * Image button that opens a full-screen menu dialog offering live and video choices. The dialog is
 * built on the first tap and reused after that; its show callback plays an entry animation that
 * slides the two choices in and turns the add icon by 225 degrees. Tapping the add icon, the
 * background or the blank area plays the reverse animation, and the dialog is dismissed once the
 * add icon's turn ends. Choosing live or video notifies the listener and dismisses at once. The
 * button and the dialog's views share one click handler that tells them apart by view id.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dalrilia.mryan.quanminzhibo.R;

public class HomeMenu extends AppCompatImageView implements View.OnClickListener, DialogInterface.OnShowListener {
    private Context context;
    private Dialog mDialog;
    private ImageView iconAdd, iconLive, iconVideo, iconBg;
    private OnSelectListener onSelectListener;
    /**
     * Milliseconds for every entry and exit animation.
     */
    private long duration;


    public HomeMenu(Context context) {
        super(context);
        init(context);
    }

    public HomeMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnClickListener(this);
        duration = 300;
    }

    /**
     * Builds the dialog only once; later calls reuse the existing dialog and its listeners.
     */
    private void initDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.dialog);
            mDialog.setContentView(R.layout.dialog_home_menu);
            iconAdd = (ImageView) mDialog.findViewById(R.id.icon_add);
            iconLive = (ImageView) mDialog.findViewById(R.id.icon_live);
            iconVideo = (ImageView) mDialog.findViewById(R.id.icon_video);
            iconBg = (ImageView) mDialog.findViewById(R.id.icon_bg);
            mDialog.findViewById(R.id.icon_blank).setOnClickListener(this);
            iconAdd.setOnClickListener(this);
            iconBg.setOnClickListener(this);
            iconLive.setOnClickListener(this);
            iconVideo.setOnClickListener(this);
            mDialog.setOnShowListener(this);
            Window window = mDialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the dialog window fills the screen; window animations are
                // turned off so that only the icon animations play.
                window.setLayout(-1, -1);
                window.setWindowAnimations(0);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Any id that is not one of the dialog's views, such as this button's own, opens the menu.
        switch (v.getId()) {
            case R.id.icon_add:
            case R.id.icon_bg:
            case R.id.icon_blank:
                outAnimation();
                break;
            case R.id.icon_live:
                if (onSelectListener != null) {
                    onSelectListener.onLiveClick();
                }
                dismiss();
                break;
            case R.id.icon_video:
                if (onSelectListener != null) {
                    onSelectListener.onVideoClick();
                }
                dismiss();
                break;
            default:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        initDialog();
        mDialog.show();
    }

    /**
     * The entry animation starts from the dialog's show callback, so it plays every time the
     * dialog is shown.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        inAnimation();
    }

    public void inAnimation() {
        AlphaAnimation inAnim = new AlphaAnimation(0, 1);
        inAnim.setDuration(duration);

        // Offsets are in pixels: live starts 200 px right of and 6 px below its place, and video
        // starts 6 px right of and 200 px below its place; each slides home while fading in.
        TranslateAnimation liveAnim = new TranslateAnimation(200, 0, 6, 0);
        liveAnim.setDuration(duration);
        AnimationSet liveSet = new AnimationSet(true);
        liveSet.addAnimation(inAnim);
        liveSet.addAnimation(liveAnim);
        iconLive.startAnimation(liveSet);

        TranslateAnimation videoAnim = new TranslateAnimation(6, 0, 200, 0);
        videoAnim.setDuration(duration);
        AnimationSet videoSet = new AnimationSet(true);
        videoSet.addAnimation(inAnim);
        videoSet.addAnimation(videoAnim);
        iconVideo.startAnimation(videoSet);

        // Turns about the icon's centre and holds at 225 degrees after it finishes; the exit
        // continues from 225 to 450, which looks the same as 90 degrees.
        RotateAnimation rotateAnim = new RotateAnimation(0, 225, iconAdd.getWidth() / 2, iconAdd.getHeight() / 2);
        rotateAnim.setDuration(duration);
        rotateAnim.setFillAfter(true);
        iconAdd.startAnimation(rotateAnim);
    }

    public void outAnimation() {
        AlphaAnimation outAnim = new AlphaAnimation(1, 0);
        outAnim.setDuration(duration);

        TranslateAnimation liveAnim = new TranslateAnimation(0, 200, 0, 6);
        liveAnim.setDuration(duration);
        AnimationSet liveSet = new AnimationSet(true);
        liveSet.addAnimation(outAnim);
        liveSet.addAnimation(liveAnim);
        // fillAfter keeps the choices faded out at their end offsets until the dialog closes.
        liveSet.setFillAfter(true);
        iconLive.startAnimation(liveSet);

        TranslateAnimation videoAnim = new TranslateAnimation(0, 6, 0, 200);
        videoAnim.setDuration(duration);
        AnimationSet videoSet = new AnimationSet(true);
        videoSet.addAnimation(outAnim);
        videoSet.addAnimation(videoAnim);
        videoSet.setFillAfter(true);
        iconVideo.startAnimation(videoSet);

        RotateAnimation rotateAnim = new RotateAnimation(225, 450, iconAdd.getWidth() / 2, iconAdd.getHeight() / 2);
        rotateAnim.setDuration(duration);
        rotateAnim.setFillAfter(true);
        iconAdd.startAnimation(rotateAnim);
        // The dialog is dismissed only when the add icon's turn ends, so the exit animations are
        // seen first.
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Does nothing when the dialog was never built or is already closed.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnSelectListener {
        //直播
        void onLiveClick();

        //小视频
        void onVideoClick();
    }
}
