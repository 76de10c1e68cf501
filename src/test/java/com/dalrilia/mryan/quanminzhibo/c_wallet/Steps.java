/*
 * Drives the app against the stub server the way a user would, for the wallet tests. `register`
 * creates a fresh user through the app's own SMS-code and register calls, and leaves that user as
 * the app's logged-in session. `next` turns the activity start that a tap queued into a built,
 * resumed screen. `waitFor` and `settle` alternate short sleeps with idling the main looper, so
 * that work queued there by server replies actually runs. The text helpers walk only visible
 * views, so hidden parts of a screen never match or show up in the collected text.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.User;

/** Steps the wallet tests share: a new user registered through the app, the next screen, the server's replies. */
public final class Steps {
    /**
     * Shared by every call; it is used only to draw the eight-digit suffix of new mobile numbers.
     */
    private static final Random random = new Random();

    /**
     * Static helpers only; the class is never instantiated.
     */
    private Steps() {
    }

    /** Registers a new mobile with the SMS code the server sent; UserData then holds its session. */
    public static User register() throws Exception {
        // Every check in this method reads this server's state; the app's own requests are handled
        // by it.
        StubServer server = StubServer.start();
        String mobile;
        // A draw of 4521 becomes "13700004521", because %08d pads the number to eight digits. The
        // loop draws again until no user holds that mobile, so several registrations in one test
        // never collide.
        do {
            mobile = "137" + String.format("%08d", random.nextInt(100000000));
        } while (server.state.userByMobile(mobile) != null);
        final String phone = mobile;
        // Both callbacks do nothing on purpose: progress is read from the server's state instead
        // of from the app's replies.
        HttpsCallback.OnResponseCallback<Void> ignore = new HttpsCallback.OnResponseCallback<Void>() {
            public void onSucceed(Void entity) {
            }

            public void onFinish() {
            }
        };
        Https.getInstance().sendSmsCode(phone, ignore);
        // The SMS code can only be read from the server once it has handled the send request, and
        // the register call below needs that code.
        waitFor(() -> server.state.smsCode(phone) != null);
        Https.getInstance().register("wallet", phone, server.state.smsCode(phone), "secret123", ignore);
        // The wait ends only when the server has the user and UserData's uid equals that user's
        // id. So the last `register` call in a test decides whose session the app holds.
        waitFor(() -> server.state.userByMobile(phone) != null && UserData.getUid() == server.state.userByMobile(phone).id);
        User user = server.state.userByMobile(phone);
        // If the wait above ran out its 20 s, this is where the test fails.
        assertNotNull(user);
        return user;
    }

    /** The screen from's last tap started, built and shown, with its first replies in. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Runs the tap's queued work, so the start it made is recorded before it is read.
        ShadowLooper.idleMainLooper();
        // Reading the next started activity consumes that intent. A second `next` for the same tap
        // would therefore find nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built with the started intent, so its extras reach it, and `setup` takes
        // it through create, start and resume.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the requests the new screen sent while starting get their replies before the caller
        // checks it.
        settle();
        return activity;
    }

    /** Lets the server's replies arrive and their callbacks run, until done (at most 20 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, with at most 400 × 50 ms = 20 s in all.
        // Running out raises nothing; the caller's own assertions then fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The loop's last idle may have made the condition true. This extra idle runs whatever
        // that reply's callbacks queued in turn.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the replies of the requests sent so far arrive. */
    public static void settle() throws InterruptedException {
        // A fixed 6 × 50 ms with no condition. A reply slower than about 300 ms is not waited for.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The most recent dialog shown in this test, or null if none was shown.
     */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All texts the dialog shows, each followed by a space. */
    public static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    /** All texts shown under root, each followed by a space. */
    public static String text(View root) {
        StringBuilder s = new StringBuilder();
        collect(root, s);
        return s.toString();
    }

    /** The shown view whose text is text, or null. */
    public static View withText(View root, String text) {
        // A view that is GONE or INVISIBLE is skipped together with all its children.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The whole text must equal `text` exactly. The search is depth-first, so the first match
        // in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The list row that shows text. */
    public static View row(View root, String text) {
        // Climbs from the matched view up to the child whose parent is a RecyclerView, which is
        // the whole row. The text must be visible inside a list row, or the climb cannot succeed.
        View view = withText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void collect(View view, StringBuilder s) {
        // Hidden subtrees add nothing, just as in `withText`.
        if (view.getVisibility() != View.VISIBLE) return;
        // Adjacent texts "A" and "B" collect as "A B ". Tests rely on these spaces when matching a
        // row's neighbouring labels.
        if (view instanceof TextView) s.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), s);
    }
}
