/*
 * Test helper that creates users and follow links by calling the app's own `Https` methods against
 * `StubServer`, then reads the resulting `User` objects back from the server's state. `register`
 * runs two requests in order: first the SMS code request, then registration using the code the
 * server recorded. Each request's `onFinish` sets a one-element flag, and `waitFor` pumps the main
 * looper until that flag is set. `fanOf` builds on `register` and `follow`, then puts the earlier
 * `UserData` uid and token back.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import static org.junit.Assert.assertTrue;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.StubServer;
import server.User;

/** Users made through the app's own calls, and waiting for the server stand-in's replies. */
final class Users {
    /**
     * Counter shared by every call in this test run; it gives each registration a new phone
     * number.
     */
    private static int next;

    /** Registers a new phone number through the app; UserData then holds its session. */
    static User register() throws Exception {
        // The counter is padded to seven digits, so the first call gives "13670000001" and the
        // second gives "13670000002".
        String mobile = String.format("1367%07d", ++next);
        // A one-element array lets the callback set the flag that the lambda passed to `waitFor`
        // reads.
        final boolean[] done = {false};
        Https.getInstance().sendSmsCode(mobile, finish(done));
        waitFor(() -> done[0]);
        // Reset before the second request, or the flag left over from the first request would end
        // the next wait at once.
        done[0] = false;
        // The SMS code is read from the server's state only after the first wait, so the code
        // already exists when registration sends it.
        Https.getInstance().register("mine", mobile, StubServer.start().state.smsCode(mobile), "secret123", finish(done));
        waitFor(() -> done[0]);
        return StubServer.start().state.userByMobile(mobile);
    }

    /** A new user who follows each of the given users; the session is then back with the one before. */
    static User fanOf(User... anchors) throws Exception {
        // The current session is saved before `register` replaces `UserData` with the new user's
        // session.
        long uid = UserData.getUid();
        String token = UserData.getToken();
        User fan = register();
        follow(anchors);
        // Restores the earlier session, so calls made after `fanOf` act as the user who was signed
        // in before.
        UserData.setUid(uid);
        UserData.setToken(token);
        return fan;
    }

    /** The session's user follows each of the given users through the app. */
    static void follow(User... anchors) throws Exception {
        for (User anchor : anchors) {
            final boolean[] done = {false};
            Https.getInstance().fansAttention(anchor.imAccid, anchor.id, 1, new HttpsCallback.OnResponseCallback<Boolean>() {
                public void onSucceed(Boolean ok) {
                }

                public void onFinish() {
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
        }
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds; each round sleeps 20 ms and then idles the main looper, so
        // replies handled on other threads can post their callbacks.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Once at least, so that what a click posted (ButterKnife's re-enabling of clicks) runs.
        ShadowLooper.idleMainLooper();
        // Checked once more after the last idle, so a condition that only turns true in that final
        // pass still counts.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The reply body is ignored; only `onFinish` matters, so failed requests end the wait too.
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
}
