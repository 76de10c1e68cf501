// Stand-in for ijkplayer 0.8.x (not served by Maven Central): plain stand-in, only the members this app calls.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.hevc.OnHevcDecoderListener;

/** Wraps a player and hands every call on to it. */
public class TextureMediaPlayer implements IMediaPlayer {
    /**
     * Holds no SurfaceTexture of its own, whereas ijkplayer's class keeps one and lets setDisplay
     * and setSurface through only while none is set.
     */
    private final IMediaPlayer mp;

    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) { mp = backEndMediaPlayer; }

    public IMediaPlayer getInternalMediaPlayer() { return mp; }

    @Override public void setDisplay(SurfaceHolder sh) { mp.setDisplay(sh); }
    @Override public void setSurface(Surface surface) { mp.setSurface(surface); }
    @Override public void setDataSource(Context c, Uri uri, Map<String, String> headers) throws IOException { mp.setDataSource(c, uri, headers); }
    @Override public void setDataSource(String path) throws IOException { mp.setDataSource(path); }
    @Override public void prepareAsync() { mp.prepareAsync(); }
    @Override public void start() { mp.start(); }
    @Override public void stop() { mp.stop(); }
    @Override public void pause() { mp.pause(); }
    @Override public void reset() { mp.reset(); }
    @Override public void release() { mp.release(); }
    @Override public boolean isPlaying() { return mp.isPlaying(); }
    @Override public void seekTo(long msec) { mp.seekTo(msec); }
    @Override public long getCurrentPosition() { return mp.getCurrentPosition(); }
    @Override public long getDuration() { return mp.getDuration(); }
    @Override public int getVideoWidth() { return mp.getVideoWidth(); }
    @Override public int getVideoHeight() { return mp.getVideoHeight(); }
    @Override public int getVideoSarNum() { return mp.getVideoSarNum(); }
    @Override public int getVideoSarDen() { return mp.getVideoSarDen(); }
    @Override public void setAudioStreamType(int t) { mp.setAudioStreamType(t); }
    @Override public void setScreenOnWhilePlaying(boolean on) { mp.setScreenOnWhilePlaying(on); }
    @Override public void setVolume(float l, float r) { mp.setVolume(l, r); }
    @Override public void setLooping(boolean looping) { mp.setLooping(looping); }

    /**
     * Listeners reach the inner player unwrapped, so callbacks get that player as mp, while
     * ijkplayer's proxy passes itself.
     */
    @Override public void setOnPreparedListener(OnPreparedListener l) { mp.setOnPreparedListener(l); }
    @Override public void setOnCompletionListener(OnCompletionListener l) { mp.setOnCompletionListener(l); }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { mp.setOnBufferingUpdateListener(l); }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { mp.setOnSeekCompleteListener(l); }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { mp.setOnVideoSizeChangedListener(l); }
    @Override public void setOnErrorListener(OnErrorListener l) { mp.setOnErrorListener(l); }
    @Override public void setOnInfoListener(OnInfoListener l) { mp.setOnInfoListener(l); }
    @Override public void setOnSeiTextListener(OnSeiTextListener l) { mp.setOnSeiTextListener(l); }
    @Override public void setOnHevcDecodeListener(OnHevcDecoderListener l) { mp.setOnHevcDecodeListener(l); }
}
