// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Creates sources, tracks, streams and peer connections that keep their state; there is no media
 * engine behind them (see PeerConnection). Field trials are kept as the "Name/Value/" string given
 * to initializeFieldTrials.
 */
public class PeerConnectionFactory {
    private static String fieldTrials = "";

    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "signaling_thread");
            t.setDaemon(true);
            return t;
        }
    });
    private EglBase.Context localEglContext, remoteEglContext;

    public interface PlayingFileCallback {
        void onPlayingFileNotification(String name);
    }

    public static class Options {
    }

    /**
     * Empty here, so nothing is set up; the library's call initializes its native Android globals.
     */
    public static void initializeAndroidGlobals(Context context, boolean videoHwAcceleration) { }

    public static void initializeFieldTrials(String fieldTrialsInitString) {
        fieldTrials = fieldTrialsInitString == null ? "" : fieldTrialsInitString;
    }

    /** The value set for the trial name, or "" when it is not set. */
    public static String fieldTrialsFindFullName(String name) {
        // This stub parses the kept string in Java, while the library looks the trial up in native
        // code.
        String[] parts = fieldTrials.split("/");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            if (parts[i].equals(name)) return parts[i + 1];
        }
        return "";
    }

    /**
     * The options are ignored, unlike the library, which builds a native factory from them.
     */
    public PeerConnectionFactory(Options options) { }

    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
        this.localEglContext = localEglContext;
        this.remoteEglContext = remoteEglContext;
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(signalingThread, rtcConfig, constraints, observer);
    }

    public MediaStream createLocalMediaStream(String label) { return new MediaStream(label); }

    public VideoSource createVideoSource(VideoCapturer capturer) { return new VideoSource(capturer); }

    public VideoTrack createVideoTrack(String id, VideoSource source) { return new VideoTrack(id, source); }

    public AudioSource createAudioSource(MediaConstraints constraints) { return new AudioSource(constraints); }

    public AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(id, source); }

    /** No audio engine to mix a file into the stream: the file is not played. */
    public boolean startPlayingFile(String fileName, int loop, float volumeScaling, int format, PlayingFileCallback callback) { return false; }

    public void stopPlayingFile() { }

    public void dispose() { signalingThread.shutdown(); }
}
