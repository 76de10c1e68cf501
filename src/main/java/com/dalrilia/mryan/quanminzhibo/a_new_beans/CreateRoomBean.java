/*
 * Describes a newly created live room: its numeric room id and IM room id, and the host's diamond,
 * ticket and contributed-ticket earning balances. It also holds push and pull stream addresses in
 * plain, RTMP and HLS forms, an encrypted-string counterpart for several of them, and the room
 * notice. Every field has a plain get/set pair with no checks or conversion. The balances are
 * BigDecimal and stay null until they are set.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

import java.math.BigDecimal;

public class CreateRoomBean {
    /**
     * 房间id
     */
    private long roomId;
    /**
     * im房间Id
     */
    private String imRoomId;
    /**
     * 主播当前钻石余额
     */
    private BigDecimal diamondAmount;
    /**
     * 主播当前门票余额
     */
    private BigDecimal ticketAmount;
    /**
     * 主播当前贡献门票收益余额
     */
    private BigDecimal userEarningTicketAmount;   //主播当前"贡献门票收益"余额
    /**
     * 推流地址
     */
    private String pushUrl;
    /**
     * 拉流地址
     */
    private String pullUrl;
    /**
     * 推流地址加密串
     */
    private String pushJson;
    /**
     * rtmp拉流地址
     */
    private String rtmpPullUrl;
    /**
     * hls拉流地址
     */
    private String hlsPullUrl;
    /**
     * rtmp拉流地址加密串
     */
    private String rtmpPullJson;
    /**
     * hls拉流地址加密串
     */
    private String hlsPullJson;
    /**
     * 直播间公告
     */
    private String liveNotice;

    /**
     * roomId is a long while imRoomId is a String, so comparing or swapping the two identifiers
     * needs an explicit conversion.
     */
    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    /**
     * The balances are BigDecimal so decimal amounts stay exact; compare them with compareTo,
     * because equals also checks scale, so 1.0 and 1.00 are not equal.
     */
    public BigDecimal getDiamondAmount() {
        return diamondAmount;
    }

    public void setDiamondAmount(BigDecimal diamondAmount) {
        this.diamondAmount = diamondAmount;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public BigDecimal getUserEarningTicketAmount() {
        return userEarningTicketAmount;
    }

    public void setUserEarningTicketAmount(BigDecimal userEarningTicketAmount) {
        this.userEarningTicketAmount = userEarningTicketAmount;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    /**
     * pushJson is kept as an opaque string; nothing here decodes it or checks it against pushUrl,
     * and the same holds for the RTMP and HLS pull strings.
     */
    public String getPushJson() {
        return pushJson;
    }

    public void setPushJson(String pushJson) {
        this.pushJson = pushJson;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
    }

    public String getRtmpPullJson() {
        return rtmpPullJson;
    }

    public void setRtmpPullJson(String rtmpPullJson) {
        this.rtmpPullJson = rtmpPullJson;
    }

    public String getHlsPullJson() {
        return hlsPullJson;
    }

    public void setHlsPullJson(String hlsPullJson) {
        this.hlsPullJson = hlsPullJson;
    }

    public String getLiveNotice() {
        return liveNotice;
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
    }
}
