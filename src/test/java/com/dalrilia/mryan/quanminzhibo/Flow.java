/*
 * Helpers drive the app's Https client against the shared StubServer and pump the Robolectric main
 * looper so callbacks run. Results are read from the server's state rather than from the
 * callbacks, which are empty. register and login both end with the IM login, and started and open
 * find and build the next screen the app launched.
 */
package com.dalrilia.mryan.quanminzhibo;

import static org.robolectric.Shadows.shadowOf;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.User;

/**
 * Steps the tests share. Users are made through the app's own calls, as the register and login
 * screens make them: an SMS code, registration or password login (UserData holds the session),
 * then the IM login.
 */
public final class Flow {
    public static final String PASSWORD = "secret123";
    /**
     * Static, so numbers keep growing across all tests in one run.
     */
    private static int next;

    private Flow() {
    }

    /** A phone number no user of this run has. */
    public static String newMobile() {
        String mobile;
        do {
            // e.g. next 12 gives 15955000012; %04d only pads, so past 9999 the number grows to
            // twelve digits, and the loop skips numbers the server already knows.
            mobile = String.format("1595500%04d", ++next);
        } while (server().state.userByMobile(mobile) != null);
        return mobile;
    }

    /** Registers a new user and leaves them logged in. */
    public static User register() {
        final String mobile = newMobile();
        Https.getInstance().sendSmsCode(mobile, done());
        // The code is read from server state once it appears, then sent back the way the
        // registration screen would send it.
        waitFor(() -> server().state.smsCode(mobile) != null);
        Https.getInstance().register("", mobile, server().state.smsCode(mobile), PASSWORD, done());
        waitFor(() -> server().state.userByMobile(mobile) != null);
        imLogin();
        return server().state.userByMobile(mobile);
    }

    /** Logs user in again with the password, as on the password login screen. */
    public static void login(User user) {
        Https.getInstance().passwordLogin(user.mobile, PASSWORD, done());
        // No server-side change to poll for, so a fixed wait is used.
        waitForServer();
        imLogin();
    }

    private static void imLogin() {
        // The wait lets the previous reply store its session before the IM login reads it.
        waitForServer();
        OnLineListener.getInstance(App.getContext()).login();
        // Idling runs the work the IM login posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    public static StubServer server() {
        try {
            // The checked IOException is wrapped so the helpers can call this inside lambdas.
            return StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the replies of the server stand-in arrive and their callbacks run. */
    public static void waitForServer() {
        // Ten rounds of 100 ms, about 1 s in all, each followed by a looper idle.
        for (int i = 0; i < 10; i++) {
            sleep();
        }
    }

    /** Runs the main looper until condition holds (at most 3 s). */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 30 rounds of 100 ms; a timeout does not fail here, so callers must check the
        // outcome themselves.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            sleep();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next screen of type started (by any screen or the app), skipping other intents (e.g. permission requests). */
    public static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes each intent it returns, so the intents skipped here are
        // gone for later calls too.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The screen from started, built and set up. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = started(type);
        if (intent == null) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        // setup takes the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Idling after each sleep lets replies posted to the main thread run their callbacks.
        ShadowLooper.idleMainLooper();
    }

    private static <T> HttpsCallback.OnResponseCallback<T> done() {
        // Both callbacks are empty, because the helpers check results through the server's state
        // instead.
        return new HttpsCallback.OnResponseCallback<T>() {
            public void onSucceed(T entity) {
            }

            public void onFinish() {
            }
        };
    }
}
