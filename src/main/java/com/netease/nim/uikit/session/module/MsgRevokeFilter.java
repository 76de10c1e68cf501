/*
 * An implementation returns true from shouldIgnore for a message that must not be revoked.
 */
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Decides which messages are not offered for revoking.
 */
public interface MsgRevokeFilter {

    boolean shouldIgnore(IMMessage message);
}
