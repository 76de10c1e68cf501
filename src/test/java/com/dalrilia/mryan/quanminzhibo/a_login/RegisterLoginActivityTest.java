package com.dalrilia.mryan.quanminzhibo.a_login;

import static com.dalrilia.mryan.quanminzhibo.Steps.allowPermissions;
import static com.dalrilia.mryan.quanminzhibo.Steps.click;
import static com.dalrilia.mryan.quanminzhibo.Steps.type;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitForServer;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalrilia.mryan.quanminzhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginActivityTest {

    /** Registering waits for an AMap location, which fails here (error 13: no GPS fix, cell or Wi-Fi). */
    @Test
    public void registerSendsACodeThenWaitsForLocation() throws Exception {
        State state = StubServer.start().state;
        allowPermissions();
        RegisterLoginActivity activity = Robolectric.buildActivity(RegisterLoginActivity.class).setup().get();
        type(activity, R.id.et_register_phone, "13800000301");
        click(activity, R.id.tv_register_timer);
        waitForServer();
        String code = state.smsCode("13800000301");
        assertNotNull(code);
        type(activity, R.id.et_register_messagenumber, code);
        type(activity, R.id.et_register_passsword, "secret123");
        click(activity, R.id.tv_register_atone_bt);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络定位失败，", ShadowToast.getTextOfLatestToast());
        assertNull(state.userByMobile("13800000301"));
    }
}
