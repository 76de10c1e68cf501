/*
 * Shows broadcast messages one at a time as an animated banner. initMessage appends each message
 * to a queue, and if no banner is showing, the first queued message is displayed and the banner
 * animation starts. When that animation ends, the shown message is removed from the queue, the
 * banner is hidden and the next message, if any, starts, so messages appear in arrival order. A
 * click during display reports the current message to the listener.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.FullTitleBean;

import java.util.ArrayList;

/**
 * 全员消息
 */
public class FullTitleView extends RelativeLayout implements Animation.AnimationListener, View.OnClickListener {
    private TextView fullTitleView;
    private View view;
    private static final int showDuration = 6000;
    private Context context;
    private FullTitleBean titleBean;
    private ArrayList<FullTitleBean> arrayList;
    private OnClickTitleListener onClickTitleListener;

    public FullTitleView(Context context) {
        super(context);
        init(context);
    }

    public FullTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        arrayList = new ArrayList<>();
        // The banner starts hidden and becomes visible only while a message animates.
        view = LayoutInflater.from(context).inflate(R.layout.view_full_title, null);
        view.setVisibility(GONE);
        fullTitleView = (TextView) view.findViewById(R.id.full_title);
        fullTitleView.setOnClickListener(this);
        addView(view);
    }

    public void initMessage(FullTitleBean titleBean) {
        arrayList.add(titleBean);
        showTitleView();
    }

    private void showTitleView() {
        // While the banner is showing, a new message just waits in the queue; the end of the
        // running animation picks it up.
        if (!view.isShown() && arrayList.size() > 0) {
            startTitleAnimation();
        }
    }

    private void startTitleAnimation() {
        view.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.full_title);
        animation.setAnimationListener(this);
        // The head of the queue is displayed but stays in the list until its animation ends.
        titleBean = arrayList.get(0);
        view.startAnimation(animation);
        fullTitleView.setText(titleBean.getTitle() + "");
    }

    private void isOver() {
        if (arrayList.size() > 0) {
            startTitleAnimation();
        }
    }

    public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
        this.onClickTitleListener = onClickTitleListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (arrayList.size() > 0) {
            // Removes the message just shown (the first equal element), then clears titleBean so
            // that clicks between messages report nothing.
            arrayList.remove(titleBean);
        }
        view.setVisibility(GONE);
        titleBean = null;
        isOver();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        // Reports only while a message is on screen.
        if (titleBean != null && onClickTitleListener != null) {
            onClickTitleListener.onClick(titleBean);
        }
    }

    public interface OnClickTitleListener {
        void onClick(FullTitleBean titleBean);
    }
}
