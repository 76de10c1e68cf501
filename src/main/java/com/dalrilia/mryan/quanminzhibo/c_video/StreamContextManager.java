/*
 * Lazily creates a process-wide streaming context from the media SDK and shuts it down again on
 * request. getStreamContext initialises the SDK on first use and caches the instance.
 * stopStreamContext stops and closes it, then drops the singleton, so the next getInstance and
 * getStreamContext pair initialises the SDK again.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.meicam.sdk.NvsStreamingContext;

public class StreamContextManager {
    private static StreamContextManager streamContextManager;
    private NvsStreamingContext mStreamingContext;

    public static StreamContextManager getInstance() {
        if (streamContextManager == null) {
            streamContextManager = new StreamContextManager();
        }
        return streamContextManager;
    }

    private StreamContextManager() {

    }

    public NvsStreamingContext getStreamContext() {
        if (mStreamingContext == null) {

            // The SDK must be initialised before getInstance. An instance that is still null
            // afterwards raises an exception instead of being cached.
            NvsStreamingContext.init(App.getContext(), null, 0);

            mStreamingContext = NvsStreamingContext.getInstance();

            if (mStreamingContext == null) {
                throw new IllegalArgumentException("mStreamingContext == NULL ");
            }
        }
        return mStreamingContext;
    }

    public void stopStreamContext() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
            NvsStreamingContext.close();
        }
        // The manager is discarded even when no context was created.
        streamContextManager = null;
    }

}
