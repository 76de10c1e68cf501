/*
 * Holds process-wide static overrides for audio recording, camera capture format, SDP push/pull
 * timeouts, codec hardware acceleration and MediaCodec setup. Each nested class keeps private
 * static fields that public setters write. A reader method takes the caller's default and returns
 * either the stored override or that default. The SDP timeout readers and getFieldTrials consume
 * their override: they clear the modified flag, so a set value is returned once. The encoder and
 * decoder classes collect MediaFormat keys in maps created on first use and copy them onto a
 * format the caller passes in.
 */
package org.webrtc;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class WSExtraSettings {

  /**
   * Stores the audio source id, starting at MediaRecorder.AudioSource.VOICE_COMMUNICATION; the
   * setter stores any int without checking it.
   */
  public static class AudioRecordSettings{
    private static int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    public static void setAudioSource(int audioSource){
      AudioRecordSettings.audioSource = audioSource;
    }

    public static int getAudioSource(){
      return AudioRecordSettings.audioSource;
    }
  }

  public static class CaptureImageFormatSettings{
    private static int imageFormat = ImageFormat.NV21;
    /**
     * Separates "never set" from "set to NV21". It is never cleared, so once a format is set,
     * every later read returns it.
     */
    private static boolean imageFormatModified = false;

    public static void setCaptureImageFormat(int imageFormat){
      CaptureImageFormatSettings.imageFormatModified = true;
      CaptureImageFormatSettings.imageFormat = imageFormat;
    }

    /**
     * Returns the caller's default until setCaptureImageFormat runs. For example,
     * updateCaptureImageFormat(ImageFormat.YUV_420_888) returns YUV_420_888 while unset, and
     * returns NV21 after setCaptureImageFormat(ImageFormat.NV21).
     */
    public static int updateCaptureImageFormat(int defaultImageFormat){
      return CaptureImageFormatSettings.imageFormatModified ? CaptureImageFormatSettings.imageFormat : defaultImageFormat;
    }
  }

  /**
   * The push and pull timeouts have separate values and separate modified flags, so setting one
   * leaves the other reader returning its default.
   */
  public static class SDPConnectionTimeoutMsSettings{
    private static int pushLocalSDPTimeoutMs = 300;
    private static int pullRemoteSDPTimeoutMs = 300;
    private static boolean pushModified = false;
    private static boolean pullModified = false;

    /**
     * Clamps to a floor of 100 ms: 50 and 100 both store 100, and 101 stores 101. The modified
     * flag is set even when the value is clamped.
     */
    public static void setPushLocalSDPTimeoutMs(int sdpTimeout){
      SDPConnectionTimeoutMsSettings.pushModified = true;
      if (sdpTimeout <= 100){
        SDPConnectionTimeoutMsSettings.pushLocalSDPTimeoutMs = 100;
      }
      else{
        SDPConnectionTimeoutMsSettings.pushLocalSDPTimeoutMs = sdpTimeout;
      }
    }

    public static void setPullRemoteSDPTimeoutMs(int sdpTimeout){
      SDPConnectionTimeoutMsSettings.pullModified = true;
      if (sdpTimeout <= 100){
        SDPConnectionTimeoutMsSettings.pullRemoteSDPTimeoutMs = 100;
      }
      else{
        SDPConnectionTimeoutMsSettings.pullRemoteSDPTimeoutMs = sdpTimeout;
      }
    }

    /**
     * One-shot read. After setPushLocalSDPTimeoutMs(500), updatePushLocalSDPTimeoutMs(300) returns
     * 500 and clears the flag. A second call returns 300, even though 500 is still stored, until
     * the setter runs again.
     */
    public static int updatePushLocalSDPTimeoutMs(int defaultSdpTimeout){
      if (SDPConnectionTimeoutMsSettings.pushModified){
        SDPConnectionTimeoutMsSettings.pushModified = false;
        return SDPConnectionTimeoutMsSettings.pushLocalSDPTimeoutMs;
      }
      return defaultSdpTimeout;
    }

    /**
     * Same one-shot rule as the push reader, using the pull flag: the first call after a set
     * returns the stored value, and later calls return the default.
     */
    public static int updatePullRemoteSDPTimeoutMs(int defaultSdpTimeout){
      if (SDPConnectionTimeoutMsSettings.pullModified){
        SDPConnectionTimeoutMsSettings.pullModified = false;
        return SDPConnectionTimeoutMsSettings.pullRemoteSDPTimeoutMs;
      }
      return defaultSdpTimeout;
    }


  }

  public static class CodecHwAccelerationSettings {
    /**
     * Accumulator for the field-trial string; getFieldTrials empties it after each build, so every
     * build starts from an empty string.
     */
    private static String FIELD_TRIAL_CODEC_HW_ENABLED = "";
    private static boolean encodeHwAccelerationEnabled = true;
    private static boolean decodeHwAccelerationEnabled = true;
    /**
     * Either setter raises this flag. Both booleans start true and are never reset, so a string
     * built after only disabling decode still carries the encode entry, as Enabled.
     */
    private static boolean codecHwModified = false;

    public static void enableEncodeHwAcceleration(boolean enable) {
      CodecHwAccelerationSettings.encodeHwAccelerationEnabled = enable;
      CodecHwAccelerationSettings.codecHwModified = true;
    }

    public static void enableDecodeHwAcceleration(boolean enable) {
      CodecHwAccelerationSettings.decodeHwAccelerationEnabled = enable;
      CodecHwAccelerationSettings.codecHwModified = true;
    }

    /**
     * Returns null when no setter has run since the last call. Otherwise it appends the encode
     * entry, then the decode entry. For example, a single enableEncodeHwAcceleration(false) yields
     * "WsRTC-Encode-HW/Disabled/WsRTC-Decode-HW/Enabled/". An immediate second call returns null.
     */
    public static String getFieldTrials() {
      if (!CodecHwAccelerationSettings.codecHwModified) return null;

      if (CodecHwAccelerationSettings.encodeHwAccelerationEnabled) {
        CodecHwAccelerationSettings.FIELD_TRIAL_CODEC_HW_ENABLED += "WsRTC-Encode-HW/Enabled/";
      } else {
        CodecHwAccelerationSettings.FIELD_TRIAL_CODEC_HW_ENABLED += "WsRTC-Encode-HW/Disabled/";
      }

      if (CodecHwAccelerationSettings.decodeHwAccelerationEnabled) {
        CodecHwAccelerationSettings.FIELD_TRIAL_CODEC_HW_ENABLED += "WsRTC-Decode-HW/Enabled/";
      } else {
        CodecHwAccelerationSettings.FIELD_TRIAL_CODEC_HW_ENABLED += "WsRTC-Decode-HW/Disabled/";
      }

      // Captures the built string before the static is cleared, so the next build does not append
      // onto this one.
      String fieldTrials = CodecHwAccelerationSettings.FIELD_TRIAL_CODEC_HW_ENABLED;
      CodecHwAccelerationSettings.FIELD_TRIAL_CODEC_HW_ENABLED = "";
      CodecHwAccelerationSettings.codecHwModified = false;
      return fieldTrials;
    }
  }

  /**
   * Starts at 5000 ms and can be overwritten with any int, including zero or negative values.
   */
  public static class MediaCodecReleaseTimeoutMSSettings{
    private static int MEDIA_CODEC_RELEASE_TIMEOUT_MS = 5000;

    public static void setMediaCodecReleaseTimeoutMS(int timeout){
      MediaCodecReleaseTimeoutMSSettings.MEDIA_CODEC_RELEASE_TIMEOUT_MS = timeout;
    }

    /**
     * Only a positive stored value wins. If it was never set, this returns 5000 and ignores
     * defaultTimeout. After setMediaCodecReleaseTimeoutMS(0) or a negative value,
     * updateMediaCodecReleaseTimeoutMS(2000) returns 2000.
     */
    static int updateMediaCodecReleaseTimeoutMS(int defaultTimeout) {
      return MediaCodecReleaseTimeoutMSSettings.MEDIA_CODEC_RELEASE_TIMEOUT_MS > 0 ?
        MediaCodecReleaseTimeoutMSSettings.MEDIA_CODEC_RELEASE_TIMEOUT_MS : defaultTimeout;
    }
  }

  /**
   * Encoder overrides. Each value type has its own map, created by the first setter of that type.
   * Setting the same name again in one map replaces the earlier value.
   */
  public static class MediaCodecEncodeSettings{
    private static int flags = MediaCodec.CONFIGURE_FLAG_ENCODE;
    private static boolean flagsModified = false;
    private static Map<String, Integer> integerMaps;
    private static Map<String, Long> longMaps;
    private static Map<String, Float> floatMaps;
    private static Map<String, String> stringMaps;
    private static Map<String, ByteBuffer> byteBufferMaps;

    public static void setFlag(int flag){
      MediaCodecEncodeSettings.flagsModified = true;
      MediaCodecEncodeSettings.flags = flag;
    }

    public static void setInteger(String name, int value){
      if (MediaCodecEncodeSettings.integerMaps == null){
        MediaCodecEncodeSettings.integerMaps = new HashMap<>();
      }
      MediaCodecEncodeSettings.integerMaps.put(name, value);
    }

    public static void setLong(String name, long value){
      if (MediaCodecEncodeSettings.longMaps == null){
        MediaCodecEncodeSettings.longMaps = new HashMap<>();
      }
      MediaCodecEncodeSettings.longMaps.put(name, value);
    }

    public static void setFloat(String name, float value){
      if (MediaCodecEncodeSettings.floatMaps == null){
        MediaCodecEncodeSettings.floatMaps = new HashMap<>();
      }
      MediaCodecEncodeSettings.floatMaps.put(name, value);
    }

    public static void setString(String name, String value){
      if (MediaCodecEncodeSettings.stringMaps == null){
        MediaCodecEncodeSettings.stringMaps = new HashMap<>();
      }
      MediaCodecEncodeSettings.stringMaps.put(name, value);
    }

    public static void setByteBuffer(String name, ByteBuffer byteBuffer){
      if (MediaCodecEncodeSettings.byteBufferMaps == null){
        MediaCodecEncodeSettings.byteBufferMaps = new HashMap<>();
      }
      MediaCodecEncodeSettings.byteBufferMaps.put(name, byteBuffer);
    }

    /**
     * Unlike the SDP readers, this does not clear flagsModified, so a set flag applies to every
     * later call.
     */
    static int updateFlag(int defaultFlag){
      return MediaCodecEncodeSettings.flagsModified ? MediaCodecEncodeSettings.flags : defaultFlag;
    }

    /**
     * Writes every stored entry into the given format in place and returns that same object; a
     * null format comes back as null. Maps are applied in the order int, long, float, string,
     * ByteBuffer. If one name sits in two maps, the later type's value is written last. The map
     * holds the ByteBuffer reference passed to setByteBuffer.
     */
    static MediaFormat updateMediaFormat(MediaFormat mediaFormat){
      if (mediaFormat != null) {
        if (MediaCodecEncodeSettings.integerMaps != null) {
          for (Map.Entry<String, Integer> entry : MediaCodecEncodeSettings.integerMaps.entrySet()) {
            mediaFormat.setInteger(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecEncodeSettings.longMaps != null) {
          for (Map.Entry<String, Long> entry : MediaCodecEncodeSettings.longMaps.entrySet()) {
            mediaFormat.setLong(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecEncodeSettings.floatMaps != null) {
          for (Map.Entry<String, Float> entry : MediaCodecEncodeSettings.floatMaps.entrySet()) {
            mediaFormat.setFloat(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecEncodeSettings.stringMaps != null) {
          for (Map.Entry<String, String> entry : MediaCodecEncodeSettings.stringMaps.entrySet()) {
            mediaFormat.setString(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecEncodeSettings.byteBufferMaps != null) {
          for (Map.Entry<String, ByteBuffer> entry : MediaCodecEncodeSettings.byteBufferMaps.entrySet()) {
            mediaFormat.setByteBuffer(entry.getKey(), entry.getValue());
          }
        }
      }
      return mediaFormat;
    }
  }

  /**
   * Decoder counterpart with its own static maps and flag, so encoder and decoder settings never
   * affect each other.
   */
  public static class MediaCodecDecodeSettings{
    private static int flags = MediaCodec.CONFIGURE_FLAG_ENCODE;
    private static boolean flagsModified = false;
    private static Map<String, Integer> integerMaps;
    private static Map<String, Long> longMaps;
    private static Map<String, Float> floatMaps;
    private static Map<String, String> stringMaps;
    private static Map<String, ByteBuffer> byteBufferMaps;

    public static void setFlag(int flag){
      MediaCodecDecodeSettings.flagsModified = true;
      MediaCodecDecodeSettings.flags = flag;
    }

    public static void setInteger(String name, int value){
      if (MediaCodecDecodeSettings.integerMaps == null){
        MediaCodecDecodeSettings.integerMaps = new HashMap<>();
      }
      MediaCodecDecodeSettings.integerMaps.put(name, value);
    }

    public static void setLong(String name, long value){
      if (MediaCodecDecodeSettings.longMaps == null){
        MediaCodecDecodeSettings.longMaps = new HashMap<>();
      }
      MediaCodecDecodeSettings.longMaps.put(name, value);
    }

    public static void setFloat(String name, float value){
      if (MediaCodecDecodeSettings.floatMaps == null){
        MediaCodecDecodeSettings.floatMaps = new HashMap<>();
      }
      MediaCodecDecodeSettings.floatMaps.put(name, value);
    }

    public static void setString(String name, String value){
      if (MediaCodecDecodeSettings.stringMaps == null){
        MediaCodecDecodeSettings.stringMaps = new HashMap<>();
      }
      MediaCodecDecodeSettings.stringMaps.put(name, value);
    }

    public static void setByteBuffer(String name, ByteBuffer byteBuffer){
      if (MediaCodecDecodeSettings.byteBufferMaps == null){
        MediaCodecDecodeSettings.byteBufferMaps = new HashMap<>();
      }
      MediaCodecDecodeSettings.byteBufferMaps.put(name, byteBuffer);
    }

    /**
     * Returns the caller's default until setFlag runs; after that it returns the stored flag on
     * every call.
     */
    static int updateFlag(int defaultFlag){
      return MediaCodecDecodeSettings.flagsModified ? MediaCodecDecodeSettings.flags : defaultFlag;
    }

    /**
     * Same in-place copy as the encoder version, drawing from the decoder maps: int, long, float,
     * string, then ByteBuffer. A null format is returned as null unchanged.
     */
    static MediaFormat updateMediaFormat(MediaFormat mediaFormat){
      if (mediaFormat != null) {
        if (MediaCodecDecodeSettings.integerMaps != null) {
          for (Map.Entry<String, Integer> entry : MediaCodecDecodeSettings.integerMaps.entrySet()) {
            mediaFormat.setInteger(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecDecodeSettings.longMaps != null) {
          for (Map.Entry<String, Long> entry : MediaCodecDecodeSettings.longMaps.entrySet()) {
            mediaFormat.setLong(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecDecodeSettings.floatMaps != null) {
          for (Map.Entry<String, Float> entry : MediaCodecDecodeSettings.floatMaps.entrySet()) {
            mediaFormat.setFloat(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecDecodeSettings.stringMaps != null) {
          for (Map.Entry<String, String> entry : MediaCodecDecodeSettings.stringMaps.entrySet()) {
            mediaFormat.setString(entry.getKey(), entry.getValue());
          }
        }
        if (MediaCodecDecodeSettings.byteBufferMaps != null) {
          for (Map.Entry<String, ByteBuffer> entry : MediaCodecDecodeSettings.byteBufferMaps.entrySet()) {
            mediaFormat.setByteBuffer(entry.getKey(), entry.getValue());
          }
        }
      }
      return mediaFormat;
    }
  }
}
