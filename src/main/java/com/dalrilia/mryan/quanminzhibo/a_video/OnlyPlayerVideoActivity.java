/*
 * Plays one video full screen from the VideoBean in the launching intent, and plays it again each
 * time it ends until the user leaves. onCreate binds the views, reads the bean and builds the
 * CNCVideoViewEx player inside the video_container layout, then shows the cover image and a
 * scrolling music title. onResume resumes the player and plays the bean's file name; onPause
 * pauses it and onDestroy releases it. The activity receives its own player's media events: when
 * playback starts it hides the play button and cover and picks an aspect mode from the video's
 * shape. Tapping the play button toggles pause and play, and tapping back or the video area
 * finishes the screen.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.renvavan.mediaplayer.sdk.lib.videoview.IMediaEventsListener;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.tencent.mars.xlog.FTLog;

public class OnlyPlayerVideoActivity extends BarActivity implements IMediaEventsListener {

    @BindView(R.id.video_container)
    RelativeLayout mVideoView;
    @BindView(R.id.play)
    ImageView mPlay;
    @BindView(R.id.music_name)
    TextView mMusicName;
    @BindView(R.id.video_background)
    ImageView mVideoBackground;
    /**
     * Created in initCNCVideoView during onCreate, so onResume and onPause call it without a
     * check; play, exit and changePlayState still test it for null.
     */
    private CNCVideoViewEx mCNCVideoViewEx;
    /**
     * Null when the intent has no "videoBean" extra; then nothing is played and no cover or title
     * is set.
     */
    private VideoBean mVideoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_player_video);
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onCreate");
        // Binding must come before initView, which adds the player to the bound mVideoView, and
        // initData must run first so the cover and music name are available.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onResume");
        // Each return to the foreground resumes the player and then asks it to play the bean's
        // file again.
        mCNCVideoViewEx.resume();
        play();
        onResumeObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onPause");
        mCNCVideoViewEx.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onDestroy");
        exit();
    }

    @OnClick({R.id.back, R.id.play, R.id.video_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.play:
                changePlayState();
                break;
            // A tap anywhere on the video area closes the screen, the same as back.
            case R.id.video_container:
                finish();
                break;
        }
    }

    private void initCNCVideoView() {
        // The player view is built in code and fills the container; registering this activity as
        // its listener routes media events to the onMedia callbacks below.
        mCNCVideoViewEx = new CNCVideoViewEx(this);
        //设置布局
        mCNCVideoViewEx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCNCVideoViewEx.setOnMediaEventsListener(this);
        mVideoView.addView(mCNCVideoViewEx);
        // The touch listener only records coordinates and returns false, so the touch is not
        // consumed and the container's click still reaches onViewClicked.
        mVideoView.setOnTouchListener(mTouchListener);
    }

    @Override
    public void onMediaPause() {
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onMediaPause");
    }

    @Override
    public void onMediaStart() {
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onMediaStart");
        // Hiding the play button when playback starts keeps changePlayState's rule that a hidden
        // button means the player is running.
        playerViewAnimation(View.GONE);
        setBackgroundVisibility(View.GONE);
        int videoWidth = mCNCVideoViewEx.getVideoWidth();
        int videoHeight = mCNCVideoViewEx.getVideoHeight();
        // Example: 720x1280 gives 1280/720 ≈ 1.78, above 1.5, so mode 1; 1280x720 gives 0.5625, so
        // mode 0. A zero width with non-zero height gives infinity and mode 1, and 0x0 gives NaN
        // and mode 0.
        float ratio = (float) videoHeight / (float) videoWidth;
        if (ratio > 1.5f) {//竖屏
            mCNCVideoViewEx.setAspectRatio(1);
        } else {//横屏
            mCNCVideoViewEx.setAspectRatio(0);
        }
    }

    @Override
    public void onMediaInfo(int i, int i1) {

    }

    @Override
    public void onBufferingStart() {
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onBufferingStart");
    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onMediaCompletion() {
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onMediaCompletion");
        //进入循环播放
        mCNCVideoViewEx.start();
    }

    @Override
    public void onMediaPrepared() {
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onMediaPrepared");
    }

    @Override
    public void onMediaError(int i, int i1) {
        // Errors are only logged; playback is not retried and the play button is left as it is.
        FTLog.i(Tag.OnlyPlayerVideoActivity, "onMediaError");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the key is missing, which leaves mVideoBean
            // null.
            mVideoBean = (VideoBean) intent.getSerializableExtra("videoBean");
        }
    }

    private void initView() {
        initCNCVideoView();
        if (mVideoBean != null) {
            ImageLoader.smallVideoBackground(this, mVideoBean.getIcon(), mVideoBackground);
            String musicName = mVideoBean.getMusicName();
            // A null or empty name hides the title view; otherwise trailing spaces are appended
            // before the marquee animation starts.
            if (musicName != null && !musicName.equals("")) {
                mMusicName.setText(musicName + "                  ");
                VideoAnimationUtils.songMarqueeAnim(mMusicName);
            } else {
                mMusicName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Last touch position inside the video container, used by startAnimation as the origin of the
     * like animation.
     */
    private float mTouchX;
    private float mTouchY;
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mTouchX = event.getX();
            mTouchY = event.getY();
            return false;
        }
    };

    private void play() {
        // Needs both the player and the bean, so a missing intent extra makes this do nothing.
        if (mCNCVideoViewEx != null && mVideoBean != null) {
            mCNCVideoViewEx.play(mVideoBean.getFileName());
        }
    }

    private void exit() {
        if (mCNCVideoViewEx != null) {
            release();
        }
    }

    private void release() {
        // Stops, closes and destroys the player in that order; exit skips this when the player was
        // never created.
        mCNCVideoViewEx.onStop();
        mCNCVideoViewEx.closePlayer();
        mCNCVideoViewEx.onDestroy();
    }

    /**
     * State for telling one tap from two: taps closer together than DOUBLE_CLICK_INTERVAL
     * milliseconds count as a double tap.
     */
    private Handler mDoubleClickHandler;
    private Runnable mDoubleClickRunnable;
    private boolean mIsDoubleClick;
    private long mFirstClickTime;
    private static final long DOUBLE_CLICK_INTERVAL = 300;

    private void onDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Example: a tap at t=1000 ms, long after the previous one, calls checkClick, which posts
        // a check for t=1300. A second tap at t=1200 is 200 ms later, under 300, so the flag is
        // set and the check clears it instead of toggling playback.
        if (currentTime - mFirstClickTime < DOUBLE_CLICK_INTERVAL) {
            mIsDoubleClick = true;
        } else {
            checkClick();
        }
        mFirstClickTime = currentTime;
    }

    private void startAnimation() {
        VideoAnimationUtils.doubleClickLike(mVideoView, mTouchX, mTouchY);
    }

    /**
     * Any pending check is cancelled before a new one is posted, so only the most recent first tap
     * can toggle playback; the Handler runs it on the creating thread's looper.
     */
    private void checkClick() {
        if (mDoubleClickHandler != null) {
            mDoubleClickHandler.removeCallbacks(mDoubleClickRunnable);
            mDoubleClickRunnable = null;
        }
        mDoubleClickHandler = new Handler();
        mDoubleClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (mIsDoubleClick) {
                    mIsDoubleClick = false;
                } else {
                    changePlayState();
                    if (mDoubleClickHandler != null) {
                        mDoubleClickHandler.removeCallbacks(mDoubleClickRunnable);
                    }
                }
            }
        };
        mDoubleClickHandler.postDelayed(mDoubleClickRunnable, DOUBLE_CLICK_INTERVAL);
    }

    private void changePlayState() {//播放/暂停
        if (mCNCVideoViewEx != null) {
            // The play button's visibility stands for the player state. Hidden means playing, so a
            // tap pauses and shows the button; visible means paused, so a tap starts playback and
            // hides it.
            if (mPlay.getVisibility() != View.VISIBLE) {
                mCNCVideoViewEx.pause();
                playerViewAnimation(View.VISIBLE);
            } else {
                mCNCVideoViewEx.start();
                playerViewAnimation(View.GONE);
            }
        }
    }

    private void playerViewAnimation(int playState) {
        VideoAnimationUtils.playerButtonAnim(mPlay, playState);
    }

    private void setBackgroundVisibility(int visibility) {
        // When the cover's current visibility differs from the argument, a task posted 300 ms
        // later sets the cover to GONE.
        if (mVideoBackground.getVisibility() != visibility) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoBackground.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    private void onResumeObserver() {
    }

    /**
     * Reacts to VideoLifeCycleManager events: on resume it re-runs the pull configuration with
     * false and plays the video again; on a live event it forwards onStop to the manager.
     */
    private VideoLifeCycleManager.OnVideoLifeCycleObserver mObserver = new VideoLifeCycleManager.OnVideoLifeCycleObserver() {
        @Override
        public void onResume() {
            FTLog.i(Tag.OnlyPlayerVideoActivity, "observer onResume");
            new PullUtils(OnlyPlayerVideoActivity.this).initConfig(false);
            if (mCNCVideoViewEx != null) {
                play();
            }
        }

        @Override
        public void onPause() {
            FTLog.i(Tag.OnlyPlayerVideoActivity, "observer onPause");
        }

        @Override
        public void onStop() {
            FTLog.i(Tag.OnlyPlayerVideoActivity, "observer onStop");
        }

        @Override
        public void onLive() {
            FTLog.i(Tag.OnlyPlayerVideoActivity, "observer onLive");
            VideoLifeCycleManager.getInstance().onStop();
        }
    };
}
