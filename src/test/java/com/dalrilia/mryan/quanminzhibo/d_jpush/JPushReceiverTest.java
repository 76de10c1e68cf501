/*
 * Tests the app's push receiver by broadcasting intents shaped the way JPush delivers them: the
 * action, the app's package as category, and the extras as a JSON string. Opening the live
 * notification with nobody logged in shows a toast and starts nothing. Once a user is logged in,
 * it starts the player with a `PlayerBean` built from the extras. A received `kickPeople` closes a
 * running player, and an empty extras string starts nothing.
 */
package com.dalrilia.mryan.quanminzhibo.d_jpush;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * The "anchor you follow is live" notification, tapped, opens the room (after login);
     * the kick notification closes it.
     */
    @Test
    public void theLiveNotificationOpensTheRoomAndTheKickClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject live = new JSONObject();
        live.put("type", "onPlayRemind");
        live.put("roomid", "8801");
        live.put("nickname", "主播");
        // Nobody has registered yet, so there is no session.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, live);
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The anchor registers first; the second registration becomes the session, so the viewer
        // is not the anchor.
        User anchor = Flow.register();
        Flow.register();
        // The same JSON is reused: `roomid` stays "8801", and the anchor's fields are added or
        // replaced.
        live.put("uid", anchor.id);
        live.put("cid", anchor.imAccid);
        live.put("nickname", anchor.nickName);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, live);
        // The started intent carries the room as the serialized "member" extra.
        Intent room = shadowOf(app).getNextStartedActivity();
        PlayerBean bean = (PlayerBean) room.getSerializableExtra("member");
        assertEquals("8801", bean.getRoomId());
        assertEquals(anchor.id, bean.getOwUid());
        assertEquals(anchor.nickName, bean.getOwNickName());

        // The player is built from that same intent, so it is running when the kick arrives.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, room).setup().get();
        // The kick carries only its type.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, new JSONObject().fluentPut("type", "kickPeople"));
        // The close may happen after the broadcast has been handled, so the test waits for it.
        waitFor(player::isFinishing);
        assertTrue(player.isFinishing());
        assertTrue(ShadowToast.showedToast("您被踢出了直播间"));
    }

    /** A notification sent without extras (JPush then hands an empty string) is taken without a crash. */
    @Test
    public void aNotificationWithoutATypeIsReceivedWithoutACrash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent plain = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        plain.addCategory(app.getPackageName());
        // An empty string, not a missing extra, is what the receiver gets here.
        plain.putExtra(JPushInterface.EXTRA_EXTRA, "");
        app.sendBroadcast(plain);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A notification as JPush hands it to the app's receiver: the action, the app's category and the extras JSON. */
    private static void push(String action, JSONObject extras) {
        Intent intent = new Intent(action);
        // The category is the app's package, as the helper's doc describes a JPush delivery.
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras.toJSONString());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the delivery of the broadcast.
        ShadowLooper.idleMainLooper();
    }
}
