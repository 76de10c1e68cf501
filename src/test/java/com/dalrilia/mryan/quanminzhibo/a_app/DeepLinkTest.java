/*
 * Checks that a link saved under json in the h5 preferences is acted on when HomeActivity is
 * created, and is then cleared. A type 6 link with a resourceId opens UserActivity for that user;
 * a type 99 link opens WebActivity with its title and url loaded.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.fennevel.base.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * A link stored from a shared H5 page (SP h5/json, in the banner's fields) is
     * followed once when the home screen opens: a user's page, or an H5 page of the platform
     * site in WebActivity.
     */
    @Test
    public void aStoredLinkIsFollowedOnceAtHome() {
        User friend = Flow.register();
        Flow.register();
        // friend.id is spliced in as a JSON number; the profile intent carries it back as a string
        // extra.
        SPUtils.with("h5").putString("json", "{\"type\":6,\"resourceId\":" + friend.id + "}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent profile = Flow.started(UserActivity.class);
        assertEquals(String.valueOf(friend.id), profile.getStringExtra("user_id"));
        // An empty stored value shows the link was consumed, so opening home again would not
        // follow it a second time.
        assertTrue(SPUtils.with("h5").getString("json").isEmpty());

        String page = Flow.server().baseUrl() + "static/invite.html";
        SPUtils.with("h5").putString("json", "{\"type\":99,\"title\":\"邀请有礼\",\"url\":\"" + page + "\"}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Lets home's requests answer before the WebActivity it started is taken.
        waitForServer();
        WebActivity web = Flow.open(WebActivity.class);
        assertEquals("邀请有礼", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.web_back).performClick();
        // Tapping back must finish the web screen outright.
        assertTrue(web.isFinishing());
    }
}
