/*
 * Presents a range-selection panel over an editing timeline: it inflates the layout, fills a strip
 * with one thumbnail sequence per clip, and relays SelectView range edits and end-of-playback
 * events to a caller's listener. Values leaving SelectView are multiplied by 1000, undoing the
 * division applied when the view's duration is set from the timeline. The caller installs its
 * listener through addShowDismissListener, which wraps it. getView then fires onShow, which
 * registers this object for playback callbacks and seeks back to the last remembered position.
 * That position is captured each time onOK passes through the wrapper.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.SelectView;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@SuppressWarnings("all")
public class CutVideoDialog implements View.OnClickListener,
		NvsStreamingContext.StreamingEngineCallback,
		NvsStreamingContext.PlaybackCallback,
		SelectView.OnRangeChangeLisener {

	private Context context;
	private View contentView;
	private LinearLayout viewLayout;
	private SelectView view_select;
	private ArrayList<String> mClips = null;
	private OnStateListener mOnStateListener;
	private NvsStreamingContext mStreamingContext;
	private NvsVideoTrack mVideoTrack;
	private NvsTimeline mTimeLine;
	/**
	 * Timeline position saved when onOK passes through the wrapper and sought back to on the next
	 * onShow; it starts at 0.
	 */
	private long theCurrentFrame;

	public static final int TIMEFLAG = 1000;
	/**
	 * Range reported by dismissDialogOk and dismissDialogCancel; set by the constructor and
	 * overwritten on the static instance in the wrapper's onOK.
	 */
	private long start;
	private long end;

	private static CutVideoDialog cutVideoDialog;

	public CutVideoDialog(Context context, NvsStreamingContext streamingContext,
	                      ArrayList<String> clips, NvsVideoTrack videoTrack, NvsTimeline timeLine, long start,
	                      long end) {
		this.context = context;
		this.mStreamingContext = streamingContext;
		this.mVideoTrack = videoTrack;
		this.mClips = clips;
		// mTimeLine has to be assigned before initView, which reads its duration, and initView has
		// to run before initSequenceView, which clears and fills the layout initView looks up.
		this.mTimeLine = timeLine;
		initView();
		mStreamingContext.setStreamingEngineCallback(this);
		initSequenceView(mClips, videoTrack);
		this.start = start;
		this.end = end;
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cut_video, null);
		viewLayout = contentView.findViewById(R.id.filter_select_linear_layout);
		view_select = contentView.findViewById(R.id.view_select);
		contentView.findViewById(R.id.filter_select_tv_cancel).setOnClickListener(this);
		view_select.setOnRangeChangeLisener(this);
		// SelectView gets the duration divided by 1000 and truncated to int, and the range
		// callbacks below multiply by 1000 again: a 12,345,678 duration becomes 12,345, and a
		// handle at 12,345 comes back as 12,345,000.
		view_select.setDuration((int) (mTimeLine.getDuration() / 1000));
	}

	public interface OnStateListener {
		void onShow();
		void oncancel();
		void onOK(long start, long end);
		void onPlayBackEOF();
		void onRangeChange(long start, long end);
		void onLeftChange(long start);
		void onRightChange(long end);
	}

	/**
	 * Wraps the caller's listener rather than storing it, adding engine work to onShow and onOK;
	 * onStateListener must not be null, since each forwarding method calls it directly.
	 */
	public void addShowDismissListener(final OnStateListener onStateListener) {
		mOnStateListener = new OnStateListener() {
			@Override
			public void onShow() {
				// Playback callbacks are registered only on show, so onPlaybackEOF reaches this
				// object from then on.
				mStreamingContext.setPlaybackCallback(CutVideoDialog.this);
				mStreamingContext.seekTimeline(mTimeLine, theCurrentFrame, 1, 0);
				onStateListener.onShow();
			}

			@Override
			public void oncancel() {
			}

			@Override
			public void onOK(long start, long end) {
				// Keeps the playback position so the next onShow resumes at the same frame.
				theCurrentFrame = mStreamingContext.getTimelineCurrentPosition(mTimeLine);
				if (cutVideoDialog != null){
					// When the static instance is set, the chosen range is copied into it so its
					// later dismiss calls report this range.
					cutVideoDialog.start = start;
					cutVideoDialog.end = end;
				}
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
	 * Returns the same inflated view on each call, firing onShow first when a listener is
	 * installed; call addShowDismissListener before this so the seek and callback registration
	 * happen.
	 */
	public View getView(){
		if (mOnStateListener != null)
			mOnStateListener.onShow();
		return contentView;
	}

	public void dismissDialogCancel(){
		if (mOnStateListener != null)
			mOnStateListener.onOK(start, end);
	}



	public void dismissDialogOk(){
		if (mOnStateListener != null)
			mOnStateListener.onOK(start, end);
	}

	@Override
	public void onRangeChange(long start, long end) {
		if (mOnStateListener != null)
			mOnStateListener.onRangeChange(start * 1000, end * 1000);
	}

	@Override
	public void onLeftChange(long start) {
		if (mOnStateListener != null)
			mOnStateListener.onLeftChange(start * 1000);
	}

	@Override
	public void onRightChange(long end) {
		if (mOnStateListener != null)
			mOnStateListener.onRightChange(end * 1000);
	}

	/**
	 * Builds the strip only after ViewSizeUtils reports the view's size. Each path i is paired
	 * with track clip i, so the track needs at least as many clips as paths. Width is split evenly
	 * by integer division, so 1080 over 3 paths gives 360 each; with an empty list no view is
	 * added and no division runs.
	 */
	private void initSequenceView(final List<String> paths, final NvsVideoTrack mVideoTrack) {
		viewLayout.removeAllViews();
		ViewSizeUtils.getViewParams(contentView, new ViewSizeUtils.OnViewParamsCallback() {
			@Override
			public void onCallback(int width, int height) {
				for (int i = 0; i < paths.size(); i++) {
					NvsClip clip = mVideoTrack.getClipByIndex(i);
					NvsThumbnailSequenceView view = new NvsThumbnailSequenceView(context);
					view.setMediaFilePath(paths.get(i));
					// The thumbnail range follows the clip's trim, not the whole media file.
					view.setStartTime(clip.getTrimIn());
					view.setDuration(clip.getTrimOut() - clip.getTrimIn());
					int sequenceViewWidth = width / (paths.size());
					LinearLayout.LayoutParams paramsSequence = new LinearLayout
							.LayoutParams(sequenceViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
					viewLayout.addView(view, paramsSequence);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			// The cancel button reports through onOK with a 0 to 0 range.
			case R.id.filter_select_tv_cancel:
				if (mOnStateListener != null)
					mOnStateListener.onOK(0, 0);
				break;
			default:
		}
	}

	public View dismiss(){
		return contentView;
	}

	@Override
	public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

	}

	@Override
	public void onPlaybackStopped(NvsTimeline nvsTimeline) {

	}

	@Override
	public void onPlaybackEOF(NvsTimeline nvsTimeline) {
		if (mOnStateListener != null)
			mOnStateListener.onPlayBackEOF();
	}

	@Override
	public void onStreamingEngineStateChanged(int i) {

	}

	@Override
	public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

	}
}
