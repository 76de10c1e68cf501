/*
 * Adds encryption to DesCipher. The constructor builds one encrypting Cipher from the same 8-byte
 * key and reuses it for every encrypt, while decrypt goes through the inherited byte-level method.
 */
package com.alberio.wsrtc.utils;

import com.alberio.wsrtc.crypto.DesCipher;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES over UTF-8 text, written as upper-case hex. Decryption is the one of crypto.DesCipher (same
 * key: the first 8 bytes of the secret, padded with zeros).
 */
public class StringCipher extends DesCipher {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private Cipher encryptCipher;

    public StringCipher(String secretKey) {
        super(secretKey);
        // Bytes in the default charset; a secret longer than 8 bytes contributes only its first 8,
        // e.g. a 12-byte secret loses its last 4.
        byte[] input = secretKey.getBytes();
        byte[] key = new byte[8];
        System.arraycopy(input, 0, key, 0, Math.min(input.length, key.length));
        try {
            Key desKey = new SecretKeySpec(key, "DES");
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, desKey);
        } catch (Exception e) {
            // If this fails, encryptCipher stays null and every later encrypt ends in
            // IllegalStateException.
            e.printStackTrace();
        }
    }

    public String encrypt(String text) {
        try {
            byte[] data = encryptCipher.doFinal(text.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder(data.length * 2);
            for (byte b : data) {
                // Two digits per byte, e.g. -1 becomes 255 and then "FF", so the text is twice the
                // length of the ciphertext.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public String decrypt(String text) {
        try {
            return new String(decrypt(hexToBytes(text)), UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }
}
