package com.dalrilia.mryan.quanminzhibo.a_login;

import static com.dalrilia.mryan.quanminzhibo.Steps.allowPermissions;
import static com.dalrilia.mryan.quanminzhibo.Steps.click;
import static com.dalrilia.mryan.quanminzhibo.Steps.type;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitForServer;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageLoginActivityTest {

    /**
     * The login waits for an AMap location; with no GPS fix, cell or Wi-Fi here the SDK reports
     * error 13 and the screen shows its text instead of logging in. The picture code still comes
     * from the server.
     */
    @Test
    public void smsCodeFromTheServerWaitsForLocationAndPictureCodeLoads() throws Exception {
        State state = StubServer.start().state;
        allowPermissions();
        MessageLoginActivity activity = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        type(activity, R.id.et_message_login_phone, "13800000201");
        click(activity, R.id.tv_message_login_timer);
        waitForServer();
        String code = state.smsCode("13800000201");
        type(activity, R.id.et_message_login_messagenumber, code);
        click(activity, R.id.tv_message_login_atone_bt);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络定位失败，", ShadowToast.getTextOfLatestToast());
        assertNull(state.userByMobile("13800000201"));
        assertEquals(code, state.smsCode("13800000201"));

        click(activity, R.id.tv_message_login_tuxing);
        waitForServer();
        assertNotNull(state.captcha("13800000201"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enumber_layout).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The picture-code row (box and picture) stays hidden until the screen asks for it. */
    @Test
    public void thePictureCodeRowIsHiddenAtFirst() {
        MessageLoginActivity activity = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        type(activity, R.id.et_message_login_phone, "13800000202");
        assertFalse(activity.findViewById(R.id.et_message_logintuxing_enumber).isShown());
        assertFalse(activity.findViewById(R.id.tv_message_login_tuxing).isShown());
    }
}
