package com.renvavan.mediaplayer.sdk.lib.videoview;

public class Record {

    /**
     * The two stopping states tell a normal stop apart from an instant stop.
     */
    enum RecordState {
        IDLE, STARTED, STOPING, STOPING_INSTANT
    }

    /**
     * recoding stop as a result of the following reasons.
     */
    public enum RecordStopReason {
        /**
         * Each reason holds a display text that getReasonString returns.
         */
        NORMAL("正常结束"), SUSPEND("后台挂起"), PERIOD_EXCEEDS("超出阈值"), PLAY_END("播放结束"), PLAYER_CLOSE("播放器关闭"),
        PLAY_ERROR("播放错误"), DISK_FULL("磁盘已满"), PARAM_ERROR("参数错误"), PERIOD_NOT_ENOUGH("低于阈值"), UNKNOW("未知原因");

        private String reasonText;

        RecordStopReason(String reason) {
            reasonText = reason;
        }

        /**
         * @return String of stop reason
         */
        public String getReasonString() {
            return reasonText;
        }
    }
}
