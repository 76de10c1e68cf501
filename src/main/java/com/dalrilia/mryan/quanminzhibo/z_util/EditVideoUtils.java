/*
 * Keeps one editing session's list of timeline video effects and exports timelines to mp4 through
 * NvsStreamingContext. Effects come in press and release pairs: startFilterFx adds an effect from
 * the playhead to the end and starts playback, and endFilterFx stops playback and trims the effect
 * to where the playhead stopped; currentFx links the two. Export goes through one private compile
 * that picks the file name, installs a one-shot callback and reports start, finish or failure to
 * the listener. appContext must be set by init or resetInstance before the cache-folder export.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.os.Environment;

import com.dalrilia.mryan.quanminzhibo.u_view.FilterSelectView;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Meishe timeline helpers of the editor: writing a timeline to an mp4 file, and the press-and-hold
 * filter effects of the effect dialog (one instance per edited video, see resetInstance).
 */
public class EditVideoUtils {
    private static EditVideoUtils mInstance;
    /**
     * An application context, so this static field never holds an activity; it is null until init
     * or resetInstance runs.
     */
    private static Context appContext;
    /** Effects added in this editing session, oldest first. */
    private final List<NvsTimelineVideoFx> fxList = new ArrayList<>();
    /**
     * The effect whose press is in progress; null between a release and the next press, or when
     * adding the effect failed.
     */
    private NvsTimelineVideoFx currentFx;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // An existing instance is kept, so init never drops the session's effects; only
        // resetInstance does.
        if (mInstance == null) {
            mInstance = new EditVideoUtils();
        }
    }

    public static EditVideoUtils instance() {
        // Also created lazily here, so instance() works without init, though appContext may then
        // still be null.
        if (mInstance == null) {
            mInstance = new EditVideoUtils();
        }
        return mInstance;
    }

    /** Starts a new editing session: the effects of the last one are forgotten. */
    public static void resetInstance(Context context) {
        appContext = context.getApplicationContext();
        mInstance = new EditVideoUtils();
    }

    /**
     * Press on an effect: the effect package fxId is applied from the current position to the end,
     * playback runs from there and the effect bar opens a block of the given colour.
     */
    public void startFilterFx(FilterSelectView view, NvsTimeline timeline, NvsStreamingContext context,
                              StringBuilder fxId, int color, int pos) {
        long inPoint = context.getTimelineCurrentPosition(timeline);
        // For now the effect runs from the playhead to the end: at position 2,000,000 on a
        // timeline of duration 10,000,000 its length is 8,000,000. endFilterFx trims it later.
        currentFx = timeline.addPackagedTimelineVideoFx(inPoint, timeline.getDuration() - inPoint, fxId.toString());
        // A failed add is not recorded, and the release then only stops playback.
        if (currentFx != null) {
            fxList.add(currentFx);
        }
        view.startRect(color);
        // Playback starts at inPoint, so the preview plays from where the new effect begins.
        context.playbackTimeline(timeline, inPoint, -1, 1, true, 0);
    }

    /**
     * Release: playback stops and the effect ends at the position reached.
     */
    public void endFilterFx(FilterSelectView view, NvsStreamingContext context, NvsTimeline timeline,
                            StringBuilder fxId, int pos) {
        // Playback stops before the position is read, so the out point is where the playhead
        // halted.
        context.stop();
        if (currentFx != null) {
            // Pressed at 2,000,000 and released at 3,500,000, the effect ends up 1,500,000 long.
            currentFx.changeOutPoint(context.getTimelineCurrentPosition(timeline));
            currentFx = null;
        }
        view.endRect();
    }

    /** Forgets the newest effect; the dialog removes it from the timeline itself. */
    public void removeEnding() {
        if (!fxList.isEmpty()) {
            // If the removed effect is the one still being pressed, currentFx is cleared so a
            // later release does not trim a forgotten effect.
            if (fxList.remove(fxList.size() - 1) == currentFx) {
                currentFx = null;
            }
        }
    }

    /**
     * Writes start..end of the timeline to external storage + folder (e.g. "/DCIM/Camera/").
     * The file is named title + time stamp + ".mp4"; a title that already ends in ".mp4" is used
     * as the file name.
     */
    public static void compileTimeline(String folder, NvsStreamingContext context, NvsTimeline timeline,
                                       long start, long end, String title, OnCompileListener listener) {
        // folder is resolved under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        compile(dir, context, timeline, start, end, title, listener);
    }

    /**
     * As above, into the app's cache folder "compile" (files that are uploaded, not kept).
     */
    public static void compileTimeline(NvsStreamingContext context, NvsTimeline timeline,
                                       long start, long end, String title, OnCompileListener listener) {
        // Depends on appContext, which only init or resetInstance sets.
        compile(new File(appContext.getCacheDir(), "compile"), context, timeline, start, end, title, listener);
    }

    private static void compile(File dir, final NvsStreamingContext context, NvsTimeline timeline,
                                long start, long end, String title, final OnCompileListener listener) {
        // The result is ignored; a folder that already exists is fine.
        dir.mkdirs();
        // A title such as "clip" gets the current milliseconds and ".mp4" appended; "final.mp4" is
        // used as it stands.
        String name = title.endsWith(".mp4") ? title : title + System.currentTimeMillis() + ".mp4";
        final String path = new File(dir, name).getAbsolutePath();
        // The callback removes itself on finish and on failure, so a later compile on the same
        // context does not report to this listener.
        context.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
                context.setCompileCallback(null);
                listener.onFinish(path);
            }

            @Override
            public void onCompileFailed(NvsTimeline nvsTimeline) {
                context.setCompileCallback(null);
                listener.onFailed();
            }
        });
        // onStart runs before compileTimeline, so the listener sees the start before any finish or
        // failure, including the immediate failure below.
        listener.onStart();
        // A false return means the compile did not start; the callback is removed and onFailed is
        // reported directly.
        if (!context.compileTimeline(timeline, start, end, path,
                NvsStreamingContext.COMPILE_VIDEO_RESOLUTION_GRADE_720, NvsStreamingContext.COMPILE_BITRATE_GRADE_HIGH, 0)) {
            context.setCompileCallback(null);
            listener.onFailed();
        }
    }

    public interface OnCompileListener {
        void onStart();

        void onFinish(String filePath);

        void onFailed();
    }
}
