/*
 * Presents a bottom sheet with beauty and filter tabs that switch between two panels. The beauty
 * panel holds ten rounded image choices, and two sliders forward their changes to a listener: the
 * filter value as progress divided by 100, the beauty value as raw progress. The dialog is built
 * lazily on the first show and reused afterwards. Values passed to setBeautyProgress or
 * setFilterProgress before that first show become the sliders' starting positions. Picking an
 * image only highlights it and enables or disables the beauty tab; no callback reports the choice.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class BeautyDialog implements View.OnClickListener {

    private Context context;
    private LinearLayout dialog_beauty_layout;
    private LinearLayout dialog_filter_layout;
    private RoundedImageView dialog_beauty_riv0;
    private RoundedImageView dialog_beauty_riv1;
    private RoundedImageView dialog_beauty_riv2;
    private RoundedImageView dialog_beauty_riv3;
    private RoundedImageView dialog_beauty_riv4;
    private RoundedImageView dialog_beauty_riv5;
    private RoundedImageView dialog_beauty_riv6;
    private RoundedImageView dialog_beauty_riv7;
    private RoundedImageView dialog_beauty_riv8;
    private RoundedImageView dialog_beauty_riv9;
    /**
     * Holds the ten image views in index order, so showRiv can address them by the same number the
     * click handler passes.
     */
    private ArrayList<RoundedImageView> rivList;
    private TextView beauty_beauty;
    private TextView beauty_filter;
    private SeekBar beauty_seek_filter;
    private SeekBar seekBarBeauty;
    private Dialog dialog;
    /**
     * Stored as a fraction of slider progress over 100; init multiplies it back by 100 to position
     * the slider.
     */
    private float filterProgress;
    private int beautyProgress;

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public BeautyDialog(Context context) {
        this.context = context;
    }

    private void init() {
        rivList = new ArrayList<>();
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_beauty);
        dialog_beauty_layout = (LinearLayout) dialog.findViewById(R.id.dialog_beauty_layout);
        dialog_filter_layout = (LinearLayout) dialog.findViewById(R.id.dialog_filter_layout);
        dialog_beauty_riv0 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv0);
        dialog_beauty_riv1 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv1);
        dialog_beauty_riv2 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv2);
        dialog_beauty_riv3 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv3);
        dialog_beauty_riv4 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv4);
        dialog_beauty_riv5 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv5);
        dialog_beauty_riv6 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv6);
        dialog_beauty_riv7 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv7);
        dialog_beauty_riv8 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv8);
        dialog_beauty_riv9 = (RoundedImageView) dialog.findViewById(R.id.dialog_beauty_riv9);
        rivList.add(dialog_beauty_riv0);
        rivList.add(dialog_beauty_riv1);
        rivList.add(dialog_beauty_riv2);
        rivList.add(dialog_beauty_riv3);
        rivList.add(dialog_beauty_riv4);
        rivList.add(dialog_beauty_riv5);
        rivList.add(dialog_beauty_riv6);
        rivList.add(dialog_beauty_riv7);
        rivList.add(dialog_beauty_riv8);
        rivList.add(dialog_beauty_riv9);
        for (int i = 0; i < rivList.size(); i++) {
            rivList.get(i).setOnClickListener(this);
        }
        beauty_beauty = (TextView) dialog.findViewById(R.id.beauty_beauty);
        beauty_beauty.setOnClickListener(this);
        beauty_filter = (TextView) dialog.findViewById(R.id.beauty_filter);
        beauty_filter.setOnClickListener(this);
        beauty_seek_filter = (SeekBar) dialog.findViewById(R.id.beauty_seek_filter);
        beauty_seek_filter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For progress 35 this gives 0.35f. The float cast avoids integer division, which
                // would give 0.
                filterProgress = (float) progress / 100.0f;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onFilterProgress(filterProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarBeauty = (SeekBar) dialog.findViewById(R.id.beauty_seek_beauty);
        seekBarBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyProgress = progress;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onBeautyProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Progress is set after the change listeners are attached, so a registered callback
        // receives the stored values whenever they differ from the slider's position in the
        // layout. The cast truncates, so 0.257f becomes 25.
        beauty_seek_filter.setProgress((int) (filterProgress * 100));
        seekBarBeauty.setProgress(beautyProgress);
        // Simulates a tap on the filter tab so the filter panel is visible when the dialog first
        // opens; if that panel is already visible, the handler changes nothing.
        beauty_filter.performClick();

    }

    /**
     * Gives the chosen image a 5.0 border and sets the others to 0, then applies the same border
     * color to all. For example, showRiv(3) borders only the fourth image. Choosing image 0
     * disables the beauty tab and gives it text_color_1; any other choice re-enables it with
     * text_color_4.
     */
    private void showRiv(int position) {
        for (int i = 0; i < rivList.size(); i++) {
            if (position == i) {
                rivList.get(i).setBorderWidth(5.0f);
            } else {
                rivList.get(i).setBorderWidth(0.0f);
            }
            rivList.get(i).setBorderColor(ContextCompat.getColor(context, R.color.text_color_6));
        }
        if (position == 0) {
            beauty_beauty.setTextColor(ContextCompat.getColor(context, R.color.text_color_1));
            beauty_beauty.setEnabled(false);
        } else {
            beauty_beauty.setTextColor(ContextCompat.getColor(context, R.color.text_color_4));
            beauty_beauty.setEnabled(true);
        }
    }

    /**
     * Affects the slider only if called before the first show, because init reads this field once;
     * later calls only change the stored value.
     */
    public void setBeautyProgress(int beautyProgress) {
        this.beautyProgress = beautyProgress;
    }

    public void setFilterProgress(float filterProgress) {
        this.filterProgress = filterProgress;
    }

    public void show() {
        // The dialog and its listeners are built once; later shows reuse them and only reapply the
        // window settings.
        if (dialog == null) {
            init();
        }
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Register before the first show to receive the starting values that init pushes into the
     * sliders.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_beauty_riv0:
                showRiv(0);
                break;
            case R.id.dialog_beauty_riv1:
                showRiv(1);
                break;
            case R.id.dialog_beauty_riv2:
                showRiv(2);
                break;
            case R.id.dialog_beauty_riv3:
                showRiv(3);
                break;
            case R.id.dialog_beauty_riv4:
                showRiv(4);
                break;
            case R.id.dialog_beauty_riv5:
                showRiv(5);
                break;
            case R.id.dialog_beauty_riv6:
                showRiv(6);
                break;
            case R.id.dialog_beauty_riv7:
                showRiv(7);
                break;
            case R.id.dialog_beauty_riv8:
                showRiv(8);
                break;
            case R.id.dialog_beauty_riv9:
                showRiv(9);
                break;
            case R.id.beauty_beauty:
                // Each tab acts only while its own panel is hidden, so tapping the active tab
                // again changes nothing. Otherwise the other panel is hidden and the two tab
                // colors swap.
                if (dialog_beauty_layout.getVisibility() == View.GONE) {
                    beauty_beauty.setTextColor(ContextCompat.getColor(context, R.color.text_color_6));
                    beauty_filter.setTextColor(ContextCompat.getColor(context, R.color.text_color_4));
                    dialog_beauty_layout.setVisibility(View.VISIBLE);
                    dialog_filter_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.beauty_filter:
                if (dialog_filter_layout.getVisibility() == View.GONE) {
                    beauty_beauty.setTextColor(ContextCompat.getColor(context, R.color.text_color_4));
                    beauty_filter.setTextColor(ContextCompat.getColor(context, R.color.text_color_6));
                    dialog_beauty_layout.setVisibility(View.GONE);
                    dialog_filter_layout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both methods also fire for programmatic changes such as the setProgress calls in init,
     * because the fromUser flag is never checked.
     */
    public interface OnSeekBarChangeListener {
        void onFilterProgress(float filterProgress);

        void onBeautyProgress(int beautyProgress);
    }
}
