/*
 * Keeps one class-wide NetEase UI kit session customization for peer-to-peer chats.
 * getMyP2pCustomization fills the static field from initBaseP2P whenever the field is still null,
 * then returns it.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.ui;

import com.netease.nim.uikit.session.SessionCustomization;

public class ChatUI {

    private static SessionCustomization myP2pCustomization;

    private static SessionCustomization getMyP2pCustomization() {
        if (myP2pCustomization == null) {
            myP2pCustomization = initBaseP2P();
        }

        return myP2pCustomization;
    }

    private static SessionCustomization initBaseP2P() {
        return null;
    }

}
