/*
 * Decrypts DES data with a key built from a string, given as hex text, a byte array or a stream.
 * The constructor builds one key and sets up both an encrypt and a decrypt cipher; every decrypt
 * path uses the same decryptCipher. decryptHex converts the hex with hexToBytes, decrypts, and
 * builds the String with the platform default charset.
 */
package com.alberio.wsrtc.crypto;

import java.io.InputStream;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    private static String DEFAULT_KEY = "default_secret_key";

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public DesCipher() {
        this(DEFAULT_KEY);
    }

    /**
     * Any failure while building the key or the ciphers is only printed, so the constructor still
     * returns, and a cipher field that was never set stays null.
     */
    public DesCipher(String secretKey) {
        try {
            Key key = buildKey(secretKey.getBytes());
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies at most the first 8 input bytes into an 8-byte array, so longer input is cut off and
     * shorter input leaves the trailing bytes zero, e.g. a 5-byte string fills key[0..4] and
     * key[5..7] stay 0.
     */
    private Key buildKey(byte[] input) {
        final int keyLen = 8;
        byte[] key = new byte[keyLen];
        for (int i = 0; i < input.length && i < key.length; ++i) {
            key[i] = input[i];
        }
        return new SecretKeySpec(key, "DES");
    }

    /**
     * Each pair of characters is parsed as base-16, e.g. "0aff" gives {0x0A, (byte) 0xFF == -1};
     * with an odd length the last new String(src, i, 2) reads past the array and throws.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] src = hex.getBytes();

        byte[] ret = new byte[src.length / 2];
        for (int i = 0; i < src.length; i += 2) {
            String tmp = new String(src, i, 2);
            ret[i / 2] = (byte) Integer.parseInt(tmp, 16);
        }
        return ret;
    }

    public String decryptHex(String src) throws BadPaddingException, IllegalBlockSizeException {
        byte[] raw = hexToBytes(src);
        byte[] ret = decrypt(raw);
        return new String(ret);
    }

    /**
     * The stream decrypts as it is read through the same decryptCipher object that decrypt uses,
     * so one instance should not do both at once.
     */
    public CipherInputStream decryptStream(InputStream is) {
        return new CipherInputStream(is, decryptCipher);
    }

    /**
     * Decrypts the whole array in one doFinal call and throws BadPaddingException or
     * IllegalBlockSizeException when the input is not a whole, correctly padded ciphertext for
     * this key.
     */
    public byte[] decrypt(byte[] src) throws BadPaddingException, IllegalBlockSizeException {
        return decryptCipher.doFinal(src);
    }
}
