/*
 * An image button that opens a full-screen dialog offering live and video choices. The first click
 * builds the dialog in initDialog and shows it, and its onShow callback runs inAnimation, which
 * slides and fades the two choices in and turns the add icon to 225 degrees. The view and every
 * dialog child share one click handler that tells them apart by id. Closing controls play
 * outAnimation and dismiss when its rotation ends, while the two choices notify OnSelectListener
 * and dismiss at once.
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

public class NewHomeMenu extends AppCompatImageView implements View.OnClickListener, DialogInterface.OnShowListener {
    private Dialog mDialog;
    private Context context;
    private OnSelectListener onSelectListener;
    private long duration;
    private ImageView iconAdd, iconBg;
    private TextView iconLive, iconVideo;

    public NewHomeMenu(Context context) {
        super(context);
        init(context);
    }

    public NewHomeMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewHomeMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnClickListener(this);
        duration = 300;
    }

    /**
     * Builds the dialog once and reuses it. The cached child views used by the animation methods
     * are only set after the first showDialog.
     */
    private void initDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.dialog);
            mDialog.setContentView(R.layout.dialog_home_menu_new);

            iconAdd = (ImageView) mDialog.findViewById(R.id.icon_add);
            iconLive = (TextView) mDialog.findViewById(R.id.icon_live);
            iconVideo = (TextView) mDialog.findViewById(R.id.icon_video);
            iconBg = (ImageView) mDialog.findViewById(R.id.icon_bg);

            mDialog.findViewById(R.id.icon_blank).setOnClickListener(this);
            iconAdd.setOnClickListener(this);
            iconBg.setOnClickListener(this);
            iconLive.setOnClickListener(this);
            iconVideo.setOnClickListener(this);

            mDialog.setOnShowListener(this);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT); // 宽、高

                // Passing 0 turns off the window's own transition so only the view animations run.
                window.setWindowAnimations(0);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onClick(View v) {
        // The default branch catches clicks on this view itself, whose id is none of the dialog
        // ids, and opens the menu.
        switch (v.getId()) {
            case R.id.icon_add:
            case R.id.icon_blank:
            case R.id.icon_bg:
                // Dismissal waits for the closing rotation; see its end callback.
                outAnimation();
                break;
            case R.id.icon_live:
                if (onSelectListener != null)
                    onSelectListener.onLiveClick();
                dismiss();
                break;
            case R.id.icon_video:
                if (onSelectListener != null)
                    onSelectListener.onVideoClick();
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

    public interface OnSelectListener {
        void onLiveClick();

        void onVideoClick();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        inAnimation();
    }


    public void inAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(duration);

        // Offsets are absolute pixels: each label starts 6 px right of and 200 px below its place
        // and slides home.
        TranslateAnimation inLive = new TranslateAnimation(6, 0, 200, 0);
        inLive.setDuration(duration);

        AnimationSet animset = new AnimationSet(true);
        animset.addAnimation(alphaAnimation);
        animset.addAnimation(inLive);

        iconLive.startAnimation(animset);

        TranslateAnimation inVideo = new TranslateAnimation(6, 0, 200, 0);
        inVideo.setDuration(duration);

        AnimationSet animset2 = new AnimationSet(true);
        animset2.addAnimation(alphaAnimation);
        animset2.addAnimation(inVideo);

        iconVideo.startAnimation(animset2);

        // The pivot is the icon's centre in its own pixels. setFillAfter holds it at 225 degrees
        // after the animation, so the closing rotation can start from there.
        RotateAnimation animation = new RotateAnimation(
                0,
                225,
                iconAdd.getWidth() / 2,
                iconAdd.getHeight() / 2);
        animation.setDuration(duration);

        animation.setFillAfter(true);

        iconAdd.startAnimation(animation);
    }

    public void outAnimation() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, 0.0f);
        alphaAnimation.setDuration(duration);

        TranslateAnimation outLive = new TranslateAnimation(0, 6, 0, 200);
        outLive.setDuration(duration);

        AnimationSet animset = new AnimationSet(true);
        animset.addAnimation(alphaAnimation);
        animset.addAnimation(outLive);
        // fillAfter keeps the labels faded and shifted until the dialog closes, so they do not pop
        // back before dismiss.
        animset.setFillAfter(true);
        iconLive.startAnimation(animset);

        TranslateAnimation outVideo = new TranslateAnimation(0, 6, 0, 200);
        outVideo.setDuration(duration);

        AnimationSet animset2 = new AnimationSet(true);
        animset2.addAnimation(alphaAnimation);
        animset2.addAnimation(outVideo);
        animset2.setFillAfter(true);
        iconVideo.startAnimation(animset2);

        // Continues from 225 to 450 degrees, one more 225-degree turn.
        RotateAnimation animation = new RotateAnimation(
                225,
                450,
                iconAdd.getWidth() / 2,
                iconAdd.getHeight() / 2);
        animation.setDuration(duration);

        animation.setFillAfter(true);
        iconAdd.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Dismissing here lets the closing animation finish before the dialog disappears.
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
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }
}
