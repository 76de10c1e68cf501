/*
 * start and stop form a pair guarded by the started flag, so repeated calls of either do nothing
 * and only the first start's snapshot is restored. The events listener is live only between them:
 * it is set before the speaker is first switched and cleared at stop. The focus listener only
 * logs, so losing focus to another app changes nothing here.
 */
package com.alberio.wsrtc.media.audio;

import android.content.Context;
import android.media.AudioManager;

import com.alberio.wsrtc.utils.ALog;

/**
 * Puts the device audio into call mode while link-mic media runs: audio focus for the voice
 * stream, MODE_IN_COMMUNICATION, and the loudspeaker unless a wired headset is plugged in. stop()
 * gives back the mode, speaker and microphone state found at start().
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    /**
     * Told when the loudspeaker is switched.
     */
    public interface AudioManagerEvents {
        void onSpeakerphoneChanged(boolean on);
    }

    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private boolean started;
    /**
     * MODE_INVALID until the first start takes its snapshot.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    ALog.d(TAG, "onAudioFocusChange: " + focusChange);
                }
            };

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        ALog.d(TAG, "start" + AppRTCUtils.getThreadInfo());
        if (started) {
            return;
        }
        started = true;
        events = audioManagerEvents;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        // The result is only logged; the mode and speaker are set even when focus is refused.
        int result = audioManager.requestAudioFocus(focusChangeListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        ALog.d(TAG, "requestAudioFocus: " + (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED));
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        // Runs after events is set, so the listener hears this switch when it is a real change,
        // e.g. speaker off and no headset gives a callback with true.
        setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }

    public void stop() {
        ALog.d(TAG, "stop" + AppRTCUtils.getThreadInfo());
        if (!started) {
            return;
        }
        started = false;
        // Restored directly rather than through setSpeakerphoneOn, so no callback fires on stop.
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(focusChangeListener);
        events = null;
    }

    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    public void setSpeakerphoneOn(boolean on) {
        // Only a real change is applied and reported, so repeated calls with the same value give
        // no events.
        if (audioManager.isSpeakerphoneOn() == on) {
            return;
        }
        audioManager.setSpeakerphoneOn(on);
        if (events != null) {
            events.onSpeakerphoneChanged(on);
        }
    }
}
