/*
 * A card gallery helper for a horizontal RecyclerView. attachToRecyclerView adds a PagerSnapHelper
 * to centre cards. It adds a scroll listener that rescales the visible cards on every scroll and
 * reports the centred card's adapter position when scrolling stops. It also posts one scaling pass
 * so the cards are scaled after the first layout. currentPosition suppresses repeat reports for
 * the same card.
 */
package com.dalrilia.mryan.quanminzhibo.widget.gllery;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Card gallery on a horizontal RecyclerView: scrolling snaps the nearest card to the centre, cards
 * shrink (to 85%) the further they are from the centre, and the listener hears the position of the
 * centred card whenever scrolling stops on a different one.
 */
public class ScalableCardHelper {
    /**
     * Smallest scale, given to cards one card-width or more from the centre.
     */
    private static final float MIN_SCALE = 0.85f;
    private final OnPageChangeListener listener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Starts as NO_POSITION, so the first settle on any card is reported.
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ScalableCardHelper(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scaling runs on every scroll step, so cards resize smoothly as they move.
                scaleCards(rv);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(rv.getLayoutManager());
                // NO_POSITION, for no snap view or a view without an adapter position, is ignored
                // below.
                int position = snapView == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(snapView);
                if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                    currentPosition = position;
                    if (listener != null) {
                        listener.onPageSelected(position);
                    }
                }
            }
        });
        // Posted so the first scaling runs after layout, when children have their positions.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scaleCards(recyclerView);
            }
        });
    }

    private void scaleCards(RecyclerView rv) {
        float center = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Distance is measured in card widths and capped at 1. max(1, width) avoids dividing
            // by zero for a card not yet measured.
            float distance = Math.min(1f, Math.abs(childCenter - center) / Math.max(1, child.getWidth()));
            // A 300px card whose centre is 150px off gets distance 0.5 and scale 1 - 0.15 × 0.5 =
            // 0.925.
            float scale = 1 - (1 - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
