/*
 * Maps the SDK's numeric status codes to display text in one static table, filled when the class
 * loads and read only through getEventString. Codes are grouped by their leading digit, and
 * several codes share the same text.
 */
package com.renvavan.mediaplayer.sdk.lib.event;

import android.util.SparseArray;

/**
 * 状态码及其说明
 */
public class GeneralEvent {
    /**
     * SparseArray keeps int keys sorted and finds them by binary search without boxing the codes;
     * nothing changes it after the static block.
     */
    private static final SparseArray<String> eventStrings = new SparseArray<String>();

    static {
        // HTTP errors of the stream source (mapped from PlayEvent.AVERROR_HTTP_*)
        eventStrings.put(400, "HTTP 400 请求错误");
        eventStrings.put(401, "HTTP 401 未授权");
        eventStrings.put(403, "HTTP 403 禁止访问");
        eventStrings.put(404, "HTTP 404 资源不存在");
        eventStrings.put(499, "HTTP 4xx 请求错误");
        eventStrings.put(599, "HTTP 5xx 服务器错误");
        // player and settings
        eventStrings.put(1001, "播放器创建成功");
        eventStrings.put(1002, "录制正在结束");
        eventStrings.put(1003, "录制完成");
        eventStrings.put(1101, "参数错误");
        eventStrings.put(1103, "播放器状态恢复");
        eventStrings.put(1104, "播放器设置为空");
        eventStrings.put(1108, "播放地址无效");
        eventStrings.put(1110, "录制失败");
        eventStrings.put(1113, "截图失败，仅TextureView支持截图");
        eventStrings.put(1114, "播放器内部信息");
        eventStrings.put(1116, "代理服务器错误");
        eventStrings.put(1501, "录制路径无效");
        eventStrings.put(1503, "网络错误，读取媒体数据失败");
        // licence check (CNCMediaPlayerAuthentication)
        eventStrings.put(2001, "鉴权中");
        eventStrings.put(2101, "使用期限过期");
        eventStrings.put(2102, "版本过低");
        eventStrings.put(2103, "SDK 不匹配");
        eventStrings.put(2104, "无效APPID");
        eventStrings.put(2105, "无效APPKEY");
        eventStrings.put(2106, "参数错误");
        eventStrings.put(2199, "鉴权失败");
        // playback
        eventStrings.put(3402, "路径解析失败");
        eventStrings.put(3403, "请求媒体数据超时");
        eventStrings.put(3441, "HEVC硬解码检测");
        eventStrings.put(3442, "HEVC硬解码错误");
        eventStrings.put(3443, "HEVC硬解码错误");
        eventStrings.put(3444, "HEVC硬解码错误");
        eventStrings.put(5401, "播放器准备完成");
        eventStrings.put(5441, "HEVC硬解码不可用");
    }

    /**
     * @return the text of a status code, or null for a code without one
     */
    public static String getEventString(int event) {
        // getEventString(404) gives the 404 text, while 1102, which is never put, and a raw
        // negative PlayEvent value both give null.
        return eventStrings.get(event);
    }
}
