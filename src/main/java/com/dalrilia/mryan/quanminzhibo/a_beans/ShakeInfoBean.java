/*
 * Groups two on/off flags, an end time, text, an icon address, one animation object and two lists
 * into a mutable holder that can go through Java serialization; getters and setters pass values
 * through unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes animation and the elements of both lists, so ShakeAnimBean,
 * ShakeVoiceBean and ShakeAdvBean values must be serializable for it to succeed.
 */
public class ShakeInfoBean implements Serializable {
    /**
     * Primitive booleans, so status and soundSwitch read false when never set.
     */
    private boolean status;
    private boolean soundSwitch;
    private int shakeEndTime;
    private String document;
    private String iconUrl;
    private ShakeAnimBean animation;
    /**
     * Both lists stay null until their setters run; iterate only after a null check.
     */
    private List<ShakeVoiceBean> voiceList;
    private List<ShakeAdvBean> advertiseList;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSoundSwitch() {
        return soundSwitch;
    }

    public void setSoundSwitch(boolean soundSwitch) {
        this.soundSwitch = soundSwitch;
    }

    public int getShakeEndTime() {
        return shakeEndTime;
    }

    public void setShakeEndTime(int shakeEndTime) {
        this.shakeEndTime = shakeEndTime;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public ShakeAnimBean getAnimation() {
        return animation;
    }

    public void setAnimation(ShakeAnimBean animation) {
        this.animation = animation;
    }

    public List<ShakeVoiceBean> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<ShakeVoiceBean> voiceList) {
        this.voiceList = voiceList;
    }

    public List<ShakeAdvBean> getAdvertiseList() {
        return advertiseList;
    }

    public void setAdvertiseList(List<ShakeAdvBean> advertiseList) {
        this.advertiseList = advertiseList;
    }
}
