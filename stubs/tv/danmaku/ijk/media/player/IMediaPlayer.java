// Stand-in for ijkplayer 0.8.x (not served by Maven Central): plain stand-in, only the members this app calls.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.hevc.OnHevcDecoderListener;

/**
 * Declares only the calls and listeners this app uses, whereas ijkplayer's interface also holds
 * members such as getDataSource and the MEDIA_INFO and MEDIA_ERROR code constants that onInfo and
 * onError report.
 */
public interface IMediaPlayer {
    void setDisplay(SurfaceHolder sh);
    void setSurface(Surface surface);
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;
    void setDataSource(String path) throws IOException;
    void prepareAsync();
    void start();
    void stop();
    void pause();
    void reset();
    void release();
    boolean isPlaying();
    void seekTo(long msec);
    long getCurrentPosition();
    long getDuration();
    int getVideoWidth();
    int getVideoHeight();
    int getVideoSarNum();
    int getVideoSarDen();
    void setAudioStreamType(int streamtype);
    void setScreenOnWhilePlaying(boolean screenOn);
    void setVolume(float leftVolume, float rightVolume);
    void setLooping(boolean looping);

    void setOnPreparedListener(OnPreparedListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnSeiTextListener(OnSeiTextListener listener);
    void setOnHevcDecodeListener(OnHevcDecoderListener listener);

    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }
    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }
    interface OnBufferingUpdateListener { void onBufferingUpdate(IMediaPlayer mp, int percent); }
    interface OnSeekCompleteListener { void onSeekComplete(IMediaPlayer mp); }
    interface OnVideoSizeChangedListener { void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen); }
    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }
    interface OnInfoListener { boolean onInfo(IMediaPlayer mp, int what, int extra); }
    interface OnSeiTextListener { void onSeiText(IMediaPlayer mp, String text); }
}
