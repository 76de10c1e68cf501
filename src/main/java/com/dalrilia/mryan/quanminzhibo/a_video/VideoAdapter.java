/*
 * Shows VideoBean rows that share a single CNCVideoViewEx, moving that one player view into
 * whichever row is current. position holds the current row; convert builds a VideoItemView per
 * item, keyed by video id, starts playback on the very first bind and restarts it whenever the
 * current item is bound again. player(int) switches rows, and player() detaches the view from the
 * old row, reports watch time and skipped ids, and then attaches it to the new row. As the
 * player's media listener, the adapter loops playback on completion and counts the loops, sets the
 * aspect ratio on start and reports load time. It also reacts to VideoLifeCycleManager resume,
 * pause and stop through the observer that onResumeObserver registers.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.renvavan.mediaplayer.sdk.lib.videoview.IMediaEventsListener;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.common.UploadVideoIds;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LoadVideoReportManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.tencent.mars.xlog.FTLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> implements IMediaEventsListener {
    private static final String TAG = VideoAdapter.class.getSimpleName();
    private Context context;
    private CNCVideoViewEx mCNCVideoViewEx;
    /**
     * Keyed by String.valueOf(item id); binding the same id again replaces the earlier entry, so
     * only the newest VideoItemView for each id is reachable.
     */
    private Map<String, VideoItemView> videoItemMap;
    /**
     * Index of the row that owns the player; -1 until the first bind.
     */
    private int position;
    /**
     * Passed unchanged to every VideoItemView.
     */
    private int type;

    public VideoAdapter(Context context, int type) {
        super(R.layout.item_video_view);
        this.context = context;
        videoItemMap = new HashMap<>();
        position = -1;
        initCNCVideoView();
        this.type = type;
    }

    /**
     * One player view is created and reused for every row; this adapter receives its media events,
     * and the view fills whichever parent it is added to.
     */
    private void initCNCVideoView() {
        mCNCVideoViewEx = new CNCVideoViewEx(context);
        mCNCVideoViewEx.setOnMediaEventsListener(this);
        mCNCVideoViewEx.setBackgroundColor(Color.TRANSPARENT);
        mCNCVideoViewEx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        VideoItemView videoItem = new VideoItemView(context, helper, item, type);
        videoItemMap.put(String.valueOf(item.getId()), videoItem);
        // The first bound row becomes the current row and starts playing at once.
        if (position == -1) {
            leavingParent();
            position = helper.getLayoutPosition();
            playerItem(videoItem);
            FTLog.d(TAG, "convert>>>" + position);
        } else {
            String videoId = getVideoId(position);
            if (!TextUtils.isEmpty(videoId)) {
                // When the row being bound holds the current video, player() moves the shared view
                // into the newly built VideoItemView.
                if (videoId.equals(String.valueOf(item.getId()))){
                    player();
                }
            }
        }
    }

    /**
     * Returns "" for a negative or out-of-range index or for empty data; e.g. index 5 with 3 items
     * gives "".
     */
    private String getVideoId(int position) {
        String videoId = "";
        if (position < 0) {
            return videoId;
        }
        List<VideoBean> videos = getData();
        if (videos == null || videos.size() == 0) {
            return videoId;
        }
        if (position < videos.size()) {
            videoId = String.valueOf(videos.get(position).getId());
        }
        return videoId;
    }

    public void player(int position) {
        // Ignores a request for the current row or for a row whose item has no entry in
        // videoItemMap yet, leaving position unchanged.
        if (this.position != position) {
            FTLog.i(Tag.VideoAdapter, "切换播放：" + position);
            String videoId = getVideoId(position);
            if (!TextUtils.isEmpty(videoId) && videoItemMap.containsKey(videoId)) {
                if (this.position != position) {
                    this.position = position;
                    player();
                }
            }
        }
    }

    public void player() {
        // Starts the load timer; onMediaStart stops it through stopLogTime.
        startLogTime();
        leavingParent();
        String videoId = getVideoId(position);
        // getDuration reads temPosition, the previously counted row, before temPosition moves
        // below, so watch time is credited to the video being left.
        getDuration();
        if (!TextUtils.isEmpty(videoFrom) && "select".equals(videoFrom)) {
            getSkip(temPosition,position);
            // A negative position is stored as 0.
            temPosition = position < 0 ? 0 : position;
        }
        if (!TextUtils.isEmpty(videoId) && videoItemMap.containsKey(videoId)) {
            VideoItemView videoItem = videoItemMap.get(videoId);
            playerItem(videoItem);
        }
    }

    /**
     * Moving forward collects rows from start up to but not including end, e.g. start 2 and end 5
     * adds rows 2, 3 and 4. When end is -1 nothing is reported, and for any other end at or below
     * start only the start row is added.
     */
    private void getSkip(int start,int end){
        List<VideoBean> videoBeans = getData();
        Set<String> ids = new HashSet<>();
        if (start < end) {
            for (int i = start; i < end; i++) {
                ids.add(videoBeans.get(i).getId()+"");
            }
        }else if (end == -1){
            return;
        } else {
            ids.add(videoBeans.get(start).getId()+"");
        }
        UploadVideoIds.getInstance().addUploadSkip(ids);
    }

    /**
     * Row last counted for reporting; starts at 0 and advances only when videoFrom is "select".
     */
    private int temPosition;

    public void getDuration() {
        if(videoFrom != null){
            String s = getVideoId(temPosition);
            int duration = mCNCVideoViewEx.getDuration();
            int currentPosition = mCNCVideoViewEx.getCurrentPosition();
            FTLog.i(Tag.VideoAdapter,"getDuration() getVideoId(position):" + getVideoId(position));
            FTLog.i(Tag.VideoAdapter,"getDuration() duration :" + duration);
            FTLog.i(Tag.VideoAdapter,"getDuration() currentPosition :" + currentPosition);
            FTLog.i(Tag.VideoAdapter,"getDuration() watchedTimeReport :" + InitDataConfigMgr.getInstance().watchedTimeReport);
            // Reports only if this id has not already been recorded for the same source.
            if (!UploadVideoIds.getInstance().hasId(s,videoFrom)) {
                // Reports once playback has reached watchedTimeReport or has looped at least once.
                // For example, times 2, duration 15000 and current position 4000 give (30000 +
                // 4000) / 1000 = 34 by integer division.
                if(currentPosition >= InitDataConfigMgr.getInstance().watchedTimeReport || times > 0){
                    UploadVideoIds.getInstance().sendVideoScanTime(((times * duration) + currentPosition)/1000,s,videoFrom);
                    FTLog.i(Tag.VideoAdapter,"getDuration() showTime:" + ((times * duration) + currentPosition)/1000 + " times:" + times + " videoFrom:" + videoFrom);
                    // The loop count is reset only after a report, so loops keep adding up across
                    // rows until one is sent.
                    times = 0;
                }
            }
        }
    }

    private String videoFrom;

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    private void leavingParent() {
        if (mCNCVideoViewEx.getParent() != null) {
            // The cast assumes the player's parent is a RelativeLayout.
            RelativeLayout relativeLayout = (RelativeLayout) mCNCVideoViewEx.getParent();
            relativeLayout.removeView(mCNCVideoViewEx);
            if (mCNCVideoViewEx.getTag() != null) {
                VideoItemView itemView = (VideoItemView) mCNCVideoViewEx.getTag();
                // Restores the UI of the row the player is leaving.
                itemView.initViewState();
            }
        }
    }

    private void playerItem(VideoItemView videoItem) {
        FTLog.d(TAG, "playerItem>>>" + position);
        videoItem.setVideoView(mCNCVideoViewEx);
        videoItem.player();
        // The row is tagged so that media callbacks and leavingParent can find the VideoItemView
        // that owns the player.
        mCNCVideoViewEx.setTag(videoItem);
        // Provisional ratio taken from the background's scale type (CENTER_CROP gives 1, anything
        // else 0); onMediaStart replaces it using the real video size.
        if (videoItem.getBackGroundView().getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            mCNCVideoViewEx.setAspectRatio(1);
        } else {
            mCNCVideoViewEx.setAspectRatio(0);
        }
    }

    public void onResumeObserver() {
        VideoLifeCycleManager.getInstance().registeredObserver(observer);
    }

    VideoLifeCycleManager.OnVideoLifeCycleObserver observer = new VideoLifeCycleManager.OnVideoLifeCycleObserver() {

        @Override
        public void onResume() {
            LogUtil.i("videotest", "observer onResume");
            FTLog.i(Tag.VideoAdapter,"observer onResume");
            // Player configuration is reset before player() restarts playback in the current row.
            new PullUtils(context).initConfig(false);
            if (mCNCVideoViewEx != null) {
                player();
                if (mCNCVideoViewEx.getTag() != null) {
                    VideoItemView videoItem = (VideoItemView) mCNCVideoViewEx.getTag();
                    videoItem.initIsFollowHim();
                }
            }
        }

        @Override
        public void onPause() {
            FTLog.i(Tag.VideoAdapter,"observer onPause");
            LogUtil.i("videotest", "observer onPause");
            if (mCNCVideoViewEx != null) {
                // When PlayerActivity is on top, the player is also destroyed; otherwise it is
                // only stopped and closed.
                if (ActivityManagers.getInstance().getCurrentActivity() instanceof PlayerActivity) {
                    FTLog.i(Tag.VideoAdapter,"栈顶是PlayerActivity");
                    mCNCVideoViewEx.onStop();
                    mCNCVideoViewEx.closePlayer();
                    mCNCVideoViewEx.onDestroy();
                } else {
                    FTLog.i(Tag.VideoAdapter,"栈顶不是PlayerActivity");
                    mCNCVideoViewEx.onStop();
                    mCNCVideoViewEx.closePlayer();
                }
            }
        }

        @Override
        public void onStop() {
            FTLog.i(Tag.VideoAdapter,"observer onStop");
            LogUtil.i("videotest", "observer onStop");
            if (mCNCVideoViewEx != null) {
                mCNCVideoViewEx.onStop();
                mCNCVideoViewEx.closePlayer();
                mCNCVideoViewEx.onDestroy();
            }
        }

        @Override
        public void onLive() {
            FTLog.i(Tag.VideoAdapter,"observer onLive");
            // The live event is forwarded to the manager's onStop.
            VideoLifeCycleManager.getInstance().onStop();
        }
    };

    @Override
    public void onMediaPause() {
        LogUtil.i("videotest", "onMediaPause");
        // Relies on playerItem having tagged the player with a row before any media event arrives.
        VideoItemView videoItemView = (VideoItemView) mCNCVideoViewEx.getTag();
        videoItemView.playerViewAnimation(View.VISIBLE);
    }

    @Override
    public void onMediaStart() {
        LogUtil.i("videotest", "onMediaStart");
        stopLogTime();
        // If isContented() is false, playback is paused straight after it starts.
        if (!VideoLifeCycleManager.getInstance().isContented()) {
            FTLog.i(Tag.VideoAdapter,"onMediaStart onPause");
            mCNCVideoViewEx.onPause();
        }
        VideoItemView videoItemView = (VideoItemView) mCNCVideoViewEx.getTag();
        videoItemView.setBackgroundVisibility(View.GONE);
        videoItemView.playerViewAnimation(View.GONE);
        int width = mCNCVideoViewEx.getVideoWidth();
        int height = mCNCVideoViewEx.getVideoHeight();
        // A height-to-width ratio above 1.5 selects 1, otherwise 0; e.g. 720x1280 gives 1.78, so
        // 1, and 1280x720 gives 0.56, so 0.
        float xigh = height * 1.0f / width;
        if (xigh > 1.5f) {
            mCNCVideoViewEx.setAspectRatio(1);
        } else {
            mCNCVideoViewEx.setAspectRatio(0);
        }
    }


    @Override
    public void onBufferingStart() {
        LogUtil.i("videotest", "onBufferingStart");
    }

    @Override
    public void onBufferingEnd() {

    }


    /**
     * Completed loops since the last watch-time report, used by getDuration.
     */
    private int times = 0;
    @Override
    public void onMediaCompletion() {
        LogUtil.i("videotest", "onMediaCompletion");
        // Restarts the same video so that it loops.
        mCNCVideoViewEx.start();
        times++;
    }

    @Override
    public void onMediaPrepared() {
        LogUtil.i("videotest", "onMediaPrepared");
    }

    @Override
    public void onMediaInfo(int what, int extra) {

    }

    @Override
    public void onMediaError(int what, int extra) {
        LogUtil.i("videotest", "onMediaError");
    }

    private boolean isPlayerEnd;
    private long startTime;
    private long playerTime;

    private void startLogTime() {
        isPlayerEnd = false;
        startTime = System.currentTimeMillis();
        LogUtil.i("videotest", "startLogTime");
    }

    private void stopLogTime() {
        // isPlayerEnd limits logging to once per player() call, so a later onMediaStart (such as
        // after a loop restart) does not log again.
        if (!isPlayerEnd) {
            isPlayerEnd = true;
            playerTime = System.currentTimeMillis();
            LogUtil.i("videotest", "stopLogTime time = " + (playerTime - startTime));
            // Only loads that took longer than 1000 ms are reported.
            if(playerTime - startTime > 1000){
                loadVideoLog();
            }
        }
    }

    private void loadVideoLog() {
        String videoId = getVideoId(position);
        String videoUrl = mCNCVideoViewEx.getUrl();
        // The format is the text after the last dot, e.g. "mp4" for a URL ending in ".mp4"; with
        // no dot, lastIndexOf returns -1 and the whole URL is used.
        String videoFormat = videoUrl.substring(videoUrl.lastIndexOf(".") + 1, videoUrl.length());
        String loadDuring = playerTime - startTime + "";
        String videoRate = mCNCVideoViewEx.getMediaMetaEntry().getFps() + "";
        String videoDuring = mCNCVideoViewEx.getDuration() + "";
        LoadVideoReportManager.getInstance().doReport(videoId, videoFormat, loadDuring, videoUrl, videoRate, videoDuring);
    }

}
