/*
 * Walks through registration from the password login screen, with the Steps.DeviceGeocoder shadow
 * in place. The test requests an SMS code, reads it from the stub server, enters it with a
 * password and submits. The first submit happens before the device has a position and must create
 * no user. After placeDevice the same submit registers the number, stores its uid and starts home.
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
public class RegisterLoginActivityTest {

    /**
     * 去注册 on the login screen. Registering waits for a location fix: with none on the device the
     * screen shows the location error (error 13's text up to its first 请) and nobody registers;
     * with the device in Beijing, a city of city_full.json, the user registers and lands home.
     */
    @Test
    public void aNewUserRegistersOnceTheDeviceHasAPosition() throws Exception {
        // No user is seeded, so the number is unknown to the server and registration, not login,
        // is exercised.
        State state = StubServer.start().state;
        allowPermissions();
        PassWordLoginActivity login = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        click(login, R.id.tv_login_regest_bt);
        RegisterLoginActivity activity = Flow.open(RegisterLoginActivity.class);
        type(activity, R.id.et_register_phone, "13800000301");
        click(activity, R.id.tv_register_timer);
        waitForServer();
        String code = state.smsCode("13800000301");
        // A null code here means the SMS request never reached the server.
        assertNotNull(code);
        type(activity, R.id.et_register_messagenumber, code);
        type(activity, R.id.et_register_passsword, "secret123");
        click(activity, R.id.tv_register_atone_bt);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络定位失败，", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server still has no account for the number after the failed submit.
        assertNull(state.userByMobile("13800000301"));

        // The form keeps its fields, so the second submit reuses the same SMS code and password
        // without retyping.
        placeDevice();
        click(activity, R.id.tv_register_atone_bt);
        Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = Flow.started(HomeActivity.class)) != null);
        assertNotNull(home[0]);
        User user = state.userByMobile("13800000301");
        assertNotNull(user);
        assertEquals(user.id, UserData.getUid());
        // The success toast is read after home starts, so it is now the latest toast, replacing
        // the earlier location error.
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
    }
}
