/*
 * Checks the SMS-login screen reached from the password login screen, with the
 * Steps.DeviceGeocoder shadow in place. The first test submits a valid SMS code before the device
 * has a position, then requests the picture code, then places the device and submits again.
 * Between these steps it reads the stub server's State to confirm what was and was not consumed.
 * The second test checks only what the picture-code row shows at first.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import static com.dalrilia.mryan.quanminzhibo.Steps.allowPermissions;
import static com.dalrilia.mryan.quanminzhibo.Steps.click;
import static com.dalrilia.mryan.quanminzhibo.Steps.placeDevice;
import static com.dalrilia.mryan.quanminzhibo.Steps.type;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitForServer;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Steps;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.DeviceGeocoder.class)
public class MessageLoginActivityTest {

    /**
     * 短信登录 on the login screen. The login waits for a location fix: with none on the device the
     * screen shows the location error and sends no login; the picture code comes from the server;
     * with the device in Beijing, the SMS code logs the user in and opens home.
     */
    @Test
    public void theSmsCodeLogsInOnceTheDeviceHasAPosition() throws Exception {
        State state = StubServer.start().state;
        User user = state.addUser("13800000201");
        // Granted before any screen is built, so both screens start with permissions already in
        // place.
        allowPermissions();
        PassWordLoginActivity login = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        click(login, R.id.tv_login_message);
        // The SMS screen comes from Flow.open after the click on the login screen, rather than
        // being built fresh with Robolectric.
        MessageLoginActivity activity = Flow.open(MessageLoginActivity.class);
        type(activity, R.id.et_message_login_phone, "13800000201");
        click(activity, R.id.tv_message_login_timer);
        waitForServer();
        String code = state.smsCode("13800000201");
        type(activity, R.id.et_message_login_messagenumber, code);
        click(activity, R.id.tv_message_login_atone_bt);
        // The toast arrives only after the location attempt fails, so the test polls for it
        // instead of relying on waitForServer.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络定位失败，", ShadowToast.getTextOfLatestToast());
        // The latest dialog is closed, so the screen left no dialog showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The SMS code is unchanged, so the failed attempt neither used it up nor replaced it;
        // compare the null read after the successful login.
        assertEquals(code, state.smsCode("13800000201"));

        click(activity, R.id.tv_message_login_tuxing);
        waitForServer();
        // Asking for the picture code makes the server store a captcha for the number and reveals
        // the enumber_layout row, and home has still not started.
        assertNotNull(state.captcha("13800000201"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enumber_layout).getVisibility());
        assertNull(Flow.started(HomeActivity.class));

        type(activity, R.id.et_message_logintuxing_enumber, state.captcha("13800000201"));
        // The position is placed only now, so the earlier submit is certain to have run without
        // one.
        placeDevice();
        click(activity, R.id.tv_message_login_atone_bt);
        Intent[] home = new Intent[1];
        // The one-element array lets the lambda pass the found intent out, since a lambda can only
        // capture effectively final locals.
        waitUntil(() -> (home[0] = Flow.started(HomeActivity.class)) != null);
        assertNotNull(home[0]);
        assertEquals(user.id, UserData.getUid());
        // After success the server holds no SMS code for the number, so a code logs in only once.
        assertNull(state.smsCode("13800000201"));
    }

    /** The picture-code row (box and picture) stays hidden until the screen asks for it. */
    @Test
    public void thePictureCodeRowIsHiddenAtFirst() {
        // Built directly, with no stub server or permissions; only the layout after typing a phone
        // number is checked.
        MessageLoginActivity activity = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        type(activity, R.id.et_message_login_phone, "13800000202");
        assertFalse(activity.findViewById(R.id.et_message_logintuxing_enumber).isShown());
        assertFalse(activity.findViewById(R.id.tv_message_login_tuxing).isShown());
    }
}
