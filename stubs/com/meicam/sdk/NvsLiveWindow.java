// Stand-in for the Meishe video engine com.meicam.sdk (not served by Maven Central): plain stand-in, only the members this app calls.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The engine's output view; nothing is drawn into it here. */
public class NvsLiveWindow extends View {
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    private int fillMode;

    public NvsLiveWindow(Context context) { super(context); }
    public NvsLiveWindow(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setFillMode(int fillMode) { this.fillMode = fillMode; }
}
