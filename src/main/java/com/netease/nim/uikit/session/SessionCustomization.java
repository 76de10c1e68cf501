package com.netease.nim.uikit.session;

/**
 * Per-session look of the chat screen. The app builds none (ChatUI.initBaseP2P returns null), so
 * it carries no settings.
 */
public class SessionCustomization {
}
