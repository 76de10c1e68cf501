// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

/** Face data needs the vendor's face tracking library and licence: setup is refused. */
public class NvsFaceEffectV1 {
    public static boolean setup(String modelPath, byte[] license) { return false; }

    public static void done() { }
}
