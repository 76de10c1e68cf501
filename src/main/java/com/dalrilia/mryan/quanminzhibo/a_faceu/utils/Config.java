/*
 * Declares three version key string constants, and getVersion always returns VERSION_FACEU, never
 * the other two.
 */
package com.dalrilia.mryan.quanminzhibo.a_faceu.utils;

public class Config {
    public static final String VERSION_SENSE = "version_sense";
    public static final String VERSION_FACEU = "version_faceu";
    public static final String VERSION_NORMAL = "version_normal";
    public static String getVersion() {
        return VERSION_FACEU;
    }
}
