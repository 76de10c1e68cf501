// Stand-in for SwipeRecyclerView 1.0.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row: the content view as wide as the row, followed by the menu buttons, which a swipe to
 * the left scrolls into view. A tap that does not swipe clicks the row.
 */
public class SwipeMenuLayout extends HorizontalScrollView implements Closeable {
    private final View mContent;
    private final LinearLayout mMenu;
    private final int mTouchSlop;
    private float mDownX;

    /**
     * Only the right-hand menu is built, so items the creator puts in the left menu never show,
     * unlike SwipeRecyclerView, which can open a menu on either side.
     */
    SwipeMenuLayout(final SwipeMenuRecyclerView parent, View content, SwipeMenu rightMenu) {
        super(parent.getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(getContext());
        mContent = content;
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMenu = new LinearLayout(getContext());
        row.addView(mMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < rightMenu.items.size(); i++) {
            SwipeMenuItem item = rightMenu.items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parent.mSwipeMenuItemClickListener != null) {
                        parent.mSwipeMenuItemClickListener.onItemClick(SwipeMenuLayout.this,
                                parent.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition, SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
            mMenu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mContent.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (Math.abs(ev.getX() - mDownX) >= mTouchSlop) {
                // Only the scroll position at release decides here, opening past half the menu
                // width, whereas SwipeRecyclerView also opens or closes on a fast fling.
                smoothScrollTo(getScrollX() > mMenu.getWidth() / 2 ? mMenu.getWidth() : 0, 0);
            } else if (getScrollX() == 0) {
                performClick();
            } else {
                smoothCloseMenu();
            }
        }
        return handled;
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0, 0);
    }
}
