/*
 * An implementation returns true from shouldIgnore for a message that must not be forwarded.
 */
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Decides which messages are not offered for forwarding.
 */
public interface MsgForwardFilter {

    boolean shouldIgnore(IMMessage message);
}
