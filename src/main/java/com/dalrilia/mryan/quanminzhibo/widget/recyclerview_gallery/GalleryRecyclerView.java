/*
 * Turns a RecyclerView into a snapping card carousel. The constructor wires three listeners: a
 * gesture detector fed by the item-touch interceptor reports single taps, a scroll listener
 * rescales the visible cards on every scroll step, and onScrollStateChanged reads the settled card
 * when motion stops, updates currentPosition, notifies the listener and may trigger load-more.
 * setUp() reads initPosition, autoPlay and intervalTime when it runs, so the init calls must come
 * first. The decoration it adds reads the margins later, at layout time. Auto-play is a Runnable
 * that reposts itself, steps on from currentPosition, and is cancelled when the view is detached.
 */
package com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.LoadMoreAdapter;

/**
 * Horizontal card gallery (needs a horizontal LinearLayoutManager): one card centred, parts of the
 * neighbours visible, snapping to cards, side cards scaled down, optional auto-play, item taps,
 * the settled position, and load-more when the last card is fully shown. Configure with the
 * chained init/set calls and finish with setUp().
 */
public class GalleryRecyclerView extends RecyclerView {
    /**
     * Finds the card nearest the centre and snaps to it; it is attached in setUp, and
     * onScrollStateChanged also uses it to read the settled card.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private LoadMoreAdapter mAdapter;
    /**
     * Integer.MAX_VALUE means no cap: the clamp in fling then leaves every velocity unchanged.
     */
    private int flingSpeed = Integer.MAX_VALUE;
    /**
     * Pixels after initPageParams; zero until it is called, so cards then fill the whole width
     * with no gap.
     */
    private int pageMargin;
    private int leftPageVisibleWidth;
    private float animFactor = 0.2f;
    private int animType;
    private boolean autoPlay;
    private int intervalTime = 3000;
    private int initPosition;
    private int currentPosition;
    /**
     * Last item index for which loadMore ran, so repeated idle events at the same end do not load
     * twice; once the adapter grows, the new last index differs and the next load can fire.
     */
    private int lastLoadPosition = NO_POSITION;
    /**
     * Stops repeated setUp calls from stacking a second decoration, which would add the offsets
     * again.
     */
    private boolean decorated;
    private OnItemClickListener onItemClickListener;
    private OnScrollListener onScrollListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // An empty or missing adapter skips the step, but the task still reposts itself below.
            if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                // Wraps to the first card after the last: with 5 cards at position 4 it goes to
                // (4+1)%5 = 0. currentPosition changes only when the scroll settles, in
                // onScrollStateChanged.
                smoothScrollToPosition((currentPosition + 1) % getAdapter().getItemCount());
            }
            // Reposts unconditionally, so the loop runs until removeCallbacks in setUp or
            // onDetachedFromWindow.
            postDelayed(this, intervalTime);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnScrollListener {
        /** Scrolling stopped with the card at position centred. */
        void onScrollItme(int position);
    }

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only single taps are reported; the tapped child and its adapter position go to the
        // listener.
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemClickListener != null) {
                    onItemClickListener.onItemClick(child, getChildAdapterPosition(child));
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every event goes to the detector, but false is always returned, so children and
                // scrolling still receive the touch.
                tapDetector.onTouchEvent(e);
                return false;
            }
        });
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Called on each scroll delta, so the side-card scaling follows the finger and the
                // snap animation frame by frame.
                animateCards();
            }
        });
    }

    /**
     * mAdapter is what the load-more check reads; an adapter set through plain setAdapter leaves
     * it null, so load-more never fires.
     */
    public void setLoadMoreAdapter(LoadMoreAdapter adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    /** Caps the fling velocity (pixels per second). */
    public GalleryRecyclerView initFlingSpeed(int speed) {
        flingSpeed = speed;
        return this;
    }

    /**
     * @param pageMargin           gap between cards, dp
     * @param leftPageVisibleWidth how much of each neighbour shows, dp
     */
    public GalleryRecyclerView initPageParams(int pageMargin, int leftPageVisibleWidth) {
        // Converted to pixels once and truncated: 10 dp at density 2.75 gives 27 px.
        float density = getResources().getDisplayMetrics().density;
        this.pageMargin = (int) (pageMargin * density);
        this.leftPageVisibleWidth = (int) (leftPageVisibleWidth * density);
        return this;
    }

    /** How much a side card shrinks: scale = 1 - factor at one card away. */
    public GalleryRecyclerView setAnimFactor(float factor) {
        animFactor = factor;
        return this;
    }

    /** 0 scales the side cards; other values leave them as they are. */
    public GalleryRecyclerView setAnimType(int type) {
        animType = type;
        return this;
    }

    public GalleryRecyclerView setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public GalleryRecyclerView autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Auto-play step, ms. */
    public GalleryRecyclerView intervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public GalleryRecyclerView initPosition(int position) {
        initPosition = position;
        return this;
    }

    public void setUp() {
        if (!decorated) {
            decorated = true;
            addItemDecoration(new ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                    // Each card is the layout width minus a side strip at both ends: width 1080
                    // with side 40 + 20 = 60 gives 960 px cards. The width is written into the
                    // layout params here, so the measure that follows uses it.
                    int side = leftPageVisibleWidth + pageMargin;
                    view.getLayoutParams().width = parent.getLayoutManager().getWidth() - 2 * side;
                    int position = parent.getChildAdapterPosition(view);
                    int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                    // Only the first and last cards get the full side strip, so they too can sit
                    // in the centre; inner edges get half a margin each, so two neighbours are
                    // pageMargin apart. A single item gets side on both ends.
                    outRect.left = position == 0 ? side : pageMargin / 2;
                    outRect.right = position == count - 1 ? side : pageMargin / 2;
                }
            });
        }
        snapHelper.attachToRecyclerView(this);
        currentPosition = initPosition;
        scrollToPosition(initPosition);
        // Cancels any pending step first, so a second setUp never leaves two auto-play loops
        // running.
        removeCallbacks(autoPlayTask);
        if (autoPlay) {
            postDelayed(autoPlayTask, intervalTime);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Clamps each axis to ±flingSpeed: with flingSpeed 4000, 9000 becomes 4000 and -9000
        // becomes -4000.
        velocityX = Math.max(-flingSpeed, Math.min(flingSpeed, velocityX));
        velocityY = Math.max(-flingSpeed, Math.min(flingSpeed, velocityY));
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the settled state matters here; drags and flings in progress are ignored.
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        // Null when there are no children, in which case currentPosition keeps its old value.
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView != null) {
            currentPosition = getChildAdapterPosition(snapView);
            if (onScrollListener != null) {
                onScrollListener.onScrollItme(currentPosition);
            }
        }
        // The cast holds only with a LinearLayoutManager; any other layout manager throws here.
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int last = lm.findLastCompletelyVisibleItemPosition();
        // The last card must be completely visible, the adapter must allow loading, and the index
        // must differ from the last one loaded. With an empty adapter, last and count - 1 are both
        // NO_POSITION, equal to the initial lastLoadPosition, so nothing loads.
        if (mAdapter != null && last != lastLoadPosition && last == mAdapter.getItemCount() - 1
                && mAdapter.getIsCanLoadMore()) {
            lastLoadPosition = last;
            mAdapter.loadMore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the repost loop; only a later setUp starts it again.
        removeCallbacks(autoPlayTask);
    }

    private void animateCards() {
        // Any type other than 0 leaves whatever scale the cards already have.
        if (animType != 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Distance is the child centre's offset from the view centre, in card widths, capped
            // at 1. With 960 px cards, a card 480 px off centre has distance 0.5 and, at factor
            // 0.2, scale 0.9; a card one full width or more away stays at 0.8. Math.max(1, width)
            // avoids dividing by zero before a child is laid out.
            float distance = Math.min(1f, Math.abs(childCenter - center) / Math.max(1, child.getWidth()));
            float scale = 1 - animFactor * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
