/*
 * Plays a video feed with one shared CNCVideoViewEx player and one progress bar that move between
 * rows. Each bind builds a NearbyVideoItemView and stores it in videoItemMap under its video id,
 * and position marks the row that currently owns the player. player() and player(int) detach the
 * player from its old row through leavingParent and attach it to the row at position through
 * playerItem. The adapter is also the player's event listener: it drives the progress bar with
 * Handler runnables, replays on completion and reports load time. The observer registered by
 * onResumeObserver resumes, closes or destroys the player as the lifecycle manager signals.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.renvavan.mediaplayer.sdk.lib.videoview.IMediaEventsListener;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.NearbyVideoItemView;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LoadVideoReportManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.tencent.mars.xlog.FTLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyVideoItemViewAdapter extends BaseQuickAdapter<NearbyRecommendedVideoBean, BaseViewHolder> implements IMediaEventsListener {
	private Context context;
	/**
	 * One player shared by every row. Its tag holds the NearbyVideoItemView it is attached to, and
	 * the media callbacks read that tag.
	 */
	private CNCVideoViewEx mCNCVideoViewEx;
	private Handler mHandler =  new Handler();
	/**
	 * Keyed by String.valueOf(videoId). Each bind adds or overwrites an entry, and entries are
	 * removed only by clearMap.
	 */
	private Map<String, NearbyVideoItemView> videoItemMap;
	/**
	 * -1 means no row has the player yet, so the first row bound claims it.
	 */
	private int position;
	/**
	 * startTime is set when a switch begins and playerTime at the first onMediaStart that follows;
	 * their difference is the load duration.
	 */
	private long startTime;
	private long playerTime;
	private ProgressBar progressBar;
	/**
	 * Makes sure only the first onMediaStart after a switch is timed and reported.
	 */
	private boolean isPlayerEnd;
	//页面类型，传给NearbyVideoItemView
	private int type;

	/**
	 * @param context 上下文
	 */
	public NearbyVideoItemViewAdapter(Context context, int type) {
		super(R.layout.nearby_item_video_view);
		this.context = context;
		videoItemMap = new HashMap<>();
		position = -1;
		// The listener is registered inside initCNCVideoView, so media events reach this adapter
		// from the start.
		initCNCVideoView();
		initProgressBar();
		this.type = type;
	}

	private void initProgressBar() {
		// A single horizontal bar shows either playback percent or, for a short time, the volume
		// level.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void initCNCVideoView() {
		mCNCVideoViewEx = new CNCVideoViewEx(context);
		mCNCVideoViewEx.setOnMediaEventsListener(this);
		mCNCVideoViewEx.setBackgroundColor(0x00000000);
		mCNCVideoViewEx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void convert(BaseViewHolder helper, NearbyRecommendedVideoBean item) {
		NearbyVideoItemView videoItem = new NearbyVideoItemView(context, helper, item,type);
		videoItemMap.put(String.valueOf(item.videoId), videoItem);
		// The first bind ever starts playback on that row. Later binds reattach the player only
		// when the bound video is the one at position, e.g. when the owning row is rebound after
		// scrolling back.
		if (position == -1) {
			leavingParent();
			position = helper.getLayoutPosition();
			playerItem(videoItem);
		} else {
			String videoId = getVideoId(position);
			if (!TextUtils.isEmpty(videoId) && videoId.equals(String.valueOf(item.videoId))) {
				player();
			}
		}
	}

	/**
	 * 根据当前posotion获取视频id
	 *
	 * @param position position
	 * @return 视频id
	 */
	private String getVideoId(int position) {
		// Returns "" for a negative or out-of-range position, and callers treat that as nothing to
		// play.
		if (position < 0) {
			return "";
		}
		List<NearbyRecommendedVideoBean> list = getData();
		if (list.size() <= position) {
			return "";
		}
		if (list.size() == 0) {
			return "";
		}
		return String.valueOf(list.get(position).videoId);
	}

	/**
	 * 滑动后 指定切换播放
	 *
	 * @param p 当前滑动到的position
	 */
	public void player(int p) {
		// Asking for the row that already plays only logs. Otherwise the switch happens only if
		// the video at p already has a bound item view; e.g. p=3 before row 3 has been bound
		// leaves position unchanged.
		if (position == p) {
			FTLog.e(Tag.NearbyVideoItemViewAdapter, "切换播放：" + p + ">>" + position + ">>>" + p);
		} else {
			FTLog.i(Tag.NearbyVideoItemViewAdapter, "切换播放：" + p);
			String videoId = getVideoId(p);
			if (!TextUtils.isEmpty(videoId) && videoItemMap.containsKey(videoId)) {
				if (position != p) {
					position = p;
					player();
				}
			}
		}
	}

	/**
	 * 切换播放
	 */
	public void player() {
		// The timer starts before the player is detached, so the reported load time covers the
		// reattach as well.
		startLogTime();
		leavingParent();
		String videoId = getVideoId(position);
		// If no item view exists for the id, the player stays detached and nothing plays.
		if (!TextUtils.isEmpty(videoId) && videoItemMap.containsKey(videoId)) {
			NearbyVideoItemView videoItem = videoItemMap.get(videoId);
			playerItem(videoItem);
		}

	}

	/**
	 * 脱离父控件
	 */
	private void leavingParent() {
		// The old parent is cast to RelativeLayout, and the previous owner row is reset through
		// initViewState.
		if (mCNCVideoViewEx.getParent() != null) {
			RelativeLayout relativeLayout = (RelativeLayout) mCNCVideoViewEx.getParent();
			relativeLayout.removeView(mCNCVideoViewEx);
			if (mCNCVideoViewEx.getTag() != null) {
				NearbyVideoItemView itemView = (NearbyVideoItemView) mCNCVideoViewEx.getTag();
				itemView.initViewState();
			}
		}

		if (progressBar.getParent() != null) {
			LinearLayout parent = (LinearLayout) progressBar.getParent();
			// removeAllViews empties the bar's whole LinearLayout container, and the progress is
			// reset to 0 for the next row.
			parent.removeAllViews();
			progressBar.setProgress(0);
		}
	}

	/**
	 * 播放
	 *
	 * @param videoItem videoItem
	 */
	private void playerItem(NearbyVideoItemView videoItem) {
		// Views are attached and playback starts before the tag is set. Media callbacks read the
		// tag to find the owning row.
		videoItem.setVideoView(mCNCVideoViewEx);
		videoItem.setVideoProgress(progressBar);
		videoItem.player();
		mCNCVideoViewEx.setTag(videoItem);
		// A CENTER_CROP cover selects aspect ratio 1 and any other scale type selects 0.
		// onMediaStart recomputes this from the real video size.
		if (videoItem.getBackGroundView().getScaleType() == ImageView.ScaleType.CENTER_CROP) {
			mCNCVideoViewEx.setAspectRatio(1);
		} else {
			mCNCVideoViewEx.setAspectRatio(0);
		}
	}

	/**
	 * 恢复界面 ,
	 */
	public void onResumeObserver() {
		VideoLifeCycleManager.getInstance().registeredObserver(observer);
	}


	VideoLifeCycleManager.OnVideoLifeCycleObserver observer = new VideoLifeCycleManager.OnVideoLifeCycleObserver() {
		@Override
		public void onResume() {
			FTLog.i(Tag.NearbyVideoItemViewAdapter, "observer onResume");
			// On resume the pull config is reinitialised with false, the row at position is
			// replayed, and the owner's follow state is refreshed.
			new PullUtils(context).initConfig(false);
			if (mCNCVideoViewEx != null) {
				player();
				if (mCNCVideoViewEx.getTag() != null) {
					NearbyVideoItemView videoItem = (NearbyVideoItemView) mCNCVideoViewEx.getTag();
					videoItem.initIsFollowHim();
				}

			}
		}

		@Override
		public void onPause() {
			FTLog.i(Tag.NearbyVideoItemViewAdapter, "observer onPause");
			if (mCNCVideoViewEx != null) {
				// With PlayerActivity on top the player is also destroyed. Otherwise it is only
				// stopped and closed.
				if (ActivityManagers.getInstance().getCurrentActivity() instanceof PlayerActivity) {
					FTLog.i(Tag.NearbyVideoItemViewAdapter, "栈顶是PlayerActivity");
					mCNCVideoViewEx.onStop();
					mCNCVideoViewEx.closePlayer();
					mCNCVideoViewEx.onDestroy();
				} else {
					FTLog.i(Tag.NearbyVideoItemViewAdapter, "栈顶不是PlayerActivity");
					mCNCVideoViewEx.onStop();
					mCNCVideoViewEx.closePlayer();
				}
			}
		}

		@Override
		public void onStop() {
			LogUtil.i("videotest", "onStop");
			FTLog.i(Tag.NearbyVideoItemViewAdapter, "observer onStop");
			if (mCNCVideoViewEx != null) {
				mCNCVideoViewEx.onStop();
				mCNCVideoViewEx.closePlayer();
				mCNCVideoViewEx.onDestroy();
			}
		}

		@Override
		public void onLive() {
			LogUtil.i("videotest", "onLive");
			FTLog.i(Tag.NearbyVideoItemViewAdapter, "observer onLive");
			//通知视频生命周期停止
			VideoLifeCycleManager.getInstance().onStop();
		}
	};

	@Override
	public void onMediaPause() {
		LogUtil.i("videotest", "onMediaPause");
		((NearbyVideoItemView) mCNCVideoViewEx.getTag()).playerViewAnimation(View.VISIBLE);
		mHandler.removeCallbacks(runnable);
	}

	@Override
	public void onMediaStart() {
		// Progress polling begins 500 ms after playback starts.
		mHandler.postDelayed(runnable, 500);
		LogUtil.i("videotest", "onMediaStart");
		stopLogTime();
		//判断当前生命周期，如果当前处于暂停状态，暂停
		if (!VideoLifeCycleManager.getInstance().isContented()) {
			FTLog.i(Tag.NearbyVideoItemViewAdapter, "onMediaStart onPause");
			mCNCVideoViewEx.onPause();
		}
		NearbyVideoItemView videoItem = (NearbyVideoItemView) mCNCVideoViewEx.getTag();
		videoItem.setBackgroundVisibility(View.GONE);
		videoItem.playerViewAnimation(View.GONE);
		int videoWidth = mCNCVideoViewEx.getVideoWidth();
		int videoHeight = mCNCVideoViewEx.getVideoHeight();
		// The ratio is height over width. A 1080x1920 video gives 1.78, above 1.5, so ratio 1 is
		// used; a 1280x720 video gives 0.56, so ratio 0 is used.
		float ratio = (float) videoHeight / (float) videoWidth;
		if (ratio > 1.5) {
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
		LogUtil.i("videotest", "onBufferingEnd");
	}

	@Override
	public void onMediaCompletion() {
		LogUtil.i("videotest", "onMediaCompletion");
		mHandler.removeCallbacks(runnable);
		// On completion the bar is set to 100 and start() replays the same video, so the feed item
		// loops.
		progressBar.setProgress(100);
		mCNCVideoViewEx.start();

	}

	@Override
	public void onMediaPrepared() {
		LogUtil.i("videotest", "onMediaPrepared");
	}

	@Override
	public void onMediaError(int arg1, int arg2) {
	}

	@Override
	public void onMediaInfo(int arg1, int arg2) {
		LogUtil.i("videotest", "onMediaInfo");
	}

	private void startLogTime() {
		isPlayerEnd = false;
		startTime = System.currentTimeMillis();
	}

	private void stopLogTime() {
		if (!isPlayerEnd) {
			isPlayerEnd = true;
			playerTime = System.currentTimeMillis();
			LogUtil.i("videotest", "stopLogTime time = " + (playerTime - startTime));
			// Only loads slower than 1000 ms are reported; e.g. 1200 ms is reported and 800 ms is
			// not.
			if ((playerTime - startTime) > 1000) {
				loadVideoLog();
			}
		}

	}

	private void loadVideoLog() {
		String mSId = getVideoId(position);
		String videoUrl = mCNCVideoViewEx.getUrl();
		// The type is the text after the last '.', e.g. "a.mp4" gives "mp4". A URL with no dot
		// yields the whole URL.
		String videoType = videoUrl.substring(videoUrl.lastIndexOf(".") + 1, videoUrl.length());
		String loadDuring = (playerTime - startTime) + "";
		String frameRate = mCNCVideoViewEx.getMediaMetaEntry().getFps() + "";
		String mResolution = mCNCVideoViewEx.getDuration() + "";
		LoadVideoReportManager.getInstance().doReport(mSId, videoType, loadDuring, videoUrl, frameRate, mResolution);
	}

	/**
	 * 监听音量调整触发显示
	 *
	 * @param progress
	 * @param maxVolume
	 */
	public void setVolume(int progress, int maxVolume) {

		// Progress polling stops while the bar shows volume. volumeRunnable runs 1 s later and
		// restarts polling 1 s after that.
		mHandler.removeCallbacks(runnable);
		progressBar.setMax(maxVolume);
		progressBar.setProgress(progress);
		mHandler.postDelayed(volumeRunnable, 1000);

	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mHandler.removeCallbacks(runnable);
			if (mCNCVideoViewEx.getDuration() != 0) {
				progressBar.setMax(100);
				// The percent is position over duration times 100, e.g. 30000/120000 gives 25. The
				// zero-duration check skips the update instead of dividing by zero.
				progressBar.setProgress((int) ((float) mCNCVideoViewEx.getCurrentPosition() / (float) mCNCVideoViewEx.getDuration() * 100f));
			}
			if (mCNCVideoViewEx != null && mCNCVideoViewEx.isShown()) {
				// The runnable reschedules itself every second only while the player is shown, so
				// a hidden player ends the loop.
				mHandler.postDelayed(runnable, 1000);
			}
		}
	};

	private Runnable volumeRunnable = new Runnable() {
		@Override
		public void run() {
			if (mHandler != null && mCNCVideoViewEx != null && mCNCVideoViewEx.isShown()) {
				mHandler.postDelayed(runnable, 1000);
			}
		}
	};

	/**
	 * 清除map
	 */
	public void clearMap() {
		// After clearing, player(int) switches nowhere until rows are bound again and repopulate
		// the map.
		videoItemMap.clear();
	}

}
