/*
 * Holds data returned at app startup: server time, latest version, gift version and a usable flag,
 * read and written through plain getters and setters. Tax is handled apart from instances: static
 * accessors store and read it as a BigDecimal in the "app_data" preferences store.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import com.fennevel.base.util.SPUtils;

import java.math.BigDecimal;

/**APP启动初始化 返回的数据*/
public class AppInitData {

    /**
     * 系统时间
     */
    private long system_time;
    /**
     * 版本号
     */
    private String new_version;
    /**
     * 礼物版本
     */
    private String gift_version;
    private int usable;

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public long getSystem_time() {
        return system_time;
    }

    public void setSystem_time(long system_time) {
        this.system_time = system_time;
    }

    public int getUsable() {
        return usable;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public String getGift_version() {
        return gift_version;
    }

    public void setGift_version(String gift_version) {
        this.gift_version = gift_version;
    }

    private BigDecimal tax;

    /**
     * Written under key "tax", so the value persists across launches and is read back by getTax.
     */
    public static void setTax(BigDecimal tax) {
        SPUtils.with("app_data").putBig("tax", tax);
    }

    public static BigDecimal getTax() {
        return SPUtils.with("app_data").getBig("tax");
    }
}
