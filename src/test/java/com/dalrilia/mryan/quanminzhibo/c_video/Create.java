/*
 * Helpers shared by the short-video tests. register signs up a new number through the app's own
 * Https client, reading the SMS code from the stub server's state. open turns a started Intent
 * into a set-up activity, and rows and shows inspect lists and text. waitFor polls a condition
 * while driving the main looper, and register itself relies on it to wait for each request.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.StubServer;
import server.User;

/** Steps of the short-video creation tests: opening the screens started, lists, waits. */
final class Create {
    /**
     * Counts registrations for the class's lifetime so each number is new: the first gives
     * 13560000001, the second 13560000002.
     */
    private static int next;

    /** Registers a new phone number through the app; UserData then holds its session. */
    static User register() throws Exception {
        String mobile = String.format("1356%07d", ++next);
        // A one-element array lets the callback set a flag that the lambda can read; it is reset
        // before the second request.
        final boolean[] done = {false};
        Https.getInstance().sendSmsCode(mobile, finish(done));
        waitFor(() -> done[0]);
        done[0] = false;
        // The code is read from the server's state after sending, so register carries the code
        // just issued.
        Https.getInstance().register("create", mobile, StubServer.start().state.smsCode(mobile), "secret123", finish(done));
        waitFor(() -> done[0]);
        return StubServer.start().state.userByMobile(mobile);
    }

    /**
     * Only onFinish sets the flag, so the wait ends when the request ends, whatever its outcome.
     */
    private static HttpsCallback.OnResponseCallback<Void> finish(final boolean[] done) {
        return new HttpsCallback.OnResponseCallback<Void>() {
            public void onSucceed(Void v) {
            }

            public void onFinish() {
                done[0] = true;
            }
        };
    }

    /** The screen the activity started last, created as the system would. */
    static Activity open(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    static Activity open(Intent intent) throws Exception {
        // The Intent is passed to buildActivity so its extras reach the new screen. A class that
        // is not an Activity fails in asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list to hold count rows, then lays it out so its rows are views. */
    static RecyclerView rows(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        // Exact specs of 1080 by 4000 give the list room to lay out its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Whether a TextView under root shows exactly this text. */
    static boolean shows(View root, String text) {
        // Only an exact match counts, and the search stops at the first hit.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** Runs the main looper until the condition holds (at most about twenty seconds). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds costs no wait.
        // 1000 rounds of 20 ms make the twenty-second bound: the sleep gives background replies
        // time to arrive, and the idle runs what they post.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Once at least, so that what a click posted (ButterKnife's re-enabling of clicks) runs.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
