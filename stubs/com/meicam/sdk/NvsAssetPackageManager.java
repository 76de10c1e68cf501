// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

public class NvsAssetPackageManager {
    /** The stand-in's code for "not installed: no engine to check and unpack the package". */
    private static final int ERROR_NO_ENGINE = 1;

    NvsAssetPackageManager() { }

    /** Nothing can be installed here; packageId is left empty. */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous, StringBuilder packageId) {
        return ERROR_NO_ENGINE;
    }
}
