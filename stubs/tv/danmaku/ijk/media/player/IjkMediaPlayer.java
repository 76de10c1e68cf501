// Stand-in for ijkplayer 0.8.x (not served by Maven Central): plain stand-in, only the members this app calls.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import tv.danmaku.ijk.media.player.hevc.OnHevcDecoderListener;

/**
 * No native library and no decoding: the player keeps the source and its state; options are not applied.
 * prepareAsync reports prepared on the main Looper; positions, sizes and buffer figures are 0.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4, PAUSED = 5, STOPPED = 6, END = 7;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private int state = IDLE;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public interface OnAudioPCMListener { void onAudioPCMAvailable(IMediaPlayer mp, ByteBuffer pcm, int bytes, long cts, int channels, int sampleRate, int bitsPerSample); }
    public interface OnVideoRawDataListener { void onVideoRawDataAvailable(IMediaPlayer mp, ByteBuffer data, int bytes, long cts, int width, int height, int format); }

    /** No native libraries are present. */
    public static void loadLibrariesOnce(Object libLoader) { }
    public static void native_setLogLevel(int level) { }
    /** -1: no library loaded, so neither the full nor the live build. */
    public static int getCNCLibType() { return -1; }

    public void setOption(int category, String name, String value) { }
    public void setOption(int category, String name, long value) { }

    @Override public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException { setDataSource(uri.toString()); }
    @Override public void setDataSource(String path) throws IOException { dataSource = path; state = INITIALIZED; }

    @Override public void prepareAsync() {
        state = PREPARING;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                if (state != PREPARING) return;
                state = PREPARED;
                if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }
    @Override public void start() { if (state == PREPARED || state == PAUSED || state == STARTED) state = STARTED; }
    @Override public void pause() { if (state == STARTED) state = PAUSED; }
    @Override public void stop() { if (state != END) state = STOPPED; }
    @Override public void reset() { if (state != END) { state = IDLE; dataSource = null; } }
    @Override public void release() { state = END; mainHandler.removeCallbacksAndMessages(null); }
    @Override public boolean isPlaying() { return state == STARTED; }
    /**
     * Seeking moves nothing in this stub: the seek-complete callback is posted at once on the main
     * Looper, and getCurrentPosition still gives 0. ijkplayer instead seeks in its native player
     * and reports completion once the seek has finished.
     */
    @Override public void seekTo(long msec) {
        if (state < PREPARED || state > PAUSED) return;
        mainHandler.post(new Runnable() {
            @Override public void run() { if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this); }
        });
    }
    @Override public long getCurrentPosition() { return 0; }
    @Override public long getDuration() { return 0; }
    @Override public int getVideoWidth() { return 0; }
    @Override public int getVideoHeight() { return 0; }
    @Override public int getVideoSarNum() { return 0; }
    @Override public int getVideoSarDen() { return 0; }
    /**
     * The holder and the surface are dropped here, so nothing is drawn, whereas ijkplayer hands
     * them to its native video output.
     */
    @Override public void setDisplay(SurfaceHolder sh) { }
    @Override public void setSurface(Surface surface) { }
    @Override public void setAudioStreamType(int streamtype) { }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { }
    /**
     * Volume and looping are ignored in this stub, while ijkplayer passes both to its native
     * player.
     */
    @Override public void setVolume(float leftVolume, float rightVolume) { }
    @Override public void setLooping(boolean looping) { }

    @Override public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekCompleteListener = l; }
    // No media is decoded, so these never fire.
    @Override public void setOnCompletionListener(OnCompletionListener l) { }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }
    @Override public void setOnErrorListener(OnErrorListener l) { }
    @Override public void setOnInfoListener(OnInfoListener l) { }
    @Override public void setOnSeiTextListener(OnSeiTextListener l) { }
    @Override public void setOnHevcDecodeListener(OnHevcDecoderListener l) { }
    /** Nothing is decoded, so no PCM or raw frame is ever handed on. */
    public void setOnAudioPCMListener(OnAudioPCMListener l) { }
    public void setOnVideoRawDataListener(OnVideoRawDataListener l) { }

    /** Metadata of the probed streams: null, nothing is probed without the native library. */
    public Bundle getMediaMeta() { return null; }
    /** No track is selected: -1. */
    public int getSelectedTrack(int trackType) { return -1; }
    public void selectTrack(int track) { }
    public void deselectTrack(int track) { }
    public void clearAVBuffer() { }
    /**
     * Speed is ignored here, unlike ijkplayer, which sets the playback rate in its native player.
     */
    public void setSpeed(float speed) { }
    public void setBackgroundOrFront(boolean isBackground) { }
    public int getVideoDecoder() { return 0; }
    public float getVideoOutputFramesPerSecond() { return 0f; }
    public float getVideoDecodeFramesPerSecond() { return 0f; }
    public long getVideoCachedDuration() { return 0; }
    public long getAudioCachedDuration() { return 0; }
    public long getVideoCachedBytes() { return 0; }
    public long getAudioCachedBytes() { return 0; }
    public long getVideoCachedPackets() { return 0; }
    public long getAudioCachedPackets() { return 0; }
    public long getBitRate() { return 0; }
    public long getTcpSpeed() { return 0; }
    public long getSeekLoadDuration() { return 0; }
    public long getTotalDataTillStop() { return 0; }
    /** No recorder without the native library: recording calls fail with -1. */
    public int startFileRecoding(String format, String dir, String path, String tmpPath, int minMs, int maxMs, int what, int quality, int rotation) { return -1; }
    public int stopFileRecoding() { return -1; }
    public int stopFileRecodingInstant() { return -1; }
    public int getFileRecodingCurrentDuration() { return 0; }
}
