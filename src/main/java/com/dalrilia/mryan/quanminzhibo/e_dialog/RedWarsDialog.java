/*
 * A full-screen red-bag popup that shows the sender's avatar and nickname from a RedBagBean. The
 * constructor builds nothing; each show() creates a fresh dialog through initDialog, so
 * setRedBagBean must be called first. When the window appears, onShow records the layout's screen
 * position and size and starts a 3-second animation whose end closes the dialog and fires
 * OnAnimationEndListener. The close button fires the same listener, and tapping the red-bag image
 * forwards to the external View.OnClickListener.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

/**
 * 红包大乱斗弹窗
 */

public class RedWarsDialog {


    private Activity activity;
    private Dialog dialog;
    private RedBagBean bagBean;
    private ImageView light;
    private ImageView dismiss;
    private ImageView avatar;
    private TextView name;
    private ImageView rob;
    private RelativeLayout relativeLayout;
    /**
     * Screen x and y of red_wars_layout, set in onShow.
     */
    private int[] redWarsXY;
    /**
     * Width and height of red_wars_layout, set in onShow.
     */
    private int[] redWarsSize;

    private OnAnimationEndListener onAnimationEnd;
    private View.OnClickListener onClickListener;

    public RedWarsDialog(Activity activity) {
        this.activity = activity;
    }

    public void setRedBagBean(RedBagBean bagBean) {
        this.bagBean = bagBean;
    }

    private void initDialog() {
        dialog = new Dialog(activity, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_redbag);

        light = (ImageView) dialog.findViewById(R.id.red_wars_light);
        dismiss = (ImageView) dialog.findViewById(R.id.red_wars_dismiss);
        avatar = (ImageView) dialog.findViewById(R.id.red_wars_avatar);
        name = (TextView) dialog.findViewById(R.id.red_wars_name);
        rob = (ImageView) dialog.findViewById(R.id.red_wars_rob);

        // Only forwards the tap with its view; the dialog stays open.
        dialog.findViewById(R.id.red_wars_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        relativeLayout = (RelativeLayout) dialog.findViewById(R.id.red_wars_layout);

        // bagBean must be non-null here, or these reads throw.
        name.setText(bagBean.getNickName());
        ImageLoader.avatar(activity, bagBean.getIcon(), avatar);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once and notifies the end listener without waiting for the animation.
                dialog.dismiss();
                if (onAnimationEnd != null)
                    onAnimationEnd.onAnimationEnd();
            }
        });

        rob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Measured at show time rather than in initDialog, where the views are not laid
                // out yet and width and height would read 0.
                redWarsXY = new int[2];
                redWarsSize = new int[2];
                relativeLayout.getLocationOnScreen(redWarsXY);
                redWarsSize[0] = relativeLayout.getWidth();
                redWarsSize[1] = relativeLayout.getHeight();
                initAnimation();
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void initAnimation() {

        // An alpha of 1 to 1 makes no visible change; with 3000 ms and fillAfter, it serves as a
        // 3-second timer on the layout.
        AlphaAnimation animation = new AlphaAnimation(1, 1);
        animation.setDuration(3000);
        animation.setFillAfter(true);

        // The listener is attached in the same call, before any frame is drawn, so its end
        // callback is still delivered.
        relativeLayout.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The dialog may already be closed by the close button or the back key.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (onAnimationEnd != null) {
                    onAnimationEnd.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEnd) {
        this.onAnimationEnd = onAnimationEnd;
    }

    public void show() {

        initDialog();

        // -1 in both dimensions makes the window full screen; showing is skipped while the
        // activity is finishing, when adding a window would fail.
        if (!dialog.isShowing()) {
            Window w = dialog.getWindow();
            w.setLayout(-1, -1);
            w.setGravity(Gravity.CENTER);
            if (dialog != null && !activity.isFinishing())
                dialog.show();
        }
    }
}
