/*
 * Holds a null check that returns its argument, so a call can be nested in an assignment or a
 * chain.
 */
package com.renvavan.mediaplayer.sdk.lib.utils;

public class CacheFiles {

    /**
     * @return the argument itself
     * @throws NullPointerException when it is null
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
