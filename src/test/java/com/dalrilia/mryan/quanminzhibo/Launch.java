/*
 * Drives the app from its launcher to its home screen under Robolectric and prints each screen it
 * reaches. start() builds each activity in turn, taps through the guide, the login screen and the
 * register screen, then builds the launcher again for the stored user. next turns the last intent
 * a screen started into a built activity, carrying the same intent so extras arrive. waitForServer
 * alternates real sleeps with main-looper runs, so StubServer replies from other threads reach
 * their callbacks. show and collect walk the window's view tree for visible texts; steps must keep
 * this order, because each one reads what the previous one left.
 */
package com.dalrilia.mryan.quanminzhibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.b_login.WelcomeActivity;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * The program's start: `mvn -q test -Dtest=Launch`. Robolectric is the host: its App (TestApp)
 * points the app's "ip" setting at the server stand-in on this machine. It runs the launcher as a
 * new user (splash, guide, login screen), registers there through 去注册 with the device placed in
 * Beijing (home screen, which fetches the gift packages), starts again as that stored user
 * (straight home), and prints each screen it reaches with the texts it shows, and the gifts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.DeviceGeocoder.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        // Moves the paused main looper's clock on by 4 seconds, so posts that the splash delays by
        // up to that long run before the guide is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ViewPager guide = welcome.findViewById(R.id.splash_viewpager);
        // Jumps the pager to its last page (a count of 3 gives item 2) before the start button is
        // tapped.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        show(welcome);
        Steps.click(welcome, R.id.btn_guide_start_experience);
        Activity login = next(welcome);
        show(login);

        // 去注册: a new user registers with the SMS code the server sent; the phone, in Beijing,
        // gives the register screen its position, and the user lands home.
        Steps.allowPermissions();
        Steps.placeDevice();
        Steps.click(login, R.id.tv_login_regest_bt);
        Activity register = next(login);
        String mobile = "13900000001";
        Steps.type(register, R.id.et_register_phone, mobile);
        Steps.click(register, R.id.tv_register_timer);
        waitForServer();
        // The code is read back from the same StubServer state that answered the timer tap, so the
        // wait before this line must come first to let that request land.
        Steps.type(register, R.id.et_register_messagenumber, StubServer.start().state.smsCode(mobile));
        Steps.type(register, R.id.et_register_passsword, "secret123");
        show(register);
        Steps.click(register, R.id.tv_register_atone_bt);
        waitForServer();
        // The register screen's next started activity is taken at this point; home then gets its
        // own wait for its requests, including the gift list.
        Activity home = next(register);
        waitForServer();
        show(home);
        gifts();

        // The next start: the stored user goes straight home.
        Activity returning = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(returning);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Nothing is tapped here: with a stored user, the launcher starts the next screen by
        // itself once the clock has moved.
        Activity again = next(returning);
        waitForServer();
        show(again);
    }

    /**
     * Draws the next intent the shadowed activity started and loads the class its component names.
     * It then builds, creates, starts and resumes that class with the same intent; each call
     * consumes one queued intent.
     */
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
        // Twenty rounds of a 100 ms real sleep followed by a main-looper run give about 2 s for
        // network threads to answer and for the callbacks they post to run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The gift list home loaded, each gift with whether its animation package is unpacked. */
    private static void gifts() {
        List<String> gifts = new ArrayList<>();
        // Parses the JSON array that GiftJsonUtils holds into GiftBean entries, so it shows what
        // home stored after its gift request returned.
        for (GiftBean gift : JSON.parseArray(GiftJsonUtils.getInstance().getGiftList(), GiftBean.class)) {
            gifts.add(gift.getName() + (gift.isDownload() ? " unpacked" : " not unpacked"));
        }
        System.out.println("gifts: " + gifts);
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden or gone
        // subtrees add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text count. EditTexts and Buttons are TextViews too, so
        // typed input and button labels also appear, in depth-first layout order.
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
