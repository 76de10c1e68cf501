/*
 * Drives the forgotten-password screen end to end against a stub server: it seeds a user with a
 * hashed old password, requests an SMS code and reads that code back from the server state, then
 * submits a new password. It then follows the started login screen to check that the old password
 * is refused and the new one opens home.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import static com.dalrilia.mryan.quanminzhibo.Steps.click;
import static com.dalrilia.mryan.quanminzhibo.Steps.type;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.netease.nim.uikit.common.util.string.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindPassWordActivityTest {

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        State state = StubServer.start().state;
        // The stored password is the MD5 of the plain text, while the screens are given plain
        // text, so both logins below depend on the two agreeing.
        state.addUser("13800000401").password = MD5.getStringMD5("old-secret");
        FindPassWordActivity activity = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        type(activity, R.id.et_fraget_ps_phone, "13800000401");
        click(activity, R.id.tv_fraget_ps_timer);
        // The SMS code exists in the stub state only once the request has been handled, so smsCode
        // is read after this wait.
        waitForServer();
        type(activity, R.id.et_fraget_ps_message_number, state.smsCode("13800000401"));
        type(activity, R.id.et_fraget_ps_passsword, "new-secret");
        click(activity, R.id.tv_fraget_ps_bt);
        waitForServer();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the captured intent, so it starts exactly as the reset
        // screen launched it.
        Activity login = Robolectric.buildActivity(PassWordLoginActivity.class, next).setup().get();
        type(login, R.id.et_login_phone, "13800000401");
        type(login, R.id.et_login_passsword, "old-secret");
        click(login, R.id.tv_login_atone_bt);
        waitForServer();
        // The old password now gets the wrong-password toast, so the reset replaced the stored
        // hash.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_passsword, "new-secret");
        click(login, R.id.tv_login_atone_bt);
        waitForServer();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
