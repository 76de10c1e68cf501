/*
 * Contract for a log reporter, which CollectLogManager starts with setOpen(time) and ends with
 * destory().
 */
package com.dalrilia.mryan.quanminzhibo.logreport;

/**
 * 日志收集上报的内容接口
 */

public interface LogManagerInter {

    void setOpen(int time);

    void setClose();

    void destory();
}
