package com.alberio.wsrtc.faceunity.object;

import java.security.MessageDigest;

public class authpack {
    // First four bytes of the SHA-1 digest as a big-endian int, or 0 if hashing fails.
    public static int sha1_32(byte[] key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA1").digest(key);
            // Masking with 0xff stops sign extension of negative bytes from overwriting the higher
            // bytes.
            return (sha1[3] & 0xff) << 0
                    | (sha1[2] & 0xff) << 8
                    | (sha1[1] & 0xff) << 16
                    | (sha1[0] & 0xff) << 24;
        } catch (Exception e) {
        }
        // A digest whose first four bytes are zero also yields 0, so 0 does not prove failure.
        return 0;
    }

    // Licence data placeholder; the issued auth pack is 1122 bytes long.
    public static byte[] A() {
        byte[] pack = new byte[1122];
        return pack;
    }

}
