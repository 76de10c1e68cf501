/*
 * Shared helpers for the settings tests: unique phone numbers, signing up through the app's
 * `Https` calls, waiting on the main looper, and building the next activity. `login` follows a
 * fixed order: request an SMS code, poll the server state for it, register with it, wait for a
 * uid, then load the profile through `UserData.initUserData`. `waitFor` drives every step, and its
 * timeout message includes the last toast.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;
import server.User;

/** What the settings tests share: a user registered through the app's own calls, waiting, the next screen. */
final class Flow {
    /**
     * Shared by all settings tests in this run, so numbers never repeat within a run.
     */
    private static int count;

    private Flow() {
    }

    /** A phone number no other test of this run uses. */
    static String newMobile() {
        // With a count of 1 this gives "13609000001"; the four digits run out after 9999 calls.
        return String.format("1360900%04d", ++count);
    }

    /** Registers a new user with password "secret123" and loads the profile, as a signed-in app has it. */
    static User login() throws Exception {
        String mobile = newMobile();
        // The callbacks do nothing, so progress is seen by polling the server state and `UserData`
        // instead.
        Https.getInstance().sendSmsCode(mobile, new HttpsCallback.OnResponseCallback<Void>() {
            public void onSucceed(Void entity) {
            }

            public void onFinish() {
            }
        });
        waitFor(() -> sms(mobile) != null);
        Https.getInstance().register("test", mobile, sms(mobile), "secret123", new HttpsCallback.OnResponseCallback<Void>() {
            public void onSucceed(Void entity) {
            }

            public void onFinish() {
            }
        });
        // A uid other than 0 is taken as the sign that registration's reply has been handled.
        waitFor(() -> UserData.getUid() != 0);
        // Loads the profile the way a signed-in app would; the following wait ends once the mobile
        // number matches.
        UserData.initUserData(null);
        waitFor(() -> mobile.equals(UserData.getMobile()));
        return StubServer.start().state.userByMobile(mobile);
    }

    /** The SMS code the server stand-in last sent to mobile. */
    static String sms(String mobile) {
        try {
            return StubServer.start().state.smsCode(mobile);
        } catch (Exception e) {
            // Rethrown as unchecked so the method can be called inside a `BooleanSupplier` lambda.
            throw new IllegalStateException(e);
        }
    }

    /** Lets server replies arrive and their callbacks run until the condition holds (20 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds with a 50 ms sleep each, about 20 s; the looper is idled before the
        // check, so a condition already true returns without sleeping.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Builds the activity the given one started, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent the given activity started and checks its class before building
        // the activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
