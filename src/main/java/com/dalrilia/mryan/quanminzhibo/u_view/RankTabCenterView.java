/*
 * A two-tab switch inflated from a layout into this frame. Both tab containers send clicks to
 * onClick. onClick first resets both labels to the unselected color with hidden marks, then
 * colours the clicked tab's label, shows its mark and calls the matching OnSelectListener method.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

public class RankTabCenterView extends FrameLayout implements View.OnClickListener {
    private View tabView;
    private TextView rbTv, wbTv, ybTv, allbTv;
    private TextView rbMark, wbMark, ybMark, allbMark;
    private int selectColor;
    private int unSelectColor;
    private OnSelectListener onSelectListener;

    public RankTabCenterView(@NonNull Context context) {
        this(context, null);
    }

    public RankTabCenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankTabCenterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating without a parent drops the root's layout attributes, so wrap-content params
        // are set on it by hand before addView.
        tabView = LayoutInflater.from(context).inflate(R.layout.view_rank_center_tab, null);
        findView();
        selectColor = ContextCompat.getColor(context, R.color.theme_color);
        unSelectColor = ContextCompat.getColor(context, R.color.text_color_14);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabView.setLayoutParams(params);
        addView(tabView);
    }

    /**
     * Only the two containers are clickable; the label and mark views are cached for defaultState
     * and onClick.
     */
    private void findView() {
        tabView.findViewById(R.id.tab_scb).setOnClickListener(this);
        tabView.findViewById(R.id.tab_srb).setOnClickListener(this);
        rbTv = (TextView) tabView.findViewById(R.id.tab_scb_tv);
        wbTv = (TextView) tabView.findViewById(R.id.tab_srb_tv);

        rbMark = (TextView) tabView.findViewById(R.id.tab_scb_mark);
        wbMark = (TextView) tabView.findViewById(R.id.tab_srb_mark);

    }

    /**
     * INVISIBLE rather than GONE keeps each mark's space, so the tab row does not shift.
     */
    private void defaultState() {
        rbTv.setTextColor(unSelectColor);
        wbTv.setTextColor(unSelectColor);

        rbMark.setVisibility(INVISIBLE);
        wbMark.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Resetting first means exactly one tab is highlighted after a known click; an unknown id
        // leaves both unselected.
        defaultState();
        switch (v.getId()) {
            case R.id.tab_scb:
                rbTv.setTextColor(selectColor);
                rbMark.setVisibility(VISIBLE);
                // The listener is optional; without one the click only updates the highlight.
                if (onSelectListener != null)
                    onSelectListener.onScClick();
                break;
            case R.id.tab_srb:
                wbTv.setTextColor(selectColor);
                wbMark.setVisibility(VISIBLE);
                if (onSelectListener != null)
                    onSelectListener.onSRClick();
                break;
            default:
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onScClick();

        void onSRClick();
    }
}
