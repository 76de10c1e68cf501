/*
 * Shows a drop-down popup with five recording switches and reports each toggle to one
 * OnCheckedListener as a string key and the new state. show must run before the switch fields are
 * set, because it inflates the layout, opens the popup under the anchor, attaches the listeners
 * and then restores four switches from the "status" store through SPUtils. Since the saved states
 * are applied after the listeners are attached, restoring a value that differs from the layout
 * default can itself fire onCheck. Nothing here writes states back to the store, and the jitter
 * switch is never restored.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.dalrilia.mryan.quanminzhibo.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.fennevel.base.util.SPUtils;

/**
 * 录制视频的设置弹窗
 */
public class RecordVideoSetPopupWindow {

    /**
     * A new popup and new switches are created on every show.
     */
    private PopupWindow popupWindow;

    private SwitchButton btnJitter;//镜头防抖
    private SwitchButton btnLattice;//网格
    private SwitchButton btnTilt;//水平校准
    private SwitchButton btnAutoFocus;//自动对焦
    private SwitchButton btnCompensation;//曝光补偿

    /**
     * May be null; every switch checks it before reporting.
     */
    private OnCheckedListener chekcedListener;

    private Context context;

    public RecordVideoSetPopupWindow(Context context) {
        this.context = context;
    }

    public void setOnCheckedListener(OnCheckedListener chekcedListener) {
        this.chekcedListener = chekcedListener;
    }

    public void show(View v) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.pop_video_setting, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        btnJitter = view.findViewById(R.id.pop_video_jitter);//镜头防抖
        btnLattice = view.findViewById(R.id.pop_video_lattice);//网格
        btnTilt = view.findViewById(R.id.pop_video_tilt);//水平校准
        btnAutoFocus = view.findViewById(R.id.pop_video_autofocus);//自动对焦
        btnCompensation = view.findViewById(R.id.pop_video_exposure_compensation);//曝光补偿

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable and outside-touchable lets an outside
        // touch or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        // Listeners are attached before the saved states are applied, so a restored change is
        // reported like a user toggle.
        setClickListener();
        // The key read here is the same "lattic" key that btnLattice reports.
        btnLattice.setChecked(SPUtils.with("status").getBoolean("lattic"));
        btnAutoFocus.setChecked(SPUtils.with("status").getBoolean("autofocus"));
        btnCompensation.setChecked(SPUtils.with("status").getBoolean("compensation"));
        btnTilt.setChecked(SPUtils.with("status").getBoolean("tilt"));
    }

    private void setClickListener() {

        btnJitter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chekcedListener != null) {
                    chekcedListener.onCheck("jitter", isChecked);
                }
            }
        });

        btnLattice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chekcedListener != null) {
                    chekcedListener.onCheck("lattic", isChecked);
                }
            }
        });

        btnTilt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chekcedListener != null) {
                    chekcedListener.onCheck("tilt", isChecked);
                }
            }
        });

        btnAutoFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chekcedListener != null) {
                    chekcedListener.onCheck("autofocus", isChecked);
                }
            }
        });

        btnCompensation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chekcedListener != null) {
                    chekcedListener.onCheck("compensation", isChecked);
                }
            }
        });
    }

    /**
     * key is one of jitter, lattic, tilt, autofocus or compensation, and state is the switch's new
     * checked value.
     */
    public interface OnCheckedListener {
        void onCheck(String key, boolean state);
    }
}
