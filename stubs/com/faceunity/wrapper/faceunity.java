// Stand-in for the FaceUnity Nama wrapper com.faceunity.wrapper (not served by Maven Central): plain stand-in, only the members this app calls.
package com.faceunity.wrapper;

/**
 * No native library. fuSetup refuses every licence (authpack) and leaves the library
 * uninitialised, so no item is created (handle 0) and rendering hands the input texture back.
 */
public class faceunity {
    /** Returns 0: setup refused, the licence is not accepted without the vendor library. */
    public static int fuSetup(byte[] v3data, byte[] ardata, byte[] authdata) {
        return 0;
    }

    /** Returns 0, no item, while the library is not set up. */
    public static int fuCreateItemFromPackage(byte[] data) { return 0; }

    public static int fuItemSetParam(int item, String name, double value) { return 0; }

    public static int fuItemSetParam(int item, String name, String value) { return 0; }

    /** Returns the input texture unchanged: nothing is rendered. */
    public static int fuDualInputToTexture(byte[] img, int texIn, int flags, int w, int h, int frameId, int[] items) {
        return texIn;
    }

    /**
     * Does nothing here; the library frees the item's native resources.
     */
    public static void fuDestroyItem(int item) { }

    public static void fuDestroyAllItems() { }
}
