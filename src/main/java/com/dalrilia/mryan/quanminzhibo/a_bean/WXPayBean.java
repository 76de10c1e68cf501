/*
 * Holds appId, partnerId, prepayId, packageValue, nonceStr, timestamp and sign, all as Strings.
 * There are no checks, defaults or derived values, so every field must be filled by the caller.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class WXPayBean {
    private String appId;
    private String nonceStr;
    /**
     * packageValue is kept as an opaque String and is not parsed here.
     */
    private String packageValue;
    private String partnerId;
    private String prepayId;
    /**
     * sign is stored exactly as given. Nothing here computes it or checks it against the other
     * fields.
     */
    private String sign;
    /**
     * timestamp is a String, not a number, and no format is enforced.
     */
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
