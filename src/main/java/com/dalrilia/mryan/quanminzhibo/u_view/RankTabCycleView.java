/*
 * A four-tab switch inflated from a layout into this frame. Each tab container routes clicks to
 * onClick, which resets every label to the unselected color and hides every mark. It then
 * highlights the clicked tab and calls the one OnSelectListener method that belongs to it. The
 * code sets no highlight until the first click.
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

public class RankTabCycleView extends FrameLayout implements View.OnClickListener {
    private View tabView;
    private TextView rbTv, wbTv, ybTv, allbTv;
    private TextView rbMark, wbMark, ybMark, allbMark;
    private int selectColor;
    private int unSelectColor;
    private OnSelectListener onSelectListener;

    public RankTabCycleView(@NonNull Context context) {
        this(context, null);
    }

    public RankTabCycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankTabCycleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent loses the root's layout attributes, so wrap-content params
        // are set explicitly before addView.
        tabView = LayoutInflater.from(context).inflate(R.layout.view_rank_cycle_tab, null);
        findView();
        selectColor = ContextCompat.getColor(context, R.color.theme_color);
        unSelectColor = ContextCompat.getColor(context, R.color.text_color_14);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabView.setLayoutParams(params);
        addView(tabView);
    }

    private void findView() {
        // Clicks are taken on the containers, and onClick matches these container ids, not the
        // label ids.
        tabView.findViewById(R.id.tab_rb).setOnClickListener(this);
        tabView.findViewById(R.id.tab_wb).setOnClickListener(this);
        tabView.findViewById(R.id.tab_yb).setOnClickListener(this);
        tabView.findViewById(R.id.tab_allb).setOnClickListener(this);

        rbTv = (TextView) tabView.findViewById(R.id.tab_rb_tv);
        wbTv = (TextView) tabView.findViewById(R.id.tab_wb_tv);
        ybTv = (TextView) tabView.findViewById(R.id.tab_yb_tv);
        allbTv = (TextView) tabView.findViewById(R.id.tab_allb_tv);

        // The marks are TextViews toggled between VISIBLE and INVISIBLE, so the row keeps its
        // spacing.
        rbMark = (TextView) tabView.findViewById(R.id.tab_rb_mark);
        wbMark = (TextView) tabView.findViewById(R.id.tab_wb_mark);
        ybMark = (TextView) tabView.findViewById(R.id.tab_yb_mark);
        allbMark = (TextView) tabView.findViewById(R.id.tab_allb_mark);
    }

    /**
     * Clears all four tabs, so onClick never needs to know which tab was selected before.
     */
    private void defaultState() {
        rbTv.setTextColor(unSelectColor);
        wbTv.setTextColor(unSelectColor);
        ybTv.setTextColor(unSelectColor);
        allbTv.setTextColor(unSelectColor);

        rbMark.setVisibility(INVISIBLE);
        wbMark.setVisibility(INVISIBLE);
        ybMark.setVisibility(INVISIBLE);
        allbMark.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The reset runs for every click, so an unmatched id leaves all four tabs unselected.
        defaultState();
        switch (v.getId()) {
            // Each case pairs one label, one mark and one callback. Adding a tab needs a new case
            // here, plus reset lines in defaultState and lookups in findView.
            case R.id.tab_allb:
                allbTv.setTextColor(selectColor);
                allbMark.setVisibility(VISIBLE);
                if (onSelectListener != null)
                    onSelectListener.onAllClick();
                break;
            case R.id.tab_rb:
                rbTv.setTextColor(selectColor);
                rbMark.setVisibility(VISIBLE);
                if (onSelectListener != null)
                    onSelectListener.onRiClick();
                break;
            case R.id.tab_wb:
                wbTv.setTextColor(selectColor);
                wbMark.setVisibility(VISIBLE);
                if (onSelectListener != null)
                    onSelectListener.onWeekClick();
                break;
            case R.id.tab_yb:
                ybTv.setTextColor(selectColor);
                ybMark.setVisibility(VISIBLE);
                if (onSelectListener != null)
                    onSelectListener.onYueClick();
                break;
            default:
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * One method fires per recognised click, and implementations must provide all four.
     */
    public interface OnSelectListener {
        void onAllClick();

        void onRiClick();

        void onWeekClick();

        void onYueClick();
    }
}
