// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Body of a non-text message. A custom attachment travels as toJson(true) and is rebuilt on
 * receipt by the parser given to MsgService.registerCustomAttachmentParser.
 */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
