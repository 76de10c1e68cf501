/*
 * Tests the two ways an app ends up logged out; each ends in assertLoginScreenWithNoUser. One is
 * the settings quit button, after which the server no longer holds a session for the token. The
 * other is a request with a token the server never issued, which the app turns into a toast and
 * the login screen. The user and token are seeded straight from StubServer's state into UserData
 * before HomeActivity is built, so home's first requests already carry them.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import static com.dalrilia.mryan.quanminzhibo.Steps.click;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_login.PassWordLoginActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.SettingActivity;
import com.dalrilia.mryan.quanminzhibo.common.UploadVideoIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.State;
import server.StubServer;
import server.TestSession;
import server.User;
import server.VideoApi;

/** Both ways a session ends return to the password login with the stored user cleared. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void settingsLogoutEndsTheSession() throws Exception {
        State state = StubServer.start().state;
        User user = state.addUser("13800000501");
        String token = state.login(user);
        UserData.setUid(user.id);
        UserData.setToken(token);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switching home to the mine tab first puts the setting entry on screen to be tapped.
        click(home, R.id.home_my_layout);
        click(home, R.id.mine_setting);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        click(settings, R.id.set_quit);
        waitForServer();
        assertLoginScreenWithNoUser();
        assertNull(state.session(String.valueOf(user.id), token));

        // A video passed by before is still reported by UploadVideoIds' 3 s timer: the log host
        // takes it from a logged-out app, and the login screen stays.
        long passed = TestSession.publish(user, "划过的视频", "").id;
        UploadVideoIds.getInstance().addUploadSkip(Collections.singleton(String.valueOf(passed)));
        // Up to six waits of about 1.5 s each give the 3 s report timer time to fire; checking
        // after each wait ends the loop early.
        for (int i = 0; i < 6 && !VideoApi.current().watched(0).contains(passed); i++) waitForServer();
        assertTrue(VideoApi.current().watched(0).contains(passed));
        waitForServer();
        // Null means the report sent from the logged-out app started no second login screen.
        assertNull(Flow.started(PassWordLoginActivity.class));
    }

    @Test
    public void anExpiredSessionGetsA401() throws Exception {
        // The token 'expired-token' was never issued by the server, so the first authenticated
        // request home makes is refused.
        UserData.setUid(1002);
        UserData.setToken("expired-token");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitForServer();
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录。"));
        assertLoginScreenWithNoUser();
    }

    private static void assertLoginScreenWithNoUser() {
        // Read from the application's shadow, so the start is found whichever context made it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserData.isEmpty());
        assertEquals(0, UserData.getUid());
    }
}
