/*
 * Negative error codes of the native player, computed in code so each matches its four-character
 * tag packed low byte first and negated. The first one is -(0xF8 | 0x34 << 8 | 0x30 << 16 | 0x30
 * << 24) = -0x303034F8 = -808465656. Every top byte is below 0x80, so each packed value is
 * positive and its negation negative.
 */
package com.renvavan.mediaplayer.sdk.lib.event;

/**
 * Error codes the native player passes as extra of info 99999. The HTTP ones are FFmpeg's
 * AVERROR_HTTP_* values, FFERRTAG(0xF8, ...) = -MKTAG(0xF8, ...); the proxy ones are the same
 * kind of tag for the SDK's SOCKS handshake failures.
 */
public class PlayEvent {
    public static final int AVERROR_HTTP_BAD_REQUEST = -(0xF8 | ('4' << 8) | ('0' << 16) | ('0' << 24));
    public static final int AVERROR_HTTP_UNAUTHORIZED = -(0xF8 | ('4' << 8) | ('0' << 16) | ('1' << 24));
    public static final int AVERROR_HTTP_FORBIDDEN = -(0xF8 | ('4' << 8) | ('0' << 16) | ('3' << 24));
    public static final int AVERROR_HTTP_NOT_FOUND = -(0xF8 | ('4' << 8) | ('0' << 16) | ('4' << 24));
    public static final int AVERROR_HTTP_OTHER_4XX = -(0xF8 | ('4' << 8) | ('X' << 16) | ('X' << 24));
    public static final int AVERROR_HTTP_SERVER_ERROR = -(0xF8 | ('5' << 8) | ('X' << 16) | ('X' << 24));
    public static final int CNC_AVERROR_SOCKS5_PROXY_ERROR = -('C' | ('S' << 8) | ('5' << 16) | ('P' << 24));
    public static final int CNC_AVERROR_SOCKS4_PROXY_ERROR = -('C' | ('S' << 8) | ('4' << 16) | ('P' << 24));
}
