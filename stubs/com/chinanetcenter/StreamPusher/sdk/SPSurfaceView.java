// Stand-in for the Wangsu stream pusher com.chinanetcenter.StreamPusher (not served by Maven Central): plain stand-in, only the members this app calls.
package com.chinanetcenter.StreamPusher.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The pusher's preview view; no camera frames are drawn into it here. */
public class SPSurfaceView extends SurfaceView {
    public SPSurfaceView(Context context) { super(context); }
    public SPSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }
}
