/*
 * Keeps one process-wide set of player options as plain fields with getters and setters.
 * getInstance creates the object on first use, and setDefaults fills every field both in the
 * constructor and on clear, so the default values live in one place. Setters store what they are
 * given without checks, so out-of-range values stay here until a player is built from them.
 * Defaults use empty strings rather than null, so the string getters return null only after a
 * setter has stored null.
 */
package com.renvavan.mediaplayer.sdk.lib.settings;

/**
 * 播放器SDK设置（单例）
 * <p>
 * CNCVideoView reads these when it builds a player and corrects values out of range (see its
 * validateOptions). clear() puts the defaults back into the same instance, so references already
 * handed out stay valid.
 */
public class CNCSDKSettings {
    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile CNCSDKSettings instance;

    private boolean live;
    private boolean usingLocalCache;
    private boolean usingCatchLiveDelay;
    private int catchLiveDelayTimeInMs;
    private int bufferingTimeInMs;
    private boolean enableConnectionTimeout;
    private int connectionTimeoutInSecond;
    private int framedrop;
    private int logLevel;
    private float currentSelectedSpeed;
    private String authAppId;
    private String authKey;
    private String fileRecodingPath;
    private int minMp4RecodingTimeInMs;
    private int maxMp4RecodingTimeInMs;
    private int minGifRecodingTimeInMs;
    private int maxGifRecodingTimeInMs;
    private boolean enableQos;
    private boolean usingHWHevcAvc;
    private boolean enableSurfaceView;
    private boolean enableTextureView;
    private boolean enableNoView;
    private boolean enableDetachedSurfaceTextureView;
    private boolean usingMediaCodec;
    private boolean usingMediaCodecAutoRotate;
    private boolean usingOpenSLES;
    private boolean disableDecodeVideoInBackground;
    private boolean enhanceVideoDecodeQuality;
    private String overlayFormat;
    private String mp4DrmHeadKey;
    private String mp4DrmBodyKey;
    private boolean enableFirstScreenAcceleration;
    private boolean usingSocks5;
    private boolean usingSocks4;
    private boolean usingHttp;
    private boolean usingHttps;
    private String proxyHostname;
    private int proxyPort;
    private String proxyUsername;
    private String proxyPassword;
    private boolean enableBackgroundPlay;
    private boolean enableBackgroundRecoding;
    private boolean usingGestureController;
    private boolean autoRotate;

    /**
     * Private, so getInstance is the only way to obtain the object, and the defaults are in place
     * before anything can read it.
     */
    private CNCSDKSettings() {
        setDefaults();
    }

    public static CNCSDKSettings getInstance() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test stops two threads that both saw null from each building an object.
        if (instance == null) {
            synchronized (CNCSDKSettings.class) {
                if (instance == null) instance = new CNCSDKSettings();
            }
        }
        return instance;
    }

    /**
     * 恢复默认设置
     */
    public static void clear() {
        // Going through getInstance means clear also creates the instance when none exists yet,
        // and then sets the same defaults a second time.
        getInstance().setDefaults();
    }

    /**
     * Every field is set here, so a field added to the class without a line here would keep its
     * last value across clear instead of going back to a default.
     */
    private void setDefaults() {
        live = false;
        usingLocalCache = false;
        usingCatchLiveDelay = false;
        // 6000 ms is 6 s, and usingCatchLiveDelay starts false alongside it.
        catchLiveDelayTimeInMs = 6000;
        bufferingTimeInMs = 0;
        enableConnectionTimeout = true;
        // Counted in seconds, unlike the millisecond fields: 30 means 30 s, and the timeout flag
        // above starts true.
        connectionTimeoutInSecond = 30;
        framedrop = 3;
        // 0 详细日志，1 警告及以上，2 关闭
        logLevel = 1;
        // 1.0f is normal playback speed.
        currentSelectedSpeed = 1.0f;
        authAppId = "";
        authKey = "";
        // Empty: CNCVideoView uses "<storage dir>/recoding" and writes it back here.
        fileRecodingPath = "";
        // MP4 recordings default to between 3 s and 60 s (3000 and 60000 ms), and GIF recordings
        // below to between 1 s and 30 s.
        minMp4RecodingTimeInMs = 3000;
        maxMp4RecodingTimeInMs = 60000;
        minGifRecodingTimeInMs = 1000;
        maxGifRecodingTimeInMs = 30000;
        enableQos = false;
        usingHWHevcAvc = false;
        // Of the four view choices, only the SurfaceView flag starts true.
        enableSurfaceView = true;
        enableTextureView = false;
        enableNoView = false;
        enableDetachedSurfaceTextureView = false;
        usingMediaCodec = false;
        usingMediaCodecAutoRotate = false;
        usingOpenSLES = false;
        disableDecodeVideoInBackground = false;
        enhanceVideoDecodeQuality = false;
        // Empty: CNCVideoView sets the RV32 overlay format.
        overlayFormat = "";
        mp4DrmHeadKey = "";
        mp4DrmBodyKey = "";
        enableFirstScreenAcceleration = false;
        // All four proxy type flags start false.
        usingSocks5 = false;
        usingSocks4 = false;
        usingHttp = false;
        usingHttps = false;
        // Host, user name and password default to empty strings, and port 0 means no port was set.
        proxyHostname = "";
        proxyPort = 0;
        proxyUsername = "";
        proxyPassword = "";
        enableBackgroundPlay = false;
        enableBackgroundRecoding = false;
        usingGestureController = false;
        autoRotate = false;
    }

    public boolean isLive() {
        return live;
    }

    /**
     * Settings are read when a player is built, so a change here applies to players built
     * afterwards.
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isUsingLocalCache() {
        return usingLocalCache;
    }

    public void setUsingLocalCache(boolean usingLocalCache) {
        this.usingLocalCache = usingLocalCache;
    }

    public boolean isUsingCatchLiveDelay() {
        return usingCatchLiveDelay;
    }

    public void setUsingCatchLiveDelay(boolean usingCatchLiveDelay) {
        this.usingCatchLiveDelay = usingCatchLiveDelay;
    }

    public int getCatchLiveDelayTimeInMs() {
        return catchLiveDelayTimeInMs;
    }

    /**
     * Stored unchecked: a negative delay, for example, is kept here as given and left to the
     * player builder's validation.
     */
    public void setCatchLiveDelayTimeInMs(int catchLiveDelayTimeInMs) {
        this.catchLiveDelayTimeInMs = catchLiveDelayTimeInMs;
    }

    public int getBufferingTimeInMs() {
        return bufferingTimeInMs;
    }

    /**
     * The default buffering time is 0.
     */
    public void setBufferingTimeInMs(int bufferingTimeInMs) {
        this.bufferingTimeInMs = bufferingTimeInMs;
    }

    public boolean isEnableConnectionTimeout() {
        return enableConnectionTimeout;
    }

    public int getConnectionTimeoutInSecond() {
        return connectionTimeoutInSecond;
    }

    public void setConnectionTimeoutInSecond(int connectionTimeoutInSecond) {
        // Seconds, not milliseconds: pass 30 for thirty seconds.
        this.connectionTimeoutInSecond = connectionTimeoutInSecond;
    }

    public int getFramedrop() {
        return framedrop;
    }

    public void setFramedrop(int framedrop) {
        // Any int is accepted; the default is 3.
        this.framedrop = framedrop;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        // Values outside the 0 to 2 scheme noted in setDefaults are kept as given.
        this.logLevel = logLevel;
    }

    public float getCurrentSelectedSpeed() {
        return currentSelectedSpeed;
    }

    public String getAuthAppId() {
        return authAppId;
    }

    public void setAuthAppId(String authAppId) {
        // Stored as given, null included; the app id and key both default to empty.
        this.authAppId = authAppId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getFileRecodingPath() {
        return fileRecodingPath;
    }

    public void setFileRecodingPath(String fileRecodingPath) {
        // Setting an empty path again lets CNCVideoView pick the storage default on the next
        // build.
        this.fileRecodingPath = fileRecodingPath;
    }

    public int getMinMp4RecodingTimeInMs() {
        return minMp4RecodingTimeInMs;
    }

    public void setMinMp4RecodingTimeInMs(int minMp4RecodingTimeInMs) {
        // Minimum and maximum are stored separately, so a pair such as 70000 and 60000 is kept as
        // given until validation.
        this.minMp4RecodingTimeInMs = minMp4RecodingTimeInMs;
    }

    public int getMaxMp4RecodingTimeInMs() {
        return maxMp4RecodingTimeInMs;
    }

    public void setMaxMp4RecodingTimeInMs(int maxMp4RecodingTimeInMs) {
        this.maxMp4RecodingTimeInMs = maxMp4RecodingTimeInMs;
    }

    public int getMinGifRecodingTimeInMs() {
        return minGifRecodingTimeInMs;
    }

    public int getMaxGifRecodingTimeInMs() {
        return maxGifRecodingTimeInMs;
    }

    public void setMaxGifRecodingTimeInMs(int maxGifRecodingTimeInMs) {
        this.maxGifRecodingTimeInMs = maxGifRecodingTimeInMs;
    }

    public boolean isEnableQos() {
        return enableQos;
    }

    public boolean isUsingHWHevcAvc() {
        return usingHWHevcAvc;
    }

    public boolean isEnableSurfaceView() {
        return enableSurfaceView;
    }

    public boolean isEnableTextureView() {
        return enableTextureView;
    }

    public boolean isEnableNoView() {
        return enableNoView;
    }

    public boolean isEnableDetachedSurfaceTextureView() {
        return enableDetachedSurfaceTextureView;
    }

    public boolean isUsingMediaCodec() {
        return usingMediaCodec;
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        this.usingMediaCodec = usingMediaCodec;
    }

    public boolean isUsingMediaCodecAutoRotate() {
        return usingMediaCodecAutoRotate;
    }

    public boolean isUsingOpenSLES() {
        return usingOpenSLES;
    }

    public void setUsingOpenSLES(boolean usingOpenSLES) {
        this.usingOpenSLES = usingOpenSLES;
    }

    public boolean isDisableDecodeVideoInBackground() {
        return disableDecodeVideoInBackground;
    }

    public void setDisableDecodeVideoInBackground(boolean disableDecodeVideoInBackground) {
        this.disableDecodeVideoInBackground = disableDecodeVideoInBackground;
    }

    public boolean isEnhanceVideoDecodeQuality() {
        return enhanceVideoDecodeQuality;
    }

    public String getOverlayFormat() {
        return overlayFormat;
    }

    public String getMp4DrmHeadKey() {
        return mp4DrmHeadKey;
    }

    public String getMp4DrmBodyKey() {
        return mp4DrmBodyKey;
    }

    public boolean isEnableFirstScreenAcceleration() {
        return enableFirstScreenAcceleration;
    }

    public void setEnableFirstScreenAcceleration(boolean enableFirstScreenAcceleration) {
        this.enableFirstScreenAcceleration = enableFirstScreenAcceleration;
    }

    public boolean isUsingSocks5() {
        return usingSocks5;
    }

    public boolean isUsingSocks4() {
        return usingSocks4;
    }

    public boolean isUsingHttp() {
        return usingHttp;
    }

    public boolean isUsingHttps() {
        return usingHttps;
    }

    public String getProxyHostname() {
        return proxyHostname;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public boolean isEnableBackgroundPlay() {
        return enableBackgroundPlay;
    }

    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        this.enableBackgroundPlay = enableBackgroundPlay;
    }

    public boolean isEnableBackgroundRecoding() {
        return enableBackgroundRecoding;
    }

    public void setUsingGestureController(boolean usingGestureController) {
        this.usingGestureController = usingGestureController;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }
}
