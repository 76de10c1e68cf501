/*
 * Builds one SimpleExoPlayer with adaptive track selection and a bandwidth-aware data source, and
 * exposes play, pause, resume, seek, stop, release and speed control over it. play prepares an
 * extractor-based media source from a URI string and sets play-when-ready, so output begins as
 * soon as the player is ready. Player events reach the single OnPlayerListener only through the
 * public listener field, which setPlayerListener registers and the constructor does not. In that
 * listener, state 3 becomes onPrepared, state 4 becomes onCompletion, and every processed seek
 * becomes onSeekComplete.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.net.Uri;

import com.dalrilia.mryan.quanminzhibo.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoPlayerUtils {

    private Context context;

    /**
     * Created once in the constructor; every control method forwards to it, and none of them
     * checks whether it has been released.
     */
    private SimpleExoPlayer currentPlayer;
    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;




    private OnPlayerListener onPlayerListener;

    public ExoPlayerUtils(Context context) {
        this.context = context;
        //根据时间进行宽带评估
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        //播放数据的抽象根据
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        //根据数据来源的抽象来选择
        TrackSelector tractSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // The same bandwidth meter feeds both the adaptive selector and the data source, so
        // measured transfer rates steer which tracks are chosen.
        currentPlayer = ExoPlayerFactory.newSimpleInstance(this.context,tractSelector);

        //设置默认播放速度
        PlaybackParameters playbackParameters = new PlaybackParameters(1.0f, 1.0f);
        // Starts at normal speed and pitch; setParameters overrides both later.
        currentPlayer.setPlaybackParameters(playbackParameters);

        // 数据源工厂选择
        dataSourceFactory = buildDataSourceFactory(this.context,bandwidthMeter);
        // extractFactory 的抽象选择工厂
        extractorsFactory = new DefaultExtractorsFactory();
    }

    // 数据来源选择工厂
    private DataSource.Factory buildDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter) {
        //设置请求协议的User-Agent
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context,context.getString(R.string.app_name)),bandwidthMeter);
        // The factory serves network and local URIs, sends the app name as User-Agent and reports
        // transfers to the bandwidth meter.
        return defaultDataSourceFactory;
    }
    public static Uri getUriById(Context context,int resId){
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }
    /**
     * Preparing again replaces whatever source the player held; the null handler and listener mean
     * load events are not reported outside the player.
     */
    private void prepare(String musicPath) {
    //设置音乐地址
        Uri mediaUrl = Uri.parse(musicPath);

        //装配extractMediaSource
        MediaSource videoSource = new ExtractorMediaSource(mediaUrl,dataSourceFactory,extractorsFactory,null,null);

        //播放准备OK
        currentPlayer.prepare(videoSource);
    }

    //开始准备环境
    public void play(String musicPath) {
        // Loading starts here; since play-when-ready is also set, no separate resume call is
        // needed once the player is ready.
        prepare(musicPath);
        //播放准备完毕后播放
        currentPlayer.setPlayWhenReady(true);
    }

    public void setParameters(float speed,float pitch) {
        // Speed and pitch are multipliers of normal playback, so 2.0f and 1.0f play twice as fast
        // at the original pitch, which is what AudioPlayer.setSpeed relies on.
        PlaybackParameters playbackParameters = new PlaybackParameters(speed, pitch);
        currentPlayer.setPlaybackParameters(playbackParameters);
    }
    //音乐播放监听
    public Player.EventListener listener = new Player.DefaultEventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            System.out.println("播放: onTimelineChanged" + " 周期总数 " +  timeline);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            System.out.println("播放: TrackGroupArray  ");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            //针对所有的缓冲的时候的监听
            System.out.println("播放: onLoadingChanged ");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only 3 (forwarded as onPrepared) and 4, the end of the track (forwarded as
            // onCompletion), have an effect; every other value is only logged. This callback also
            // fires when playWhenReady changes, so pausing or resuming in state 3 repeats
            // onPrepared.
            switch (playbackState) {
                case 0:
                    System.out.println("播放状态: 无 STATE_NONE");
                    break;
                case 1:
                    System.out.println("播放状态: 停止的 STATE_STOPPED");
                    break;
                case 2:
                    System.out.println("播放状态: 暂停 PAUSED");
                    break;
                case 3:
                    System.out.println("播放状态: 准备 playing");
                    //回调播放器准备完毕之后自动播放
                    if(onPlayerListener != null) {
                        onPlayerListener.onPrepared();
                    }
                    break;
                case 4:
                    System.out.println("播放状态: 快速传递");
                    if(onPlayerListener != null) {
                        onPlayerListener.onCompletion();
                    }
                    break;
                case 5:
                    System.out.println("播放状态: 倒回 REWINDING");
                    break;
                case 6:
                    System.out.println("播放状态: 缓存完成 playing");
                    break;
                case 7:
                    System.out.println("播放状态: 错误 STATE_ERROR");
                    break;
                case 8:
                    System.out.println("播放状态: 连接 CONNECTING");
                    break;
                case 9:
                    System.out.println("播放状态: 跳到上一个");
                    break;
                case 10:
                    System.out.println("播放状态: 跳到下一个");
                    break;
                case 11:
                    System.out.println("播放状态: 跳到指定的Item");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors are only logged and no OnPlayerListener call follows, so the owner's state
            // flags stay as they were.
            System.out.println("播放: onPlayerError  ");

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

            // Every processed seek is reported, including the ones playUrl issues, so the owner
            // can resume playback afterwards.
            if (onPlayerListener != null) {
                onPlayerListener.onSeekComplete();
            }
        }
    };

    //继续播放
    public void resume() {
        // Resume and pause only flip play-when-ready; the loaded source and the position stay as
        // they are.
        currentPlayer.setPlayWhenReady(true);
    }



    //停止播放音乐
    public void stop() {
        // Stop returns the player to idle, so it needs play, which prepares a source again, before
        // it can output anything.
        currentPlayer.stop();
    }

    public void release() {
        // After release the player must not be used again, so this instance is finished.
        currentPlayer.release();
    }

    //设置播放具体开始的时间
    public void seekTo(long positionMs) {
        // Position is in milliseconds from the start of the loaded media.
        currentPlayer.seekTo(positionMs);
    }
    public void setPlayerListener() {
        currentPlayer.addListener(listener);
    }
    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }

    public interface OnPlayerListener {
        void onPrepared();

        void onCompletion();

        /**
         * 跳转完成
         */
        void onSeekComplete();
    }
    public long getCurrentPosition() {
        return currentPlayer.getCurrentPosition();
    }
    public long getDuration() {
        // While the duration is unknown, as before preparing, ExoPlayer returns its unset-time
        // constant rather than zero.
        return currentPlayer.getDuration();
    }
    //暂停播放音乐
    public void pause() {
        currentPlayer.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        // Reports play-when-ready, not actual output, so it stays true while buffering or after
        // the track has ended, until pause is called.
        return currentPlayer.getPlayWhenReady();
    }
}
