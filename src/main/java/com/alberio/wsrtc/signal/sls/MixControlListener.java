package com.alberio.wsrtc.signal.sls;

/**
 * Callbacks for push-stream mix control; every report is a plain string.
 */
public interface MixControlListener {
    /**
     * 返回推流画面混流控制的异常信息
     *
     * @param error 错误日志信息
     */
    void onError(String error);

    /**
     * 返回推流画面混流控制的状态日志信息
     *
     * @param status 状态日志
     */
    void onStatus(String status);

    /**
     * 返回推流画面混流控制的事件信息
     *
     * @param events 事件
     */
    void onMixControlEventLog(String events);
}
