/*
 * Callback interface that the chat screen reports taps to. P2PMessageActivity calls
 * onAvatarClicked when a row is tapped and passes the tapped message.
 */
package com.netease.nim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Session screen events the app handles, set through NimUIKit.setSessionListener.
 */
public interface SessionEventListener {

    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);
}
