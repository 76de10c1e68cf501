/*
 * Holds SDK-wide constants and enums: codec and audio playback mode codes, a preferences name,
 * error codes, chat states, beauty filter types, and video resolutions with bitrate bounds.
 * FilterType and VideoResolution carry mutable fields. Each enum constant is a single shared
 * instance, so a setter call changes the value every user in the process sees. The two ALL arrays
 * list the choices on offer.
 */
package com.alberio.wsrtc.sdk;

public class WSChatConstants {

    public static final int CODEC_MODE_HARD = 0;
	public static final int CODEC_MODE_SOFT = 1;

    public static final int AUDIO_PLAY_AUDIOTRACK = 0;
    public static final int AUDIO_PLAY_OPENSL = 1;

    public static final String CONSTANT_PREF_NAME = "ws_config";

    /**
     * Ordered by height. Each wide entry is followed by its 4:3 "_1" variant at the same height,
     * for example 640x360 then 480x360. VIDEO_RESOLUTION_CUSTOM is not included.
     */
    public static final VideoResolution[] VIDEO_RESOLUTION_ALL = new VideoResolution[] {
            VideoResolution.VIDEO_RESOLUTION_360P,
            VideoResolution.VIDEO_RESOLUTION_360P_1,
            VideoResolution.VIDEO_RESOLUTION_480P,
            VideoResolution.VIDEO_RESOLUTION_480P_1,
            VideoResolution.VIDEO_RESOLUTION_540P,
            VideoResolution.VIDEO_RESOLUTION_540P_1,
            VideoResolution.VIDEO_RESOLUTION_720P,
            VideoResolution.VIDEO_RESOLUTION_720P_1,
            VideoResolution.VIDEO_RESOLUTION_1080P,
            VideoResolution.VIDEO_RESOLUTION_1080P_1
    };

    public static final FilterType[] FILTER_TYPE_ALL=new FilterType[]{
            FilterType.NONE,
            FilterType.BEAUTYG,
            FilterType.BEAUTYG1,
            FilterType.BEAUTYB,
            FilterType.SKINWHITEN,
            FilterType.BEAUTYWHITEN
    };

    public static final int HTTP_ERR_UNKNOWN_HOST = -10085;
    public static final int HTTP_ERR_SOCKET_TIMEOUT = -10086;


    /*************************************** ENUM CLASS IMPLAMENTS*******************************************/

    public static enum ChatState {
        IDLE,
        CONNECTING,
        CONNECTED,
        INTERACTING,
        DISCONNECTING
    }

    /**
     * Each constant carries a display name returned by toString, a strength level, and an alias
     * that starts out equal to the constant's name.
     */
    public static enum FilterType {
        /**
         * NONE starts at level -1, a value setLevel can never set again because it clamps to
         * 0..10.
         */
        NONE("原图",-1,"NONE"),
        BEAUTYG("美颜普通1",6,"BEAUTYG"),
        BEAUTYG1("美颜普通2",6,"BEAUTYG1"),
        BEAUTYB("美颜平滑",6,"BEAUTYB"),
        SKINWHITEN("美白",6,"SKINWHITEN"),
        BEAUTYWHITEN("磨皮美白",6,"BEAUTYWHITEN");

        private String name;
        private String alias;
        private int level = -1;

        private FilterType(String name,int level,String alias) {
            this.name = name;
            this.level=level;
            this.alias=alias;
        }

        public String getAlias() {
            return alias;
        }

        public int getLevel() {
            return level;
        }

        public void setAlias(String alias) {
            this.alias=alias;
        }

        /**
         * Clamps the level into 0..10: for example, 15 becomes 10 and -3 becomes 0.
         */
        public void setLevel(int level) {
            if(level > 10)
                level = 10;
            if(level < 0)
                level = 0;

            this.level = level;
        }


        /**
         * Returns the display name rather than the constant name, so
         * FilterType.valueOf(toString()) does not find the constant. getAlias holds the constant
         * name unless setAlias has changed it.
         */
        public String toString() {
            return  name;
        }
    }

    /**
     * Each constant holds a width, a height, a label, and default minimum and maximum bitrates
     * written as multiples of 1000. The custom bounds start equal to the defaults.
     */
    public static enum VideoResolution {
        VIDEO_RESOLUTION_360P (640, 360, "640x360", 400 * 1000, 600 * 1000),
        VIDEO_RESOLUTION_360P_1 (480, 360, "480x360", 320 * 1000, 490 * 1000),
        VIDEO_RESOLUTION_480P (854, 480, "854x480", 620 * 1000, 950 * 1000),
        VIDEO_RESOLUTION_480P_1 (640, 480, "640x480", 500 * 1000, 750 * 1000),
        VIDEO_RESOLUTION_540P (960, 540, "960x540", 750 * 1000, 910 * 1000),
        VIDEO_RESOLUTION_540P_1 (720, 540, "720x540", 700 * 1000, 1130 * 1000),
        VIDEO_RESOLUTION_720P (1280, 720, "1280x720", 1130 * 1000, 1710 * 1000),
        VIDEO_RESOLUTION_720P_1 (960, 720, "960x720", 910 * 1000, 1380 * 1000),
        VIDEO_RESOLUTION_1080P(1920, 1080, "1920X1080", 1130 * 1000, 2048 * 1000),
        VIDEO_RESOLUTION_1080P_1(1440, 1080, "1440x1080", 910 * 1000, 2048 * 1000),
        /**
         * Width and height stay -1 until setWidth and setHeight supply real values. Only this
         * constant accepts those setters.
         */
        VIDEO_RESOLUTION_CUSTOM (-1, -1, "custom", 400 * 1000, 1710 * 1000);

        private int width;
        private int height;
        private int defaultMinBitrate;
        private int customMinBitrate;
        private int defaultMaxBitrate;
        private int customMaxBitrate;
        private String name;

        private VideoResolution(int width, int height, String name,
                                int minBitrate, int maxBitrate) {
            this.width = width;
            this.height = height;
            this.name = name;
            this.defaultMinBitrate = minBitrate;
            this.customMinBitrate = minBitrate;
            this.defaultMaxBitrate = maxBitrate;
            this.customMaxBitrate = maxBitrate;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * The custom minimum is used only when it lies inside the default range. For 720P, whose
         * range is 1130*1000 to 1710*1000, a custom minimum of 1000*1000 falls outside it, so
         * 1130*1000 is returned.
         */
        public int getMinBitrate() {
            if(customMinBitrate >= defaultMinBitrate && customMinBitrate <= defaultMaxBitrate) {
                return customMinBitrate;
            } else {
                return defaultMinBitrate;
            }
        }

        /**
         * Puts both custom bounds back to the defaults, so both getters then return the defaults.
         */
        public void resetCustomBitrate() {
            customMinBitrate = defaultMinBitrate;
            customMaxBitrate = defaultMaxBitrate;
        }

        /**
         * Uses the same range check as getMinBitrate but applies it separately, so one custom
         * bound can apply while the other falls back to its default.
         */
        public int getMaxBitrate() {
            if(customMaxBitrate >= defaultMinBitrate && customMaxBitrate <= defaultMaxBitrate) {
                return customMaxBitrate;
            } else {
                return defaultMaxBitrate;
            }
        }

        public void setWidth(int width) {
            if (this != VIDEO_RESOLUTION_CUSTOM) {
                throw new UnsupportedOperationException("only VIDEO_RESOLUTION_CUSTOM can set width");
            }
            this.width = width;
        }

        public void setHeight(int height) {
            if (this != VIDEO_RESOLUTION_CUSTOM) {
                throw new UnsupportedOperationException("only VIDEO_RESOLUTION_CUSTOM can set height");
            }
            this.height = height;
        }

        /**
         * Only the order of the two values is checked here. The range is checked when the getters
         * read them, so out-of-range values are stored but not returned. For example,
         * setCustomBitrate(1200*1000, 2000*1000) on 720P gives a minimum of 1200*1000 and a
         * maximum of 1710*1000.
         */
        public void setCustomBitrate(int customMinBitrate, int customMaxBitrate) {
            if(customMinBitrate > customMaxBitrate) {
                throw new IllegalArgumentException("customMaxBitrate must greater than or equal to customMinBitrate");
            }
            this.customMinBitrate = customMinBitrate;
            this.customMaxBitrate = customMaxBitrate;
        }

        public String toString() {
            return name;
        }
    }
}
