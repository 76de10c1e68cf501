package com.dalrilia.mryan.quanminzhibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_login.WelcomeActivity;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * The program's start: `mvn -q test -Dtest=Launch`. Robolectric is the host: its App (TestApp)
 * points the app's "ip" setting at the server stand-in on this machine. It runs the launcher as a
 * new user (splash, guide, login screen), logs in there with phone and password (home screen),
 * starts again as that stored user (straight home), and prints each screen it reaches with the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ViewPager guide = welcome.findViewById(R.id.splash_viewpager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        show(welcome);
        Steps.click(welcome, R.id.btn_guide_start_experience);
        Activity login = next(welcome);
        show(login);

        // An account registered through the app's own call (the register screen waits for an
        // AMap location, which this host cannot give), then logged in on the login screen.
        String mobile = "13900000001";
        Https.getInstance().sendSmsCode(mobile, new HttpsCallback.OnResponseCallback<Void>() {
            public void onSucceed(Void entity) {
            }

            public void onFinish() {
            }
        });
        waitForServer();
        String code = StubServer.start().state.smsCode(mobile);
        Https.getInstance().register("launch", mobile, code, "secret123", new HttpsCallback.OnResponseCallback<Void>() {
            public void onSucceed(Void entity) {
            }

            public void onFinish() {
            }
        });
        waitForServer();
        UserData.clearData();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_passsword)).setText("secret123");
        Steps.click(login, R.id.tv_login_atone_bt);
        waitForServer();
        Activity home = next(login);
        waitForServer();
        show(home);

        // The next start: the stored user goes straight home.
        Activity returning = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(returning);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity again = next(returning);
        waitForServer();
        show(again);
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the replies of the server stand-in arrive and their callbacks run. */
    private static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
