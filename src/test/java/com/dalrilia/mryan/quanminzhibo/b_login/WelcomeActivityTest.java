/*
 * Robolectric tests of the app's opening path, against the stub server. With nothing stored, the
 * welcome screen counts down, fetches the init config, shows the guide pager, and its last page
 * starts the password login screen. With a registered user's uid and token stored, the same
 * countdown starts home instead, and home's tabs and menu are then exercised. Each step advances
 * the main looper so posted and delayed work runs, then reads the next started intent from the
 * activity's shadow.
 */
package com.dalrilia.mryan.quanminzhibo.b_login;

import static com.dalrilia.mryan.quanminzhibo.Steps.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.a_login.PassWordLoginActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void withNoStoredUserTheGuideLeadsToLogin() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Read before any looper time passes, so the countdown still shows its first value of 3.
        assertEquals("跳过 3", ((TextView) activity.findViewById(R.id.tv_skip)).getText().toString());
        waitForServer();
        // waitForServer lets the init config request finish; the config manager is a process-wide
        // singleton that then holds the answer's recordMaxTime of 60.
        assertEquals(60, InitDataConfigMgr.getInstance().recordMaxTime);
        // Four seconds of main-looper time outlasts the countdown that started at 3, so the
        // welcome screen moves on to the guide pager.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ViewPager pager = activity.findViewById(R.id.splash_viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The start button lives on the guide's last page; its index is count - 1, so for a
        // three-page adapter it is 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        View start = activity.findViewById(R.id.btn_guide_start_experience);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // ButterKnife's click debounce re-enables clicks in a runnable on the main looper; run it
        // before the test ends, or every later test's ButterKnife clicks are ignored.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent the click recorded, so it must be read after
        // the looper has run the click's work.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoredUserGoesHomeWhoseTabsAndMenuOpen() throws Exception {
        // The phone number only has to be new to the stub server; UserData's uid and token must be
        // set before the welcome screen is built, because it decides between guide and home on its
        // own.
        User user = StubServer.start().state.addUser("13800000001");
        UserData.setUid(user.id);
        UserData.setToken(StubServer.start().state.login(user));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Same four seconds as in the first test; with a stored user the countdown ends on home
        // instead of the guide.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Home is built from the very intent the welcome screen sent, as the system would start
        // it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        int[] tabs = {R.id.home_gz_layout, R.id.home_msg_layout, R.id.home_my_layout, R.id.home_sy_layout};
        // Each tab click is followed by an idle so that tab's fragment switch finishes before the
        // next click; the loop ends on home_sy_layout.
        for (int tab : tabs) {
            home.findViewById(tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        home.homeMenu.performClick();
        ShadowLooper.idleMainLooper();
        // The menu is a Dialog, and getLatestDialog returns the last one shown, which is the menu
        // only if nothing else showed a dialog after the click.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.icon_live).getVisibility());
    }
}
