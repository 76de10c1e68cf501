/*
 * Lets the app hook its own player options in after the SDK settings are applied.
 */
package com.renvavan.mediaplayer.sdk.lib.settings;

/**
 * 高级选项：由应用提供，CNCVideoView.setAdvanceOptionsSetting 设置。
 * apply() runs each time a new player is created, after the options from CNCSDKSettings are set.
 */
public interface AdvanceOptions {
    void apply();
}
