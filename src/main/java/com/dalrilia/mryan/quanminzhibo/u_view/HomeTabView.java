/*
 * Shows a row of up to four tabs, each a text label with a mark view under it, and highlights the
 * chosen one. The attribute constructor calls init(Context, TypedArray), which first runs
 * init(Context) to inflate view_home_tab, wire the four tab layouts to onClick and build the scale
 * animations, then reads texts and colors and calls selectTabDex. Clicks, real or sent through
 * performClick, reach onClick. onClick calls defaultState to reset every tab, colors the chosen
 * tab's text and mark, calls startScaleAnimation and calls the matching OnSelectListener method.
 * selectTab is kept between startScaleAnimation calls so that only the newly chosen label grows
 * and the previous one shrinks.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

public class HomeTabView extends FrameLayout implements View.OnClickListener {


    //缩放的动画实体
    private ScaleAnimation blowUpAnim;
    /**
     * Paired with blowUpAnim, and both keep their end scale (fillAfter), so a grown label stays at
     * 1.3x until this animation runs on it.
     */
    private ScaleAnimation shrinkAnim;
    /**
     * Label currently shown enlarged; null until the first startScaleAnimation call, and compared
     * by reference so that the same tab is not animated twice.
     */
    private TextView selectTab;

    /**
     * 默认的颜色系统参数
     */
    private int defaultSelectColor;
    /**
     * Loaded by init(Context) from theme_color and text_color_24, and used as fallbacks for any
     * per-tab color the XML leaves out.
     */
    private int defaultUnSelectColor;

    /**
     * 布局及选项卡文字
     */
    private View tabView;
    private TextView tab1Tv, tab2Tv, tab3Tv, tab4Tv;

    /**
     * Besides filling the labels, these decide visibility in defaultState: a null or empty string
     * hides that tab's whole layout.
     */
    private String tab1TvString, tab2TvString, tab3TvString, tab4TvString;

    //标记字段
    private boolean featuredSelect;
    private boolean findSelect;
    private boolean interestSelect;

    /**
     * 标注1、2、3、4
     */
    private TextView tab1Mark, tab2Mark, tab3Mark, tab4Mark;
    /**
     * 四个选项卡的颜色字段
     */
    private int tab1SelectColor;
    private int tab2SelectColor;
    private int tab3SelectColor;
    private int tab4SelectColor;
    private int tab1UnSelectColor;
    private int tab2UnSelectColor;
    private int tab3UnSelectColor;
    private int tab4UnSelectColor;

    /**
     * 标注的四个选项卡颜色
     */
    private int tab1MarkSelectColor;
    private int tab2MarkSelectColor;
    private int tab3MarkSelectColor;
    private int tab4MarkSelectColor;

    private int selectColor;
    private int unSelectColor;

    //四个最外层布局
    private RelativeLayout tab1Layout, tab2Layout, tab3Layout, tab4Layout;

    //点击回调
    private OnSelectListener onSelectListener;

    //点击事件回调接口
    public interface OnSelectListener {
        /**
         * Called from onClick after tab 1 has been highlighted.
         */
        void onHotClick();

        /**
         * Called for tab 2 before its highlight is applied; tab 2 is highlighted only when a
         * listener is set.
         */
        void onRecommendClick();

        void onNewestClick();

        void onInterestClick();
    }

    /**
     * Used when the view is inflated from XML; only this constructor reads the HomeTabView
     * attributes.
     */
    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        //获取自定义属性的数组
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTabView);

        //调用方法进行初始化
        init(context, typedArray);
    }

    /**
     * 初始化并读取自定义属性
     */
    private void init(Context context, TypedArray ta) {

        //调用共有的初始化方法
        init(context);

        // Attributes are read by their position in R.styleable.HomeTabView, four indices per tab;
        // for tab 1 these are 2 for text, 3 for select color, 4 for unselect color and 1 for mark
        // color.
        tab1TvString = ta.getString(2);
        setTabText(tab1Tv, tab1TvString);

        tab2TvString = ta.getString(6);
        setTabText(tab2Tv, tab2TvString);

        tab3TvString = ta.getString(10);
        setTabText(tab3Tv, tab3TvString);

        tab4TvString = ta.getString(14);
        setTabText(tab4Tv, tab4TvString);

        // A color missing from the XML falls back to the defaults that init(Context) has just
        // loaded, which is why that call must come first.
        tab1SelectColor = ta.getColor(3, defaultSelectColor);
        tab2SelectColor = ta.getColor(7, defaultSelectColor);
        tab3SelectColor = ta.getColor(11, defaultSelectColor);
        tab4SelectColor = ta.getColor(15, defaultSelectColor);

        tab1UnSelectColor = ta.getColor(4, defaultUnSelectColor);
        tab2UnSelectColor = ta.getColor(8, defaultUnSelectColor);
        tab3UnSelectColor = ta.getColor(12, defaultUnSelectColor);
        tab4UnSelectColor = ta.getColor(16, defaultUnSelectColor);

        tab1MarkSelectColor = ta.getColor(1, defaultSelectColor);
        tab2MarkSelectColor = ta.getColor(5, defaultSelectColor);
        tab3MarkSelectColor = ta.getColor(9, defaultSelectColor);
        tab4MarkSelectColor = ta.getColor(13, defaultSelectColor);

        featuredSelect = ta.getBoolean(17, true);
        findSelect = ta.getBoolean(18, true);
        interestSelect = ta.getBoolean(19, true);

        // Index 0 holds the starting tab number, read with getColor and a default of 2, so a view
        // without that attribute starts on tab 2.
        int dex = ta.getColor(0, 2);
        selectTabDex(dex);
    }

    /**
     * 选择选项卡
     *
     * @param dex 选项卡序号
     */
    private void selectTabDex(int dex) {
        // Resets all four tabs first so that only the chosen one ends up colored; unlike onClick,
        // no listener is called from here.
        defaultState();
        switch (dex) {
            case 1:
                tab1Tv.setTextColor(tab1SelectColor);
                tab1Mark.setVisibility(VISIBLE);
                tab1Mark.setBackgroundColor(tab1SelectColor);
                startScaleAnimation(tab1Tv);
                break;
            case 2:
                tab2Tv.setTextColor(tab2SelectColor);
                // When featuredSelect is false, tabs 1 and 3 are dimmed to white_transparent_50
                // while tab 2 is selected.
                if (!featuredSelect) {
                    tab1Tv.setTextColor(getResources().getColor(R.color.white_transparent_50));
                    tab3Tv.setTextColor(getResources().getColor(R.color.white_transparent_50));
                }
                tab2Mark.setVisibility(VISIBLE);
                tab2Mark.setBackgroundColor(tab2MarkSelectColor);
                startScaleAnimation(tab2Tv);

                break;
            case 3:
                tab3Tv.setTextColor(tab3SelectColor);
                tab3Mark.setVisibility(VISIBLE);
                tab3Mark.setBackgroundColor(tab3MarkSelectColor);
                startScaleAnimation(tab3Tv);
                break;
            case 4:
                tab4Tv.setTextColor(tab4SelectColor);
                tab4Mark.setVisibility(VISIBLE);
                tab4Mark.setBackgroundColor(tab4MarkSelectColor);
                startScaleAnimation(tab4Tv);
                break;
            // Any number outside 1 to 4 selects tab 2 without animating it; init(Context) has
            // already enlarged tab 2, so it is still selectTab at this point.
            default:
                tab2Tv.setTextColor(tab2SelectColor);
                tab2Mark.setVisibility(VISIBLE);
                tab2Mark.setBackgroundColor(tab2MarkSelectColor);
                break;

        }
    }

    /**
     * Null or empty text leaves the label with whatever text the inflated layout gave it.
     */
    private void setTabText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Reads no attributes: the tab texts stay null, which defaultState treats as empty, and the
     * per-tab colors stay 0.
     */
    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //调用共有的初始化方法
        init(context);
    }

    public HomeTabView(@NonNull Context context) {
        super(context);

        //调用共有的初始化方法
        init(context);
    }

    /**
     * 公共的初始化内容
     */
    private void init(Context context) {

        //默认的选择和没有选择的颜色
        defaultUnSelectColor = ContextCompat.getColor(context, R.color.text_color_24);
        defaultSelectColor = ContextCompat.getColor(context, R.color.theme_color);

        //通过LayoutInflater加载布局，并获取实体
        tabView = LayoutInflater.from(context).inflate(R.layout.view_home_tab, null);

        //初始化View实体
        findView();

        //初始化颜色
        selectColor = ContextCompat.getColor(context, R.color.theme_color);
        unSelectColor = ContextCompat.getColor(context, R.color.text_color_24);
        LayoutParams mLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabView.setLayoutParams(mLayoutParam);

        //添加View
        addView(tabView);

        //初始化缩放动画并开启
        blowUpAnim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        blowUpAnim.setDuration(200);
        blowUpAnim.setFillAfter(true);
        shrinkAnim = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        shrinkAnim.setDuration(200);
        shrinkAnim.setFillAfter(true);

        // Tab 2 starts enlarged and becomes selectTab, which matches the default tab chosen by
        // selectTabDex.
        startScaleAnimation(tab2Tv);
    }

    /**
     * 初始化控件和他们的监听器
     */
    private void findView() {
        // Each tab's outer layout is the click target, and onClick tells the taps apart by these
        // ids; the inflated layout has to hold every id below with these view types.
        tab1Layout = (RelativeLayout) tabView.findViewById(R.id.tab_1);
        tab1Layout.setOnClickListener(this);
        tab2Layout = (RelativeLayout) tabView.findViewById(R.id.tab_2);
        tab2Layout.setOnClickListener(this);
        tab3Layout = (RelativeLayout) tabView.findViewById(R.id.tab_3);
        tab3Layout.setOnClickListener(this);
        tab4Layout = (RelativeLayout) tabView.findViewById(R.id.tab_4);
        tab4Layout.setOnClickListener(this);
        tabView.findViewById(R.id.tab_2).setOnClickListener(this);
        tabView.findViewById(R.id.tab_3).setOnClickListener(this);
        tabView.findViewById(R.id.tab_4).setOnClickListener(this);
        // One label and one mark per tab; a mark is made visible and colored only for the selected
        // tab.
        tab1Tv = (TextView) tabView.findViewById(R.id.tab_rd_tv);
        tab2Tv = (TextView) tabView.findViewById(R.id.tab_tj_tv);
        tab3Tv = (TextView) tabView.findViewById(R.id.tab_new_tv);
        tab4Tv = (TextView) tabView.findViewById(R.id.tab_interest_tv);
        tab1Mark = (TextView) tabView.findViewById(R.id.tab_rd_mark);
        tab2Mark = (TextView) tabView.findViewById(R.id.tab_tj_mark);
        tab3Mark = (TextView) tabView.findViewById(R.id.tab_new_mark);
        tab4Mark = (TextView) tabView.findViewById(R.id.tab_interest_mark);
    }

    /**
     * 模拟点击对应的选项卡
     */
    public void performClick(int index) {
        // Clicks the tab's layout so that onClick handles it like a real tap, listener callback
        // included; an index outside 1 to 4 does nothing.
        switch (index) {
            case 1:
                tabView.findViewById(R.id.tab_1).performClick();
                break;
            case 2:
                tabView.findViewById(R.id.tab_2).performClick();
                break;
            case 3:
                tabView.findViewById(R.id.tab_3).performClick();
                break;
            case 4:
                tabView.findViewById(R.id.tab_4).performClick();
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Clears every tab before the new selection is applied.
        defaultState();
        switch (view.getId()) {
            case R.id.tab_1:
                Log.e("1");
                //选中热门并回调
                tab1Tv.setTextColor(tab1SelectColor);
                tab1Mark.setVisibility(VISIBLE);
                tab1Mark.setBackgroundColor(tab1MarkSelectColor);
                startScaleAnimation(tab1Tv);
                if (onSelectListener != null) {
                    onSelectListener.onHotClick();
                }
                break;
            case R.id.tab_2:
                Log.e("2");
                //有回调时才选中推荐
                if (onSelectListener != null) {
                    onSelectListener.onRecommendClick();
                    tab2Tv.setTextColor(tab2SelectColor);
                    tab2Mark.setVisibility(VISIBLE);
                    tab2Mark.setBackgroundColor(tab2MarkSelectColor);
                    startScaleAnimation(tab2Tv);
                    if (!featuredSelect) {
                        tab1Tv.setTextColor(getResources().getColor(R.color.white_transparent_50));
                        tab3Tv.setTextColor(getResources().getColor(R.color.white_transparent_50));
                    }
                }

                break;
            case R.id.tab_3:
                Log.e("3");
                //选中最新并回调
                tab3Tv.setTextColor(tab3SelectColor);
                tab3Mark.setVisibility(VISIBLE);
                tab3Mark.setBackgroundColor(tab3MarkSelectColor);
                startScaleAnimation(tab3Tv);
                if (onSelectListener != null) {
                    onSelectListener.onNewestClick();
                }
                break;
            case R.id.tab_4:
                Log.e("4");
                tab4Tv.setTextColor(tab4SelectColor);
                tab4Mark.setVisibility(VISIBLE);
                tab4Mark.setBackgroundColor(tab4MarkSelectColor);
                startScaleAnimation(tab4Tv);
                if (onSelectListener != null) {
                    onSelectListener.onInterestClick();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reacts only to a different tab. For example, with tab 2 enlarged, choosing tab 3 grows tab 3
     * and shrinks tab 2 over 200 ms, and choosing tab 3 again does nothing.
     */
    private void startScaleAnimation(TextView textView) {
        if (selectTab != textView) {
            textView.startAnimation(blowUpAnim);
            if (selectTab != null) {
                selectTab.startAnimation(shrinkAnim);
            }
            selectTab = textView;
        }
    }

    /**
     * 恢复默认状态
     */
    private void defaultState() {
        tab1Tv.setTextColor(tab1UnSelectColor);
        tab2Tv.setTextColor(tab2UnSelectColor);
        tab3Tv.setTextColor(tab3UnSelectColor);
        tab4Tv.setTextColor(tab4UnSelectColor);

        tab1Mark.setVisibility(INVISIBLE);
        tab2Mark.setVisibility(INVISIBLE);
        tab3Mark.setVisibility(INVISIBLE);
        tab4Mark.setVisibility(INVISIBLE);

        // An empty or null tab text removes that tab's layout from the row (GONE) each time the
        // tabs are reset.
        if (TextUtils.isEmpty(tab1TvString)) {
            tab1Layout.setVisibility(GONE);
        } else {
            tab1Layout.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(tab2TvString)) {
            tab2Layout.setVisibility(GONE);
        } else {
            tab2Layout.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(tab3TvString)) {
            tab3Layout.setVisibility(GONE);
        } else {
            tab3Layout.setVisibility(VISIBLE);
        }

        // This also overrides any visibility that setVisibile gave tab 4's layout, though not the
        // visibility of the tab 4 label itself.
        if (TextUtils.isEmpty(tab4TvString)) {
            tab4Layout.setVisibility(GONE);
        } else {
            tab4Layout.setVisibility(VISIBLE);
        }
    }




    //设置点击事件
    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * 设置有阴影
     */
    public void setShaDow() {
        // Only the first three labels get this shadow: radius 1, offset 2 px downward.
        tab1Tv.setShadowLayer(1, 0, 2, App.getContext().getResources().getColor(R.color.c730000000));
        tab2Tv.setShadowLayer(1, 0, 2, App.getContext().getResources().getColor(R.color.c730000000));
        tab3Tv.setShadowLayer(1, 0, 2, App.getContext().getResources().getColor(R.color.c730000000));
    }

    /**
     * 设置无阴影
     */
    public void setNoShaDow() {
        // Keeps a radius-1 black shadow with no offset on the same three labels.
        tab1Tv.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.black));
        tab2Tv.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.black));
        tab3Tv.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.black));
    }

    /**
     * 根据类型切换前两个选项卡的颜色
     */
    public void setScrollTabColor(int type) {
        // Type 1 makes tab 1 white and tab 2 half-transparent white, and any other value uses
        // black and text_color_1. The next defaultState, on the next click or selection,
        // overwrites these colors.
        if (tab1Tv != null && tab2Tv != null) {
            if (type == 1) {
                tab1Tv.setTextColor(getResources().getColor(R.color.white));
                tab1Mark.setBackgroundColor(getResources().getColor(R.color.white));
                tab2Tv.setTextColor(getResources().getColor(R.color.white_transparent_50));
                tab1Tv.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
                tab2Tv.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
            } else {
                tab1Tv.setTextColor(getResources().getColor(R.color.black));
                tab1Mark.setBackgroundColor(getResources().getColor(R.color.black));
                tab2Tv.setTextColor(getResources().getColor(R.color.text_color_1));
                tab1Tv.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
                tab2Tv.setShadowLayer(1, 0, 0, App.getContext().getResources().getColor(R.color.white));
            }
        }
    }

    public void setVisibile(int visibile) {

        // The next defaultState resets tab4Layout from tab4TvString, while the label keeps the
        // value set here.
        tab4Layout.setVisibility(visibile);
        tab4Tv.setVisibility(visibile);
    }
}
