/*
 * Robolectric test of the full-screen player for the signed-in user's own videos. Two videos are
 * published through `TestSession`, and the path taken is home, then the 我 tab, then 我的动态, then the
 * grid, then the player. Each step builds the next activity from the intent that was actually
 * started, using the local `open` helper. On the same page the test then reports the video and
 * deletes it, checking the server's `Video` record and the player's result after each step.
 */
package com.dalrilia.mryan.quanminzhibo.b_user;

import static com.dalrilia.mryan.quanminzhibo.Screens.rowWith;
import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static com.dalrilia.mryan.quanminzhibo.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.MyDynamicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TestSession;
import server.User;
import server.Video;

/** My own videos (我 → 我的动态), full screen, where "more" lets me report or delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserVideoActivityTest {
    @After
    public void leave() {
        Screens.leave();
    }


    @Test
    public void iReportAndDeleteMyOwnVideo() throws Exception {
        User me = TestSession.login("13800006001");
        Video mine = TestSession.publish(me, "我的第一条", "周末去爬山");
        // A second video is published so the grid holds more than the one being acted on.
        TestSession.publish(me, "我的第二条", "晚饭");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        home.findViewById(R.id.home_my_layout).performClick();
        waitForServer();
        home.findViewById(R.id.mine_dynamic).performClick();
        Activity dynamic = open(Screens.nextScreen(home), MyDynamicActivity.class);
        RecyclerView grid = dynamic.findViewById(R.id.fragment_rv);
        assertTrue(texts(grid).toString(), texts(grid).contains("我的第一条"));

        rowWith(grid, "我的第一条").performClick();
        Activity player = open(Screens.nextScreen(dynamic), UserVideoActivity.class);
        // Finds the player's page by the video's description, not by the title shown in the grid.
        View page = rowWith((RecyclerView) player.findViewById(R.id.user_video_page), "周末去爬山");
        page.findViewById(R.id.video_more).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报").performClick();
        // Each dialog is looked up again after each tap, because the reason list is a new, later
        // dialog.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "垃圾广告").performClick();
        waitForServer();
        assertEquals(1, mine.reports.size());
        // Each report entry holds the reporter's id first; for the reason "垃圾广告" the second
        // element must be 2.
        assertEquals(me.id, mine.reports.get(0)[0]);
        assertEquals(2, mine.reports.get(0)[1]);
        assertTrue(ShadowToast.showedToast("举报成功!"));

        page.findViewById(R.id.video_more).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        waitForServer();
        // After deletion the server's `Video` must have a `deleteStatus` of 1, and the player must
        // finish with `RESULT_OK`.
        assertEquals(1, mine.deleteStatus);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    /**
     * Checks that the intent targets the expected class before building the activity, then waits
     * for server replies, so callers get a screen with its data loaded.
     */
    private static Activity open(Intent intent, Class<? extends Activity> type) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForServer();
        return activity;
    }
}
