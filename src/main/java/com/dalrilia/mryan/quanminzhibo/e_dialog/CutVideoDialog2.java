/*
 * Drives a trim editor for the first clip of a timeline: it shows a thumbnail strip with a
 * draggable span, keeps the chosen in and out points, labels them in rounded seconds and moves the
 * engine preview to each dragged edge. The out point starts at the given duration, capped at
 * recordMaxTime scaled by 1000 * 1000, and the in point starts at 0. After construction the caller
 * runs initSequenceView to build the strip and addTimeSpan to place the span over it;
 * addShowDismissListener has to come before getView for onShow to be relayed. During playback the
 * strip scrolls to follow the position, and at end of stream a handler rewinds the strip and
 * preview to the start.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.timelineeditor.NvsTimelineEditor;
import com.dalrilia.mryan.quanminzhibo.timelineeditor.NvsTimelineTimeSpan;
import com.dalrilia.mryan.quanminzhibo.u_view.SelectView;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;

public class CutVideoDialog2 implements NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2 {

	private Context context;
	private View contentView;
	private LinearLayout viewLayout;
	private SelectView view_select;
	private ArrayList<String> mClips = null;
	private CutVideoDialog.OnStateListener mOnStateListener;
	private NvsStreamingContext mStreamingContext;
	private NvsVideoTrack mVideoTrack;
	private NvsTimeline mTimeLine;
	private long theCurrentFrame;
	NvsLiveWindow mLiveWindow;
	private NvsTimelineEditor m_timelineEditor;
	private TextView m_durationLeftSlider;
	private TextView m_durationRightSlider;
	private TextView m_durationDifference;
	private TextView m_curPlayTime;
	/**
	 * Message code that tells m_handler to rewind once playback reaches end of stream.
	 */
	private static final int UPDATE_PLAYSTATE = 100;
	//It is used to position the scrolling TimelineSequenceView when playing back the video
	private NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView = null;
	private boolean isPlayOrSeekBarState = false;

	public static final int TIMEFLAG = 1000;
	private long start;
	private long end;

	NvsTimelineTimeSpan m_timelineTimeSpan;
	/**
	 * Current span edges in the timeline's time units; dismissDialogOk reports these, and both
	 * listeners in addTimeSpan keep them in step with the span.
	 */
	private long m_trimIn;
	private long m_trimOut;
	/**
	 * Created without a Looper, so it runs on the thread that constructs this object; building the
	 * object on the main thread keeps the view updates below on the UI thread.
	 */
	private Handler m_handler = new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case UPDATE_PLAYSTATE:
					// Scrolls the strip to its left edge, shows frame 0 and resets the time label
					// together so all three agree after a rewind.
					m_multiThumbnailSequenceView.fullScroll(View.FOCUS_LEFT);
					seekTimeline(0, 2);
					updateCurPlayTime(0);
					break;
				default:
			}
		}
	};

	public CutVideoDialog2(Context context, NvsStreamingContext streamingContext,
			ArrayList<String> clips, NvsLiveWindow liveWindow, long duration,
			NvsVideoTrack nvsVideoTrack, NvsTimeline nvsTimeline) {
		m_trimOut = duration;
		// With recordMaxTime 15 the cap is 15,000,000, so a 20,000,000 duration is cut to
		// 15,000,000 and a 10,000,000 one is kept.
		if (m_trimOut > InitDataConfigMgr.getInstance().recordMaxTime * 1000 * 1000){
			m_trimOut = InitDataConfigMgr.getInstance().recordMaxTime * 1000 * 1000;
		}
		mVideoTrack = nvsVideoTrack;
		mTimeLine = nvsTimeline;
		FTLog.d("CutVideoDialog2", "m_trimOut = " + m_trimOut);
		this.context = context;
		this.mLiveWindow = liveWindow;
		this.mStreamingContext = streamingContext;
		this.mClips = clips;
		initView();
		// The labels need the views found by initView, so this call must follow it.
		updateTrimDuration(m_trimIn, m_trimOut);
	}

	public long getM_trimIn() {
		return m_trimIn;
	}

	public long getM_trimOut() {
		return m_trimOut;
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cut_video2, null);
		m_timelineEditor = contentView.findViewById(R.id.timelineEditor);
		m_durationLeftSlider = contentView.findViewById(R.id.durationLeftSlider);
		m_durationDifference = contentView.findViewById(R.id.durationDifference);
		m_durationRightSlider = contentView.findViewById(R.id.durationRightSlider);
		m_multiThumbnailSequenceView = m_timelineEditor.getMultiThumbnailSequenceView();
	}

	public View dismiss(){
		return contentView;
	}

	public void addShowDismissListener(final CutVideoDialog.OnStateListener onStateListener) {
		mOnStateListener = new CutVideoDialog.OnStateListener() {
			@Override
			public void onShow() {
				onStateListener.onShow();
			}

			@Override
			public void oncancel() {
				onStateListener.oncancel();
			}

			@Override
			public void onOK(long start, long end) {
				theCurrentFrame = mStreamingContext.getTimelineCurrentPosition(mTimeLine);
				onStateListener.onOK(start, end);
			}

			@Override
			public void onPlayBackEOF() {
				onStateListener.onPlayBackEOF();
			}

			@Override
			public void onRangeChange(long start, long end) {
				onStateListener.onRangeChange(start, end);
			}

			@Override
			public void onLeftChange(long start) {
				onStateListener.onLeftChange(start);
			}

			@Override
			public void onRightChange(long end) {
				onStateListener.onRightChange(end);
			}
		};
	}

	/**
	 * Describes only clip 0 of the track, taking its trim and in/out points, while the editor is
	 * sized by the whole timeline duration; mediaPath should be that clip's file.
	 */
	public void initSequenceView(String mediaPath) {
		ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> infoDescArray = new ArrayList<>();
		NvsClip curClip = mVideoTrack.getClipByIndex(0);
		NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc infoDesc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
		infoDesc.mediaFilePath = mediaPath;
		infoDesc.trimIn = curClip.getTrimIn();
		infoDesc.trimOut = curClip.getTrimOut();
		infoDesc.inPoint = curClip.getInPoint();
		infoDesc.outPoint = curClip.getOutPoint();
		infoDesc.stillImageHint = false;
		infoDescArray.add(infoDesc);
		m_timelineEditor.initTimelineEditor(infoDescArray, mTimeLine.getDuration());
	}

	public void addTimeSpan() {
		// The span starts at the stored edges, so at first it covers 0 to the capped duration.
		m_timelineTimeSpan = m_timelineEditor.addTimeSpan(m_trimIn, m_trimOut);
		m_timelineTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimInChangeListener() {
			@Override
			public void onChange(long timeStamp, boolean bDragEnd) {
				// Labels are refreshed with the new in point and the current out point before
				// m_trimIn is stored.
				updateTrimDuration(timeStamp, m_trimOut);
				m_trimIn = timeStamp;
				seekTimeline(timeStamp, 2);
			}
		});
		m_timelineTimeSpan.setOnChangeListener(new NvsTimelineTimeSpan.OnTrimOutChangeListener() {
			@Override
			public void onChange(long timeStamp, boolean bDragEnd) {
				updateTrimDuration(m_trimIn, timeStamp);
				m_trimOut = timeStamp;
				// Seeks to one unit before the new out point so the preview shows a frame inside
				// the span.
				seekTimeline(timeStamp - 1, 2);
			}
		});
	}

	private void updateCurPlayTime(long time) {
		if (m_curPlayTime != null) {
			m_curPlayTime.setText(formatTimeStrWithUs(time));
		}
	}

	private void updateSeekBar(long timeStamp) {
	}

	private void seekTimeline(long timestamp, int seekShowMode) {
		mStreamingContext.seekTimeline(mTimeLine, timestamp, 1, seekShowMode);
	}

	/**
	 * Each label is rounded on its own, so the middle value can differ from right minus left: in
	 * 2,400,000 and out 9,600,000 show 2s and 10s, while their difference of 7,200,000 shows 7s.
	 */
	private void updateTrimDuration(long trimInDuration, long trimOutDuration) {
		m_durationLeftSlider.setText(formatTimeStrWithUs(trimInDuration) + "s");
		long durationDifference = trimOutDuration - trimInDuration;
		int seconddiff = formatTimeStrWithUs(durationDifference);
		m_durationDifference.setText("已选择 " + seconddiff + "s");
		m_durationRightSlider.setText(formatTimeStrWithUs(trimOutDuration) + "s");
	}

	private void stopEngine() {
		if (mStreamingContext != null) {
			mStreamingContext.stop();
		}
	}

	/**
	 * Rounds a time in microseconds to whole seconds.
	 * @return the rounded number of seconds
	 */
	private int formatTimeStrWithUs(long us) {
		// Adding 0.5 before the cast rounds halves up: 1,499,999 gives 1 and 1,500,000 gives 2.
		// Negative inputs truncate toward zero, so -1,200,000 gives 0.
		int totalSeconds = (int) (us / 1E06 + 0.5);
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = totalSeconds % 60;
		String timeStr;
		if (hours > 0) {
			timeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			timeStr = String.format("%02d:%02d", minutes, seconds);
		}
		return totalSeconds;
	}

	public View getView(){
		if (mOnStateListener != null)
			mOnStateListener.onShow();
		return contentView;
	}

	public void dismissDialogCancel(){
		if (mOnStateListener != null)
			mOnStateListener.oncancel();
	}

	/**
	 * Reports the span edges as they stand, whether or not the span was dragged.
	 */
	public void dismissDialogOk(){
		if (mOnStateListener != null)
			mOnStateListener.onOK(m_trimIn, m_trimOut);
	}

	@Override
	public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

	}

	@Override
	public void onPlaybackStopped(NvsTimeline nvsTimeline) {

	}

	@Override
	public void onPlaybackEOF(NvsTimeline nvsTimeline) {
		// Hands the rewind to m_handler through a new thread and a posted runnable, which then
		// sends UPDATE_PLAYSTATE; the rewind itself runs in handleMessage.
		new Thread(new Runnable() {
			@Override
			public void run() {
				m_handler.post(new Runnable() {
					@Override
					public void run() {
						Message message=new Message();
						message.what=UPDATE_PLAYSTATE;
						m_handler.sendMessage(message);
					}
				});
			}
		}).start();
	}

	@Override
	public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long position) {
		if (null != m_multiThumbnailSequenceView) {
			isPlayOrSeekBarState = true;
			// The scroll offset is the fraction played times the strip width: position 3,000,000
			// of 12,000,000 on an 800 px strip scrolls to 200. The float cast keeps the division
			// from truncating to 0.
			m_multiThumbnailSequenceView.smoothScrollTo(Math.round((float)(position) / nvsTimeline.getDuration() * m_timelineEditor.getSequenceWidth()), 0);
		}

		updateSeekBar((int) (position));
		updateCurPlayTime(position);
	}
}
