/*
 * A three-tab selector for a ranking screen. It inflates view_rank_tab into this FrameLayout and
 * registers itself as the click listener of the three tab containers. On each click it resets
 * every label and mark, then highlights the tapped tab. The selection is then passed to an
 * optional OnSelectListener, which has one callback per tab. The code sets no tab as selected at
 * start, so the first look comes from the layout until a tab is tapped.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * Description :排行榜标签切换选择
 */
public class RankTabTypeView extends FrameLayout implements View.OnClickListener {
    /**
     * Label views of the three tabs. Their text color switches between selectColor and
     * unSelectColor.
     */
    private TextView fsTv;
    private TextView thTv;
    private TextView zbTv;
    /**
     * Indicator views of the three tabs. After a click, only the mark of the tapped tab is
     * visible.
     */
    private TextView fsMark;
    private TextView thMark;
    private TextView zbMark;

    /**
     * Both colors are read once in initView, from theme_color and text_color_17.
     */
    private int selectColor;
    private int unSelectColor;
    private View tabView;
    /**
     * May stay null. Every callback site checks it before calling.
     */
    private OnSelectListener onSelectListener;

    public RankTabTypeView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public RankTabTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTabView);
        initView(context, typedArray);
    }

    public RankTabTypeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Inflating with a null root drops the layout root's own layout params, so WRAP_CONTENT params
     * are set by hand before the tree is added. findView must run after tabView is assigned,
     * because it searches inside it.
     */
    private void initView(Context context) {
        tabView = LayoutInflater.from(context).inflate(R.layout.view_rank_tab, null);
        findView();
        selectColor = ContextCompat.getColor(context, R.color.theme_color);
        unSelectColor = ContextCompat.getColor(context, R.color.text_color_17);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabView.setLayoutParams(layoutParams);
        this.addView(tabView);
    }

    /**
     * Builds the same tree, colors and click wiring as initView(Context).
     */
    private void initView(Context context, TypedArray typedArray) {
        tabView = LayoutInflater.from(context).inflate(R.layout.view_rank_tab, null);
        findView();
        selectColor = ContextCompat.getColor(context, R.color.theme_color);
        unSelectColor = ContextCompat.getColor(context, R.color.text_color_17);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabView.setLayoutParams(layoutParams);
        this.addView(tabView);
    }

    /**
     * Only the three tab containers get this view as click listener, so onClick sees only their
     * ids. The label and mark lookups here feed defaultState and onClick.
     */
    private void findView() {
        tabView.findViewById(R.id.tab_fs).setOnClickListener(this);
        tabView.findViewById(R.id.tab_th).setOnClickListener(this);
        tabView.findViewById(R.id.tab_zb).setOnClickListener(this);
        fsTv = (TextView) tabView.findViewById(R.id.tab_fs_tv);
        thTv = (TextView) tabView.findViewById(R.id.tab_th_tv);
        zbTv = (TextView) tabView.findViewById(R.id.tab_zb_tv);
        fsMark = (TextView) tabView.findViewById(R.id.tab_fs_mark);
        thMark = (TextView) tabView.findViewById(R.id.tab_th_mark);
        zbMark = (TextView) tabView.findViewById(R.id.tab_zb_mark);

    }

    /**
     * 恢复默认状态
     */
    private void defaultState() {
        // Resetting all three tabs first means that after a click on a known tab, just that tab
        // stays highlighted.
        fsTv.setTextColor(unSelectColor);
        zbTv.setTextColor(unSelectColor);
        thTv.setTextColor(unSelectColor);
        fsMark.setVisibility(INVISIBLE);
        zbMark.setVisibility(INVISIBLE);
        thMark.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        //点击操作
        defaultState();
        // An id other than the three tabs leaves every tab in the reset look and fires no
        // callback. The mapping is: tab_fs calls onFansClick, tab_th calls onMoneyClick, tab_zb
        // calls onAnchorClick.
        switch (v.getId()) {
            case R.id.tab_fs:
                fsTv.setTextColor(selectColor);
                fsMark.setVisibility(VISIBLE);
                if (onSelectListener != null) {
                    onSelectListener.onFansClick();
                }
                break;
            case R.id.tab_th:
                thTv.setTextColor(selectColor);
                thMark.setVisibility(VISIBLE);
                if (onSelectListener != null) {
                    onSelectListener.onMoneyClick();
                }
                break;
            case R.id.tab_zb:
                zbTv.setTextColor(selectColor);
                zbMark.setVisibility(VISIBLE);
                if (onSelectListener != null) {
                    onSelectListener.onAnchorClick();
                }
                break;
        }
    }

    /**
     * 选择事件监听
     */

    public interface OnSelectListener {
        void onFansClick();

        void onMoneyClick();

        void onAnchorClick();
    }

    /**
     * Replaces any earlier listener. With null, clicks still change the highlight but nobody is
     * told.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
