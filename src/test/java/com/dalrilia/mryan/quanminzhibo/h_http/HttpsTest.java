/*
 * Robolectric tests that send requests from Https and CallServer to StubServer, then check both
 * the parsed reply and the server's state. Replies are handled through the main looper, so each
 * test waits with until, which sleeps and idles that looper until a condition holds. Result is the
 * callback the tests pass to Https: it keeps the parsed value and records when the call ended. The
 * first test must run in the order sms code, register, profile, because each step needs the
 * previous one's output.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_login.PassWordLoginActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpsTest {

    /** What Https hands its callback; null until onSucceed runs. */
    private static class Result<T> extends AtomicReference<T> implements HttpsCallback.OnResponseCallback<T> {
        /**
         * Set by onFinish, which the last test shows is called even when the request fails; tests
         * wait on this flag rather than on the value, which stays null on failure.
         */
        boolean finished;

        public void onSucceed(T t) {
            set(t);
        }

        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void signedRequestsRegisterAndTheProfileParsesIntoTheBean() throws Exception {
        final String mobile = "13900000201";
        final StubServer server = StubServer.start();
        Result<Void> sent = new Result<>();
        Https.getInstance().sendSmsCode(mobile, sent);
        until(() -> sent.finished);
        // The server keeps the code it sent for each mobile, and registering needs it.
        String code = server.state.smsCode(mobile);
        assertNotNull(code);

        // registId is unset: Http signs it as "null" and NoHttp sends it empty.
        Result<Void> registered = new Result<>();
        Https.getInstance().register("5f933566e6a228758725650790720349", mobile, code, "secret123", registered);
        until(() -> registered.finished);
        // register stores the new uid in UserData, and it must match the user the server created
        // for this mobile.
        long uid = UserData.getUid();
        assertEquals(server.state.userByMobile(mobile).id, uid);

        Result<MyUserInfoBean> profile = new Result<>();
        Https.getInstance().getMyUserInfo(profile);
        until(() -> profile.finished);
        MyUserInfoBean info = profile.get();
        // The defaults of a new user as the bean parses them: number equals uid, nickname "用户" +
        // uid, no diamonds, level 1, level score tail 100, password and mobile bound, no pay
        // password.
        assertEquals(uid, info.getNumber());
        assertEquals("用户" + uid, info.getNickName());
        assertEquals(mobile, info.getMobile());
        assertEquals(0, info.getDiamond().signum());
        assertEquals(1, info.getLevel());
        assertEquals(100, info.getLevelScoreTail());
        assertTrue(info.isBindPassWord() && info.isBindMobile());
        assertFalse(info.isBindPayPass());
        assertNotNull(info.getvIdentificationResVo());
    }

    @Test
    public void aRequestWhoseSignDoesNotMatchItsValuesIsRefused() throws Exception {
        final String mobile = "13900000202";
        // Built directly with NoHttp instead of through Https, so nothing fills or signs the
        // fields; the sign below is a fixed 32-hex-character text that does not match these
        // values.
        Request<String> forged = NoHttp.createStringRequest(NewUrl.SMS_SEND, RequestMethod.POST);
        forged.add("mobile", mobile);
        forged.add("login_uid", 0);
        forged.add("login_token", "");
        forged.add("time", TimeUtils.getUnixStamp());
        forged.add("sign", "0123456789abcdef0123456789abcdef");
        final AtomicReference<String> reply = new AtomicReference<>();
        // onFailed stores "failed" so the wait below also ends when the request fails; parsing
        // that text would then fail the test.
        CallServer.getInstance().add(1, forged, new OnResponseListener<String>() {
            public void onStart(int what) {
            }

            public void onSucceed(int what, Response<String> response) {
                reply.set(response.get());
            }

            public void onFailed(int what, Response<String> response) {
                reply.set("failed");
            }

            public void onFinish(int what) {
            }
        });
        until(() -> reply.get() != null);
        // The refusal comes as code 403 in the JSON body.
        assertEquals(403, JSON.parseObject(reply.get()).getIntValue("code"));
        // No code was recorded for the number, so the refused request sent no sms.
        assertNull(StubServer.start().state.smsCode(mobile));
    }

    @Test
    public void anUnknownTokenLogsOutToTheLoginScreen() throws Exception {
        // A uid with a token the server never issued.
        UserData.setUid(10001);
        UserData.setToken("not-a-session");
        Result<MyUserInfoBean> profile = new Result<>();
        Https.getInstance().getMyUserInfo(profile);
        until(() -> profile.finished);
        assertNull(profile.get());
        // The rejected token clears the stored uid to 0 and starts the password login screen.
        assertEquals(0, UserData.getUid());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassWordLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Runs the main looper until the server's replies have been handled (5 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s: the sleep gives the reply time to arrive, and
        // idleMainLooper then runs the callbacks posted for it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a timeout fails here and not in a later assertion.
        assertTrue(done.getAsBoolean());
    }
}
