// Stand-in for ijkplayer 0.8.x (not served by Maven Central): plain stand-in, only the members this app calls.
package tv.danmaku.ijk.media.player.hevc;

public interface OnHevcDecoderListener {
    void onIsHevcStream(boolean isHevcStream);
    void onHevcHwDecoderSupported(boolean supported);
    void OnHevcHwDecodeSuccess(boolean hasDecodedSuccess, String codecInfo);
}
