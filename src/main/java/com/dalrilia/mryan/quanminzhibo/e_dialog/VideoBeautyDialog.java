/*
 * Shows a bottom-anchored dialog with four beauty sliders (big eyes, whitening, face lift,
 * dermabrasion) whose positions are saved in the "progress" SPUtils store and restored the next
 * time the dialog is built. show() builds the dialog lazily on first use and reapplies the window
 * styling on every call. Each slider movement saves the value and forwards it to the matching
 * OnSeekBarChangeListener method. OnShowListener gets true when the dialog appears and false when
 * it is cancelled or closed with the record_true_view button.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalrilia.mryan.quanminzhibo.R;
import com.fennevel.base.util.SPUtils;

public class VideoBeautyDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;


    TabLayout mTab;
    private SeekBar seekbarBigEyes, seekbarWhite, seekbarFace, seekbarSkin;
    /**
     * Gates both saving and forwarding: while it is null, slider moves are neither stored nor
     * reported.
     */
    private OnSeekBarChangeListener onSeekBarChangeListener;
    private String type = "美白";//默认初始值
    private ImageView mRecordTrueView;
    /**
     * Told about visibility from three paths: the show callback, the cancel callback and the close
     * button in onClick.
     */
    private OnShowListener onShowListener;

    public VideoBeautyDialog(Context context) {
        this.context = context;
    }

    /**
     * init() runs only while dialog is null, so the views, restored progress and listeners are
     * built once per instance; later calls just restyle the window and show it again.
     */
    public void show() {
        if (dialog == null) {
            init();
        }

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.myDialogStyle);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        dialog.show();

    }

    /**
     * Slider progress is restored before initView attaches the change listeners, so these
     * setProgress calls do not write back to SPUtils or fire the callbacks.
     */
    private void init() {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        dialog.setContentView(R.layout.dialog_video_beauty);
        mTab = (TabLayout) dialog.findViewById(R.id.mTabLayout);

        seekbarBigEyes = (SeekBar) dialog.findViewById(R.id.beauty_big_eyes);
        seekbarWhite = (SeekBar) dialog.findViewById(R.id.beauty_White);
        seekbarFace = (SeekBar) dialog.findViewById(R.id.beauty_face);
        seekbarSkin = (SeekBar) dialog.findViewById(R.id.beauty_skin);
        mRecordTrueView = (ImageView) dialog.findViewById(R.id.record_true_view);
        mRecordTrueView.setOnClickListener(this);

        // A stored value of -1 becomes 50 through progress(); any other value, e.g. 30, is used as
        // is.
        seekbarBigEyes.setProgress(progress(SPUtils.with("progress").getInt("bigeyesSeekbar")));
        seekbarWhite.setProgress(progress(SPUtils.with("progress").getInt("whiteningSeekbar")));
        seekbarFace.setProgress(progress(SPUtils.with("progress").getInt("faceliftSeekbar")));
        seekbarSkin.setProgress(progress(SPUtils.with("progress").getInt("dermabrasSeekbar")));

        initView();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (onShowListener != null) {
                    onShowListener.onShow(true);
                }
            }
        });

        // Fires only on a cancel such as back or an outside touch; a plain dismiss() does not
        // reach this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onShowListener != null) {
                    onShowListener.onShow(false);
                }
            }
        });

    }

    /**
     * Treats -1 as "nothing saved" and maps it to 50; every other input is returned unchanged.
     */
    private int progress(int progress) {
        if (progress == -1) {
            return 50;
        } else {
            return progress;
        }
    }

    private void initView() {
        seekbarBigEyes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The key written here must match the key read in init() for this slider, or the
                // saved position will not come back.
                if (onSeekBarChangeListener != null) {
                    SPUtils.with("progress").putInt("bigeyesSeekbar", i);
                    onSeekBarChangeListener.onBigEyes(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbarWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (onSeekBarChangeListener != null) {
                    SPUtils.with("progress").putInt("whiteningSeekbar", i);
                    onSeekBarChangeListener.onWhiteningProgress(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbarFace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (onSeekBarChangeListener != null) {
                    SPUtils.with("progress").putInt("faceliftSeekbar", i);
                    onSeekBarChangeListener.onFaceLiftProgress(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbarSkin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (onSeekBarChangeListener != null) {
                    SPUtils.with("progress").putInt("dermabrasSeekbar", i);
                    onSeekBarChangeListener.onDermabrasion(i);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * record_true_view reports false itself before dismissing, because dismiss() does not trigger
     * the cancel listener that reports false in the other close path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_true_view:
                if (onShowListener != null) {
                    onShowListener.onShow(false);
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * Each method gets the raw SeekBar progress of its slider, in the same range the slider uses.
     */
    public interface OnSeekBarChangeListener {
        void onBigEyes(int i);

        void onWhiteningProgress(int i);

        void onFaceLiftProgress(int i);

        void onDermabrasion(int i);
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * Receives true when the dialog is shown and false when it closes through cancel or the close
     * button.
     */
    public interface OnShowListener {
        void onShow(boolean isShow);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }
}
