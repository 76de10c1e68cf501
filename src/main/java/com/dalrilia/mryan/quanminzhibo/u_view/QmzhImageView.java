/*
 * A round avatar with a badge, built from two CircleImageViews in a FrameLayout. The big one fills
 * the view; the small one is pinned to the bottom-end corner. onMeasure sets the badge to a third
 * of the smaller measured side before the children are measured. The border setters act only on
 * the big picture, and getters expose both views so callers can load images into them.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Avatar with a badge: a round picture filling the view and a small round picture (e.g. the
 * verification icon) at the bottom right, a third of the size.
 */
public class QmzhImageView extends FrameLayout {
    private final CircleImageView bigCircleImageView;
    private final CircleImageView smallCircleImageView;

    public QmzhImageView(Context context) {
        this(context, null);
    }

    public QmzhImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bigCircleImageView = new CircleImageView(context);
        addView(bigCircleImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        smallCircleImageView = new CircleImageView(context);
        // The badge is created at 0×0; onMeasure gives it its real size on every measure pass.
        addView(smallCircleImageView, new LayoutParams(0, 0, Gravity.END | Gravity.BOTTOM));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes a third of the smaller spec size, so a 90×120 spec gives a 30×30 badge. Changing
        // the layout params before super.onMeasure means the child is measured with the new size
        // in the same pass.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) / 3;
        LayoutParams lp = (LayoutParams) smallCircleImageView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CircleImageView getBigCircleImageView() {
        return bigCircleImageView;
    }

    public CircleImageView getSmallCircleImageView() {
        return smallCircleImageView;
    }

    /** Hides (true) or shows the badge. */
    public void SmallHide(boolean hide) {
        smallCircleImageView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Ring around the avatar, in pixels. */
    public void setBorderWidth(int width) {
        bigCircleImageView.setBorderWidth(width);
    }

    /** Ring colour, as a colour resource id (R.color.x). */
    public void setBorderColor(int colorRes) {
        // The id is resolved to a colour int through ContextCompat.getColor before being handed to
        // the ring.
        bigCircleImageView.setBorderColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
