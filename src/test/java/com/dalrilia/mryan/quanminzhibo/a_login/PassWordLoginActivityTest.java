/*
 * Exercises the password login screen against a stub server. It covers a successful login that
 * fills UserData and starts home, and the local input checks and server wrong-password reply that
 * keep the user on this screen. It also covers the three third-party buttons when their apps are
 * absent, and the agreement link that opens ContentActivity with the agreement title.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import static com.dalrilia.mryan.quanminzhibo.Steps.click;
import static com.dalrilia.mryan.quanminzhibo.Steps.type;
import static com.dalrilia.mryan.quanminzhibo.Steps.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.ContentActivity;
import com.netease.nim.uikit.common.util.string.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class PassWordLoginActivityTest {

    @Test
    public void phoneAndPasswordOpenHomeWithTheUsersData() throws Exception {
        // Each test starts its own stub server and seeds a distinct phone number, so no test
        // depends on another's users.
        User user = StubServer.start().state.addUser("13800000101");
        user.password = MD5.getStringMD5("secret123");
        user.nickName = "小明";
        PassWordLoginActivity activity = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        type(activity, R.id.et_login_phone, "13800000101");
        type(activity, R.id.et_login_passsword, "secret123");
        click(activity, R.id.tv_login_atone_bt);
        waitForServer();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // UserData is read after home was started, showing the login reply's id and nick name were
        // stored by then.
        assertEquals(user.id, UserData.getUid());
        assertEquals("小明", UserData.getNickName());
    }

    @Test
    public void mistakesShowTheirMessagesAndStayHere() throws Exception {
        User user = StubServer.start().state.addUser("13800000102");
        user.password = MD5.getStringMD5("secret123");
        PassWordLoginActivity activity = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        // With no phone entered, the check fails before any request, so the toast is read without
        // waiting for the server.
        click(activity, R.id.tv_login_atone_bt);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_login_phone, "13800000102");
        // Five characters is below the six-to-twenty range the toast names, so this is rejected
        // locally as well.
        type(activity, R.id.et_login_passsword, "12345");
        click(activity, R.id.tv_login_atone_bt);
        assertEquals("请输入6 - 20位密码", ShadowToast.getTextOfLatestToast());
        // The 14-character password passes the length check and reaches the server, which answers
        // with the wrong-password toast.
        type(activity, R.id.et_login_passsword, "wrong-password");
        click(activity, R.id.tv_login_atone_bt);
        waitForServer();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The uid stays 0, so none of the failed attempts stored a login.
        assertEquals(0, UserData.getUid());
    }

    @Test
    public void thirdPartyLoginsReportTheirAppsMissing() throws Exception {
        PassWordLoginActivity activity = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        // The WeChat result is read at once, while the Weibo and QQ results are read only after
        // waitForServer.
        click(activity, R.id.iv_login_wechat);
        assertEquals("请安装微信客户端!", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.iv_login_wwe_bo);
        waitForServer();
        assertEquals("Weibo is not installed", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.iv_login_qq);
        waitForServer();
        // QQ has no asserted toast; the test only checks that no screen started and no login was
        // stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, UserData.getUid());
    }

    @Test
    public void userAgreementOpensInContentActivity() throws Exception {
        PassWordLoginActivity activity = Robolectric.buildActivity(PassWordLoginActivity.class).setup().get();
        click(activity, R.id.ll_login_xieyi);
        waitForServer();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        // ContentActivity is built from the captured intent, so the title it shows follows from
        // how the login screen launched it.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
        assertEquals("全民短视频使用协议", ((TextView) content.findViewById(R.id.content_title)).getText().toString());
    }
}
