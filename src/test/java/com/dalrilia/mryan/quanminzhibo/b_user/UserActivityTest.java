/*
 * Robolectric tests of another user's profile screen, opened with a "user_id" text extra. The
 * first test gives a gift through `Https`, then builds the profile and checks its details and
 * videos, the follow toggle, the contribution list that now includes the signed-in user, the
 * live-room link, and the full-screen video. The second test holds the server state's lock while
 * the page is built and share is tapped, then checks that share works once the data has arrived.
 * `Screens.leave` runs after each test.
 */
package com.dalrilia.mryan.quanminzhibo.b_user;

import static com.dalrilia.mryan.quanminzhibo.Screens.rowWith;
import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_beans.SendVideoGiftBean;
import com.dalrilia.mryan.quanminzhibo.c_rank.ContributionActivity;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import server.LiveFixture;
import server.TestSession;
import server.User;

/** Another user's profile: details, videos, follow, the fans who gave most, their live room, their videos full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserActivityTest {
    @After
    public void leave() {
        Screens.leave();
    }


    @Test
    public void profileShowsVideosAndFollowsAndListsContributors() throws Exception {
        User me = TestSession.login("13800005001");
        // The balance is set on the server's `User` before the gift, so the gift has diamonds to
        // spend.
        me.diamond = new BigDecimal(50);
        // A gift on one of his videos, through the app's own call, puts me on his contribution list.
        Https.getInstance().sendVideoGift(20002, 30005, "2", 2, new HttpsCallback.OnResponseCallback<SendVideoGiftBean>() {
            public void onSucceed(SendVideoGiftBean entity) {
            }

            public void onFinish() {
            }
        });
        // The gift must be recorded before the contribution list is read further down.
        waitForServer();

        // The id is passed as a string extra, not a number.
        Intent open = new Intent().putExtra("user_id", "20002");
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, open).setup().get();
        RecyclerView videos = profile.findViewById(R.id.user_rv);
        // Waits for both the video list and the header text, because they arrive from separate
        // replies.
        Screens.waitUntil(() -> texts(videos).contains("红烧肉") && texts(profile).contains("阿杰的厨房"));
        assertTrue(texts(profile).toString(), texts(profile).containsAll(java.util.Arrays.asList("阿杰的厨房", "家常菜教程", "男", "30")));
        // On failure the message adds the adapter count, child count and heights, which help tell
        // missing data apart from rows that were never laid out.
        assertTrue(texts(videos).toString() + videos.getAdapter().getItemCount() + " " + videos.getChildCount() + " h=" + videos.getHeight() + " " + (videos.getChildCount() > 0 ? videos.getChildAt(0).getHeight() : -1), texts(videos).containsAll(java.util.Arrays.asList("番茄炒蛋", "红烧肉")));

        TextView follow = profile.findViewById(R.id.user_follow);
        // "+关注" must show before the click and "取消关注" after it, and the server's following set
        // must gain 20002.
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitForServer();
        assertEquals("取消关注", follow.getText().toString());
        assertTrue(me.following.contains(20002L));

        profile.findViewById(R.id.user_top).performClick();
        Intent top = Screens.nextScreen(profile);
        assertEquals(ContributionActivity.class.getName(), top.getComponent().getClassName());
        ContributionActivity contributors = Robolectric.buildActivity(ContributionActivity.class, top).setup().get();
        waitForServer();
        // The signed-in user appears among contributors because of the gift given at the start.
        assertTrue(texts(contributors).toString(), texts(contributors).contains(me.nickName));

        profile.findViewById(R.id.user_in_room).performClick();
        Intent room = Screens.nextScreen(profile);
        assertEquals(OverActivity.class.getName(), room.getComponent().getClassName());

        // Taps the row for one video, then builds the next screen from its intent, so the player's
        // extras come from the profile.
        rowWith(videos, "红烧肉").performClick();
        Intent full = Screens.nextScreen(profile);
        assertEquals(UserVideoActivity.class.getName(), full.getComponent().getClassName());
        UserVideoActivity player = Robolectric.buildActivity(UserVideoActivity.class, full).setup().get();
        waitForServer();
        assertTrue(texts(player).toString(), texts(player).contains("肥而不腻的红烧肉 #美食#"));
    }

    @Test
    public void shareTappedBeforeTheProfileArrivesIsHarmless() throws Exception {
        TestSession.login("13800005002");
        UserActivity profile;
        // The server is busy (its state held) until the user has tapped share on the page.
        synchronized (LiveFixture.server().state) {
            // The screen is built and share is tapped while no reply can have filled the page.
            profile = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("user_id", "20002")).setup().get();
            profile.findViewById(R.id.user_share).performClick();
        }

        // Outside the block the server can answer again, so the profile's data now loads.
        RecyclerView videos = profile.findViewById(R.id.user_rv);
        Screens.waitUntil(() -> texts(videos).contains("红烧肉") && texts(profile).contains("阿杰的厨房"));
        assertTrue(texts(profile).toString(), texts(profile).containsAll(java.util.Arrays.asList("阿杰的厨房", "家常菜教程")));
        // After loading, share must open a dialog that contains the WeChat option.
        profile.findViewById(R.id.user_share).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
    }
}
