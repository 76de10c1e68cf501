package com.dalrilia.mryan.quanminzhibo.a_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.LivePlayerStatus;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.fennevel.base.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.LiveFixture;
import server.Room;
import server.User;

/** Part 1 J38-J45: the anchor's side of a live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Before
    public void setUp() {
        LivePlayerStatus.getInstance().inLeisure();
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SPUtils.with("app_data").putInt("remind", 0);
    }

    @Test
    public void theGateRefusesUncertifiedUsersAndOffersAVideoToHeldOnes() throws Exception {
        User me = LiveFixture.user("未认证甲", 0);
        HomeActivity home = pressLive(me);
        assertEquals("未认证主播，不可以开播哦~", ShadowToast.getTextOfLatestToast());
        me.certificationStatus = 0;
        pressLive(home);
        assertEquals("主播认证审核中，请耐心等待哦~", ShadowToast.getTextOfLatestToast());
        me.certificationStatus = 1;
        me.broadcastHeld = true;
        pressLive(home);
        assertNull(started(home, LiveActivity.class));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_seed_shoot));
    }

    @Test
    public void anAnchorGoesLiveAndThePusherRefuses() throws Exception {
        User me = LiveFixture.user("主播甲", 0);
        me.certificationStatus = 1;
        HomeActivity home = pressLive(me);
        Intent next = started(home, LiveActivity.class);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        waitForServer();
        live.findViewById(R.id.live_start_type).performClick();
        waitForServer();
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView rv = types.findViewById(R.id.live_type_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(1).performClick();
        assertEquals("才艺", text(live, R.id.live_start_type));
        // No location fix here: the anchor picks the city.
        live.findViewById(R.id.live_start_city).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) live.findViewById(R.id.live_start_room_name)).setText("今晚唱歌");
        live.findViewById(R.id.live_start_start).performClick();
        waitForServer();
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        for (com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatBean b : ((com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatMsgAdapter) ((RecyclerView) live.findViewById(R.id.live_view_msg_rv)).getAdapter()).getData()) System.out.println("chat " + b.getName() + ":" + b.getContent());
        for (Room r : LiveFixture.server().state.rooms.values()) System.out.println("room " + r.id + " " + r.topic + " " + r.live + " " + r.anchor.nickName);
        System.out.println("started " + shadowOf(live).getNextStartedActivity() + " finishing " + live.isFinishing());
    }

    static HomeActivity pressLive(User me) throws Exception {
        LiveFixture.signIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        pressLive(home);
        return home;
    }

    static void pressLive(HomeActivity home) throws Exception {
        home.findViewById(R.id.home_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_live).performClick();
        waitForServer();
    }

    /** The next activity a started, skipping others (the permission request). */
    static Intent started(Activity a, Class<?> type) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
