/*
 * Base for quality report events. Static fields hold context shared by every event: ids, room, mic
 * URL, device and SDK info, and a sequence counter. Subclasses write this context with their own
 * figures into payload in build(). submit() bumps the counter and hands the event to the uploader,
 * whose request then uses buildCommand() to turn payload into the posted text.
 */
package com.alberio.wsrtc.qos;

import android.content.Context;
import android.os.Build;

import com.alberio.wsrtc.signal.sls.command.BaseCommand;
import com.alberio.wsrtc.utils.ALog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public abstract class QosEvent extends BaseCommand {

    //          配置的appId
    protected static String appId;

    protected static String userHostUrl;
    //          配置的用户ID
    public static String userId;
    //          配置的主播ID
    public static String anchorId;
    //          全局Context
    protected static Context appContext;
    protected static String roomId;
    protected static String micUrl;
    //          格式化日期
    protected static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    //          序列号自增
    protected static AtomicInteger eventSeq = new AtomicInteger(1);
    //          操作系统信息、手机型号
    protected static String sysInfo = "Android_"+ Build.VERSION.RELEASE;
    protected static String devInfo = Build.MODEL;
    protected static String sdkType = "rtc_android";
    protected static String sdkInfo = "v1.2.3.20180126.0".replace("v","");
    /**
     * Set only by build(); buildCommand() reads it, so build() has to run first.
     */
    protected JSONObject payload;

    public abstract QosEvent build();

    protected abstract String getEventName();

    @Override
    public String buildCommand(){
        // Dropping the leading brace lets the payload's fields continue the object opened on the
        // Lineheader line, and the replace turns any \/ sequences back into plain slashes.
        String json = payload.toString().substring(1).replace("\\/","/");
        String result = "#Type webrtc-reg\r\n"+
                "#Lineheader {\"local_time\":\"[$local_time]\",\"remote_ip\":\"[$remove_ip]\",\r\n"
                +json;
        ALog.d("QosEvent",result);
        return result;
    }

    public void submit(){
        // Incremented before enqueueing, so the next event built reads the new value.
        eventSeq.getAndIncrement();
        QosUploader.getInstance().enqueue(this);
    }

    protected String buildTraceId(){
        StringBuilder traceId = new StringBuilder();
        //trace_id	appId_userId_时间戳(秒)
        traceId.append(appId).append("_");
        traceId.append(userId).append("_");
        traceId.append(System.currentTimeMillis() / 1000L);
        return traceId.toString();
    }

    protected String getNetInfo() {
        return NetUtils.getNetInfo(appContext);
    }

    protected String getTimestamp(){
        // timeFormat is a shared, reassignable static, so a null is replaced before formatting.
        if(null == timeFormat){
            timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        }
        return timeFormat.format(new Date());
    }
}
