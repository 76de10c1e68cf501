// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the parameters set on a capture effect; no frame is processed. */
public class NvsCaptureVideoFx {
    final String name;
    private final List<NvsCaptureVideoFx> chain;
    private final Map<String, Object> params = new HashMap<>();

    NvsCaptureVideoFx(String name, List<NvsCaptureVideoFx> chain) { this.name = name; this.chain = chain; }

    /** The position in the capture effect chain, -1 once removed. */
    public int getIndex() { return chain.indexOf(this); }

    public void setStringVal(String key, String value) { params.put(key, value); }
    public void setFloatVal(String key, double value) { params.put(key, value); }
    public void setMenuVal(String key, String value) { params.put(key, value); }
}
