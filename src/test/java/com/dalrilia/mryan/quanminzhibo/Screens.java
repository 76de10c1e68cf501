/*
 * Timing and screen-reading helpers that tests share. The waits interleave real sleeps, which let
 * network threads answer, with runs of the paused main looper, which deliver the callbacks those
 * threads posted. texts, withText and rowWith all rest on one depth-first walk of visible views;
 * it gathers non-empty TextView texts and, when asked, the TextViews themselves.
 */
package com.dalrilia.mryan.quanminzhibo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Tests: reading what a screen shows and letting the server stand-in's replies arrive. */
public class Screens {
    /** Lets the replies of the server stand-in arrive and their callbacks run. */
    public static void waitForServer() throws InterruptedException {
        // Eight rounds of 60 ms, about half a second of real time, with queued main-looper work
        // run after each sleep.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Ends a test as the process would go on: what the last tap left queued runs (ButterKnife
     * re-enables clicks from the main looper), and the video lifecycle manager, a process-wide
     * singleton, forgets the player of a screen that is gone.
     */
    public static void leave() {
        ShadowLooper.idleMainLooper();
        // Passing null replaces whatever observer the manager holds, so the next test's screen
        // does not reach the player of a screen already gone.
        VideoLifeCycleManager.getInstance().registeredObserver(null);
    }

    /** Waits (up to 5 s) until what the server's replies bring about shows. */
    public static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // The condition is checked before each sleep, so this returns as soon as it holds. Eighty
        // rounds of 60 ms bound it near 5 s; if the condition never holds it returns silently and
        // leaves the failure to the caller's assertion.
        for (int i = 0; i < 80 && !shown.getAsBoolean(); i++) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The next screen from started, skipping requests that are not screens (the permission prompt). */
    public static Intent nextScreen(Activity started) {
        Intent next;
        do {
            // Intents without a component, such as the permission request, are drawn and dropped.
            // The loop ends on the first explicit intent, or on null once the queue is empty.
            next = Shadows.shadowOf(started).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible TextView under root showing exactly text, or null. */
    public static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // The text list is thrown away; only the collected TextViews matter, and the first exact
        // match in layout order wins.
        collect(root, new ArrayList<>(), found);
        for (TextView view : found) if (view.getText().toString().equals(text)) return view;
        return null;
    }

    /** The row of list that shows text (the item view a tap on the row lands on). */
    public static View rowWith(ViewGroup list, String text) {
        View view = withText(list, text);
        while (view != null && view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, views);
        }
    }
}
