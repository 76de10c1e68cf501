/*
 * Cover-frame chooser for a video edited with the Nvs streaming SDK. It inflates a view holding a
 * SeekBar and a strip of thumbnails, one per clip path. SeekBar steps are timeline positions
 * divided by 1000, and each move seeks the timeline. addShowDismissListener() wraps the caller's
 * listener: onShow seeks back to the last confirmed frame, and onOK records the current timeline
 * position before forwarding. The host gets the View from getView() and ends the choice with
 * dismissDialogOk(), dismissDialogCancel() or the cancel view, and every one of these reports
 * through onOK.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;
import java.util.List;

public class CoverDialog implements View.OnClickListener, NvsStreamingContext.StreamingEngineCallback ,SeekBar.OnSeekBarChangeListener {
    public static final long TIMEFLAG = 1000;
    private static CoverDialog cutVideoDialog;
    private LinearLayout viewLayout;
    private SeekBar seekbar_cover;
    private View contentView;
    private OnStateListener mOnStateListener;
    /**
     * The last confirmed position in timeline units, which dismissDialogCancel reports back; it
     * stays 0 until a confirmation.
     */
    long lastTime = 0;
    private ArrayList<String> mClips;
    private NvsTimeline mTimeLine;
    private Context context;
    private NvsVideoTrack mVideoTrack;
    private NvsStreamingContext mStreamingContext;
    /**
     * The timeline position saved on each onOK; the next onShow seeks back to it.
     */
    private long theCurrentFrame;

    /**
     * initView reads mTimeLine, so it is assigned first. The progress argument is stored only
     * after the view is built.
     */
    public CoverDialog(Context context, NvsStreamingContext streamingContext, ArrayList<String> path, NvsVideoTrack videoTrack,NvsTimeline mTimeLine,long progress) {
        this.context = context;
        mStreamingContext = streamingContext;
        mVideoTrack = videoTrack;
        mClips = path;
        this.mTimeLine = mTimeLine;
        initView();
        // Installs this object as the engine callback, replacing any callback the streaming
        // context had; both callback methods here do nothing.
        streamingContext.setStreamingEngineCallback(this);
        initSequenceView(mClips,videoTrack);
        this.progress = progress;
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cover, null);
        viewLayout = (LinearLayout) contentView.findViewById(R.id.filter_select_linear_layout);
        contentView.findViewById(R.id.filter_select_tv_cancel).setOnClickListener(this);
        seekbar_cover = (SeekBar) contentView.findViewById(R.id.seekbar_cover);
        seekbar_cover.setOnSeekBarChangeListener(this);
        // Converts the duration to seekbar steps; for example, a duration of 15,000,000 gives a
        // max of 15,000.
        seekbar_cover.setMax((int)(mTimeLine.getDuration()/1000));
        seekbar_cover.setProgress(0);
    }


    /**
     * 外部监听
     */
    public void addShowDismissListener(final OnStateListener onStateListener) {
        // Until this is called, seekbar moves only update the progress field and the timeline is
        // not seeked. onProgressChange is handled here and not forwarded to the caller.
        mOnStateListener = new OnStateListener() {
            @Override
            public void onProgressChange(long progress) {
                mStreamingContext.seekTimeline(mTimeLine,progress,1,0);
            }

            @Override
            public void onOK (long progress){
                // The timeline position is saved, while the caller receives the progress value
                // passed in.
                theCurrentFrame = mStreamingContext.getTimelineCurrentPosition(mTimeLine);
                onStateListener.onOK(progress);

            }

            @Override
            public void onShow () {
                mStreamingContext.seekTimeline(mTimeLine,theCurrentFrame,1,0);
                onStateListener.onShow();
            }
        };
    }

    /**
     * Fires onShow, which seeks to the saved frame, and then moves the seekbar to the stored
     * progress; a changed seekbar value seeks the timeline again.
     */
    public View getView() {
        if (mOnStateListener != null) {
            mOnStateListener.onShow();
        }
        seekbar_cover.setProgress((int)(progress/1000));
        return contentView;
    }

    long progress;
    public void setProgress(long progress){
        this.progress = progress;
        // Precision below 1000 units is dropped; for example, 2,345,678 puts the seekbar at 2345,
        // and getProgress() then returns 2,345,000.
        long l = progress / 1000;
        seekbar_cover.setProgress((int)l);
    }
    public void setMax(long total){
        seekbar_cover.setMax((int)(total/1000));
    }


    /**
     * Reads the seekbar rather than the progress field, so it always returns a multiple of 1000.
     */
    public long getProgress() {
        return seekbar_cover.getProgress()*1000L;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress*1000L;
        if (mOnStateListener != null) {
            mOnStateListener.onProgressChange(progress*1000L);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The thumbnails are added only once the content view's size is known. Path i is paired with
     * clip i of the track, so the track needs at least as many clips as there are paths.
     */
    private void initSequenceView(final List<String> paths,final NvsVideoTrack mVideoTrack) {
        viewLayout.removeAllViews();
        ViewSizeUtils.getViewParams(contentView, new ViewSizeUtils.OnViewParamsCallback() {
            @Override
            public void onCallback(int width, int height) {
                for (int i = 0; i <paths.size(); i++) {
                    NvsClip clip = mVideoTrack.getClipByIndex(i);
                    NvsThumbnailSequenceView view = new NvsThumbnailSequenceView(context);
                    view.setMediaFilePath(paths.get(i));
                    // Each strip covers only the clip's trimmed range, from trimIn for trimOut
                    // minus trimIn.
                    view.setStartTime(clip.getTrimIn());
                    view.setDuration(clip.getTrimOut() - clip.getTrimIn());
                    // The width is split evenly with integer division; for example, 1000 px over 3
                    // paths gives 333 px each, and 1 px stays empty.
                    int sequenceViewWidth = width / paths.size();
                    LinearLayout.LayoutParams paramsSequence = new LinearLayout.LayoutParams(sequenceViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    viewLayout.addView(view, paramsSequence);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This view confirms the current frame, exactly like dismissDialogOk(), and updates
            // lastTime.
            case R.id.filter_select_tv_cancel:
                if (mOnStateListener != null) {
                    lastTime = getProgress();
                    mOnStateListener.onOK(getProgress());
                }
                break;
            default:
                break;
        }
    }

    public void dismissDialogOk() {
        if (mOnStateListener != null) {
            lastTime = getProgress();
            mOnStateListener.onOK(getProgress());
        }
    }


    /**
     * Reports the last confirmed position without touching lastTime, so the selection goes back to
     * the previous confirmation, or to 0 if there was none.
     */
    public void dismissDialogCancel() {
        if (mOnStateListener != null) {
            mOnStateListener.onOK(lastTime);
        }
    }

    /**
     * Only returns the content view; the host is responsible for removing it.
     */
    public View dismiss() {
        return contentView;
    }


    @Override
    public void onStreamingEngineStateChanged(int i) {

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    /**
     * activity回调监听
     */
    public interface OnStateListener {
        /**
         * Called through the wrapper on every seekbar change, with the value in timeline units.
         */
        void onProgressChange(long progress);
        void onOK(long progress);
        void onShow();
    }
}
