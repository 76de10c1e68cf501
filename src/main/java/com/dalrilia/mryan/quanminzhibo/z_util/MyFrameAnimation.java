package com.dalrilia.mryan.quanminzhibo.z_util;

/**
 * Frame animation for big gifts. GiftAnimUtils only declares a field of this type; nothing is
 * called on it.
 */
public class MyFrameAnimation {
}
