/*
 * Floating background-music control made of a cover image that spins endlessly, a song-name label,
 * and a menu of pause, repeat and close buttons. A caller must pass in the LinkMicUtils through
 * setLinkMicUtils before startBgm or any button press, because starting, pausing and stopping
 * playback all go through it. startBgm stores the file path, shows the view and resets the
 * controls. Tapping the cover swaps the menu and the song name with slide and fade animations. The
 * pause button's tag holds the resource id of the icon it currently shows, and the button reads
 * that tag to decide whether to resume or pause.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.LinkMicUtils;

public class BgmView extends RelativeLayout {
    private View view;
    private LinearLayout bgmMenu;
    private ImageView bgmPause, bgmRepeat, bgmClose,bgmCover;
    private TextView bgmSongName;

    /**
     * Length in milliseconds of the menu slide and the song-name fade animations.
     */
    private final long animDuration = 300;
    private TranslateAnimation mShowAction, mHiddenAction;
    private AlphaAnimation fadeIn, fadeOut;
    private RotateAnimation rotateAnimation;

    /**
     * These two icon ids also serve as playback states: whichever is stored as bgmPause's tag
     * tells what the next press will do.
     */
    private final int resourcePlay = R.mipmap.live_music_icon_play;
    private final int resourcePause = R.mipmap.live_music_icon_pause;

    private LinkMicUtils linkMicUtils;
    private String filePath;
    private OnMenuClickListener onMenuClickListener;

    public BgmView(Context context) {
        super(context);
        initView(context);
    }

    public BgmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BgmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflated without a parent and added as this layout's only child; findView searches this
        // inflated tree, so it must run after this line.
        view = LayoutInflater.from(context).inflate(R.layout.view_bgm,null);
        addView(view);

        findView();
        setOnclick();
        // Must follow findView, since it starts the spin on bgmCover.
        initAnimation();
    }

    public void setLinkMicUtils(LinkMicUtils linkMicUtils){
        this.linkMicUtils = linkMicUtils;
    }

    private void initAnimation(){
        // Slides in from one full own width to the right (x goes from 1.0 to 0 of the view's
        // width) with no vertical move.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -0.0f, Animation.RELATIVE_TO_SELF, -0.0f);
        mShowAction.setRepeatMode(Animation.REVERSE);
        mShowAction.setDuration(animDuration);

        // Mirror of the show slide: moves the menu from its place out to the right by one full own
        // width.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(animDuration);

        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(animDuration);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(animDuration);

        //旋转Animation
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 10000 ms at constant speed around the cover's centre, restarting at
        // 0 degrees forever; it starts as soon as the view is built, before any song plays.
        rotateAnimation.setDuration(10000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);

        bgmCover.startAnimation(rotateAnimation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void findView(){
        bgmMenu = (LinearLayout) view.findViewById(R.id.bgm_layout);
        bgmPause = (ImageView) view.findViewById(R.id.bgm_pause);
        bgmRepeat = (ImageView) view.findViewById(R.id.bgm_repeat);
        bgmClose = (ImageView) view.findViewById(R.id.bgm_close);
        bgmCover = (ImageView) view.findViewById(R.id.bgm_cover);
        bgmSongName = (TextView) view.findViewById(R.id.bgm_song_name);

    }

    private void setOnclick(){
        bgmPause.setOnClickListener(onClickListener);
        bgmRepeat.setOnClickListener(onClickListener);
        bgmClose.setOnClickListener(onClickListener);
        bgmCover.setOnClickListener(onClickListener);
    }

    /**
     * Routes taps from the four controls by view id; repeat is only forwarded to the listener, and
     * nothing happens when no listener is set.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bgm_close:
                    close();
                    break;
                case R.id.bgm_pause:
                    pause();
                    break;
                case R.id.bgm_repeat:
                    if(onMenuClickListener != null){
                        onMenuClickListener.onRepeat();
                    }
                    break;
                case R.id.bgm_cover:
                    changeMenuVisibilityState();
                    break;
            }
        }
    };

    /**
     * The menu and the song name alternate: whichever is visible is animated out and hidden while
     * the other is animated in and shown.
     */
    private void changeMenuVisibilityState(){
        if (bgmMenu.getVisibility() == View.VISIBLE) {
            bgmMenu.startAnimation(mHiddenAction);
            bgmMenu.setVisibility(GONE);

            bgmSongName.startAnimation(fadeIn);
            bgmSongName.setVisibility(VISIBLE);
        } else {
            bgmMenu.startAnimation(mShowAction);
            bgmMenu.setVisibility(VISIBLE);

            bgmSongName.startAnimation(fadeOut);
            bgmSongName.setVisibility(GONE);
        }
    }

    /**
     * The tag holds the icon now shown. If it is the play icon, playback is paused, so a press
     * restarts the stored file and switches to the pause icon; otherwise the press pauses and
     * switches to the play icon. This relies on startBgm having set the tag first.
     */
    private void pause(){
        int bgmTag = (int) bgmPause.getTag();
        if(bgmTag == resourcePlay){
            bgmPause.setImageResource(resourcePause);
            bgmPause.setTag(resourcePause);
            linkMicUtils.startBgm(filePath);
        }else{
            bgmPause.setImageResource(resourcePlay);
            bgmPause.setTag(resourcePlay);
            linkMicUtils.pauseBgm();
        }
    }

    /**
     * Stops playback and hides the whole view; startBgm shows it again.
     */
    private void close(){
        linkMicUtils.stopBgm();
        setVisibility(GONE);
    }

    /**
     * Stores the path so a later resume from pause can restart it, starts playback, and resets the
     * controls to the playing state with the menu folded away and the song name showing.
     */
    public void startBgm(String filePath,String name){
        this.filePath = filePath;
        linkMicUtils.startBgm(filePath);
        setVisibility(VISIBLE);
        bgmSongName.setText(name);
        initBgmPauseButtonState();
    }

    private void initBgmPauseButtonState(){
        bgmPause.setImageResource(resourcePause);
        bgmPause.setTag(resourcePause);

        bgmMenu.setVisibility(GONE);
        bgmSongName.setVisibility(VISIBLE);
    }

    /**
     * post queues the hide on this view's message queue, so callers on a thread other than the UI
     * thread can use it.
     */
    public void bgmFinish() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    /**
     * 菜单监听
     */
    public interface OnMenuClickListener{
        void onRepeat();//重播
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
