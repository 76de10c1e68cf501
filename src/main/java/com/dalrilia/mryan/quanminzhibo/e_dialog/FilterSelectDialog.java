/*
 * Builds a video filter-effect panel: a row of thumbnail strips, a progress bar view and a
 * horizontal list of effect items, held in one static instance until resetInstance clears it. The
 * constructor inflates the views, becomes the streaming engine callback, installs each effect
 * package listed in an assets JSON file, lays out thumbnails once the view has a size, and
 * attaches a touch listener. Long-pressing an item seeks to the end of the last recorded effect,
 * starts a 100 ms timer that copies the playback position into the progress view, and starts that
 * item's effect. Lifting the finger appends the current position as an out point to timelineFx and
 * ends the effect. revoke and removeAll take effects back off the timeline and move playback and
 * progress back.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.c_video.FilterRecyclerAdapter;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.FilterSelectView;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.EditVideoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;
import com.fennevel.base.util.SPUtils;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滤镜弹出框
 */
public class FilterSelectDialog implements View.OnClickListener, NvsStreamingContext.StreamingEngineCallback,
        NvsStreamingContext.PlaybackCallback, BaseQuickAdapter.OnItemLongClickListener {

    private static final int wave_mode = 0;
    private static final int shake_mode = 1;
    private static final int image_mode = 2;
    private static final int soul_mode = 3;
    private static final int strawberry_mode = 4;
    private static final int cinema_mode = 5;
    private static final int matte_finish_mode = 6;
    private static final int black_magic = 7;
    private static final int bubble_mode = 8;
    private static final int snowy_mode = 9;
    private static final int love_letter_mode = 10;
    private static final int cherry_mode = 11;
    private static final int array_mode = 12;
    private static final int turn_mode = 13;
    private static final int singal_mode = 14;

    private Context context;
    private boolean isDelete = false;
    /**
     * Set by stateChange and cleared on ACTION_UP; while true the touch listener uses
     * mLongClickPos even when the finger has slid off every item.
     */
    private boolean isLongClick = false;
    private int mLongClickPos = -1;
    private ArrayList<String> mClips;
    private NvsTimeline mTimeLine;
    /**
     * Timeline position used as the seek target when no effect range has been recorded yet.
     */
    private long start;

    private NvsStreamingContext mStreamingContext;
    private NvsVideoTrack mVideoTrack;


    private FilterRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Percentage of the timeline duration, 0 to 100, pushed into filterView.
     */
    private float mProgress;

    /**
     * Shared instance returned by getInstance until resetInstance sets it to null.
     */
    private static FilterSelectDialog mFilterSelectDialog;
    private View contentView;
    private LinearLayout viewLayout;
    private LinearLayout mRangeBar;
    private FilterSelectView filterView;
    private OnStateListener mOnStateListener;
    /**
     * Playback position saved on show and on cancel, so reopening the panel can seek back to it.
     */
    private long theCurrentFrame;
    /**
     * Ranges in the order they were applied; the last entry's out point is where the next effect
     * starts and where an undo rewinds to.
     */
    private ArrayList<TimeLineFxInfo> timelineFx = new ArrayList<>();//时间线特效
    /**
     * One builder per entry of the effects JSON, filled with the installed package id; index i
     * matches adapter position i and colors[i].
     */
    private ArrayList<StringBuilder> mFilterFxIds = new ArrayList<>();
    Tag TAG = Tag.FilterSelectDialog;
    boolean isFirst;

    /**
     * Order matters: initView must run first because initSequenceView and useFilter use
     * contentView, viewLayout and mRecyclerView, and installAssetPackage fills mFilterFxIds before
     * any touch or long press indexes it.
     */
    private FilterSelectDialog(Context context, NvsStreamingContext mStreamingContext, ArrayList<String> path,
                               NvsVideoTrack mVideoTrack, NvsTimeline mTimeLine, long start, long end) {
        this.context = context;
        this.mStreamingContext = mStreamingContext;
        this.mVideoTrack = mVideoTrack;
        this.mClips = path;

        this.mTimeLine = mTimeLine;
        this.start = start;
        initView();
        mStreamingContext.setStreamingEngineCallback(this);

        installAssetPackage();

        initSequenceView(mClips, mVideoTrack, start, end);
        useFilter();
    }


    /**
     * Only the first call uses its arguments; later calls return that same object, whatever
     * context, timeline or range they pass, until resetInstance runs.
     */
    public static FilterSelectDialog getInstance(Context context, NvsStreamingContext mStreamingContext, ArrayList<String> path,
                                                 NvsVideoTrack mVideoTrack, NvsTimeline mTimeLine, long start, long end) {
        if (mFilterSelectDialog == null) {
            mFilterSelectDialog = new FilterSelectDialog(context, mStreamingContext, path, mVideoTrack, mTimeLine, start, end);
        }
        return mFilterSelectDialog;

    }

    /**
     * Only drops the static reference, so the next getInstance builds a new panel; callbacks
     * already registered on the streaming context stay as they are.
     */
    public static void resetInstance() {
        if (mFilterSelectDialog != null) {
            mFilterSelectDialog = null;
        }
    }

    /**
     * True when at least one effect range has been recorded.
     */
    public boolean isReffet() {
        if (timelineFx != null && timelineFx.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 初始化View
     */

    private void initView() {
        // Inflated with no parent; getView returns this view for the caller to attach.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_filter_select, null);
        viewLayout = (LinearLayout) contentView.findViewById(R.id.filter_select_linear_layout);
        mRangeBar = (LinearLayout) contentView.findViewById(R.id.filter_select_range_bar);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.filter_select_recycler_view);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterView = new FilterSelectView(context);
        // The progress view starts at 0 percent.
        filterView.exchangeProgressBar(false);
        mRangeBar.addView(filterView, param);
        filterView.setFirstValue(0.0f, true);

        iv_filter = (ImageView) contentView.findViewById(R.id.iv_filter);
        iv_filter.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FilterRecyclerAdapter(context);
        // Long presses go to onItemLongClick, which starts an effect.
        mAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Wraps the caller's listener; the wrapper is what getView, dismissDialogCancel, okDialog and
     * stateChange call. stateChange uses it without a null check, so this must be called before
     * any item is long-pressed.
     */
    public void addShowDismissListener(final OnStateListener onStateListener) {

        mOnStateListener = new OnStateListener() {

            @Override
            public void onCancel() {
                // Remembers where playback was when the panel is cancelled.
                theCurrentFrame = mStreamingContext.getTimelineCurrentPosition(mTimeLine);
                onStateListener.onCancel();
            }

            @Override
            public void onOk() {
                onStateListener.onOk();
            }

            @Override
            public void onShow() {

                FTLog.d(TAG, "before onShow>>" + theCurrentFrame);
                // Takes the current position, takes over playback callbacks so onPlaybackEOF below
                // fires, then seeks to that position to redraw the frame.
                theCurrentFrame = mStreamingContext.getTimelineCurrentPosition(mTimeLine);
                FTLog.d(TAG, "after onShow>>" + theCurrentFrame);
                mStreamingContext.setPlaybackCallback(FilterSelectDialog.this);
                // 定位到当前位置
                mStreamingContext.seekTimeline(mTimeLine, theCurrentFrame, 1, 0);
                onStateListener.onShow();
            }

            @Override
            public void onPlayBackEOF() {
                onStateListener.onPlayBackEOF();

            }

            @Override
            public void onLongClick(long position) {
                onStateListener.onLongClick(position);
            }
        };

    }


    /**
     * Each call fires onShow, which re-reads the position and seeks again.
     */
    public View getView() {
        if (mOnStateListener != null) {
            mOnStateListener.onShow();
        }
        return contentView;
    }

    /**
     * 滤镜使用
     */
    private void useFilter() {
        //添加触摸事件
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Finds the item under the finger, or null between or beyond items.
                View itemView = rv.findChildViewUnder(e.getX(), e.getY());
                // The gesture is handled when the finger is over an item, or while a long press is
                // active even after the finger has left the item.
                if (itemView != null || isLongClick) {
                    // During a long press the pressed position wins over whatever item is under
                    // the finger now.
                    final int pos = isLongClick ? mLongClickPos : mRecyclerView.getChildAdapterPosition(itemView);
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Closes the current range: the new entry gets the current position as
                            // its out point, which later seeks and undos rely on.
                            if (isLongClick) {
                                TimeLineFxInfo info = new TimeLineFxInfo();
                                info.setOutPoint(mStreamingContext.getTimelineCurrentPosition(mTimeLine));
                                timelineFx.add(info);
                                LogUtil.e("filterSelectDialog  getOutPoint ==", info.getOutPoint() + "  ");
                                isLongClick = false;

                            }
                            // Ends the effect for that item only when the position has an
                            // installed id.
                            if (pos < mFilterFxIds.size()) {
                                //关闭特效、


                                EditVideoUtils.instance().endFilterFx(filterView,
                                        mStreamingContext, mTimeLine, mFilterFxIds.get(pos), pos);
                                stopTimer();

                            }

                            break;

                        // A cancelled gesture ends the effect and stops the timer but records no
                        // out point and leaves isLongClick as it is.
                        case MotionEvent.ACTION_CANCEL:
                            //关闭特效、
                            EditVideoUtils.instance().endFilterFx(filterView,
                                    mStreamingContext, mTimeLine, mFilterFxIds.get(pos), pos);
                            stopTimer();


                            break;
                        default:
                            break;
                    }
                }
                // Returning false never takes over the gesture, so the list still scrolls and the
                // adapter still sees the long click.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }


    /**
     * 初始化视频序列VIew
     */
    private void initSequenceView(final List<String> paths, final NvsVideoTrack mVideoTrack, final long start, final long end) {

        // Runs once contentView has a measured size; the strips are sized from the screen width.
        ViewSizeUtils.getViewParams(contentView, new ViewSizeUtils.OnViewParamsCallback() {
            @Override
            public void onCallback(int width, int height) {
                DisplayMetrics metric = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(metric);
                int screenWidth = metric.widthPixels;

                // One thumbnail strip per clip path, each showing the same start to end range of
                // its file.
                for (int i = 0; i < paths.size(); i++) {
                    //画面帧
                    mVideoTrack.getClipByIndex(i);

                    NvsThumbnailSequenceView view = new NvsThumbnailSequenceView(context);
                    view.setMediaFilePath(paths.get(i));
                    view.setStartTime(start);

                    view.setDuration(end - start);
                    //设置序列视频View的宽度
                    int sequenceViewWidth = screenWidth / paths.size();

                    LinearLayout.LayoutParams paramsSequence = new LinearLayout.LayoutParams(sequenceViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    viewLayout.addView(view, paramsSequence);
                }
            }
        });

    }

    /**
     * 安装魔法特效包
     */
    private int installAssetPackage() {
        //预定义从assets底下安装资源目录或者文件，各种特效的特效id，从这来
        String filters = AppUtils.jsonFormAssets(context, "video_effects_package/videoEffects.json");
        JSONArray array = JSON.parseArray(filters);

        int error = 0;
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);

            // The builder is added before installing so mFilterFxIds.get(i) is the one filled for
            // entry i.
            mFilterFxIds.add(new StringBuilder());


            error = mStreamingContext.getAssetPackageManager().installAssetPackage("assets:/video_effects_package/" + obj.getString("name"),
                    "assets:/video_effects_package/" + obj.getString("auth"), 0, true, mFilterFxIds.get(i));
            // 0：安装成功，2：已安装
            if (error != 0 && error != 2) {
                LogUtil.e("installAssetPackage", "Failed to install soul package!");
            }
        }
        // Holds the code from the last entry only; an empty array returns 0.
        return error;
    }

    /**
     * Starts effect pos with the given colour, but only while the progress view shows less than
     * 100 percent; at the end of the timeline a long press does nothing.
     */
    private void stateChange(StringBuilder filterFxId, int color, int pos) {

        FTLog.e("filterSeectDialog", filterView.getFirstValue() + "   filterFxId===" + filterFxId);
        // Cleared so that onPlaybackEOF takes its branch that pins progress at 100 and seeks to
        // the end.
        SPUtils.with("playback").putBoolean("isPlay", false);

        if (filterView.getFirstValue() < 100) {
            TimeLineFxInfo timeLineInfo = new TimeLineFxInfo();
            timeLineInfo.setInPoint(mStreamingContext.getTimelineCurrentPosition(mTimeLine));
            // The new effect starts where the last recorded one ended: with out points 2000 and
            // 5000 recorded, the listener gets 5000 and playback seeks there; with none it gets
            // start.
            if (timelineFx.size() > 0) {
                mOnStateListener.onLongClick(timelineFx.get(timelineFx.size() - 1).getOutPoint());
                mStreamingContext.seekTimeline(mTimeLine, timelineFx.get(timelineFx.size() - 1).getOutPoint(),
                        1, 0);
            } else {
                mOnStateListener.onLongClick(start);
            }

            //标记按钮为长按
            isLongClick = true;
            mLongClickPos = pos;
            //启动定时器
            startTimer();
            //添加调色板效果
            EditVideoUtils.instance().startFilterFx(filterView, mTimeLine, mStreamingContext, filterFxId, color, pos);


        }
    }


    private ImageView iv_filter;
    /**
     * Fifteen colours, indexed by the same adapter position as mFilterFxIds.
     */
    private static final int[] colors = {Color.parseColor("#6600b1ff"), Color.parseColor("#66ffd400"), Color.parseColor("#66afff00"),
            Color.parseColor("#66ffaa00"), Color.parseColor("#66ff005c"), Color.parseColor("#6600dbff"), Color.parseColor("#66ff00b1"),
            Color.parseColor("#665000ff"), Color.parseColor("#660086ff")
            , Color.parseColor("#66005cff"), Color.parseColor("#66ff0000")
            , Color.parseColor("#66ff00ff"), Color.parseColor("#6600ff00")
            , Color.parseColor("#66ff7f00"), Color.parseColor("#66a700ff")};


    //长按事件
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {

        System.out.println("长按事件：" + pos);
        // Shows the undo button once an effect has been started.
        iv_filter.setVisibility(View.VISIBLE);
        // pos indexes both mFilterFxIds and colors.
        stateChange(mFilterFxIds.get(pos), colors[pos], pos);
        // Returning true consumes the long click.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter://撤销
                revoke();
                // Hides the undo button once nothing is left to undo.
                if (timelineFx.size() == 0) {
                    iv_filter.setVisibility(View.GONE);

                }
                break;
        }

    }


    /**
     * 撤回
     */
    public void revoke() {
        // Drops the last drawn range from the progress view, then removes the last effect from the
        // timeline.
        filterView.deleteRectInfo();
        if (timelineFx.size() > 0) {

            removeFilter(timelineFx.get(timelineFx.size() - 1));
        }

        // With no effects left, the effect helper is reset and playback and progress go back to 0.
        if (timelineFx.size() == 0) {
            //时间线上没有任何特效
            EditVideoUtils.resetInstance(context);
            mStreamingContext.seekTimeline(mTimeLine, 0, 1, 0);
            mProgress = 0;
            filterView.setFirstValue(mProgress, true);
        }


    }

    /**
     * 清空所有达到恢复原画的效果
     */
    public void removeAll() {

        // Each entry is removed through the iterator first, so removeFilter's own
        // timelineFx.remove finds nothing and the list is not changed behind the iterator.
        Iterator<TimeLineFxInfo> iterator = timelineFx.iterator();
        while (iterator.hasNext()) {
            TimeLineFxInfo next = iterator.next();
            iterator.remove();
            removeFilter(next);
            filterView.deleteRectInfo();

        }

        // The list is empty after the loop, so this reset runs after every call.
        if (timelineFx.size() == 0) {
            filterView.deleteRectInfo();
            //时间线上没有任何特效
            EditVideoUtils.resetInstance(context);
            mStreamingContext.seekTimeline(mTimeLine, 0, 1, 0);
            mProgress = 0;
            filterView.setFirstValue(mProgress, true);
        }


    }

    /**
     * 没有点击确认、但是需要返回当前的特效信息
     */
    public View dismiss() {
        // Hands back the view without calling any listener, so recorded effects stay in place.
        return contentView;
    }

    /**
     * 取消
     */
    public void dismissDialogCancel() {
        // The wrapper's onCancel saves the playback position before telling the caller.
        if (mOnStateListener != null) {
            mOnStateListener.onCancel();

        }
    }


    public void okDialog() {
        if (mOnStateListener != null) {
            mOnStateListener.onOk();
        }

    }


    /**
     * Stops any running timer first, so the null checks below always build a fresh Timer and
     * TimerTask and only one timer runs.
     */
    private void startTimer() {
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mStreamingContext != null) {
                        // Multiplies before dividing so long division keeps whole percent:
                        // position 3000000 of duration 10000000 gives 30.
                        mProgress = (int) (100 * mStreamingContext.getTimelineCurrentPosition(mTimeLine) / mTimeLine.getDuration());
                        filterView.setFirstValue(mProgress, true);
                    }
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            // Fires at once and then every 100 ms on the Timer's own thread until stopTimer.
            mTimer.schedule(mTimerTask, 0, 100);
        }
    }

    private void stopTimer() {
        isFirst = false;
        if (mTimer != null) {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null
            // for startTimer to rebuild.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 移除滤镜
     */
    private void removeFilter(TimeLineFxInfo info) {
        // Removes the last effect added to the timeline whatever info is passed, so timeline
        // effects and timelineFx must stay in the same order.
        EditVideoUtils.instance().removeEnding();
        timelineFx.remove(info);
        mTimeLine.removeTimelineVideoFx(mTimeLine.getLastTimelineVideoFx());

        // Moves playback to the new last out point: with out points 2000 and 5000 and a duration
        // of 10000, removing the second seeks to 2000 and shows 20 percent.
        if (timelineFx.size() > 0) {
            mStreamingContext.seekTimeline(mTimeLine, timelineFx.get(timelineFx.size() - 1).getOutPoint(),
                    1, 0);

            mProgress = (int) (100 * timelineFx.get(timelineFx.size() - 1).getOutPoint() / mTimeLine.getDuration());

            LogUtil.e("filterdialog  timelineFx size == ", timelineFx.size() + "  outpoint == " + timelineFx.get(timelineFx.size() - 1).getOutPoint());
            filterView.setFirstValue(mProgress, true);
        } else {
            mStreamingContext.seekTimeline(mTimeLine, 0, 1, 0);
            mProgress = 0;
            filterView.setFirstValue(mProgress, true);

        }


        isDelete = true;

    }


    /**
     * Left empty; the engine callback interface requires it.
     */
    @Override
    public void onStreamingEngineStateChanged(int state) {

    }

    /**
     * Left empty; the playback callback interface requires it.
     */
    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    /**
     * Left empty; the playback callback interface requires it.
     */
    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }

    /**
     * Left empty; the playback callback interface requires it.
     */
    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
        if (mOnStateListener != null) {
            mOnStateListener.onPlayBackEOF();
        }
        // False means a long press started this playback, so progress is pinned at 100 and
        // playback held at the end; otherwise playback goes back to the last out point, or to
        // start when nothing is recorded.
        boolean isPlay = SPUtils.with("playback").getBoolean("isPlay");

        if (!isPlay) {
            mProgress = 100;
            filterView.setFirstValue(mProgress, true);


            mStreamingContext.seekTimeline(mTimeLine, mTimeLine.getDuration(),
                    1, 0);
            stopTimer();
        } else {
            mStreamingContext.seekTimeline(mTimeLine, timelineFx.isEmpty() ? start : timelineFx.get(timelineFx.size() - 1).getOutPoint(),
                    1, 0);

            stopTimer();
        }


    }


    /**
     * Calls the caller gets, relayed through the wrapper built in addShowDismissListener.
     */
    public interface OnStateListener {
        void onPlayBackEOF();

        void onCancel();

        void onOk();

        void onShow();

        void onLongClick(long position);
    }

    /**
     * 时间线特效信息
     */
    public class TimeLineFxInfo {
        private long fxInPoint;
        private long fxOutPoint;
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }


        public long getInPoint() {
            return fxInPoint;
        }

        public void setInPoint(long inPoint) {
            fxInPoint = inPoint;
        }

        public long getOutPoint() {
            return fxOutPoint;
        }

        public void setOutPoint(long outPoint) {
            fxOutPoint = outPoint;
        }


    }
}
