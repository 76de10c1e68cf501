/*
 * Wraps one ExoPlayerUtils in a lazily created singleton that plays one online audio track and
 * tracks its state in three flags: isPlayerState while playing, isIng while playing or paused, and
 * isPlayOver after the track ends. playUrl starts playback or re-seeks it. pause pushes the
 * current position onto progressList, and play later seeks back to the last pushed position and
 * resumes. Player callbacks reach this class through OnPlayerListener only after
 * setOnStateChangeListener has registered the ExoPlayer event listener on the current
 * ExoPlayerUtils; stop releases that instance, so a rebuilt player needs the listener set again.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.util.Log;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 播放在线音乐
 */
public class AudioPlayer implements ExoPlayerUtils.OnPlayerListener {

    private static AudioPlayer mOnlinePlayer;
    private static Timer mTimer;
    private ExoPlayerUtils playerUtils = new ExoPlayerUtils(App.getContext());
    private boolean isPlayerState;
    private boolean isPlayOver = false;
    private boolean isIng;
    OnStateChangeListener onStateChangeListener;
    private String videoUrl;
    private int progress = 0;
    /**
     * Stack of positions in milliseconds: pause and playUrl push onto it, deleteProgress pops from
     * it, and play reads its top.
     */
    private ArrayList<Integer> progressList = new ArrayList<Integer>();

    private AudioPlayer() {
        init();
    }


    public static AudioPlayer getInstance() {
        if (mOnlinePlayer == null) {
            mOnlinePlayer = new AudioPlayer();
            mTimer = new Timer();
        }
        return mOnlinePlayer;
    }

    public static AudioPlayer resetInstance() {//重新建立播放器实例
        mOnlinePlayer = null;
        mOnlinePlayer = new AudioPlayer();
        return mOnlinePlayer;
    }

    private void init() {
        playerUtils = new ExoPlayerUtils(App.getContext());
        playerUtils.setOnPlayerListener(this);
        isPlayerState = false;
        isIng = false;
    }

    /**
     * 如果media已经存在，就直接resume
     */
    public void _play() {
        if (playerUtils != null) {
            playerUtils.resume();
            isPlayerState = true;
            isIng = true;
        }
    }

    /**
     * 按照上一个播放的进度开始播放
     */
    public void play() {

        // With nothing paused or played yet the list is empty and the call does nothing; e.g.
        // after a pause at 12000 ms the top is 12000, so playback seeks there and resumes.
        if (playerUtils != null && progressList.size() > 0) {
            playerUtils.seekTo(progressList.get(progressList.size() - 1));
            playerUtils.resume();
            isPlayerState = true;
            isIng = true;
        }

    }
    public void seekTo(long inTime){
        if(playerUtils!=null){
            playerUtils.seekTo((int)inTime);
        }
    }
    /**
     * 播放音乐
     */
    public void playUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // A playing player is stopped and released here, so the next check rebuilds it; e.g.
        // playing with progress 5000 means stop, init, load videoUrl, then seek to 5000. When
        // paused with progress 5000, the old instance is kept and only seeks, and videoUrl is not
        // loaded.
        if (isPlayerState) {
            stop();
        }
        boolean rebuilt = false;
        if (playerUtils == null) {
            init();
            rebuilt = true;
        }

        // A nonzero progress seeks within the current media instead of loading videoUrl, unless the
        // player was just rebuilt, in which case videoUrl is loaded first and then seeked. Either
        // way onSeekComplete then resumes playback. progress is never reset here, so every later
        // call keeps seeking until setProgress(0).
        if (progress == 0 || rebuilt) {
            playerUtils.play(videoUrl);
            if (progress != 0) {
                playerUtils.seekTo(progress);
            }
        } else {
            playerUtils.seekTo(progress);
        }

        // Pushes the starting position, so a later play() with no pause in between returns to it.
        progressList.add(progress);
        isPlayerState = true;
        isIng = true;
        isPlayOver = false;
        Log.e("mediaPlayer", "onPrepared");
    }

  public void deleteProgress(){
    if(progressList.size()>0){
      progressList.remove(progressList.size()-1);
    }
  }
    /**
     * 设置播放速度
     */
    public void setSpeed(float videoSpeed) {

        // The catch also covers the NullPointerException thrown when stop() has left playerUtils
        // null.
        try {
            FTLog.d("AudioPlayer", "playerUtils>>>" + playerUtils);
            playerUtils.setParameters(videoSpeed, 1.0f);
        } catch (Exception e) {
            FTLog.e("AudioPlayer", "playerUtils>>>" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void pause() {
        if (progressList != null) {
            // Only a playing player is touched, so pause after stop() never reaches the nulled
            // playerUtils; a call while not playing pushes 0 instead.
            if (isPlayerState) {
                playerUtils.pause();

                progressList.add((int) (playerUtils.getCurrentPosition()));
            } else {
                progressList.add(0);
            }

        }
        isPlayerState = false;
        // isIng stays true because a paused track still counts as open.
        isIng = true;
        isPlayOver = false;
    }

    // 获取播放的位置
    public int getPosition() {
        if (playerUtils != null) {
            // After onCompletion the position is reported as the full duration.
            if (isPlayOver) {
                return (int) (playerUtils.getDuration());
            } else {
                return (int) (playerUtils.getCurrentPosition());
            }
        } else {
            return 0;
        }

    }



    // 播放器是否是播放状态
    public boolean isPlayer() {
        return isPlayerState;
    }

    // 播放器是否是打开状态
    public boolean isIng() {
        return isIng;
    }

    public void stop() {
        if (playerUtils != null) {
            playerUtils.stop();
            // Release frees the ExoPlayer; nulling the field makes the next playUrl build a fresh
            // one.
            playerUtils.release();
            playerUtils = null;
        }
        isPlayerState = false;
        isIng = false;
    }

    public void setOnStateChangeListener(
            OnStateChangeListener onStateChangeListener) {
        if (playerUtils == null) {
            FTLog.d("EditVideoActivity", "playerUtils = NULL");
        } else {
            // Registers the ExoPlayer event listener; without it onPrepared, onCompletion and
            // onSeekComplete never arrive. With no player, as after stop(), the new listener is
            // not stored either.
            playerUtils.setPlayerListener();
            this.onStateChangeListener = onStateChangeListener;
        }
    }

    @Override
    public void onCompletion() {
        // getPosition still reads the current position here because isPlayOver is set only below.
        System.out.println("播放在线音乐完成"+getPosition());
        Log.e("mediaPlayer", "onCompletion");
        isPlayerState = false;
        // Called when ExoPlayerUtils sees state value 4, the end of the track.
        isIng = false;
        isPlayOver = true;
    }

    @Override
    public void onPrepared() {
        if (onStateChangeListener != null) {
            onStateChangeListener.onPrepared(playerUtils);
        }
    }

    @Override
    public void onSeekComplete() {
        // Every finished seek resumes playback, which is how playUrl and seekTo start playing
        // after a jump.
        playerUtils.resume();
    }

    public interface OnStateChangeListener {

        void onPrepared(ExoPlayerUtils player);

    }

    /**
     * 记录时间凭证，用来设置后能跳转到当前的进度
     */
    public void setProgress(long progress) {
        // Narrowed to int; playUrl reads this value on each call.
        this.progress = (int) progress;
    }
}
