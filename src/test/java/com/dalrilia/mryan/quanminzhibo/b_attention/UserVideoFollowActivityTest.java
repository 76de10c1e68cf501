/*
 * Builds PublishSuccessActivity directly as a logged-in user and checks that its featured grid
 * holds two known videos. It then taps one and follows the started intent into
 * UserVideoFollowActivity, which must show that video's description. The small-screen qualifiers
 * fix the layout size that the grid and player are measured at.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import static com.dalrilia.mryan.quanminzhibo.Screens.rowWith;
import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.c_video.PublishSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestSession;

/**
 * The featured videos offered after a publish (PublishSuccessActivity, which only an upload reaches:
 * the video engine and OSS it needs are not here) and their full-screen player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserVideoFollowActivityTest {
    @After
    public void leave() {
        Screens.leave();
    }


    @Test
    public void aFeaturedVideoOpensFullScreen() throws Exception {
        TestSession.login("13800008001");
        // The activity is built with no intent, and its grid fills once waitForServer answers the
        // request it made.
        PublishSuccessActivity done = Robolectric.buildActivity(PublishSuccessActivity.class).setup().get();
        waitForServer();
        RecyclerView grid = done.findViewById(R.id.publish_recycler);
        assertTrue(texts(grid).toString(), texts(grid).containsAll(java.util.Arrays.asList("雪山徒步", "洱海日出")));

        rowWith(grid, "洱海日出").performClick();
        // nextScreen returns the intent the tap started rather than launching it, so the player is
        // built from that intent with the tapped video's extras.
        Intent open = Screens.nextScreen(done);
        assertEquals(UserVideoFollowActivity.class.getName(), open.getComponent().getClassName());
        UserVideoFollowActivity player = Robolectric.buildActivity(UserVideoFollowActivity.class, open).setup().get();
        waitForServer();
        // A failure prints the player's texts, which shows what it displayed instead of the
        // description.
        assertTrue(texts(player).toString(), texts(player).contains("清晨的洱海 #旅行#"));
    }
}
