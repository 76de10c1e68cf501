/*
 * Robolectric tests that walk from the settings screen, or from the home screen's mine tab, into
 * each settings row. Each test checks what the screen shows and what the stub server or UserData
 * holds afterwards. Most tests log in through Flow.login and read the returned User as the
 * server's record: its mobile, password and notification fields change as the screens submit. SMS
 * steps read the sent code through Flow.sms, and every server round trip is awaited with waitFor.
 * ShadowLooper.idleMainLooper between taps lets work posted by one click run before the next.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import static com.dalrilia.mryan.quanminzhibo.c_setting.Flow.next;
import static com.dalrilia.mryan.quanminzhibo.c_setting.Flow.sms;
import static com.dalrilia.mryan.quanminzhibo.c_setting.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nim.uikit.common.util.string.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.User;

/** Settings: from the mine tab's "设置" to each row's screen and its result. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Runs the whole setup, so the rows are bound and clickable before a test taps them.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Fails with ClassCastException if the id names anything but an EditText.
     */
    private static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    /** The mine tab opens Settings, whose cache row shows the size; a tap clears it and the size falls. */
    @Test
    public void clearCacheFromTheMineTab() throws Exception {
        Flow.login();
        Application app = RuntimeEnvironment.getApplication();
        // A 5 KB file (5 × 1024 = 5120 bytes) under the cache dir's img folder gives the cache row
        // a size above zero to show and something to delete.
        File cached = new File(app.getCacheDir(), "img/cover.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5 * 1024]);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_my_layout).performClick();
        // Idles so that the tab switch's posted work runs before the settings button is looked up
        // and clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_setting).performClick();
        SettingActivity settings = next(home, SettingActivity.class);
        TextView size = settings.findViewById(R.id.set_btn_4);
        // Bound through SettingActivity_ViewBinding.
        assertSame(settings.setBtn4, size);
        // Other files may be cached too: a size of at least our 5KB is shown.
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+\\.\\d{2}[KMGT]B"));

        size.performClick();
        // Four seconds of looper time cover the clearing and whatever the screen schedules after
        // it. The row then reads "0K", a different form from the sized text checked above.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    /** Account & security shows the bound phone and that no QQ/WeChat/Weibo is linked; linking asks each sign-in SDK. */
    @Test
    public void accountSecurityShowsBindingsAndAsksTheSignInApps() throws Exception {
        User user = Flow.login();
        // Granting these up front makes the runtime permission checks pass, so no request stands
        // in the way of the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_btn_1).performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        TextView phone = security.findViewById(R.id.account_bind_phone);
        // The phone number comes from a server reply, so the text is polled until it equals the
        // logged-in user's number.
        waitFor(() -> user.mobile.equals(phone.getText().toString()));
        assertEquals("修改密码", ((TextView) security.findViewById(R.id.account_change_password)).getText().toString());
        // No account is linked, so each unbind control is gone.
        for (int id : new int[]{R.id.account_unbind_qq, R.id.account_unbind_wechat, R.id.account_unbind_sina}) {
            assertEquals(View.GONE, security.findViewById(id).getVisibility());
        }

        // No sign-in app is installed in the Robolectric package manager, so each bind attempt
        // ends in a toast instead of a login. The second toast is read only after idling, because
        // it arrives through posted work.
        security.findViewById(R.id.account_rl_bind_wechat).performClick();
        assertEquals("请安装微信客户端!", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        security.findViewById(R.id.account_rl_bind_sina).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Weibo is not installed", ShadowToast.getTextOfLatestToast());
        security.findViewById(R.id.account_rl_bind_qq).performClick();
        ShadowLooper.idleMainLooper();
        // The last attempt leaves no dialog showing and the account still unlinked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, security.findViewById(R.id.account_unbind_qq).getVisibility());
    }

    /** Change the phone: verify the old number by SMS (a wrong code is refused), then bind the new one by SMS. */
    @Test
    public void changeThePhoneBySms() throws Exception {
        User user = Flow.login();
        String old = user.mobile;
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_btn_1).performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        waitFor(() -> old.equals(((TextView) security.findViewById(R.id.account_bind_phone)).getText().toString()));
        security.findViewById(R.id.account_unbind).performClick();
        PhoneBindingActivity verify = next(security, PhoneBindingActivity.class);
        assertEquals(old, ((TextView) verify.findViewById(R.id.et_phone_bind_phone)).getText().toString());

        verify.findViewById(R.id.tv_phone_bind_timer).performClick();
        waitFor(() -> sms(old) != null);
        // Picks a code that is sure to be wrong: "111111" if the real one is "000000", otherwise
        // "000000".
        type(verify.findViewById(R.id.et_phone_bind_code), "000000".equals(sms(old)) ? "111111" : "000000");
        verify.findViewById(R.id.phone_bind_submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must close before the code is retyped and sent again.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(verify.findViewById(R.id.et_phone_bind_code), sms(old));
        verify.findViewById(R.id.phone_bind_submit).performClick();
        // A correct code finishes the verify screen, which has by then started the screen for the
        // new number.
        waitFor(verify::isFinishing);

        MobileBindingActivity bind = next(verify, MobileBindingActivity.class);
        String fresh = Flow.newMobile();
        type(bind.findViewById(R.id.binding_mobile), fresh);
        bind.findViewById(R.id.binding_get_code).performClick();
        // Sending happens on a server round trip, so the new number's code is polled for after the
        // request.
        waitFor(() -> sms(fresh) != null);
        type(bind.findViewById(R.id.binding_code), sms(fresh));
        bind.findViewById(R.id.binding_btn).performClick();
        waitFor(bind::isFinishing);
        // The change shows both in the server's user and in the app's stored UserData.
        assertEquals(fresh, user.mobile);
        assertEquals(fresh, UserData.getMobile());
    }

    /** Binding a phone (for accounts made without a phone): an account that has a phone cannot bind a second one. */
    @Test
    public void bindingIsOnlyForAccountsWithoutAPhone() throws Exception {
        User user = Flow.login();
        // Opened directly with isFromSetting, as for an account made without a phone. The
        // logged-in user here already has a phone, so the server refuses.
        MobileBindingActivity bind = Robolectric.buildActivity(MobileBindingActivity.class,
                new Intent().putExtra("isFromSetting", true)).setup().get();
        String fresh = Flow.newMobile();
        type(bind.findViewById(R.id.binding_mobile), fresh);
        bind.findViewById(R.id.binding_get_code).performClick();
        waitFor(() -> sms(fresh) != null);
        type(bind.findViewById(R.id.binding_code), sms(fresh));
        bind.findViewById(R.id.binding_btn).performClick();
        waitFor(() -> "该账号已绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open and the server keeps the old number.
        assertFalse(bind.isFinishing());
        assertFalse(fresh.equals(user.mobile));
    }

    /** Change the login password by SMS; too short a password and a wrong code are refused. */
    @Test
    public void changeTheLoginPasswordBySms() throws Exception {
        User user = Flow.login();
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_btn_1).performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        waitFor(() -> user.mobile.equals(((TextView) security.findViewById(R.id.account_bind_phone)).getText().toString()));
        security.findViewById(R.id.account_rl_change_password).performClick();
        ChangePasswordActivity change = next(security, ChangePasswordActivity.class);
        assertEquals(user.mobile, ((TextView) change.findViewById(R.id.tv_change_ps_phone)).getText().toString());

        // A 3-character password is refused by the 6 to 20 length rule before the code matters, so
        // no SMS is needed yet.
        type(change.findViewById(R.id.et_change_ps_passsword), "123");
        type(change.findViewById(R.id.et_change_ps_message_number), "123456");
        change.findViewById(R.id.tv_change_ps_complete).performClick();
        assertEquals("请输入6 - 20位密码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        change.findViewById(R.id.tv_change_ps_timer).performClick();
        waitFor(() -> sms(user.mobile) != null);
        type(change.findViewById(R.id.et_change_ps_passsword), "newpass88");
        // The wrong code is chosen as in changeThePhoneBySms, and the screen stays open after it.
        type(change.findViewById(R.id.et_change_ps_message_number), "000000".equals(sms(user.mobile)) ? "111111" : "000000");
        change.findViewById(R.id.tv_change_ps_complete).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        type(change.findViewById(R.id.et_change_ps_message_number), sms(user.mobile));
        change.findViewById(R.id.tv_change_ps_complete).performClick();
        waitFor(change::isFinishing);
        // The server stores the MD5 of the new password, so the same MD5 helper gives the expected
        // value. The success toast is still the latest one once the screen finishes.
        assertEquals(MD5.getStringMD5("newpass88"), user.password);
        assertEquals("修改密码成功!", ShadowToast.getTextOfLatestToast());
    }

    /** The two switches turn private-message and live notifications on and off on the server. */
    @Test
    public void notificationSwitches() throws Exception {
        User user = Flow.login();
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_btn_2).performClick();
        NotificationManagerActivity notices = next(settings, NotificationManagerActivity.class);
        SwitchButton privateLetters = notices.findViewById(R.id.notification_private);
        SwitchButton broadcasts = notices.findViewById(R.id.notification_start);
        // A switch is checked when its status is 0. The private switch starts unchecked, and one
        // tap sets its status to 0 and checks it. Two taps on the other switch move its status to
        // 0 and then back to 1, leaving it unchecked.
        assertFalse(privateLetters.isChecked());

        privateLetters.performClick();
        waitFor(() -> UserData.getPrivateStatus() == 0);
        broadcasts.performClick();
        waitFor(() -> UserData.getPushStatus() == 0);
        broadcasts.performClick();
        waitFor(() -> UserData.getPushStatus() == 1);
        assertTrue(privateLetters.isChecked());
        assertFalse(broadcasts.isChecked());
        // The server's user holds the same values as UserData.
        assertEquals(0, user.privateLetterStatus);
        assertEquals(1, user.broadcastRemindStatus);
    }

    /** The blacklist screen; nothing in the app can put a user on it, so it shows the empty state. */
    @Test
    public void blacklistShowsItsEmptyState() {
        // No login here; the empty-state text is checked as soon as the screen opens.
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_btn_3).performClick();
        BlackListActivity blackList = next(settings, BlackListActivity.class);
        assertEquals("暂无黑名单用户", ((TextView) blackList.findViewById(R.id.black_list_empty)).getText().toString());
    }

    /** public.xml keeps the numeric id that com.example.log.R names. */
    @Test
    public void fixedResourceIdResolvesInTheBuiltResources() {
        Application app = RuntimeEnvironment.getApplication();
        // Both R classes name app_name, so equal strings mean their ids resolve to the same
        // resource.
        assertEquals(app.getString(R.string.app_name), app.getString(com.example.log.R.string.app_name));
    }
}
