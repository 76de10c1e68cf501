// Stand-in for the old custom WebRTC build org.webrtc (not served by Maven Central): plain stand-in, only the members this app calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A peer connection without a media or network engine: streams and their senders are kept, but
 * no SDP can be created or applied. Each such request is answered on the factory's signalling
 * thread through the SdpObserver's failure callbacks; no ICE state change ever happens.
 */
public class PeerConnection {
    private static final String NO_ENGINE = "no WebRTC media engine in this build";

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }
    public enum TcpCandidatePolicy { ENABLED, DISABLED }
    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    public enum KeyType { RSA, ECDSA }

    public static class IceServer {
        private IceServer() { }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);
        void onIceConnectionChange(IceConnectionState newState);
        void onIceConnectionReceivingChange(boolean receiving);
        void onIceGatheringChange(IceGatheringState newState);
        void onIceCandidate(IceCandidate candidate);
        void onIceCandidatesRemoved(IceCandidate[] candidates);
        void onAddStream(MediaStream stream);
        void onRemoveStream(MediaStream stream);
        void onDataChannel(DataChannel dataChannel);
        void onRenegotiationNeeded();
        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final ExecutorService signalingThread;
    private final RTCConfiguration config;
    private final MediaConstraints constraints;
    /**
     * Stored but never called here: unlike in WebRTC, no signalling, ICE, stream, track or data
     * channel event ever reaches it.
     */
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<RtpSender> senders = new ArrayList<>();
    private boolean bitrateProtection;

    PeerConnection(ExecutorService signalingThread, RTCConfiguration config, MediaConstraints constraints, Observer observer) {
        this.signalingThread = signalingThread;
        this.config = config;
        this.constraints = constraints;
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) { failCreate(sdpObserver); }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) { failCreate(sdpObserver); }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) { failSet(sdpObserver); }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) { failSet(sdpObserver); }

    /** No description was ever applied. */
    public SessionDescription getLocalDescription() { return null; }

    public SessionDescription getRemoteDescription() { return null; }

    /**
     * Always true here; WebRTC returns the native result. The stub makes one sender for each track
     * the stream holds at this moment, so tracks added to the stream later get no sender.
     */
    public boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        for (AudioTrack track : stream.audioTracks) senders.add(new RtpSender(track));
        for (VideoTrack track : stream.videoTracks) senders.add(new RtpSender(track));
        return true;
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
        for (int i = senders.size() - 1; i >= 0; i--) {
            MediaStreamTrack track = senders.get(i).track();
            if (stream.audioTracks.contains(track) || stream.videoTracks.contains(track)) senders.remove(i);
        }
    }

    public List<RtpSender> getSenders() { return Collections.unmodifiableList(new ArrayList<>(senders)); }

    /** No engine, no statistics: false. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) { return false; }

    public void setBitrateProtection(boolean enable) { bitrateProtection = enable; }

    public void release() {
        localStreams.clear();
        senders.clear();
    }

    private void failCreate(final SdpObserver sdpObserver) {
        signalingThread.execute(new Runnable() {
            @Override public void run() { sdpObserver.onCreateFailure(NO_ENGINE); }
        });
    }

    private void failSet(final SdpObserver sdpObserver) {
        signalingThread.execute(new Runnable() {
            @Override public void run() { sdpObserver.onSetFailure(NO_ENGINE); }
        });
    }
}
