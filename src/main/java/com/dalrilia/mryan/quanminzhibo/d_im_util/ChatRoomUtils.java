/*
 * Holds one listener interface through which code is told that entering a chat room succeeded,
 * with the SDK's entry result.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * Chat room callbacks that the live room screens (LiveBaseActivity, BaseLiveActivity) take
 * besides ChatUtils' own listener.
 */
public class ChatRoomUtils {

    public interface OnChatUnifyListener {

        /**
         * 进入聊天室成功
         */
        void enterChatSuccess(EnterChatRoomResultData data);
    }
}
