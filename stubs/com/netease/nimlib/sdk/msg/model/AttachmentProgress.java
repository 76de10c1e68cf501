// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/**
 * Upload progress of a file attachment. In-process attachments stay local files, so none is
 * reported.
 */
public class AttachmentProgress {
}
