/*
 * Lays out an Android video chat screen: the main surface fills its parent inside a RelativeLayout
 * root, and each remote user gets a small draggable window in one of six fixed slots inside an
 * overlay container added to that root. Small windows are built by createView through
 * loadRemoteView, tracked by user id in mLoadedSurfaceViews and locationMap, and freed by
 * unloadRtcView, which also frees their slot. Tapping a small window calls switchView to swap it
 * with the current main view, then camera control and touch handling move so that only small
 * windows stay draggable. Player and push views are added full size to the root; loadVideoView and
 * addPushView post their work to mUiHandler and block until it has run, while the removal methods
 * post without waiting. A layout listener keeps the inherited main-view size current, and that
 * size drives small-window size and slot positions.
 */
package com.alberio.wsrtclinkmicsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chinanetcenter.StreamPusher.sdk.SPSurfaceView;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.alberio.wsrtc.sdk.WSSurfaceView;
import com.alberio.wsrtc.utils.ALog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.webrtc.RendererCommon;

public class WSDefaultChatViewManager extends WSChatViewManager {

    private static final String TAG = "WSDefaultChatViewManager";

    /**
     * Kind of window createView is asked to build; loadRemoteView always passes REMOTE.
     */
    public enum ViewType{
        PUSH,PLAY,REMOTE
    }

    //小窗口根布局的margin
    private static final int SMALLVIEW_ROOT_RELATIVELAYOUT_MARGIN = 3;
    //小窗口RelativeLayout margin
    private static final int SMALLVIEW_RELATIVELAYOUT_MARGIN = 2;

    /**
     * Every surface this manager knows, keyed by user id, including the main one registered in the
     * constructor; a ConcurrentHashMap because it is read from the UI thread and from callers of
     * loadRemoteView and unloadRtcView.
     */
    private Map<String, WSSurfaceView> mLoadedSurfaceViews = new ConcurrentHashMap<String,WSSurfaceView>();
    /**
     * User id to slot tag 1..6 used by getAvailableArea; getLocationTag scans its values to find a
     * free slot, and unloadRtcView removes the entry so the slot can be reused.
     */
    private Map<String, Integer> locationMap = new HashMap<String, Integer>();
    /**
     * Parent of the main surface's wrapper; the small-view container, the player container and the
     * push container are all added here.
     */
    private RelativeLayout mGlobalRootRelativeLayout =  null;
    /**
     * Overlay holding one RelativeLayout wrapper per small window; its own size sets the slot
     * rectangles.
     */
    private RelativeLayout mSmallViewRootRelativeLayout =  null;
    /**
     * Kept in a field so the tap handler can move it from the old main view's parent to the new
     * one after a switch.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener =  null;
    private DisplayMetrics mDisplayMetrics = null;
    /**
     * When true, addCloseButton adds a close button for any user, not only the local user or the
     * anchor.
     */
    private boolean isPushView;

    /**
     * Requires the main surface to sit in a wrapper whose own parent is a RelativeLayout; both
     * checks below throw IllegalArgumentException otherwise.
     */
    public WSDefaultChatViewManager(String initedMainViewId, WSSurfaceView surfaceView, boolean isPushView) {
        super(initedMainViewId);
        mMainView = surfaceView;
        this.isPushView = isPushView;

        if(mMainView ==  null) {
            throw new IllegalArgumentException("SurfaceView must not be null");
        }
        final View parent = (View) mMainView.getParent();
        if(parent ==  null) {
            throw new IllegalArgumentException("SurfaceView must has a parent");
        }
        // The wrapper is tagged with the user id, the same convention createView uses, so a tap on
        // a wrapper can read back whose view it holds.
        parent.setTag(initedMainViewId);
        // Media-overlay surfaces are placed above ordinary surfaces, so keeping the main one off
        // that layer lets the small surfaces, which are set to true in createView, show on top of
        // it.
        mMainView.setZOrderMediaOverlay(false);

        saveInitedMainViewState(surfaceView);

        // Registered in both the inherited map and the local one so switchView and the lookups in
        // this class find the main view like any other user's view.
        mSurfaceViews.put(initedMainViewId, surfaceView);
        mLoadedSurfaceViews.put(initedMainViewId, surfaceView);

        // A parent of another ViewGroup type makes the cast throw ClassCastException, which is
        // turned into IllegalArgumentException here.
        try {
            mGlobalRootRelativeLayout = (RelativeLayout)parent.getParent();
        } catch (Exception e) {
            throw new IllegalArgumentException("SurfaceView's parent's parent must be RelativeLayout!");
        }

        Context context = surfaceView.getContext();
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        if(mSmallViewRootRelativeLayout == null) {
            mSmallViewRootRelativeLayout = new RelativeLayout(context);

            // Density is cast to int before multiplying, so density 3.0 gives a 9 px margin on
            // each side of the small-view container.
            int margin =  (int)mDisplayMetrics.density*SMALLVIEW_ROOT_RELATIVELAYOUT_MARGIN;
            final RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParam.setMargins(margin, margin, margin, margin);
            // The container joins the view tree only when mUiHandler runs this, so until then and
            // until its first layout its width and height read as 0.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ALog.i(TAG,"add the small view container ");
                    mGlobalRootRelativeLayout.addView(mSmallViewRootRelativeLayout, rlParam);
                }
            });
        }

        // Records the main view size only when it is non-zero and has changed; a zero size is
        // ignored so a collapsed layout never shrinks small windows to nothing.
        mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float mainViewWidth = v.getWidth();
                float mainViewHeigth = v.getHeight();

                if(mainViewWidth!= 0 && mainViewHeigth!= 0) {
                    if(mMainViewWidth == mainViewWidth && mMainViewHeigth == mainViewHeigth) {
                        ALog.i(TAG, "current main view width and height is same as previous, ignore");
                        return;
                    }
                    mMainViewWidth = (int) mainViewWidth;
                    mMainViewHeigth = (int) mainViewHeigth;
                }else{
                    ALog.i(TAG, "current main view width and height is 0, ignore");
                    return;
                }
            }
        };
        // Attached to the root here, while the tap handler later moves it onto the wrapper of
        // whichever surface becomes main.
        mGlobalRootRelativeLayout.addOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    /**
     * Repeated calls for the same user return the view already built, so each user gets at most
     * one small window while their entry stays in mLoadedSurfaceViews.
     */
    @Override
    protected WSSurfaceView loadRemoteView(String userId) {
        //如果对应的userId的视图存在，直接返回
        WSSurfaceView mSurfaceView = mLoadedSurfaceViews.get(userId);
        if(mSurfaceView == null) {
            mSurfaceView = createView(userId, WSDefaultChatViewManager.ViewType.REMOTE);
            mLoadedSurfaceViews.put(userId,mSurfaceView);//用户小窗口视图
        }
        return mSurfaceView;
    }

    /**
     * Builds a black RelativeLayout wrapper holding a new surface, sized from the main view height
     * and placed at a free slot; the wrapper is attached later on the UI thread, so the surface
     * returned has no window yet.
     */
    protected WSSurfaceView createView(String userId, WSDefaultChatViewManager.ViewType viewType) {
        ALog.i(TAG, "createView : userId : "+userId + ", viewType : " + viewType);

        Context context = mMainView.getContext();

        // Example with density 3 and mMainViewHeigth 1920: margin 6, height 1920/5.56 ≈ 345.3,
        // wrapper height (int)(12 + 345.3) = 357.
        int margin = (int)mDisplayMetrics.density*SMALLVIEW_RELATIVELAYOUT_MARGIN;
        float height = mMainViewHeigth/5.56f;
        int smallViewLayoutHeight = (int)(margin*2+height);
        // Integer division runs first, so 357/4 = 89 and width = 267, a 3:4 portrait window.
        int smallViewLayoutWidth  =  smallViewLayoutHeight/4*3;

        final RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(smallViewLayoutWidth,smallViewLayoutHeight);
        //查找一个可用的位置存放
        final int locationTag =getLocationTag();
        Rect location = getAvailableArea(smallViewLayoutWidth,smallViewLayoutHeight,locationTag);
        locationMap.put(userId, locationTag);
        // Example with a 1080x1920 container, slot 1 and the sizes above: the rectangle starts at
        // (813, 1435), giving margins 819 and 1429.
        relativeParam.setMargins(location.left+margin, location.top-margin, 0, 0);

        final RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.BLACK);

        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (viewType == ViewType.PUSH) {
            rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // -1 is RelativeLayout.TRUE, so the surface is centred in its wrapper.
        rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        WSSurfaceView surfaceView = new WSSurfaceView(context);
        // Aspect fill crops the video to cover the whole small window instead of showing bars.
        surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        surfaceView.setZOrderMediaOverlay(true);//close or switch button not visible, so push to top
        surfaceView.setBackgroundColor(Color.parseColor("#33000000"));

        // Read back by the tap handler to decide which user to switch to, and by getSwitchView
        // callers through the same wrapper.
        relativeLayout.setTag(userId);

        // Each wrapper gets its own listener instance, so drag state is never shared between
        // windows.
        relativeLayout.setOnTouchListener(new SmallViewOnTouchListener());

        // The surface is child 0 of the wrapper; takeChatViewShot relies on that index and the
        // close button is added after it.
        relativeLayout.addView(surfaceView, rlParam);
        // Index 0 puts the newest wrapper first in drawing order, below windows added earlier.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mSmallViewRootRelativeLayout.addView(relativeLayout, 0, relativeParam);
            }
        });
        return surfaceView;
    }

    /**
     * get the location tag that not used
     */
    private int getLocationTag() {
        // Returns the lowest slot 1..6 not in locationMap; with slots 1 and 2 taken it returns 3,
        // and when all six are taken it returns 1 so the new window shares slot 1's place.
        int i = 1;
        for(int j = 1; j < 7; j++) {
            if(!locationMap.containsValue(j)) {
                i = j;
                break;
            }
        }
        return i;
    }

    @Override
    public void addCloseButton(Context mAppContext, View switchView, String mUserId) {
        // The switch view is the wrapper returned by getSwitchView, so the cast to RelativeLayout
        // holds for windows built by createView; its current width sizes the button.
        if(switchView != null){
            addCloseButton(mAppContext, (RelativeLayout) switchView, mUserId, switchView.getWidth());
        }
    }

    private void addCloseButton(Context context, RelativeLayout relativeLayout, String userId, int smallViewLayoutWidth){
        LinkMicManager micManager = LinkMicManager.getInstance();
        LinkMicConfig config = micManager.getConfig();
        // A close button is added only for a push view, for the local user's own window or for the
        // anchor's window; every other user's window is left without one.
        if(!isPushView && !config.userId.equals(userId) && !userId.equals(config.anchorId)){
            return;
        }
        //增加关闭按钮
        ImageView closeButton = createCloseButton(context, smallViewLayoutWidth);
        // Aligned to the wrapper's right edge so it sits in the top-right corner above the
        // surface.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // The user id travels with the button so one shared click handler knows whose link to
        // close.
        closeButton.setTag(userId);
        addCloseLinkMicClick(closeButton);
        relativeLayout.addView(closeButton, buttonParams);
    }

    private void addCloseLinkMicClick(ImageView closeButton) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in addCloseButton is the only link from the click back to the user.
                String userId = (String) v.getTag();
                LinkMicManager.getInstance().closeLinkMic(userId);
            }
        });
    }

    private ImageView createCloseButton(Context context, int width){
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.link_icon_close);
        // Example: a 267 px wide window gives 267/7 + 20 = 58 px, with 10 px padding on each side
        // around the icon.
        int ivWidth = (width / 7) + 20;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ivWidth, ivWidth));
        imageView.setPadding(10, 10, 10, 10);
        return imageView;
    }

    @Override
    protected void unloadRtcView(String userId, WSSurfaceView view) {
        // The main view registered in the constructor is never unloaded here, whatever view is
        // passed.
        if(!mInitedMainViewId.equals(userId)){
            ALog.i(TAG, "unloadRtcView : userId : " + userId);

            // Map entries and the slot are dropped before any view check, so the slot is free
            // again even when the wrapper stays on screen.
            WSSurfaceView surfaceView = mLoadedSurfaceViews.remove(userId);
            locationMap.remove(userId );

            if(surfaceView!= null){
                final ViewGroup layout = (ViewGroup)surfaceView.getParent();
                if(layout != null) {
                    final ViewGroup layoutParent = (ViewGroup)layout.getParent();
                    if(layoutParent != null) {
                        // remove localView forever
                        if(surfaceView == view){
                            // The wrapper is detached only when the stored surface is the same
                            // instance the caller passed and it still sits two levels deep;
                            // removal is posted to the UI thread.
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ALog.i(TAG, "unloadRtcView ... ");
                                    layoutParent.removeView(layout);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public CNCVideoViewEx loadVideoView() {
        ALog.i(TAG, "loadVideoView ... ");

        // The caller blocks until the UI thread has built and attached the player, so it must not
        // run on the thread that serves mUiHandler, or await would wait on itself.
        final CountDownLatch barrier = new CountDownLatch(1);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "2 loadVideoView ... ");
                Context context = mMainView.getContext();

                final RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setBackgroundColor(Color.BLACK);

                RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                videoView = new CNCVideoViewEx(context);
                videoView.setBackgroundColor(Color.parseColor("#33FF0000"));
                relativeLayout.addView(videoView, rlParam);

                // Added without explicit params after existing children, so the player container
                // is drawn above views added earlier.
                mGlobalRootRelativeLayout.addView(relativeLayout);
                barrier.countDown();
            }
        });
        // An interrupt is only logged; the method then returns whatever videoView holds, which may
        // still be null.
        try {
            barrier.await();
        } catch (InterruptedException e) {
            ALog.e(TAG, e.getMessage());
        }
        return videoView;
    }

    /**
     * Written on the UI thread inside loadVideoView and read by the caller after the latch, so the
     * latch's count-down makes the write visible to that caller.
     */
    CNCVideoViewEx videoView = null;
    @Override
    public void unloadVideoView(CNCVideoViewEx view){
        // Removes the wrapper built by loadVideoView from the root, posted to the UI thread
        // without waiting.
        final ViewGroup layout = (ViewGroup)view.getParent();
        if(layout != null){
            final ViewGroup layoutParent = (ViewGroup)layout.getParent();
            if(layoutParent != null){
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ALog.i(TAG, "unloadVideoView ... ");
                        layoutParent.removeView(layout);
                    }
                });
            }
        }
    }

    @Override
    public void addPushView(final SPSurfaceView view){
        ALog.i(TAG, "loadVideoView ... ");
        // Same blocking handoff as loadVideoView: the caller waits until the push surface is
        // wrapped and attached, so it must not run on the thread serving mUiHandler.
        final CountDownLatch barrier = new CountDownLatch(1);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                ALog.i(TAG, "2 loadVideoView ... ");
                Context context = mMainView.getContext();

                final RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setBackgroundColor(Color.BLACK);
                RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlParam.addRule(RelativeLayout.CENTER_IN_PARENT);

                // The player view, if one was loaded, only gets its tint set here; the push
                // surface gets its own wrapper.
                if (videoView != null) {
                    videoView.setBackgroundColor(Color.parseColor("#33FF0000"));
                }
                relativeLayout.addView(view, rlParam);

                // The wrapper fills the root while the push surface inside keeps its own size,
                // centred.
                mGlobalRootRelativeLayout.addView(relativeLayout,new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            ALog.e(TAG, e.getMessage());
        }
    }

    /**
     * Detaches the surface from its wrapper before dropping the wrapper, so the same SPSurfaceView
     * has no parent and can be passed to addPushView again.
     */
    @Override
    public void removePushView(final SPSurfaceView view){
        final ViewGroup layout = (ViewGroup)view.getParent();
        if(layout!= null) {
            final ViewGroup layoutParent = (ViewGroup)layout.getParent();
            if(layoutParent != null) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ALog.i(TAG, "removePushView ... ");
                        layout.removeView(view);
                        layoutParent.removeView(layout);
                    }
                });
            }
        }
    }

    @Override
    protected View getSwitchView(String userId) {
        View surfaceView = super.getSwitchView(userId);
        ALog.i(TAG, "getSwitchView userId:" + userId + ", surfaceView:" + surfaceView);
        // Maps the inherited lookup to the surface's wrapper, the layout that holds the touch
        // listener and the close button.
        return surfaceView != null ? (View)surfaceView.getParent() : null;
    }

    /**
     * switch rtc video render view between the two users,
     * then update touch handling and camera control of both views
     **/
    @Override
    public void switchView(final String firstUserId, final String secondUserId){
        // Reposts itself to the main thread when called from another thread, so all view and
        // listener changes below happen on the UI thread.
        if(Looper.getMainLooper() != Looper.myLooper()){
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    switchView(firstUserId, secondUserId);
                }
            });
        }else{
            // The main id before the swap decides whether anything changed; if super leaves the
            // main id as it was, listeners and camera control are left untouched.
            final String mPreMainViewId = mCurrentMainViewId;

            super.switchView(firstUserId, secondUserId);

            // Both views are first reset to small-window state: camera control off and a new
            // drag/tap listener on their wrappers.
            if(mCurrentMainViewId != null && !mCurrentMainViewId.equals(mPreMainViewId)) {
                WSSurfaceView firstSurfaceView = mLoadedSurfaceViews.get(firstUserId);
                WSSurfaceView secondSurfaceView = mLoadedSurfaceViews.get(secondUserId);

                if(firstSurfaceView != null) {
                    if (firstSurfaceView instanceof WSSurfaceView) {
                        WSSurfaceView renderView = firstSurfaceView;
                        renderView.setAutoCameraControl(false);
                    }
                    View layout = (View) firstSurfaceView.getParent();
                    if(layout != null){
                        layout.setOnTouchListener(new SmallViewOnTouchListener());
                    }
                }
                if(secondSurfaceView != null) {
                    if (secondSurfaceView instanceof WSSurfaceView) {
                        WSSurfaceView renderView = secondSurfaceView;
                        renderView.setAutoCameraControl(false);
                    }
                    View layout = (View) secondSurfaceView.getParent();
                    if(layout != null){
                        layout.setOnTouchListener(new SmallViewOnTouchListener());
                    }
                }
                // Whichever of the two ids is now main gets camera control back and loses its
                // touch listener, so the full-screen view cannot be dragged or tapped into another
                // switch.
                if(mCurrentMainViewId.equals(firstUserId) && firstSurfaceView != null) {
                    if (firstSurfaceView instanceof WSSurfaceView) {
                        WSSurfaceView renderView = firstSurfaceView;
                        renderView.setAutoCameraControl(true);
                    }
                    View layout = (View) firstSurfaceView.getParent();
                    if(layout != null){
                        layout.setOnTouchListener(null);
                    }
                }
                if(mCurrentMainViewId.equals(secondUserId) && secondSurfaceView != null) {
                    if (secondSurfaceView instanceof WSSurfaceView) {
                        WSSurfaceView renderView = secondSurfaceView;
                        renderView.setAutoCameraControl(true);
                    }
                    View layout = (View) secondSurfaceView.getParent();
                    if(layout != null){
                        layout.setOnTouchListener(null);
                    }
                }
            }
        }
    }

    //绘制当前的视图合成流
    @Deprecated
    private Bitmap takeChatViewShot() {
        // Builds a bitmap the size of the root from its drawing cache, then draws each small
        // wrapper's drawing cache at its offset from the root; null when the root cache cannot be
        // built.
        Bitmap bitmapCaptured = null;
        Bitmap globalRootRelativeLayoutBmp = getViewDrawingCache(mGlobalRootRelativeLayout);
        if (globalRootRelativeLayoutBmp == null) {
            return bitmapCaptured;
        }

        bitmapCaptured = Bitmap.createBitmap(mGlobalRootRelativeLayout.getWidth(), mGlobalRootRelativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCaptured);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(globalRootRelativeLayoutBmp, null,  new Rect(0,0, mGlobalRootRelativeLayout.getWidth(), mGlobalRootRelativeLayout.getHeight()), paint);
        globalRootRelativeLayoutBmp.recycle();

        // Offsets come from screen positions: a root at (0, 63) and a wrapper at (813, 1498) draw
        // the wrapper at (813, 1435).
        int[] globalRootLocation = new int[2];
        mGlobalRootRelativeLayout.getLocationOnScreen(globalRootLocation);
        WSSurfaceView mainSurface = mLoadedSurfaceViews.get(mCurrentMainViewId);
        if(mainSurface != null){
            final Bitmap mainSurfaceBmp = null;
            if(mainSurfaceBmp != null){
                int[] mainSurfaceViewLocation = new int[2];
                mainSurface.getLocationOnScreen(mainSurfaceViewLocation);

                int positionX = mainSurfaceViewLocation[0] - globalRootLocation[0];
                int positionY = mainSurfaceViewLocation[1] - globalRootLocation[1];

                canvas.drawBitmap(mainSurfaceBmp, null,  new Rect(positionX,positionY, positionX + mainSurface.getWidth(), positionY + mainSurface.getHeight()), paint);
                mainSurfaceBmp.recycle();
            }
        }

        // Each bitmap is recycled right after it is drawn, so only the composed result is returned
        // to the caller.
        for(int i  = 0 ; i< mSmallViewRootRelativeLayout.getChildCount(); i++) {
            ViewGroup item = (ViewGroup)mSmallViewRootRelativeLayout.getChildAt(i);
            if(item != null){
                Bitmap smallViewBmp = getViewDrawingCache(item);
                if(smallViewBmp != null){
                    int[] smallViewLocation = new int[2];
                    item.getLocationOnScreen(smallViewLocation);

                    int positionX = smallViewLocation[0] - globalRootLocation[0];
                    int positionY = smallViewLocation[1] - globalRootLocation[1];

                    canvas.drawBitmap(smallViewBmp, null,  new Rect(positionX,positionY, positionX + item.getWidth(), positionY + item.getHeight()), paint);
                    smallViewBmp.recycle();
                }
                // Relies on createView adding the surface as the wrapper's first child.
                WSSurfaceView surfaceView = (WSSurfaceView)item.getChildAt(0);
                final Bitmap surfaceBmp = null;
                if(surfaceBmp != null){
                    int[] surfaceViewLocation = new int[2];
                    surfaceView.getLocationOnScreen(surfaceViewLocation);

                    int positionX = surfaceViewLocation[0] - globalRootLocation[0];
                    int positionY = surfaceViewLocation[1] - globalRootLocation[1];

                    canvas.drawBitmap(surfaceBmp, null,  new Rect(positionX,positionY, positionX + surfaceView.getWidth(), positionY + surfaceView.getHeight()), paint);
                    surfaceBmp.recycle();
                }
            }
        }
        return bitmapCaptured;
    }

    /**
     * Returns a mutable copy of the view's drawing cache, null for a null view or a view that is 0
     * by 0.
     */
    private Bitmap getViewDrawingCache(View view) {
        if(view == null){
            return null;
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        Bitmap viewBmp = null;
        // The cache is built when either side is non-zero, not only when both are.
        if(viewWidth!= 0 || viewHeight!= 0) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            Bitmap cachedBitmap = view.getDrawingCache(true);

            if (cachedBitmap == null) {
                ALog.e(TAG, "getViewDrawingCache failed, cached null");
                return null;
            }

            // The copy is made before destroyDrawingCache so the returned bitmap stays valid after
            // the cache is released.
            viewBmp = cachedBitmap.copy(cachedBitmap.getConfig(), true);

            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        }
        return viewBmp;
    }

    /**
     * Drags a small wrapper inside its RelativeLayout parent and turns a single tap into a switch
     * with the main view; the fields keep the state of the gesture in progress.
     */
    private class SmallViewOnTouchListener implements View.OnTouchListener {

        private GestureDetector mGestureDetector = null;
        private RelativeLayout mTouchedView = null;
        private RelativeLayout.LayoutParams mLayoutParams = null;

        /**
         * Raw touch point and wrapper margins recorded in onDown; onScroll measures the drag from
         * these, not from the step-by-step distances.
         */
        int lastX;
        int lastY;
        int touchParamLeftMargin;
        int touchParamTopMargin;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Both checks throw on misuse, because onScroll casts the layout params to
            // RelativeLayout.LayoutParams and clamps against the parent's size.
            if(!(v instanceof RelativeLayout)) {
                throw new IllegalArgumentException("the touched view must be RelativeLayout");
            }
            if(!(v.getParent() instanceof RelativeLayout)) {
                throw new IllegalArgumentException("the RelativeLayout must be included in a RelativeLayout");
            }
            mTouchedView =(RelativeLayout) v;
            mLayoutParams = (RelativeLayout.LayoutParams)mTouchedView.getLayoutParams();

            // Built once, on first touch, with the touched wrapper's context.
            if (mGestureDetector == null) {
                initGestureDetector(mTouchedView.getContext());
            }
            return mGestureDetector.onTouchEvent(event);
        }

        public void initGestureDetector(Context context){
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                // Returning true claims the gesture, so the detector goes on to report scrolls and
                // taps for it.
                @Override
                public boolean onDown(MotionEvent e) {
                    lastX = (int) e.getRawX();
                    lastY = (int) e.getRawY();
                    touchParamLeftMargin = mLayoutParams.leftMargin;
                    touchParamTopMargin = mLayoutParams.topMargin;
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    String tag =  (String)mTouchedView.getTag();
                    if(tag!= null) {
                        // The current main surface must be known to move the layout listener;
                        // without it the switch is skipped and only logged.
                        WSSurfaceView preSurface = mLoadedSurfaceViews.get(mCurrentMainViewId);
                        if(preSurface == null){
                            ALog.e(TAG, "can't find current main view ,ignore switchView action");
                        }else{
                            ((View)preSurface.getParent()).removeOnLayoutChangeListener(mOnLayoutChangeListener);
                            // The tapped user becomes main; the id is read again below because
                            // switchView sets it.
                            switchView(tag, mCurrentMainViewId);

                            WSSurfaceView folSurface = mLoadedSurfaceViews.get(mCurrentMainViewId);
                            if(folSurface == null){
                                ALog.e(TAG, "can't find main view after switch ,ignore addOnLayoutChangeListener action");
                            }else{
                                ((View)folSurface.getParent()).addOnLayoutChangeListener(mOnLayoutChangeListener);
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Total movement since onDown: with a start margin of 819 and a 300 px drag to
                    // the left, newX = 519.
                    int dx = (int) e2.getRawX() - lastX;
                    int dy = (int) e2.getRawY() - lastY;

                    int newX = touchParamLeftMargin + dx;
                    int newY = touchParamTopMargin + dy;

                    View parent = (View) mTouchedView.getParent();

                    // Clamped so the window stays inside its parent: with parent width 1074 and
                    // window width 267, leftMargin ranges 0..807.
                    if (newX < 0) newX = 0;
                    if (newX > parent.getWidth() - mLayoutParams.width) {
                        newX = parent.getWidth() - mLayoutParams.width;
                    }
                    if (newY < 0) newY = 0;
                    if (newY > parent.getHeight() - mLayoutParams.height) {
                        newY = parent.getHeight() - mLayoutParams.height;
                    }

                    // Writing the margins and calling setLayoutParams requests a new layout, which
                    // moves the window.
                    mLayoutParams.leftMargin = newX;
                    mLayoutParams.topMargin = newY;
                    mTouchedView.setLayoutParams(mLayoutParams);
                    return true;
                }
            });
        }
    }

    /**
     * @return is x , y point in rect
     */
    private boolean checkPointInRect(int x, int y, Rect rect) {
        // Strict comparisons, so a point exactly on an edge, such as x equal to rect.left, counts
        // as outside.
        if(x>rect.left&&x<rect.right&&y>rect.top&&y<rect.bottom) {
            return true;
        }
        return false;
    }

    /**
     * Slot rectangles in the small-view container; before that container is laid out its size is 0
     * and the rectangles get negative coordinates.
     */
    private Rect getAvailableArea(int reqestSpaceWidth, int requestSpaceHeigth, int locationTag) {
        int mRootRelativeLayoutWidth = mSmallViewRootRelativeLayout.getWidth();
        int mRootRelativeLayoutHeigth = mSmallViewRootRelativeLayout.getHeight();
        // Slots on the right leave a gap above the bottom of one fifteenth of the main view
        // height: 128 px for a 1920 px main view.
        int paddingBottom = mMainViewHeigth/15;
        int left = mRootRelativeLayoutWidth - reqestSpaceWidth;
        int top = mRootRelativeLayoutHeigth - requestSpaceHeigth - paddingBottom;
        int right = mRootRelativeLayoutWidth;
        int bottom = mRootRelativeLayoutHeigth - paddingBottom;

        // A tag outside 1..6 keeps the slot 1 rectangle; getLocationTag returns only 1..6.
        switch(locationTag) {
            case 1:{
                break;
            }
            // Directly above slot 1 with a 30 px gap: with height 357 and padding 128 in a 1920 px
            // container, top 1048 and bottom 1405.
            case 2:{
                left = mRootRelativeLayoutWidth - reqestSpaceWidth;
                top = mRootRelativeLayoutHeigth - requestSpaceHeigth - requestSpaceHeigth - paddingBottom - 30;
                right = mRootRelativeLayoutWidth;
                bottom = mRootRelativeLayoutHeigth - requestSpaceHeigth - paddingBottom - 30;
                break;
            }
            // Right edge, starting one window height down from the top of the container.
            case 3:{
                left = mRootRelativeLayoutWidth - reqestSpaceWidth;
                top = requestSpaceHeigth;
                right = mRootRelativeLayoutWidth;
                bottom = requestSpaceHeigth + requestSpaceHeigth;
                break;
            }
            // Left column: slot 4 starts at a top offset equal to the request width, slot 5 starts
            // 30 px below slot 4, and slot 6 starts where slot 5 ends.
            case 4:{
                left = 0;
                top = reqestSpaceWidth;
                right = reqestSpaceWidth;
                bottom = reqestSpaceWidth + requestSpaceHeigth;
                break;
            }
            case 5:{
                left = 0;
                top = requestSpaceHeigth + reqestSpaceWidth + 30;
                right = reqestSpaceWidth;
                bottom = reqestSpaceWidth + requestSpaceHeigth + requestSpaceHeigth + 30;
                break;
            }
            case 6:{
                left = 0;
                top = requestSpaceHeigth + requestSpaceHeigth + reqestSpaceWidth + 30;
                right = reqestSpaceWidth;
                bottom = reqestSpaceWidth + requestSpaceHeigth + requestSpaceHeigth + requestSpaceHeigth + +30;
                break;
            }
        }
        return new Rect(left,top,right,bottom);
    }

    /**
     * Off the main thread, polls up to 10 times at 50 ms, about half a second at most, until the
     * surface's parent has non-zero width and height; on the main thread it returns at once, since
     * sleeping there would hold up the layout being waited for.
     */
    private void waitForSurfaceCreated(WSSurfaceView view) {
        if(Looper.getMainLooper() != Looper.myLooper()) {
            View layout = (View)view.getParent();
            // The parent is read once before the loop, so a surface still without a parent just
            // waits out all ten rounds; interrupts are ignored and the loop continues.
            for(int i= 0; i < 10;i++) {
                if(layout!=null && layout.getLeft()!= layout.getRight() && layout.getTop()!= layout.getBottom()) {
                    break;
                }
                ALog.i(TAG,"waitForSurfaceCreated "+i);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }

    }
}
